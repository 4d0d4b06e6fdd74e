/*
 * Wraps one int position fixed at construction, with no range check, so negative values are kept
 * as given.
 */
package com.welnorex.gzny.event;

public class PositionHolder {
    int position;

    public PositionHolder(int position){
        this.position=position;
    }

    public int getPosition() {
        return position;
    }
}
