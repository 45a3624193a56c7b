package com.gv.card.service.key.providers.tokens;

import com.gv.card.service.commons.key.Token;

/** Stand-in for the platform's common card tokens. */
public enum CardTokenEnum implements Token {
    CURRENT("current");

    private final String token;

    CardTokenEnum(String token) {
        this.token = token;
    }

    @Override
    public String tokenName() {
        return token;
    }
}
