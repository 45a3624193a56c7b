/*
 * Pairs a type with an unchecked value, printed as type=value.
 */
package com.gv.card.service.commons.service.attribute;

/** Stand-in for the platform's service attributes: one typed value. */
public class ServiceAttribute {

    private final ServiceAttributeType type;
    private final Object value;

    public ServiceAttribute(ServiceAttributeType type, Object value) {
        this.type = type;
        this.value = value;
    }

    public ServiceAttributeType getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return type + "=" + value;
    }
}
