package com.gv.card.service.commons.key;

/** Stand-in for the platform's key API: the token part of a key name. */
public interface Token {
    String tokenName();
}
