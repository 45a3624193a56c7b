/*
 * Supplies display text for the bulk addressing UI through UiMetadataProvider. Labels fall back to
 * the key itself. Values are looked up in a fixed map and otherwise fall back to the caller's
 * business value. Every key gets the same ordering priority.
 */
package com.gv.card.service.features.bulkaddressing.common;

import com.gv.card.service.behaviour.api.UiMetadataProvider;

import java.util.HashMap;
import java.util.Map;

public class BulkAddresingDictionary implements UiMetadataProvider
{

    /**
     * Nothing is ever put into this map, so getLabel always returns the key it is given.
     */
    private final Map<String, String> labels;
    private final Map<String, String> values;

    public BulkAddresingDictionary()
    {
        labels = new HashMap<>();

        // Each entry maps to itself, so for these nine keys getValue returns the key rather than
        // businessValue. Any other key, such as "Rx", returns businessValue unchanged.
        values = new HashMap<>();
        values.put("1st Octet", "1st Octet");
        values.put("2nd Octet", "2nd Octet");
        values.put("3rd Octet", "3rd Octet");
        values.put("4th Octet", "4th Octet");
        values.put("Yes", "Yes");
        values.put("No", "No");
        values.put("Redundant Path A", "Redundant Path A");
        values.put("Redundant Path B", "Redundant Path B");
        values.put("Single Path", "Single Path");

    }

    public String getLabel(String key)
    {
        final String result = labels.get(key);
        if (result != null)
        {
            return result;
        }
        return key;
    }

    @Override
    public String getValue(String key, String businessValue)
    {
        final String result = values.get(key);
        if (result != null)
        {
            return result;
        }
        return businessValue;
    }

    public int getOrderPriority(String key, String businessValue)
    {
        // Every key gets the same priority, so a sort by priority leaves no entry ahead of
        // another.
        return Integer.MAX_VALUE; // Do not Sort Entities by default
    }

}
