package com.miranda.icontrol.beans;

import com.miranda.icontrol.service.MTChoice;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;

import javax.swing.JComboBox;

/**
 * Stand-in for the client framework's combo box: its items follow the parameter's choice info,
 * and the user's pick is sent as the choice's label (send string) or as its index.
 */
public class MTComboBox extends MTBean {

    private static final long serialVersionUID = 1L;

    private final JComboBox<String> combo = new JComboBox<>();
    private boolean sendString;
    private boolean updating;

    public MTComboBox() {
        combo.setFont(MTBeanConstants.fnt10);
        combo.addActionListener(e -> {
            if (!updating && combo.getSelectedIndex() >= 0) {
                send(sendString ? combo.getSelectedItem() : Integer.valueOf(combo.getSelectedIndex()));
            }
        });
        setControl(combo);
    }

    public JComboBox<String> getComboBox() {
        return combo;
    }

    public void setSendString(boolean sendString) {
        this.sendString = sendString;
    }

    public void setUseInset(boolean useInset) {
    }

    public void setFramed(boolean framed) {
    }

    public void setCellsForComponents(int labelCells, int comboCells) {
    }

    @Override
    public void newInfo(String keyName, Object newInfo) {
        if (newInfo instanceof MTParameter && ((MTParameter) newInfo).getValue() instanceof MTChoiceInfo) {
            MTChoiceInfo info = (MTChoiceInfo) ((MTParameter) newInfo).getValue();
            Object selected = combo.getSelectedItem();
            updating = true;
            combo.removeAllItems();
            for (MTChoice choice : info.choices) {
                combo.addItem(choice.label);
            }
            combo.setSelectedItem(selected);
            updating = false;
            setEnabled(info.isActive && ((MTParameter) newInfo).isEnabled());
        }
    }

    @Override
    public void newVal(String keyName, Object newValue) {
        updating = true;
        if (newValue instanceof Integer && !sendString) {
            combo.setSelectedIndex((Integer) newValue < combo.getItemCount() ? (Integer) newValue : -1);
        } else {
            combo.setSelectedItem(String.valueOf(newValue));
        }
        updating = false;
    }
}
