/*
 * EventBus message carrying one DecisionItem to add; AddDecisionActivity and
 * BuiltInDecisionActivity post it before finishing.
 */
package com.elriro.data.events;

import com.elriro.data.model.DecisionList;

public class AddDecisionEvent {
    private DecisionList.DecisionItem decisionItem;

    public AddDecisionEvent(DecisionList.DecisionItem decisionItem) {
        this.decisionItem = decisionItem;
    }

    public DecisionList.DecisionItem getDecisionItem() {
        return decisionItem;
    }
}
