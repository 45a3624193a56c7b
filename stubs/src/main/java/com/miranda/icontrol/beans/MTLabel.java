package com.miranda.icontrol.beans;

import javax.swing.JLabel;

/** Stand-in for the client framework's label bean: shows the parameter's value as text. */
public class MTLabel extends MTBean {

    private static final long serialVersionUID = 1L;

    private final JLabel value = new JLabel("---");

    public MTLabel() {
        value.setFont(MTBeanConstants.fnt10);
        setControl(value);
    }

    public void enableConversion(boolean enable) {
    }

    public String getText() {
        return value.getText();
    }

    @Override
    public void newVal(String keyName, Object newValue) {
        value.setText(String.valueOf(newValue));
    }
}
