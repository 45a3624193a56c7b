package com.gv.card.service.densite.IFM2T.internal.ui;

// SKELETON: to be completed by its issue.
public class OptionsPanel extends javax.swing.JPanel {
    private static final long serialVersionUID = 1L;

    public OptionsPanel(com.miranda.icontrol.panel.MTGenericPanelInterface owner) {
    }
}
