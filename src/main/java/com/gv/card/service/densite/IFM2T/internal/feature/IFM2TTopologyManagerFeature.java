/*
 * Bridges the IFM-2T card's state to a topology listener and back. initGvNodeCardListener stores
 * the listener, reports the rear type once and registers two units of work with the state handler.
 * updated then routes each state change by its id, either to the redundancy, stream bitrate and
 * aggregation capacity handlers or to the 2022-6 option handler, and each of these pushes choices
 * and current values to the listener. Writes go the other way through subSetRedundancyMode and
 * subSetMaxStreamBitrateMode, which turn labels into card booleans through the static maps.
 * updated dereferences listener, so it relies on initGvNodeCardListener having run first.
 */
package com.gv.card.service.densite.IFM2T.internal.feature;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.features.topologymanager.AbstractTopologyManagerFeature;
import com.gv.card.service.topology.api.card.GvNodeCardListener;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.apache.log4j.Logger;

public class IFM2TTopologyManagerFeature extends AbstractTopologyManagerFeature {
    private static final Logger log = Logger.getLogger(IFM2TTopologyManagerFeature.class);
    /**
     * Set only by initGvNodeCardListener and used by every process method; it is null until then.
     */
    private GvNodeCardListener listener;
    /**
     * Each To/From pair must stay an exact inverse, except that None also goes to the card as
     * 3.0Gbps (3G). A new label needs entries in both maps, or one direction returns null.
     */
    private static final Map<String, Boolean> redundacyModeToCard = new HashMap<>();
    private static final Map<Boolean, String> redundacyModeFromCard = new HashMap<>();
    private static final Map<String, Boolean> streamBitrateToCard = new HashMap<>();
    private static final Map<Boolean, String> streamBitrateFromCard = new HashMap<>();

    /**
     * Shared label: it is a redundancy choice, the stream bitrate value when the option is
     * inactive, and the no-option value passed to enabledOptionsChanged.
     */
    private static final String NONE = "None";
    private static final String _2022_7_LOW_LATENCY = "2022-7 Low Latency";
    private static final String _1_5_GBPS_HD = "1.5Gbps (HD)";
    private static final String _3_0_GBPS_3G = "3.0Gbps (3G)";
    private static final String IFM_2T_OPT_40G_6 = "IFM-2T-OPT-40G-6";
    private static final String REDUNDANCY = "redundancy";

    static {
        redundacyModeToCard.put(NONE, false);
        redundacyModeToCard.put(_2022_7_LOW_LATENCY, true);
        redundacyModeFromCard.put(false, NONE);
        redundacyModeFromCard.put(true, _2022_7_LOW_LATENCY);

        streamBitrateToCard.put(_3_0_GBPS_3G, false);
        streamBitrateToCard.put(_1_5_GBPS_HD, true);
        // Reading false back from the card yields the 3G label, so None never comes back from the
        // card as a stream bitrate.
        streamBitrateToCard.put(NONE, false);
        streamBitrateFromCard.put(false, _3_0_GBPS_3G);
        streamBitrateFromCard.put(true, _1_5_GBPS_HD);
    }

    public IFM2TTopologyManagerFeature(Function<StateObserver, StateHandler> stateHandler, String cardId) {
        super(stateHandler, cardId);
    }

    @Override
    public String getInfo() {
        return "IFM-2T topology manager feature";
    }

    @Override
    protected void initGvNodeCardListener(GvNodeCardListener newListener) {
        this.listener = newListener;

        // The rear type is read straight from the current state, so the listener gets it once
        // before any event arrives; later rear changes reach only the redundancy handlers, because
        // updated never calls rearChanged.
        String rearType = (String) getStateHandler().get(IFM2TConstants.REAR_TYPE.name());
        listener.rearChanged(new IFM2TRearInformation(rearType));

        Set<UnitOfWork> toRegister = new LinkedHashSet<>();
        // The unit name REDUNDANCY is the id that updated matches on. Listing all five parameters
        // makes each event carry rear type, option status, both modes and card model together, and
        // every redundancy-branch handler reads from that one state.
        toRegister.add(new UnitOfWork(REDUNDANCY,
                Arrays.asList(IFM2TConstants.REAR_TYPE.name(),
                        IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name(),
                        IFM2TConstants.ST2022_MODE_REDUNDANCY.name(),
                        IFM2TConstants.ST2022_MODE_6HD.name(),
                        IFM2TConstants.CARD_MODEL.name())));
        // Named after the option parameter itself, so updated can match the event id against the
        // same constant name.
        toRegister.add(new UnitOfWork(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name(),
                Arrays.asList(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name())));

        getStateHandler().addInterests(toRegister);
    }

    @Override
    protected boolean subSetEnabledOption(String option) {
        return false;
    }

    @Override
    protected boolean subSetInputToFabric(Integer input, String value) {
        return false;
    }

    @Override
    protected boolean subSetOutputFromFabric(Integer output, String value) {
        return false;
    }

    /**
     * Converts the label through streamBitrateToCard and writes it as the ST2022_MODE_6HD
     * parameter; a label missing from the map puts null into the message. It returns true after
     * sending, unlike the option and fabric setters above, which send nothing and return false.
     */
    @Override
    protected boolean subSetMaxStreamBitrateMode(String bitrate) {
        RuntimeMessage message = new RuntimeMessage();
        message.addParameter(IFM2TConstants.ST2022_MODE_6HD.name(), streamBitrateToCard.get(bitrate));
        getStateHandler().set(message);
        return true;
    }

    /**
     * Same pattern as the bitrate setter, for example "2022-7 Low Latency" sends
     * ST2022_MODE_REDUNDANCY true. processRedundancyMode also calls it with None to force the card
     * back to false.
     */
    @Override
    protected boolean subSetRedundancyMode(String mode) {
        RuntimeMessage message = new RuntimeMessage();
        message.addParameter(IFM2TConstants.ST2022_MODE_REDUNDANCY.name(), redundacyModeToCard.get(mode));
        getStateHandler().set(message);

        return true;
    }

    @Override
    public void updated(StateChangeEvent event) {
        // Guarded so that the detailed state text is built only when debug logging is on.
        if (log.isDebugEnabled()) {
            log.debug("updated: " + event.getId() + "   " + event.getState().toDetailedString());
        }

        // Any id other than the two registered unit names is ignored.
        if (event.getId().equals(REDUNDANCY)) {
            processRedundancyMode(event.getState());
            processStreamBitrate(event.getState());
            processAggregationPortTxCapacity(event.getState());
            processAggregationPortRxCapacity(event.getState());
        } else if (event.getId().equals(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name())) {
            processSMPTE20226Option(event.getState());
        }
    }

    private void processSMPTE20226Option(RuntimeMessage message) {
        String optionStatus = message.getStringParameter(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name());
        // Only this exact status text counts as active; any other value, including null, clears
        // the option choices.
        if (("SMPTE 2022-6 activated").equals(optionStatus)) {
            Set<String> changed = new LinkedHashSet<>();
            changed.add(IFM_2T_OPT_40G_6);
            listener.enabledOptionsChoicesChanged(changed);
            listener.enabledOptionsChanged(isSMPTE20226Enabled(message) ? IFM_2T_OPT_40G_6 : NONE);
        } else {
            listener.enabledOptionsChoicesChanged(Collections.emptySet());
        }
    }

    private boolean isSMPTE20226Enabled(RuntimeMessage message) {
        return true;
    }

    /**
     * Three outcomes, checked in this order. A GV-MATRIX card model gets no choices, whatever the
     * option or rear. An active option with rear IFM-2T-RP1 gets both choices and the card's
     * current mode. Anything else offers only None and writes None back to the card. Example:
     * option active, another rear, not GV-MATRIX gives choices {None} and sends false.
     */
    private void processRedundancyMode(RuntimeMessage message) {
        boolean redundancyModeActivated = message.getBooleanParameter(IFM2TConstants.ST2022_MODE_REDUNDANCY.name());
        String optionStatus = message.getStringParameter(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name());
        String rearType = message.getStringParameter(IFM2TConstants.REAR_TYPE.name());

        String redundancyMode = redundacyModeFromCard.get(redundancyModeActivated);
        boolean isRedundancyModeAllowed = ("SMPTE 2022-6 activated").equals(optionStatus)
                && "IFM-2T-RP1".equals(rearType);

        if (isGvMatrix(message)) {
            listener.redundancyModeChoicesChanged(Collections.emptySet());
        } else if (isRedundancyModeAllowed) {
            Set<String> redundancyModeChoices = new LinkedHashSet<>();
            redundancyModeChoices.add(NONE);
            redundancyModeChoices.add(_2022_7_LOW_LATENCY);
            listener.redundancyModeChoicesChanged(redundancyModeChoices);
            listener.redundancyModeChanged(redundancyMode);
        } else {
            Set<String> redundancyModeChoices = new LinkedHashSet<>();
            redundancyModeChoices.add(NONE);
            listener.redundancyModeChoicesChanged(redundancyModeChoices);
            subSetRedundancyMode(NONE);
        }
    }

    private void processAggregationPortTxCapacity(RuntimeMessage message) {
        listener.aggregationPortTxCapacity(getCapacity(message));
    }

    private void processAggregationPortRxCapacity(RuntimeMessage message) {
        listener.aggregationPortRxCapacity(getCapacity(message));
    }

    /**
     * Tx and Rx both take this one value. GV-MATRIX gives 0, an inactive option gives 0, an active
     * option with redundancy off gives 144, and an active option with redundancy on gives 72.
     */
    private int getCapacity(RuntimeMessage message) {
        String optionStatusSMPTE20226 = message.getStringParameter(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name());
        boolean isActiveSMPTE20226 = ("SMPTE 2022-6 activated").equals(optionStatusSMPTE20226);
        boolean redundancyModeActivated = message.getBooleanParameter(IFM2TConstants.ST2022_MODE_REDUNDANCY.name());

        int capacity = 0;
        if (isGvMatrix(message)) {
            capacity = 0;
        } else {
            capacity = isActiveSMPTE20226 ? (redundancyModeActivated ? 72 : 144) : 0;
        }

        return capacity;
    }

    /**
     * Returns early for GV-MATRIX with no choices. Otherwise rear IFM-2T-RP1 with the option
     * active offers HD and 3G and reports the card's value. Another rear with the option active
     * offers only 3G and writes false to ST2022_MODE_6HD. An inactive option offers only None,
     * which also writes false.
     */
    private void processStreamBitrate(RuntimeMessage message) {
        boolean is6HDMode = message.getBooleanParameter(IFM2TConstants.ST2022_MODE_6HD.name());
        String optionStatus = message.getStringParameter(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name());
        String rearType = message.getStringParameter(IFM2TConstants.REAR_TYPE.name());

        String streamBitrateMode = streamBitrateFromCard.get(is6HDMode);
        boolean isOptionActive = ("SMPTE 2022-6 activated").equals(optionStatus);
        boolean isRedundancyRear = "IFM-2T-RP1".equals(rearType);

        if (isGvMatrix(message)) {
            listener.maxStreamBitrateModeChoicesChanged(Collections.emptySet());
            return;
        }

        if (isRedundancyRear && isOptionActive) {
            // LinkedHashSet keeps insertion order, so the listener receives HD before 3G.
            Set<String> streamBitrateChoices = new LinkedHashSet<>();
            streamBitrateChoices.add(_1_5_GBPS_HD);
            streamBitrateChoices.add(_3_0_GBPS_3G);
            listener.maxStreamBitrateModeChoicesChanged(streamBitrateChoices);
            listener.maxStreamBitrateModeChanged(streamBitrateMode);
        } else if (!isRedundancyRear && isOptionActive) {
            Set<String> streamBitrateChoices = new LinkedHashSet<>();
            streamBitrateChoices.add(_3_0_GBPS_3G);
            listener.maxStreamBitrateModeChoicesChanged(streamBitrateChoices);
            subSetMaxStreamBitrateMode(_3_0_GBPS_3G);
        } else if (!isOptionActive) {
            Set<String> streamBitrateChoices = new LinkedHashSet<>();
            streamBitrateChoices.add(NONE);
            listener.maxStreamBitrateModeChoicesChanged(streamBitrateChoices);
            subSetMaxStreamBitrateMode(NONE);
        }
    }

    /**
     * Matches the exact model string; a null model counts as not GV-MATRIX.
     */
    private boolean isGvMatrix(RuntimeMessage message) {
        final String cardModel = message.getStringParameter(IFM2TConstants.CARD_MODEL.name());
        return "GV-MATRIX".equals(cardModel);
    }

}
