package com.miranda.icontrol.service;

import com.miranda.icontrol.beans.ProxyProcessor;

import java.rmi.RemoteException;
import java.util.Map;

/** Stand-in for the client framework's proxy to a card service, as a panel's init receives it. */
public interface MTServiceProxy {

    /** Sends a command ("SET") with its value for the named parameter. */
    void setParameter(String name, String command, Object value) throws RemoteException;

    /** The current value as an MTParameter, or null when the service has none. */
    Object getParameter(String name) throws RemoteException;

    /** Every change of value is pushed to the processor on the Swing thread. */
    void addProxyProcessor(ProxyProcessor processor);

    /** The card's info, such as its name, firmware and serial, in display order. */
    Map<String, String> getCardInfo();
}
