package com.gv.card.service.features.rxtxstreamconfig.ui;

// SKELETON: to be completed by its issue.
public class RxTxStreamConfigTab extends javax.swing.JPanel {
    private static final long serialVersionUID = 1L;

    public RxTxStreamConfigTab(com.miranda.icontrol.panel.MTGenericPanelInterface owner, int streamGroup, int capacity, com.gv.card.service.commons.key.Key[] igmp, com.gv.card.service.commons.key.Key[] ip, com.gv.card.service.commons.key.Key[] port, com.gv.card.service.commons.key.Key[] group, com.gv.card.service.commons.key.Key[] status, com.gv.card.service.commons.key.Key[] report, com.gv.card.service.commons.key.Key bw, com.gv.card.service.commons.key.Key red, com.gv.card.service.commons.key.Key igmpMode, String[] headerNames) {
    }
}
