package com.gv.card.service.features.laneconfig.ui;

// SKELETON: to be completed by its issue.
public class DuplicateAddressValidator {
    public enum ValidationType { MAIN, REDUNDANT, ALL }
    public void setList(ValidationType type, java.util.List<com.gv.card.service.features.guitools.widgets.TextFieldCell> fields) {
    }
    public String getDuplicateAddress(ValidationType type) {
        return "";
    }
}
