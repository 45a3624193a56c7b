/*
 * Records each listener call by name in a list and keeps the latest argument in a public field.
 * The capacities stay -1 until they are first reported, and getCalls returns a copy of the list.
 */
package standin;

import com.gv.card.service.topology.api.card.GvNodeCardListener;
import com.gv.card.service.topology.api.card.RearInformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/** Stand-in for the router topology host: records what one card tells it, the calls in order. */
public class TopologySink implements GvNodeCardListener {

    private static final Logger log = Logger.getLogger(TopologySink.class);

    private final String cardId;
    private final List<String> calls = new ArrayList<>();
    public volatile RearInformation rear;
    public volatile Set<String> optionChoices;
    public volatile String option;
    public volatile Set<String> redundancyChoices;
    public volatile String redundancyMode;
    public volatile Set<String> bitrateChoices;
    public volatile String bitrateMode;
    public volatile int txCapacity = -1;
    public volatile int rxCapacity = -1;

    public TopologySink(String cardId) {
        this.cardId = cardId;
    }

    /** The names of the calls received, in order. */
    public synchronized List<String> getCalls() {
        return new ArrayList<>(calls);
    }

    private synchronized void record(String call, Object value) {
        calls.add(call);
        log.info("topology " + cardId + " " + call + " " + value);
    }

    @Override
    public void rearChanged(RearInformation newRear) {
        rear = newRear;
        record("rearChanged", newRear.getRearType());
    }

    @Override
    public void enabledOptionsChoicesChanged(Set<String> choices) {
        // Keeps a read-only view of the caller's set rather than a copy, so later changes to that
        // set show through.
        optionChoices = Collections.unmodifiableSet(choices);
        record("enabledOptionsChoicesChanged", choices);
    }

    @Override
    public void enabledOptionsChanged(String newOption) {
        option = newOption;
        record("enabledOptionsChanged", newOption);
    }

    @Override
    public void redundancyModeChoicesChanged(Set<String> choices) {
        redundancyChoices = Collections.unmodifiableSet(choices);
        record("redundancyModeChoicesChanged", choices);
    }

    @Override
    public void redundancyModeChanged(String mode) {
        redundancyMode = mode;
        record("redundancyModeChanged", mode);
    }

    @Override
    public void maxStreamBitrateModeChoicesChanged(Set<String> choices) {
        bitrateChoices = Collections.unmodifiableSet(choices);
        record("maxStreamBitrateModeChoicesChanged", choices);
    }

    @Override
    public void maxStreamBitrateModeChanged(String mode) {
        bitrateMode = mode;
        record("maxStreamBitrateModeChanged", mode);
    }

    @Override
    public void aggregationPortTxCapacity(int capacity) {
        txCapacity = capacity;
        record("aggregationPortTxCapacity", capacity);
    }

    @Override
    public void aggregationPortRxCapacity(int capacity) {
        rxCapacity = capacity;
        record("aggregationPortRxCapacity", capacity);
    }
}
