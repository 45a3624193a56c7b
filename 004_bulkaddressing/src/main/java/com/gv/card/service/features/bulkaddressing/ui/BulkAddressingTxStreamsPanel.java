package com.gv.card.service.features.bulkaddressing.ui;

// SKELETON: to be completed by its issue.
public class BulkAddressingTxStreamsPanel extends javax.swing.JPanel {
    private static final long serialVersionUID = 1L;

    public BulkAddressingTxStreamsPanel(com.miranda.icontrol.panel.MTGenericPanelInterface owner) {
    }
}
