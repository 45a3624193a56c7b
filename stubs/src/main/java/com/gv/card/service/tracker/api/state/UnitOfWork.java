package com.gv.card.service.tracker.api.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the tracker API: a named unit of work over a list of keys (none: the id itself). */
public class UnitOfWork {

    private final String id;
    private final List<String> keys;

    public UnitOfWork(String id) {
        this(id, Collections.<String>emptyList());
    }

    public UnitOfWork(String id, List<String> keys) {
        this.id = id;
        this.keys = new ArrayList<>(keys);
    }

    public String getId() {
        return id;
    }

    /** The unit's keys, or its id alone when it lists none. */
    public List<String> getKeys() {
        return keys.isEmpty() ? Collections.singletonList(id) : Collections.unmodifiableList(keys);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UnitOfWork && ((UnitOfWork) other).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id + keys;
    }
}
