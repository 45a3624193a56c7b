package com.gv.card.service.features.technicalsupport.ui;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/** Stand-in for the feature library's technical support page: three buttons that send their signals. */
public class TechnicalSupportUI extends JPanel {

    private static final long serialVersionUID = 1L;
    private static final Logger log = Logger.getLogger(TechnicalSupportUI.class);

    public TechnicalSupportUI(MTGenericPanelInterface owner, Key snapshotKey, Key hardResetKey, Key rebootKey) {
        setLayout(new MTGridLayout(12, 5));
        String[] names = {"System Snapshot", "Hard Factory Reset", "Reboot"};
        Key[] keys = {snapshotKey, hardResetKey, rebootKey};
        for (int i = 0; i < keys.length; i++) {
            final Key key = keys[i];
            JButton button = new JButton(names[i]);
            button.addActionListener(e -> {
                try {
                    owner.getProxy().setParameter(key.name(), "SET", 1);
                } catch (Exception ex) {
                    log.error("signal " + key.name(), ex);
                }
            });
            add(button, new MTGridLayoutConstraint(1 + 2 * i, 1, 1, 3));
        }
    }
}
