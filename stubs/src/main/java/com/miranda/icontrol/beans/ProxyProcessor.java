package com.miranda.icontrol.beans;

/** Stand-in for the client framework: receives the values and infos of the parameters it is bound to. */
public interface ProxyProcessor {

    void newVal(String keyName, Object newValue);

    void newInfo(String keyName, Object newInfo);
}
