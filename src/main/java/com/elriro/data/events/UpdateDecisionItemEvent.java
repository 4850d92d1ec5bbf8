/*
 * Pairs an updated DecisionItem with an int position; both are set once in the constructor and
 * read back by getters, and the position is not checked here.
 */
package com.elriro.data.events;

import com.elriro.data.model.DecisionList;

public class UpdateDecisionItemEvent {
    private DecisionList.DecisionItem decisionItem;
    private int position;

    public UpdateDecisionItemEvent(DecisionList.DecisionItem decisionItem, int position) {
        this.decisionItem = decisionItem;
        this.position = position;
    }

    public DecisionList.DecisionItem getDecisionItem() {
        return decisionItem;
    }

    public int getPosition() {
        return position;
    }
}
