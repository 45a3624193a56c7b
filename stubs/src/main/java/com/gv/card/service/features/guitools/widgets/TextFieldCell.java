package com.gv.card.service.features.guitools.widgets;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * Stand-in for the feature library's table cell: an editable field that remembers the value last
 * received. startTimer marks a sent value as pending until the next update, and puts the received
 * value back if none arrives in time; cancel puts it back at once.
 */
public class TextFieldCell extends JTextField {

    private static final long serialVersionUID = 1L;
    private static final Color PENDING = new Color(0xFF, 0xF4, 0xC0);
    private static final int PENDING_TIMEOUT = 3000;

    private final String keyName;
    private String updateValue;
    private final Timer pendingTimer = new Timer(PENDING_TIMEOUT, e -> cancel());

    public TextFieldCell(String defaultValue, String keyName) {
        super(defaultValue);
        this.keyName = keyName;
        this.updateValue = defaultValue;
        setFont(GuiUtils.FONT_PLAIN);
        setHorizontalAlignment(CENTER);
        pendingTimer.setRepeats(false);
    }

    public String getKeyName() {
        return keyName;
    }

    public String getCurrentValue() {
        return getText();
    }

    public String getUpdateValue() {
        return updateValue;
    }

    public void setUpdateValue(String value) {
        pendingTimer.stop();
        updateValue = value;
        setText(value);
        setBackground(Color.WHITE);
    }

    public void startTimer() {
        setBackground(PENDING);
        pendingTimer.restart();
    }

    public void cancel() {
        pendingTimer.stop();
        setText(updateValue);
        setBackground(Color.WHITE);
    }
}
