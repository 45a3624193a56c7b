package com.gv.card.service.commons.key;

/** Stand-in for the platform's key API: the index part of a key name. */
public interface Index {
    String indexName();
}
