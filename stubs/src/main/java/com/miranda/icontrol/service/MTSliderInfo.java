package com.miranda.icontrol.service;

/** Stand-in for the client framework's slider info: the span a parameter takes. */
public class MTSliderInfo {

    public double min;
    public double max;

    public MTSliderInfo(double min, double max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public String toString() {
        return "slider " + min + ".." + max;
    }
}
