package com.gv.card.service.densite.IFM2T.internal.ui;

// SKELETON: to be completed by its issue.
public class CurrentPresetPanel extends javax.swing.JPanel {
    private static final long serialVersionUID = 1L;

    public CurrentPresetPanel(com.miranda.icontrol.panel.MTGenericPanelInterface owner, String title, com.gv.card.service.commons.key.Key key) {
    }
}
