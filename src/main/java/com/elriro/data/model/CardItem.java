/*
 * Serializable card model holding an id, a type, flags for active, master and free, and a price.
 * The three-argument constructor leaves master false. Both constructors leave free false and price
 * at 0 until the setters change them.
 */
package com.elriro.data.model;

import java.io.Serializable;
import java.util.Objects;

public class CardItem implements Serializable {

    private int cardId;
    private boolean active;
    private boolean master;
    private boolean free;
    private double price;
    private String type;

    public CardItem(int cardId, boolean active, boolean master, String type) {
        this.cardId = cardId;
        this.active = active;
        this.master = master;
        this.type = type;
    }

    public CardItem(int cardId, boolean active, String type) {
        this.cardId = cardId;
        this.active = active;
        this.type = type;
    }

    public int getCardId() {
        return cardId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    // CardVpAdapter's item id: it changes when a card turns, so the pager makes its page anew
    @Override
    public int hashCode() {
        // Every field takes part, so any setter call changes the hash. equals is not overridden,
        // so two cards with equal fields are still unequal under equals.
        return Objects.hash(cardId, active, master, free, price, type);
    }
}
