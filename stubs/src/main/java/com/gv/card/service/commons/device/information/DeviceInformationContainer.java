/*
 * Holds the three given strings unchanged; nothing is checked or derived.
 */
package com.gv.card.service.commons.device.information;

/** Stand-in for the platform's device information: what the platform knows of the card. */
public class DeviceInformationContainer {

    private final String cardName;
    private final String firmwareVersion;
    private final String cardUniqueId;

    public DeviceInformationContainer(String cardName, String firmwareVersion, String cardUniqueId) {
        this.cardName = cardName;
        this.firmwareVersion = firmwareVersion;
        this.cardUniqueId = cardUniqueId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getfirmwareVersion() {
        return firmwareVersion;
    }

    public String getCardUniqueId() {
        return cardUniqueId;
    }
}
