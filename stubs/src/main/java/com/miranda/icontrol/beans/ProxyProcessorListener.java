package com.miranda.icontrol.beans;

/** Stand-in for the client framework: what a {@link GenericProxyProcessor} hands values to. */
public interface ProxyProcessorListener {

    void newVal(String keyName, Object newValue);

    void newInfo(String keyName, Object newInfo);
}
