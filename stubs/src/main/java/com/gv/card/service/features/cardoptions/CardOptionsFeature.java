package com.gv.card.service.features.cardoptions;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/** Plain stand-in for the feature library's card options feature; option keys go to the card. */
public class CardOptionsFeature extends AbstractFeature {

    public CardOptionsFeature(Function<StateObserver, StateHandler> stateHandler, Key serialNumberKey) {
        super(stateHandler);
    }

    @Override
    public String getInfo() {
        return "CardOptionsFeature";
    }
}
