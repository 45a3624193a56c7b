package com.gv.card.service.commons.service.attribute;

/** Stand-in for the platform's service attributes: the class name of the service's control panel. */
public class ServiceUIAttribute extends ServiceAttribute {

    private final String extra;

    public ServiceUIAttribute(String uiClassName, String extra) {
        super(ServiceAttributeType.UI, uiClassName);
        this.extra = extra;
    }

    public String getUiClassName() {
        return (String) getValue();
    }

    public String getExtra() {
        return extra;
    }
}
