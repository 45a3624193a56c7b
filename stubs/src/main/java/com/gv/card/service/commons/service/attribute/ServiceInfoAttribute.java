/*
 * The value text is "name version (card, serial)"; only card and serial are kept apart.
 */
package com.gv.card.service.commons.service.attribute;

/** Stand-in for the platform's service attributes: name, version, card name and serial number. */
public class ServiceInfoAttribute extends ServiceAttribute {

    private final String cardName;
    private final String serialNumber;

    public ServiceInfoAttribute(String name, String version, String cardName, String serialNumber) {
        super(ServiceAttributeType.INFO, name + " " + version + " (" + cardName + ", " + serialNumber + ")");
        this.cardName = cardName;
        this.serialNumber = serialNumber;
    }

    public String getCardName() {
        return cardName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
