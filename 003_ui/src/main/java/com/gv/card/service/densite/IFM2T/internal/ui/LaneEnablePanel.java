package com.gv.card.service.densite.IFM2T.internal.ui;

// SKELETON: to be completed by its issue.
public class LaneEnablePanel extends javax.swing.JPanel {
    private static final long serialVersionUID = 1L;

    public LaneEnablePanel(com.miranda.icontrol.panel.MTGenericPanelInterface owner, int ports, int lanesPerPort, com.gv.card.service.commons.key.Key[] laneEnableKeys) {
    }
}
