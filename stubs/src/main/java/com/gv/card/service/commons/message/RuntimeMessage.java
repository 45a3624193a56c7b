package com.gv.card.service.commons.message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the platform's message: named parameters in the order they were added. */
public class RuntimeMessage {

    private final Map<String, Object> parameters = new LinkedHashMap<>();

    public RuntimeMessage() {
    }

    public RuntimeMessage(Map<String, ?> parameters) {
        this.parameters.putAll(parameters);
    }

    public RuntimeMessage(String name, Object value) {
        addParameter(name, value);
    }

    public void addParameter(String name, Object value) {
        parameters.put(name, value);
    }

    public Object getParameter(String name) {
        return parameters.get(name);
    }

    public Object getParameterAs(String name) {
        return parameters.get(name);
    }

    /** The value as text, or null when it is missing. */
    public String getStringParameter(String name) {
        Object value = parameters.get(name);
        return value == null ? null : String.valueOf(value);
    }

    /** The value as a Boolean, or null when it is missing or not a Boolean. */
    public Boolean getBooleanParameter(String name) {
        Object value = parameters.get(name);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public List<String> getParamNames() {
        return new ArrayList<>(parameters.keySet());
    }

    public Map<String, Object> getAllParameters() {
        return Collections.unmodifiableMap(parameters);
    }

    public String toDetailedString() {
        return parameters.toString();
    }

    @Override
    public String toString() {
        return "RuntimeMessage" + parameters;
    }
}
