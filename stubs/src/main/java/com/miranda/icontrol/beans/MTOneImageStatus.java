package com.miranda.icontrol.beans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Stand-in for the client framework's status light: green for true or a normal status, red for
 * false or a critical one, amber for a warning and grey otherwise.
 */
public class MTOneImageStatus extends MTBean {

    private static final long serialVersionUID = 1L;

    private Color color = Color.GRAY;

    public MTOneImageStatus() {
        JComponent light = new JComponent() {
            private static final long serialVersionUID = 1L;

            @Override
            protected void paintComponent(Graphics g) {
                int size = Math.min(getWidth(), getHeight()) - 2;
                g.setColor(color);
                g.fillOval(1, (getHeight() - size) / 2, size, size);
            }
        };
        light.setPreferredSize(new Dimension(14, 14));
        setControl(light);
    }

    /** The colour that a value or status stands for. */
    private static Color colorOf(Object value) {
        String text = String.valueOf(value);
        if (Boolean.TRUE.equals(value) || "NORMAL".equals(text) || "ALARM_OFF".equals(text)) {
            return new Color(0x00, 0x9B, 0x00);
        }
        if (Boolean.FALSE.equals(value) || "CRITICAL".equals(text) || "ALARM_ON".equals(text)) {
            return new Color(0xDE, 0x37, 0x37);
        }
        return "WARNING".equals(text) ? new Color(0xFF, 0xB4, 0x00) : Color.GRAY;
    }

    public Color getColor() {
        return color;
    }

    @Override
    public void newVal(String keyName, Object newValue) {
        color = colorOf(newValue);
        repaint();
    }
}
