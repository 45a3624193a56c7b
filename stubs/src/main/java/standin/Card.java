/*
 * Reads a class-path text file into a concurrent key-value map, then takes writes: write applies
 * the SET rules and their side effects (clearing statistics, saving and loading preset slots)
 * through report. report stores or removes the value and calls the single listener.
 */
package standin;

import com.miranda.icontrol.service.MTChoice;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTSliderInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Stand-in for the IFM-2T card (a device): a parameter store seeded from a data file. It takes
 * the platform's SETs of its keys and its signals, ignores a SET without a value, never takes an
 * option key, keeps five user preset slots, and tells its listener of every change.
 */
public class Card {

    private static final Logger log = Logger.getLogger(Card.class);
    private static final Pattern RANGE = Pattern.compile("\\{(\\d+)\\.\\.(\\d+)\\}");
    private static final Pattern NUMBER = Pattern.compile("\\{n(?:\\+(\\d+))?\\}");
    private static final String PRESET = "PARAM::PRESET.card.";

    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private final Map<Integer, Map<String, Object>> presetSlots = new ConcurrentHashMap<>();
    private volatile BiConsumer<String, Object> listener = (key, value) -> { };

    /** Loads the card from a data file on the class path. */
    public static Card load(String resource) throws IOException {
        Card card = new Card();
        try (InputStream in = Card.class.getResourceAsStream(resource);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    card.seed(line.trim());
                }
            }
        }
        return card;
    }

    /** One line: name, type, value; a {a..b} range in the name repeats it, {n} or {n+K} in the value. */
    private void seed(String line) {
        String[] parts = line.split("\\s+", 3);
        Matcher range = RANGE.matcher(parts[0]);
        if (!range.find()) {
            values.put(parts[0], parse(parts[1], parts.length > 2 ? parts[2] : ""));
            return;
        }
        // For a line such as "PARAM::port{1..2}.x i {n+10}" this loop puts PARAM::port1.x as 11
        // and PARAM::port2.x as 12, because each pass swaps the range for n and each {n+K} for n
        // plus K.
        for (int n = Integer.parseInt(range.group(1)); n <= Integer.parseInt(range.group(2)); n++) {
            Matcher number = NUMBER.matcher(parts.length > 2 ? parts[2] : "");
            StringBuffer text = new StringBuffer();
            while (number.find()) {
                number.appendReplacement(text, String.valueOf(n + (number.group(1) == null ? 0 : Integer.parseInt(number.group(1)))));
            }
            number.appendTail(text);
            values.put(range.replaceFirst(String.valueOf(n)), parse(parts[1], text.toString()));
        }
    }

    private static Object parse(String type, String text) {
        switch (type) {
            case "b":
                return Boolean.valueOf(text);
            case "i":
                return Integer.valueOf(text);
            case "ip":
            case "mac":
                List<Number> octets = new ArrayList<>();
                for (String octet : text.split(type.equals("ip") ? "\\." : ":")) {
                    octets.add(Integer.parseInt(octet, type.equals("ip") ? 10 : 16));
                }
                return octets;
            case "slider":
                String[] bounds = text.split("\\s+");
                return new MTParameter(new MTSliderInfo(Double.parseDouble(bounds[0]), Double.parseDouble(bounds[1])));
            case "choice":
                MTChoiceInfo info = new MTChoiceInfo(type);
                String[] labels = text.split("\\|");
                info.choices = new MTChoice[labels.length];
                for (int i = 0; i < labels.length; i++) {
                    info.choices[i] = new MTChoice(labels[i]);
                }
                return new MTParameter(info);
            default:
                return text;
        }
    }

    void setListener(BiConsumer<String, Object> listener) {
        this.listener = listener;
    }

    public boolean has(String key) {
        return values.containsKey(key) || isSignal(key);
    }

    public Object get(String key) {
        return values.get(key);
    }

    /** Signals: the card acts on them and keeps the last one sent. */
    static boolean isSignal(String key) {
        return key.startsWith("SIGNAL::") || key.endsWith("_card_preset");
    }

    /** A SET from the platform. */
    public void write(String key, Object value) {
        if (key.startsWith("OPTION::")) {
            log.warn("option refused: " + key + " " + value);
            return;
        }
        if (value == null || !has(key)) {
            log.warn("SET refused: " + key + " " + value);
            return;
        }
        report(key, value);
        if (key.endsWith("clear_all_stats")) {
            values.keySet().stream().filter(k -> k.matches("STATUS::netstatus\\..*_(packets|errors|bytes|bandwidth)"))
                    .forEach(k -> report(k, 0));
            values.keySet().stream().filter(k -> k.startsWith("STATUS::netstatus.last_clear_time"))
                    .forEach(k -> report(k, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        } else if (key.endsWith("save_card_preset") || key.endsWith("load_card_preset")) {
            int slot = ((Number) value).intValue();
            if (key.endsWith("save_card_preset")) {
                Map<String, Object> saved = new HashMap<>();
                values.forEach((k, v) -> {
                    if (k.startsWith("PARAM::") && !k.startsWith(PRESET)) {
                        saved.put(k, v);
                    }
                });
                presetSlots.put(slot, saved);
            } else if (presetSlots.containsKey(slot)) {
                presetSlots.get(slot).forEach(this::report);
            }
            report(PRESET + "current", slot);
        }
    }

    /** A change the card makes itself (or a test makes to the card): no SET rule applies. */
    public void report(String key, Object value) {
        // A null value removes the key. A signal key reaches the listener even when its value
        // repeats, and any other key only when its value differs.
        Object old = value == null ? values.remove(key) : values.put(key, value);
        if (!Objects.equals(old, value) || isSignal(key)) {
            listener.accept(key, value);
        }
    }
}
