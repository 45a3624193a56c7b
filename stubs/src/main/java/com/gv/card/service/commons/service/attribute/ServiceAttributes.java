package com.gv.card.service.commons.service.attribute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the platform's service attributes: the attributes of a service, in order. */
public class ServiceAttributes {

    private final List<ServiceAttribute> attributes = new ArrayList<>();

    public void addAttribute(ServiceAttribute attribute) {
        attributes.add(attribute);
    }

    public List<ServiceAttribute> getAttributes() {
        return Collections.unmodifiableList(attributes);
    }

    /** The first attribute of the given type, or null. */
    public ServiceAttribute getAttribute(ServiceAttributeType type) {
        for (ServiceAttribute attribute : attributes) {
            if (attribute.getType() == type) {
                return attribute;
            }
        }
        return null;
    }
}
