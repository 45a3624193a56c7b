package com.gv.card.service.commons.service.attribute;

import java.util.List;

/** Stand-in for the platform's service attributes: the classes a client loads from the service. */
public class ServiceCodebase extends ServiceAttribute {

    public ServiceCodebase(List<Class> classes) {
        super(ServiceAttributeType.CODEBASE, classes);
    }

    @SuppressWarnings("unchecked")
    public List<Class> getClasses() {
        return (List<Class>) getValue();
    }
}
