package com.gv.card.service.features.guitools.widgets;

import com.miranda.icontrol.beans.MTBeanConstants;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** Stand-in for the feature library's widget helpers. */
public final class GuiUtils {

    public static final Font FONT_PLAIN = MTBeanConstants.fnt10;

    private GuiUtils() {
    }

    public static JLabel createColumnHeader(String text) {
        JLabel header = new JLabel(text, SwingConstants.CENTER);
        header.setFont(FONT_PLAIN.deriveFont(Font.BOLD));
        return header;
    }

    public static JLabel createLabelField(String text) {
        JLabel label = new JLabel(text, SwingConstants.CENTER);
        label.setFont(FONT_PLAIN);
        label.setBorder(BorderFactory.createEtchedBorder());
        return label;
    }
}
