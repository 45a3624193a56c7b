package com.gv.card.service.densite.IFM2T.internal.ui;

// SKELETON: to be completed by its issue.
public class LaneStatusTabbedPanel extends javax.swing.JPanel {
    private static final long serialVersionUID = 1L;

    public LaneStatusTabbedPanel(com.miranda.icontrol.panel.MTGenericPanelInterface owner, int lanesPerPort, com.gv.card.service.commons.key.Key[] link, com.gv.card.service.commons.key.Key[] speed, com.gv.card.service.commons.key.Key[] mac) {
    }
}
