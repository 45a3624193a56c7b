package com.miranda.densite.ui.widgets;

import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTOneImageStatus;
import com.miranda.icontrol.beans.ProxyProcessor;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTServiceProxy;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Stand-in for the client framework's dashboard item: a label, a status light from the status
 * under the parameter, and the text under its info.
 */
public class DashboardItem extends JPanel implements ProxyProcessor {

    private static final long serialVersionUID = 1L;
    private static final Logger log = Logger.getLogger(DashboardItem.class);

    private final String paramID;
    private final String paramIDInfo;
    private final MTOneImageStatus light = new MTOneImageStatus();
    private final JLabel text = new JLabel("---");
    private transient MTServiceProxy proxy;

    public DashboardItem(String label, String paramID, String paramIDInfo) {
        super(new BorderLayout(4, 0));
        this.paramID = paramID;
        this.paramIDInfo = paramIDInfo;
        JLabel caption = new JLabel(label);
        caption.setFont(MTBeanConstants.fnt10);
        text.setFont(MTBeanConstants.fnt10);
        add(light, BorderLayout.WEST);
        add(caption, BorderLayout.CENTER);
        add(text, BorderLayout.EAST);
    }

    public String getParamID() {
        return paramID;
    }

    public String getParamIDInfo() {
        return paramIDInfo;
    }

    public void setProxy(MTServiceProxy proxy) {
        this.proxy = proxy;
    }

    public String getText() {
        return text.getText();
    }

    public MTOneImageStatus getLight() {
        return light;
    }

    /** Reads the status and text from the proxy. */
    public void processAllData() {
        try {
            Object status = proxy.getParameter(paramID);
            if (status != null) {
                newVal(paramID, ((MTParameter) status).getValue());
            }
            Object info = paramIDInfo == null ? null : proxy.getParameter(paramIDInfo);
            if (info != null) {
                newInfo(paramIDInfo, ((MTParameter) info).getValue());
            }
        } catch (Exception e) {
            log.error("processAllData " + paramID, e);
        }
    }

    @Override
    public void newVal(String keyName, Object newValue) {
        light.newVal(keyName, newValue);
    }

    @Override
    public void newInfo(String keyName, Object newInfo) {
        text.setText(String.valueOf(newInfo));
    }
}
