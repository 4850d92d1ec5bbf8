/*
 * Event carrying the adapter position of a clicked card.
 */
package com.elriro.data.events;

public class ClickCardEvent {

    private int position;

    public ClickCardEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
