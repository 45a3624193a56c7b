package com.miranda.icontrol.service;

/** Stand-in for the client framework's choice: one entry of a choice info. */
public class MTChoice {

    public String label;

    public MTChoice(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
