/*
 * The MineCONT screen again, but its continue card leads to MineDOWN.
 */
package com.obdafen.mc;

/** The screen before MineDOWN, and MineDOWN's back target. */
public class MinePHOT extends MineCONT {

    public MinePHOT() {
        super(MineDOWN.class);
    }
}
