/*
 * Converts dotted IPv4-style text to a list of integers and back, and builds MTChoice option
 * arrays from a list of strings or from a run of consecutive integers.
 */
package com.gv.card.service.features.bulkaddressing;

import com.miranda.icontrol.service.MTChoice;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class BulkaAddressingUtility
{
    static String getIPAddressAsString(List<Number> ipAsList)
    {
        return ipAsList.stream().map(intValue -> Integer.toString((Integer) intValue))
                .collect(Collectors.joining("."));
    }

    static List<Number> getIpAddressAsList(String ipAsString)
    {
        final String[] tokens = ipAsString.split("\\.");
        return Arrays.stream(tokens).map(Integer::parseInt).collect(Collectors.toList());
    }

    static MTChoice[] createListChoiceInfo(List<String> choices)
    {
        final MTChoice[] info = new MTChoice[choices.size()];
        for (int i = 0; i < info.length; i++)
        {
            info[i] = new MTChoice(String.valueOf(choices.get(i)));
        }
        return info;
    }

    /**
     * start 5 and count 3 give choices "5", "6", "7"; a count of 0 gives an empty array, and a
     * negative count throws NegativeArraySizeException.
     */
    static MTChoice[] createRangeChoiceInfo(int start, int count)
    {
        final MTChoice[] info = new MTChoice[count];
        for (int i = 0; i < count; i++)
        {
            info[i] = new MTChoice(String.valueOf(start + i));
        }
        return info;
    }
}
