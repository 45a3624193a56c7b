package com.gv.card.service.commons.key;

/** Stand-in for the platform's key API: the filter part of a key name. */
public interface Filter {
    String filterName();
}
