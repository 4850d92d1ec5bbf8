/*
 * Serializable holder of decision items, each with an id, a name and a list of strings. No field
 * is initialized, so the lists stay null until their setters run.
 */
package com.elriro.data.model;

import java.io.Serializable;
import java.util.List;

public class DecisionList implements Serializable {

    private List<DecisionItem> decisionItemList;

    public List<DecisionItem> getDecisionItemList() {
        return decisionItemList;
    }

    public void setDecisionItemList(List<DecisionItem> decisionItemList) {
        this.decisionItemList = decisionItemList;
    }

    /**
     * Static nested class, so items can be built and serialized without an enclosing DecisionList.
     */
    public static class DecisionItem implements Serializable {
        private int id;
        private String name;
        private List<String> list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }
}
