package com.miranda.icontrol.beans;

import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTServiceProxy;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Stand-in for the client framework's bean base: a description label beside the bean's control,
 * bound to one parameter; what the user picks is sent to that parameter through the proxy.
 */
public abstract class MTBean extends JPanel implements ProxyProcessor {

    private static final long serialVersionUID = 1L;
    private static final Logger log = Logger.getLogger(MTBean.class);

    private final JLabel description = new JLabel();
    private transient MTServiceProxy proxy;
    private String paramName;

    protected MTBean() {
        super(new BorderLayout(4, 0));
        description.setFont(MTBeanConstants.fnt10);
    }

    /** Binds the bean to its parameter; a label size of 0 hides the description. */
    public void bind(MTServiceProxy newProxy, String name, int labelSize) {
        this.proxy = newProxy;
        this.paramName = name;
        description.setText(name.substring(name.lastIndexOf('.') + 1));
        if (labelSize > 0) {
            add(description, BorderLayout.WEST);
        }
    }

    protected void setControl(Component control) {
        add(control, BorderLayout.CENTER);
    }

    public void setDescription(String text) {
        description.setText(text);
    }

    public String getDescription() {
        return description.getText();
    }

    /** Sends the user's value to the bound parameter. */
    protected void send(Object value) {
        try {
            proxy.setParameter(paramName, "SET", value);
        } catch (Exception e) {
            log.error("send " + paramName, e);
        }
    }

    @Override
    public void newInfo(String keyName, Object newInfo) {
        if (newInfo instanceof MTParameter) {
            setEnabled(((MTParameter) newInfo).isEnabled());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (Component child : getComponents()) {
            child.setEnabled(enabled);
        }
    }
}
