package com.gv.card.service.commons.service.attribute;

/** Stand-in for the platform's service attributes: the kinds of attribute. */
public enum ServiceAttributeType {
    COMMENT, UI, INFO, CODEBASE
}
