package com.gv.card.service.commons.key;

/**
 * Stand-in for the platform's key API. A key's name joins its filter, its index with number and
 * its token, as in {@code PARAM::net.eth[1].ipaddr}; its info parameter is named
 * {@code <name>.info}.
 */
public final class Key {

    static final String INFO_SUFFIX = ".info";

    private final String name;

    Key(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public String info() {
        return name + INFO_SUFFIX;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Key && ((Key) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
