/*
 * Wraps one string and returns it as the filter, index and token name.
 */
package standin;

import com.gv.card.service.commons.key.Filter;
import com.gv.card.service.commons.key.Index;
import com.gv.card.service.commons.key.Token;

/** A filter, index or token name of the feature-library stand-ins' keys. */
public final class Name implements Filter, Index, Token {

    private final String text;

    public Name(String text) {
        this.text = text;
    }

    @Override
    public String filterName() {
        return text;
    }

    @Override
    public String indexName() {
        return text;
    }

    @Override
    public String tokenName() {
        return text;
    }
}
