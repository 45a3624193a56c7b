/*
 * Holds the settings of a bulk addressing session as a serializable bean. It stores four start/end
 * pairs (ports, lanes, TX streams, RX streams), string values for automatic lane and stream
 * addressing, integer hop values for lane IP, subnet and gateway, and TX and RX network path
 * strings. Each of these fields is read and written only through a plain getter and setter pair.
 * Nothing checks the values, so callers must validate them, for example that a start point does
 * not exceed its end point.
 */
package com.gv.card.service.features.bulkaddressing.common;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class BulkAddressingPersistentData implements Serializable {

    /**
     * Fixed at 1, so Java serialization keeps matching stored data to this class after
     * recompiling. Even so, retyping a field makes older data unreadable, and a renamed field
     * comes back holding its default value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Being static, this value is not written into the serialized form of an instance.
     */
    private final static String FILE_VERSION = "1.0.0";

    private static final Logger log = Logger.getLogger(BulkAddressingPersistentData.class);

    private String version;

    /**
     * Start and end points are stored exactly as given. Nothing checks that start is at most end,
     * or that either lies in a valid range. On a fresh object both are 0.
     */
    private int rangePortStartPoint;
    private int rangePortEndPoint;
    private int rangeLaneStartPoint;
    private int rangeLaneEndPoint;

    /**
     * The stream ranges follow the same unchecked start/end convention as the port and lane
     * ranges, kept separately for the TX and RX sides.
     */
    private int rangeTxStreamStartPoint;
    private int rangeTxStreamEndPoint;
    private int rangeRxStreamStartPoint;
    private int rangeRxStreamEndPoint;

    /**
     * Addresses and ports are kept as raw strings and never parsed here, so any format check must
     * happen wherever they are read. Each stays null until its setter is called.
     */
    private String selectedAddress;
    private String autoLaneIP;
    private String autoLaneSubnet;
    private String autoLaneGateway;
    private String autoTxStreamIP;
    private String autoTxStreamPort;
    private String autoRxStreamIGMPv3;
    private String autoRxStreamIP;
    private String autoRxStreamPort;

    /**
     * The hop values are ints, so they read as 0 when never set, unlike the string fields, which
     * read as null.
     */
    private int autoLaneHopIP;
    private int autoLaneHopSubnet;
    private int autoLaneHopGateway;

    /**
     * Both path strings are null until set.
     */
    private String networkTxPath;
    private String networkRxPath;

    public int getRangePortStartPoint() {
        return rangePortStartPoint;
    }

    /**
     * Like every setter in this class, this one assigns the value directly, with no validation,
     * copying or change notification.
     */
    public void setRangePortStartPoint(int rangePortStartPoint) {
        this.rangePortStartPoint = rangePortStartPoint;
    }

    public int getRangePortEndPoint() {
        return rangePortEndPoint;
    }

    public void setRangePortEndPoint(int rangePortEndPoint) {
        this.rangePortEndPoint = rangePortEndPoint;
    }

    public int getRangeLaneStartPoint() {
        return rangeLaneStartPoint;
    }

    public void setRangeLaneStartPoint(int rangeLaneStartPoint) {
        this.rangeLaneStartPoint = rangeLaneStartPoint;
    }

    public int getRangeLaneEndPoint() {
        return rangeLaneEndPoint;
    }

    public void setRangeLaneEndPoint(int rangeLaneEndPoint) {
        this.rangeLaneEndPoint = rangeLaneEndPoint;
    }

    public String getSelectedAddress() {
        return selectedAddress;
    }

    public void setSelectedAddress(String selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    public String getAutoLaneIP() {
        return autoLaneIP;
    }

    public void setAutoLaneIP(String autoLaneIP) {
        this.autoLaneIP = autoLaneIP;
    }

    public String getAutoLaneSubnet() {
        return autoLaneSubnet;
    }

    public void setAutoLaneSubnet(String autoLaneSubnet) {
        this.autoLaneSubnet = autoLaneSubnet;
    }

    public String getAutoLaneGateway() {
        return autoLaneGateway;
    }

    public void setAutoLaneGateway(String autoLaneGateway) {
        this.autoLaneGateway = autoLaneGateway;
    }

    public String getAutoTxStreamIP() {
        return autoTxStreamIP;
    }

    public void setAutoTxStreamIP(String autoTxStreamIP) {
        this.autoTxStreamIP = autoTxStreamIP;
    }

    public String getAutoTxStreamPort() {
        return autoTxStreamPort;
    }

    public void setAutoTxStreamPort(String autoTxStreamPort) {
        this.autoTxStreamPort = autoTxStreamPort;
    }

    public String getAutoRxStreamIGMPv3() {
        return autoRxStreamIGMPv3;
    }

    public void setAutoRxStreamIGMPv3(String autoRxStreamIGMPv3) {
        this.autoRxStreamIGMPv3 = autoRxStreamIGMPv3;
    }

    public String getAutoRxStreamIP() {
        return autoRxStreamIP;
    }

    public void setAutoRxStreamIP(String autoRxStreamIP) {
        this.autoRxStreamIP = autoRxStreamIP;
    }

    public String getAutoRxStreamPort() {
        return autoRxStreamPort;
    }

    public void setAutoRxStreamPort(String autoRxStreamPort) {
        this.autoRxStreamPort = autoRxStreamPort;
    }

    public int getRangeTxStreamStartPoint() {
        return rangeTxStreamStartPoint;
    }

    public void setRangeTxStreamStartPoint(int rangeTxStreamStartPoint) {
        this.rangeTxStreamStartPoint = rangeTxStreamStartPoint;
    }

    public int getRangeTxStreamEndPoint() {
        return rangeTxStreamEndPoint;
    }

    public void setRangeTxStreamEndPoint(int rangeTxStreamEndPoint) {
        this.rangeTxStreamEndPoint = rangeTxStreamEndPoint;
    }

    public int getRangeRxStreamStartPoint() {
        return rangeRxStreamStartPoint;
    }

    public void setRangeRxStreamStartPoint(int rangeRxStreamStartPoint) {
        this.rangeRxStreamStartPoint = rangeRxStreamStartPoint;
    }

    public int getRangeRxStreamEndPoint() {
        return rangeRxStreamEndPoint;
    }

    public void setRangeRxStreamEndPoint(int rangeRxStreamEndPoint) {
        this.rangeRxStreamEndPoint = rangeRxStreamEndPoint;
    }

    public String getNetworkTxPath() {
        return networkTxPath;
    }

    public void setNetworkTxPath(String networkTxPath) {
        this.networkTxPath = networkTxPath;
    }

    public String getNetworkRxPath() {
        return networkRxPath;
    }

    public void setNetworkRxPath(String networkRxPath) {
        this.networkRxPath = networkRxPath;
    }

    public int getAutoLaneHopIP() {
        return autoLaneHopIP;
    }

    public void setAutoLaneHopIP(int autoLaneHopIP) {
        this.autoLaneHopIP = autoLaneHopIP;
    }

    public int getAutoLaneHopSubnet() {
        return autoLaneHopSubnet;
    }

    public void setAutoLaneHopSubnet(int autoLaneHopSubnet) {
        this.autoLaneHopSubnet = autoLaneHopSubnet;
    }

    public int getAutoLaneHopGateway() {
        return autoLaneHopGateway;
    }

    public void setAutoLaneHopGateway(int autoLaneHopGateway) {
        this.autoLaneHopGateway = autoLaneHopGateway;
    }
}
