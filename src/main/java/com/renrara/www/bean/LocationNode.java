/*
 * Holds one region node: its id, parent id, level and display text, plus a selection flag and an
 * optional list of child nodes.
 */
package com.renrara.www.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 地区节点（省/市/区/商圈）。selected_count 是已选下级的个数。
 */
public class LocationNode implements Serializable {
    public int nodeID;
    public int pId;
    public int level;
    public String text;
    public String areaName;
    public String first_name;
    /**
     * Starts false and changes only through setSelected().
     */
    private boolean selected;
    /**
     * Kept apart from selected, and nothing in this class updates it.
     */
    public int selected_count;
    /**
     * Null unless assigned, because neither constructor creates it.
     */
    public ArrayList<LocationNode> children;

    public LocationNode(int nodeID, int pId, int level, String text) {
        this.nodeID = nodeID;
        this.pId = pId;
        this.level = level;
        this.text = text;
    }

    /**
     * pId and level stay 0 here, and first_name stays null.
     */
    public LocationNode(int nodeID, String areaName) {
        this.nodeID = nodeID;
        this.areaName = areaName;
        this.text = areaName; // the name the area lists (MultiAreaAdapter) show
    }

    public int getNodeID() {
        return nodeID;
    }

    public int getPId() {
        return pId;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
