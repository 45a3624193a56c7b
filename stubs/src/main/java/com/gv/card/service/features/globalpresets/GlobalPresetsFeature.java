package com.gv.card.service.features.globalpresets;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * Stand-in for the feature library's user presets feature: it writes the text of the card's
 * current user preset (its friendly prefix and number, then its name) on the current preset alarm
 * key, or "None" when no user preset is current.
 */
public class GlobalPresetsFeature extends AbstractFeature {

    private final int presetCount;
    private final Key currentPresetKey;
    private final String friendlyPrefix;
    private final Key[] presetNameKeys;
    private Key currentPresetAlarmKey;

    public GlobalPresetsFeature(Function<StateObserver, StateHandler> stateHandler, int presetCount, Key currentPresetKey,
            String valuePrefix, String friendlyPrefix, Key[] presetNameKeys) {
        super(stateHandler);
        this.presetCount = presetCount;
        this.currentPresetKey = currentPresetKey;
        this.friendlyPrefix = friendlyPrefix;
        this.presetNameKeys = presetNameKeys;
    }

    public void setCurrentPresetAlarmKey(Key currentPresetAlarmKey) {
        this.currentPresetAlarmKey = currentPresetAlarmKey;
    }

    @Override
    public String getInfo() {
        return "GlobalPresetsFeature";
    }

    @Override
    public void init() {
        if (currentPresetAlarmKey == null) {
            return;
        }
        getStateHandler().requestOwnership(new UnitOfWork(currentPresetAlarmKey.name()));
        List<String> keys = new ArrayList<>();
        keys.add(currentPresetKey.name());
        for (Key key : presetNameKeys) {
            keys.add(key.name());
        }
        getStateHandler().addInterests(Collections.singleton(new UnitOfWork(currentPresetAlarmKey.name(), keys)));
    }

    @Override
    public void updated(StateChangeEvent event) {
        Object current = event.getState().getParameter(currentPresetKey.name());
        int number = current instanceof Number ? ((Number) current).intValue() : 0;
        String text = "None";
        if (number >= 1 && number <= presetCount) {
            String name = event.getState().getStringParameter(presetNameKeys[number - 1].name());
            text = friendlyPrefix + number + (name == null || name.isEmpty() ? "" : " - " + name);
        }
        getStateHandler().set(new RuntimeMessage(currentPresetAlarmKey.name(), text));
    }
}
