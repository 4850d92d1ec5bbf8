/*
 * Message holding one selected DecisionItem; the constructor stores the reference as passed and
 * the getter returns it.
 */
package com.elriro.data.events;

import com.elriro.data.model.DecisionList;

public class SelectDecisionEvent {

    private DecisionList.DecisionItem decisionItem;

    public SelectDecisionEvent(DecisionList.DecisionItem decisionItem) {
        this.decisionItem = decisionItem;
    }

    public DecisionList.DecisionItem getDecisionItem() {
        return decisionItem;
    }
}
