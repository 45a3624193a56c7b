package com.miranda.icontrol.panel;

import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;

/**
 * Stand-in for the client framework's menu panel: the menu buttons on their rows at the left,
 * and at the right the dashboard area above the selected button's panel (a tabbed pane where
 * sub-panel names are given).
 */
public abstract class MultiMenuCollapsablePanel2 extends MTGenericPanel {

    private static final long serialVersionUID = 1L;

    protected AccessButton[] buttons = new AccessButton[0];
    protected JPanel tabsPanel = new JPanel();
    private final JPanel rightPanel = new JPanel();
    private final JPanel dashboardArea = new JPanel();
    private final CardLayout contentLayout = new CardLayout();
    private final JPanel contentPanel = new JPanel(contentLayout);
    private final ButtonGroup group = new ButtonGroup();

    /** One menu button with its panels. */
    public class AccessButton {
        public final JToggleButton tglButton;
        public final JPanel[] panels;
        public final JTabbedPane pane;
        private final String name;

        AccessButton(final int row, String name, String[] subNames) {
            this.name = name;
            tglButton = new JToggleButton(name);
            group.add(tglButton);
            if (subNames == null) {
                panels = new JPanel[] {new JPanel()};
                pane = null;
                contentPanel.add(panels[0], name);
            } else {
                panels = new JPanel[subNames.length];
                pane = new JTabbedPane();
                for (int i = 0; i < subNames.length; i++) {
                    panels[i] = new JPanel();
                    pane.addTab(subNames[i], panels[i]);
                }
                contentPanel.add(pane, name);
            }
            tglButton.addActionListener(e -> {
                selectTabIndex(row);
                tabSelected(this);
            });
        }

        /** The button's name while it can be selected, else null. */
        public String getSelectedText() {
            return tglButton.isEnabled() && tglButton.isVisible() ? name : null;
        }

        public void setVisible(boolean visible) {
            tglButton.setVisible(visible);
        }

        public void setEnabled(boolean enabled) {
            tglButton.setEnabled(enabled);
        }

        /** Enables or disables the named sub-panel. */
        public void setMenuEnable(String subName, boolean enabled) {
            pane.setEnabledAt(pane.indexOfTab(subName), enabled);
        }
    }

    /**
     * Lays out the menu rows at the left and, at the right, the dashboard rows above the content;
     * the second and fourth weights share the right side's height between them.
     */
    protected void initCollapseableLayout(int tabRows, int contentRows, int menuCols, int dashRows, int infoRows,
            double[] weights, boolean[] collapsable) {
        setLayout(new BorderLayout());
        buttons = new AccessButton[tabRows];
        tabsPanel.setLayout(new MTGridLayout(tabRows, 1));
        tabsPanel.setPreferredSize(new Dimension(170, 0));
        int dashHeight = (int) Math.round(100 * weights[1] / (weights[1] + weights[3]));
        rightPanel.setLayout(new MTGridLayout(100, 1));
        dashboardArea.setLayout(new MTGridLayout(dashRows, 1));
        rightPanel.add(dashboardArea, new MTGridLayoutConstraint(0, 0, dashHeight, 1));
        rightPanel.add(contentPanel, new MTGridLayoutConstraint(dashHeight, 0, 100 - dashHeight, 1));
        add(tabsPanel, BorderLayout.WEST);
        add(rightPanel, BorderLayout.CENTER);
    }

    protected void addInsideRightPanel(JComponent component, MTGridLayoutConstraint constraint) {
        dashboardArea.add(component, constraint);
    }

    protected AccessButton insertButton(int row, String name, String[] subNames) {
        AccessButton button = new AccessButton(row, name, subNames);
        tabsPanel.add(button.tglButton, new MTGridLayoutConstraint(row, 0, 1, 1));
        buttons[row] = button;
        return button;
    }

    protected void selectTabIndex(int row) {
        buttons[row].tglButton.setSelected(true);
        contentLayout.show(contentPanel, buttons[row].name);
    }

    /** The button of the panel now shown. */
    public AccessButton getSelectedButton() {
        for (AccessButton button : buttons) {
            if (button != null && button.tglButton.isSelected()) {
                return button;
            }
        }
        return null;
    }

    protected void tabSelected(AccessButton button) {
    }

    public void removeConfigPanel() {
    }

    /** The client's alarm configuration control for the card, as a menu entry. */
    protected void addAlarmControl(JPanel panel, int row, int col, int rowSpan, int colSpan, String cardName, int maxAlarms,
            boolean editable) {
        JButton button = new JButton("Alarm config");
        button.addActionListener(e -> JOptionPane.showMessageDialog(this,
                new JLabel("Alarm configuration of " + cardName + " is kept by the client."), "Alarm config",
                JOptionPane.INFORMATION_MESSAGE));
        panel.add(button, new MTGridLayoutConstraint(row, col, rowSpan, colSpan));
    }
}
