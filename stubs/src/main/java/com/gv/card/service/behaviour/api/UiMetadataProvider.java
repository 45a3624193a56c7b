package com.gv.card.service.behaviour.api;

/** Stand-in for the platform's behaviour API: labels and display values of keys. */
public interface UiMetadataProvider {

    String getLabel(String key);

    String getValue(String key, String businessValue);

    int getOrderPriority(String key, String businessValue);
}
