package com.gv.card.service.densite.IFM2T.internal.ui;

// SKELETON: to be completed by its issue.
public class ControlPanel extends javax.swing.JPanel {
    private static final long serialVersionUID = 1L;

    public ControlPanel(com.miranda.icontrol.panel.MTGenericPanelInterface owner, com.gv.card.service.commons.key.Key key, String title, String description) {
    }
}
