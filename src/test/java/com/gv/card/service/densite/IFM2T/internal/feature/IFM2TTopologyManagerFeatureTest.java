/*
 * Drives the topology manager feature through card reports and host-side setters, and checks what
 * it pushes to the TopologySink returned by getGvNodeCardListener. Each test gets a fresh service
 * from start(), which also finds the feature among the lifecycle followers and keeps its sink. The
 * tests trace how the SMPTE 2022-6 option status, the rear type and the card model decide the
 * option, redundancy and bitrate choices and the TX/RX capacities. They also check which accepted
 * host requests are written back to the card as mode flags.
 */
package com.gv.card.service.densite.IFM2T.internal.feature;

import static com.gv.card.service.densite.IFM2T.common.IFM2TConstants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gv.card.service.commons.key.Key;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import standin.Launcher;
import standin.TopologySink;

/** What the card tells the topology host, and the host's requests written to the card. */
public class IFM2TTopologyManagerFeatureTest {

    private Launcher launcher;
    private IFM2TTopologyManagerFeature feature;
    private TopologySink sink;

    @Before
    public void start() throws Exception {
        launcher = Launcher.startService();
        feature = (IFM2TTopologyManagerFeature) launcher.getBehaviour().getServiceLifecycleFollowers().stream()
                .filter(f -> f instanceof IFM2TTopologyManagerFeature).findFirst().get();
        // The sink records the order of calls made on it and the latest value of each pushed
        // field, and the assertions read both directly.
        sink = feature.getGvNodeCardListener();
    }

    /**
     * Reports a value on the card under the key's name, which the feature picks up as a card
     * change.
     */
    private void report(Key key, Object value) {
        launcher.getTracker().getCard().report(key.name(), value);
    }

    private Object card(Key key) {
        return launcher.getTracker().getCard().get(key.name());
    }

    /**
     * LinkedHashSet keeps the given order, but Set equality ignores order, so the comparisons hold
     * whatever order the sink uses.
     */
    private static Set<String> set(String... values) {
        return new LinkedHashSet<>(Arrays.asList(values));
    }

    /**
     * Activates the option first, then asserts that the feature accepts both host requests.
     */
    private void activateWithRedundancy() {
        report(CARD_OPTION_STATUS_SMPTE_2022_6, "SMPTE 2022-6 activated");
        assertTrue(feature.setRedundancyMode("2022-7 Low Latency"));
        assertTrue(feature.setMaxStreamBitrateMode("1.5Gbps (HD)"));
    }

    @Test
    public void rearFirstThenChoicesAndCapacitiesFollowOptionAndHostRequests() {
        // The rear change is expected to be the first call on the sink, ahead of any choices or
        // capacities.
        assertEquals("rearChanged", sink.getCalls().get(0));
        assertEquals("IFM-2T-RP1", sink.rear.getRearType());
        assertEquals(Collections.emptySet(), sink.optionChoices);
        assertEquals(set("None"), sink.redundancyChoices);
        // Without the option, no option choice is offered, redundancy offers only None and
        // capacity is zero.
        assertEquals(0, sink.txCapacity);

        report(CARD_OPTION_STATUS_SMPTE_2022_6, "SMPTE 2022-6 activated");
        assertEquals(set("IFM-2T-OPT-40G-6"), sink.optionChoices);
        assertEquals("IFM-2T-OPT-40G-6", sink.option);
        assertEquals(set("None", "2022-7 Low Latency"), sink.redundancyChoices);
        assertEquals("None", sink.redundancyMode);
        assertEquals(set("1.5Gbps (HD)", "3.0Gbps (3G)"), sink.bitrateChoices);
        assertEquals("3.0Gbps (3G)", sink.bitrateMode);
        // With the option active and the default 3G bitrate, TX and RX capacity are both 144;
        // choosing 1.5Gbps HD below halves them to 72.
        assertEquals(144, sink.txCapacity);
        assertEquals(144, sink.rxCapacity);

        activateWithRedundancy();
        // Accepted host requests are written to the card as the redundancy and 6HD mode flags,
        // both true here.
        assertEquals(true, card(ST2022_MODE_REDUNDANCY));
        assertEquals(true, card(ST2022_MODE_6HD));
        assertEquals("2022-7 Low Latency", sink.redundancyMode);
        assertEquals("1.5Gbps (HD)", sink.bitrateMode);
        assertEquals(72, sink.txCapacity);
        assertEquals(72, sink.rxCapacity);

        // Deactivating the option leaves None as the only bitrate choice and writes the 6HD flag
        // back to false.
        report(CARD_OPTION_STATUS_SMPTE_2022_6, "SMPTE 2022-6 not activated");
        assertEquals(set("None"), sink.bitrateChoices);
        assertEquals(false, card(ST2022_MODE_6HD));
    }

    @Test
    public void modesNotAllowedOnOtherRearAreSetBackOnCard() {
        activateWithRedundancy();
        // On this rear type, 2022-7 and HD are dropped from the choices and the feature writes
        // both flags back to false on the card; capacity returns to 144, as with 3G.
        report(REAR_TYPE, "IFM-2T-R");

        assertEquals(set("None"), sink.redundancyChoices);
        assertEquals(set("3.0Gbps (3G)"), sink.bitrateChoices);
        assertEquals(false, card(ST2022_MODE_REDUNDANCY));
        assertEquals(false, card(ST2022_MODE_6HD));
        assertEquals(144, sink.txCapacity);
    }

    @Test
    public void gvMatrixEmptiesChoicesAndCapacitiesAndWritesNothing() {
        activateWithRedundancy();
        // For this card model, all choices are empty and both capacities are zero, yet the card's
        // mode flags stay true because the feature writes nothing back in this case.
        report(CARD_MODEL, "GV-MATRIX");

        assertEquals(Collections.emptySet(), sink.redundancyChoices);
        assertEquals(Collections.emptySet(), sink.bitrateChoices);
        assertEquals(0, sink.txCapacity);
        assertEquals(0, sink.rxCapacity);
        assertEquals(true, card(ST2022_MODE_REDUNDANCY));
        assertEquals(true, card(ST2022_MODE_6HD));
    }
}
