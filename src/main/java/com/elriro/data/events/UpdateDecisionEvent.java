/*
 * Message holding one updated DecisionItem, stored by reference in the constructor and returned
 * unchanged by the getter.
 */
package com.elriro.data.events;

import com.elriro.data.model.DecisionList;

public class UpdateDecisionEvent {
    private DecisionList.DecisionItem decisionItem;

    public UpdateDecisionEvent(DecisionList.DecisionItem decisionItem) {
        this.decisionItem = decisionItem;
    }

    public DecisionList.DecisionItem getDecisionItem() {
        return decisionItem;
    }
}
