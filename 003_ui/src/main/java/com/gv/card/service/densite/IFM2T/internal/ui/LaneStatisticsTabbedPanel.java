package com.gv.card.service.densite.IFM2T.internal.ui;

// SKELETON: to be completed by its issue.
public class LaneStatisticsTabbedPanel extends javax.swing.JPanel {
    private static final long serialVersionUID = 1L;

    public LaneStatisticsTabbedPanel(com.miranda.icontrol.panel.MTGenericPanelInterface owner, int lanesPerPort, int portsPerTab, com.gv.card.service.commons.key.Key[] a, com.gv.card.service.commons.key.Key[] b, com.gv.card.service.commons.key.Key[] c, com.gv.card.service.commons.key.Key[] d, com.gv.card.service.commons.key.Key[] e, com.gv.card.service.commons.key.Key[] f, com.gv.card.service.commons.key.Key[] g, com.gv.card.service.commons.key.Key[] h, com.gv.card.service.commons.key.Key lastClear, com.gv.card.service.commons.key.Key clear) {
    }
}
