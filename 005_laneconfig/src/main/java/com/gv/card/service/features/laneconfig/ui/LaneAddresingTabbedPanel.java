package com.gv.card.service.features.laneconfig.ui;

// SKELETON: to be completed by its issue.
public class LaneAddresingTabbedPanel extends javax.swing.JPanel {
    private static final long serialVersionUID = 1L;

    public LaneAddresingTabbedPanel(com.miranda.icontrol.panel.MTGenericPanelInterface owner, int numberOfTabs, int ports, int lanesPerPort, com.gv.card.service.commons.key.Key[] g, com.gv.card.service.commons.key.Key[] ip, com.gv.card.service.commons.key.Key[] mask, com.gv.card.service.commons.key.Key[] gw, com.gv.card.service.commons.key.Key bw, com.gv.card.service.commons.key.Key red, String[] headerNames, String description) {
    }
}
