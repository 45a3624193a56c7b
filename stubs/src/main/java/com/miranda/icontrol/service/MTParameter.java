package com.miranda.icontrol.service;

/** Stand-in for the client framework's parameter: a value (or an info) with its enabled state. */
public class MTParameter {

    private final Object value;
    private boolean enabled;

    public MTParameter(Object value) {
        this(value, 0, true, 0);
    }

    public MTParameter(Object value, int type, boolean enabled, int access) {
        this.value = value;
        this.enabled = enabled;
    }

    public Object getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "MTParameter[" + value + (enabled ? "" : ", disabled") + "]";
    }
}
