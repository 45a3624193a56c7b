package com.gv.card.service.features.guitools.util;

import com.gv.card.service.features.guitools.widgets.TextFieldCell;

import java.awt.Color;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/** Stand-in for the feature library's IPv4 verifier: marks a cell that holds no IPv4 address. */
public class IPv4Verifier extends InputVerifier {

    private final TextFieldCell cell;

    public IPv4Verifier(TextFieldCell cell) {
        this.cell = cell;
    }

    protected boolean isValid(String text) {
        return RegexTool.IPV4_REGEX_PATTERN.matcher(text).matches();
    }

    @Override
    public boolean verify(JComponent input) {
        boolean valid = isValid(cell.getCurrentValue());
        cell.setForeground(valid ? Color.BLACK : Color.RED);
        return valid;
    }
}
