package com.miranda.icontrol.service;

import java.util.Arrays;

/** Stand-in for the client framework's choice info: the choices a parameter offers. */
public class MTChoiceInfo {

    public final String name;
    public MTChoice[] choices = new MTChoice[0];
    public boolean isActive = true;

    public MTChoiceInfo(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name + Arrays.toString(choices) + (isActive ? "" : " inactive");
    }
}
