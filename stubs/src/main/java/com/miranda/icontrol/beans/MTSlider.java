package com.miranda.icontrol.beans;

import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTSliderInfo;

import javax.swing.JSlider;

/** Stand-in for the client framework's slider bean: its span follows the slider info. */
public class MTSlider extends MTBean {

    private static final long serialVersionUID = 1L;

    private final JSlider slider = new JSlider();
    private boolean updating;

    public MTSlider() {
        slider.setPaintLabels(true);
        slider.setFont(MTBeanConstants.fnt10);
        slider.addChangeListener(e -> {
            if (!updating && !slider.getValueIsAdjusting()) {
                send(slider.getValue());
            }
        });
        setControl(slider);
    }

    @Override
    public void newInfo(String keyName, Object newInfo) {
        super.newInfo(keyName, newInfo);
        if (newInfo instanceof MTParameter && ((MTParameter) newInfo).getValue() instanceof MTSliderInfo) {
            MTSliderInfo info = (MTSliderInfo) ((MTParameter) newInfo).getValue();
            updating = true;
            slider.setMinimum((int) info.min);
            slider.setMaximum((int) info.max);
            slider.setMajorTickSpacing(Math.max(1, (int) (info.max - info.min) / 5));
            slider.setLabelTable(slider.createStandardLabels(slider.getMajorTickSpacing()));
            updating = false;
        }
    }

    @Override
    public void newVal(String keyName, Object newValue) {
        if (newValue instanceof Number) {
            updating = true;
            slider.setValue(((Number) newValue).intValue());
            updating = false;
        }
    }
}
