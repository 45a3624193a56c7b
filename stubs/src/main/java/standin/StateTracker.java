/*
 * Routes values among the card, feature observers and client callbacks under one lock. Every entry
 * point raises depth, and exit runs queued dispatches only when depth falls back to zero. Nested
 * changes are therefore delivered after the outermost call returns, in queue order.
 */
package standin;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.configuration.StateTrackerConfiguration;
import com.gv.card.service.tracker.api.configuration.StateTrackerDebouncingConfiguration;
import com.gv.card.service.tracker.api.dispatcher.TrackerDispatcherInterceptor;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.apache.log4j.Logger;

/**
 * Stand-in for the platform's state tracker. It carries every parameter between the card, the
 * features and the clients: owned values are kept here, the card's are written to the card, and
 * each change is queued as an event to the units that take interest in it and pushed to the
 * clients. Events are delivered in order once the outermost call that caused them returns.
 */
public class StateTracker {

    private static final Logger log = Logger.getLogger(StateTracker.class);

    private final Card card;
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, StateObserver> owners = new HashMap<>();
    private final Set<String> forced = new HashSet<>();
    private final Map<String, List<Interest>> interests = new HashMap<>();
    private final Deque<Runnable> queue = new ArrayDeque<>();
    private final List<BiConsumer<String, Object>> clients = new CopyOnWriteArrayList<>();
    private List<TrackerDispatcherInterceptor> interceptors = Collections.emptyList();
    private int depth;
    private boolean draining;

    public StateTracker(Card card) {
        this.card = card;
        card.setListener(this::cardChanged);
    }

    public Card getCard() {
        return card;
    }

    /** What the platform hands the behaviour: a state handler for each feature. */
    public Function<StateObserver, StateHandler> handlers() {
        return Handler::new;
    }

    /** Applies the behaviour's tracker configuration and interceptors. */
    public synchronized void configure(List<StateTrackerConfiguration> configurations, List<TrackerDispatcherInterceptor> newInterceptors) {
        for (StateTrackerConfiguration configuration : configurations) {
            if (configuration instanceof StateTrackerDebouncingConfiguration) {
                StateTrackerDebouncingConfiguration debouncing = (StateTrackerDebouncingConfiguration) configuration;
                for (Key key : debouncing.getDebouncedKeys()) {
                    log.info("debouncing " + key.name() + " sampling size " + debouncing.getSamplingSize(get(key.info())));
                }
            }
        }
        interceptors = new ArrayList<>(newInterceptors);
    }

    /** A client's view: receives every change of value, key then value. */
    public void addClient(BiConsumer<String, Object> client) {
        clients.add(client);
    }

    public synchronized Object get(String key) {
        return values.containsKey(key) ? values.get(key) : card.get(key);
    }

    /** A client's SET: to the owning feature as a requested event, or else to the card. */
    public synchronized void clientSet(String key, Object value) {
        depth++;
        try {
            StateObserver owner = owners.get(key);
            if (owner != null) {
                StateChangeEvent event = new StateChangeEvent(key, new RuntimeMessage(key, value));
                queue.add(() -> dispatch(event, () -> owner.requested(event)));
            } else {
                card.write(key, value);
            }
        } finally {
            exit();
        }
    }

    private synchronized void cardChanged(String key, Object value) {
        depth++;
        try {
            changed(key, value);
        } finally {
            exit();
        }
    }

    /**
     * The draining flag stops a dispatch that re-enters the tracker from starting a second loop,
     * because the loop already running picks up the events that dispatch queues. Since dispatch
     * logs its own runtime exceptions, one failing observer does not stop the rest of the queue.
     */
    private void exit() {
        if (--depth == 0 && !draining) {
            draining = true;
            try {
                Runnable next;
                while ((next = queue.poll()) != null) {
                    next.run();
                }
            } finally {
                draining = false;
            }
        }
    }

    private void dispatch(StateChangeEvent event, Runnable delivery) {
        try {
            for (TrackerDispatcherInterceptor interceptor : interceptors) {
                interceptor.intercept(event);
            }
            delivery.run();
        } catch (RuntimeException e) {
            log.error("dispatch " + event.getId(), e);
        }
    }

    private void store(String key, Object value) {
        if (!values.containsKey(key) || !Objects.equals(values.get(key), value)) {
            values.put(key, value);
            changed(key, value);
        } else if (forced.contains(key)) {
            // FORCE_SET: an owner's set reaches the clients even when it looks unchanged (a value changed in place)
            clients.forEach(client -> client.accept(key, value));
        }
    }

    private void changed(String key, Object value) {
        for (BiConsumer<String, Object> client : clients) {
            client.accept(key, value);
        }
        for (Interest interest : interests.getOrDefault(key, Collections.<Interest>emptyList())) {
            queueUpdated(interest);
        }
    }

    private void queueUpdated(Interest interest) {
        RuntimeMessage state = new RuntimeMessage();
        for (String key : interest.unit.getKeys()) {
            state.addParameter(key, get(key));
        }
        StateChangeEvent event = new StateChangeEvent(interest.unit.getId(), state);
        queue.add(() -> dispatch(event, () -> interest.observer.updated(event)));
    }

    private static final class Interest {
        private final StateObserver observer;
        private final UnitOfWork unit;

        private Interest(StateObserver observer, UnitOfWork unit) {
            this.observer = observer;
            this.unit = unit;
        }
    }

    private final class Handler implements StateHandler {

        private final StateObserver observer;

        private Handler(StateObserver observer) {
            this.observer = observer;
        }

        @Override
        public void requestOwnership(Set<UnitOfWork> units, PushStrategyType pushStrategy) {
            synchronized (StateTracker.this) {
                for (UnitOfWork unit : units) {
                    for (String key : unit.getKeys()) {
                        owners.put(key, observer);
                        if (pushStrategy == PushStrategyType.FORCE_SET) {
                            forced.add(key);
                        }
                    }
                }
            }
        }

        @Override
        public void requestOwnership(UnitOfWork unit) {
            requestOwnership(Collections.singleton(unit), PushStrategyType.ON_CHANGE);
        }

        @Override
        public void addInterests(Set<UnitOfWork> units) {
            synchronized (StateTracker.this) {
                depth++;
                try {
                    for (UnitOfWork unit : units) {
                        Interest interest = new Interest(observer, unit);
                        for (String key : unit.getKeys()) {
                            interests.computeIfAbsent(key, k -> new ArrayList<>()).add(interest);
                        }
                        queueUpdated(interest);
                    }
                } finally {
                    exit();
                }
            }
        }

        @Override
        public void set(RuntimeMessage message) {
            synchronized (StateTracker.this) {
                depth++;
                try {
                    for (String key : message.getParamNames()) {
                        // A key goes to the card only when the card has it and no feature owns it.
                        // An owned key stays in this map even if the card also has it.
                        if (owners.containsKey(key) || !card.has(key)) {
                            store(key, message.getParameter(key));
                        } else {
                            card.write(key, message.getParameter(key));
                        }
                    }
                } finally {
                    exit();
                }
            }
        }

        @Override
        public Object get(String keyName) {
            return StateTracker.this.get(keyName);
        }
    }
}
