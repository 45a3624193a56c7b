package com.miranda.icontrol.beans;

import java.awt.Font;

/** Stand-in for the client framework's bean constants. */
public final class MTBeanConstants {

    public static final Font fnt10 = new Font("Dialog", Font.PLAIN, 10);

    private MTBeanConstants() {
    }
}
