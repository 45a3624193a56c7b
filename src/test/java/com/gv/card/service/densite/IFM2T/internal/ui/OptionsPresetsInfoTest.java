/*
 * Builds the card panel and checks the Options, Factory / Presets, Additional Info, Current Preset
 * and Technical Support pages against the card. One test enters an option key and captures the
 * Card logger's output through a log4j WriterAppender. It expects the key to be refused and the
 * option to stay off. The other test clicks preset and support buttons by index. It checks the
 * factory, name, save/load and reboot effects on the card, and the current preset shown on the
 * panel and in the tracker.
 */
package com.gv.card.service.densite.IFM2T.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.features.guitools.widgets.TextFieldCell;
import com.gv.card.service.features.technicalsupport.ui.TechnicalSupportUI;
import com.miranda.icontrol.beans.MTLabel;
import com.miranda.icontrol.panel.MTGenericPanel;

import java.io.StringWriter;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

import standin.Card;
import standin.Harness;
import standin.Launcher;

/** Options, Factory / Presets, Info and Current Preset, with the current preset text. */
public class OptionsPresetsInfoTest {

    /**
     * Runs the click on the Swing event thread, where component work belongs.
     */
    private static void click(JButton button) throws Exception {
        Harness.onEdt(() -> { button.doClick(); return null; });
    }

    @Test
    public void optionsShowStatusAndSerialAndTheRefusedKeyLeavesTheOptionOff() throws Exception {
        Launcher launcher = Launcher.startService();
        MTGenericPanel panel = Harness.onEdt(launcher::createPanel);
        Harness.flush();
        OptionsPanel options = Harness.find(panel, OptionsPanel.class).get(0);
        List<MTLabel> values = Harness.find(options, MTLabel.class);
        // The first options label holds the option status and the second the serial text.
        assertEquals("SMPTE 2022-6 not activated", values.get(0).getText());
        assertEquals("GV-IFM2T-0042", values.get(1).getText());

        // The refusal is visible only in the Card logger's output, so an appender writing to a
        // StringWriter is attached around the key entry.
        StringWriter cardLog = new StringWriter();
        WriterAppender appender = new WriterAppender(new SimpleLayout(), cardLog);
        Logger.getLogger(Card.class).addAppender(appender);
        Harness.onEdt(() -> {
            Harness.find(options, JTextField.class).get(0).setText("ABCD-1234");
            Harness.find(options, JButton.class).get(0).doClick();
            return null;
        });
        Harness.flush();
        // Removed only after the flush, so queued work still logs into it, and later output is not
        // collected.
        Logger.getLogger(Card.class).removeAppender(appender);
        // The log line must carry the option key's name and the entered key, and the status label
        // must still read not activated.
        assertTrue(cardLog.toString().contains("option refused: " + IFM2TConstants.CARD_OPTION_SMPTE_2022_6.name() + " ABCD-1234"));
        assertEquals("SMPTE 2022-6 not activated", values.get(0).getText());
    }

    @Test
    public void factoryLoadsPresetNamesSaveLoadInfoAndCurrentPreset() throws Exception {
        Launcher launcher = Launcher.startService();
        Card card = launcher.getTracker().getCard();
        MTGenericPanel panel = Harness.onEdt(launcher::createPanel);
        Harness.flush();
        CardFactoryPresetsPanel presets = Harness.find(panel, CardFactoryPresetsPanel.class).get(0);
        List<JButton> buttons = Harness.find(presets, JButton.class);
        // Button 1 is expected to write 1 to the factory parameter on the card.
        click(buttons.get(1));
        assertEquals(1, card.get(IFM2TConstants.FACTORY_PARAM.name()));

        // Name cell 1 belongs to the second user preset; postActionEvent commits the edit, which
        // writes PRESETS_NAME[1].
        TextFieldCell name = Harness.find(presets, TextFieldCell.class).get(1);
        assertEquals("User Preset 2", name.getText());
        Harness.onEdt(() -> { name.setText("Studio B"); name.postActionEvent(); return null; });
        assertEquals("Studio B", card.get(IFM2TConstants.PRESETS_NAME[1].name()));

        // Button 4+2 saves the current settings with edge control off; after the card turns edge
        // control on, button 4+3 loads them, so false must come back.
        click(buttons.get(4 + 2));
        card.report(IFM2TConstants.IP_EDGE_CONTROL_ENABLE.name(), true);
        click(buttons.get(4 + 3));
        assertEquals(false, card.get(IFM2TConstants.IP_EDGE_CONTROL_ENABLE.name()));
        Harness.flush();
        // After the load, the current preset panel shows 2, and the tracker text joins USER2 with
        // the name given at name index 1.
        assertEquals("2", Harness.find(Harness.find(panel, CurrentPresetPanel.class).get(0), MTLabel.class).get(0).getText());
        assertEquals("USER2 - Studio B", launcher.getTracker().get(IFM2TConstants.ALARM_CURRENT_PRESET.name()));

        // The first additional-info label shows the rear type read from the card.
        MTLabel rear = Harness.find(Harness.find(panel, AdditionalCardInfoPanel.class).get(0), MTLabel.class).get(0);
        assertEquals("Rear Type", rear.getDescription());
        assertEquals("IFM-2T-RP1", rear.getText());
        // The third Technical Support button is expected to write 1 to the card's reboot
        // parameter.
        click(Harness.find(Harness.find(panel, TechnicalSupportUI.class).get(0), JButton.class).get(2));
        assertEquals(1, card.get(IFM2TConstants.CARD_SYSREBOOT.name()));
    }
}
