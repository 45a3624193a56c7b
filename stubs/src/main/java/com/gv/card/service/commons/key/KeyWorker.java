/*
 * Appends dot-joined parts to one builder; token() copies the text into a Key.
 */
package com.gv.card.service.commons.key;

/** Stand-in for the platform's key builder: {@code filter(f, null)[.index(i, n)].token(t)}. */
public final class KeyWorker {

    private final StringBuilder name;

    private KeyWorker(String filterName) {
        this.name = new StringBuilder(filterName);
    }

    public static KeyWorker filter(Filter filter, String subFilter) {
        KeyWorker worker = new KeyWorker(filter.filterName());
        if (subFilter != null) {
            worker.name.append('.').append(subFilter);
        }
        return worker;
    }

    public KeyWorker index(Index index, int number) {
        name.append('.').append(index.indexName()).append('[').append(number).append(']');
        return this;
    }

    public Key token(Token token) {
        return new Key(name + "." + token.tokenName());
    }
}
