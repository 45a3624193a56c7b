package com.miranda.icontrol.beans;

/** Stand-in for the client framework: a processor that hands what it receives to a listener. */
public class GenericProxyProcessor implements ProxyProcessor {

    private final String keyName;
    private final ProxyProcessorListener listener;

    public GenericProxyProcessor(String keyName, ProxyProcessorListener listener) {
        this.keyName = keyName;
        this.listener = listener;
    }

    public String getKeyName() {
        return keyName;
    }

    @Override
    public void newVal(String name, Object newValue) {
        listener.newVal(name, newValue);
    }

    @Override
    public void newInfo(String name, Object newInfo) {
        listener.newInfo(name, newInfo);
    }
}
