/*
 * Carries one option of a multi-level menu: its display text, a pair of icons, jump fields and a
 * selection flag, with the next level of options nested in children.
 */
package com.renrara.www.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选项（行业、面积、租金、城市、分类、排序等）。children 是下一级选项。
 */
public class MenuItem implements Serializable {
    public int pid;
    public String text;
    /**
     * The constructor never sets id, so it stays 0 unless assigned elsewhere; pid is a separate
     * value.
     */
    public int id;
    public String icon;
    public String jump_param;
    public String icon_enable;
    public int jump_type;
    public String jump_view;
    /**
     * Starts false and is read and written only through isSelected() and setSelected().
     */
    private boolean selected;
    /**
     * Null until assigned, because the constructor does not create it.
     */
    public ArrayList<MenuItem> children;

    /** The third value is jump_type: the area pickers put the district's node id there, which the lists filter by. */
    public MenuItem(int pid, String text, int jump_type, String icon, String jump_param, String icon_enable, String jump_view) {
        this.pid = pid;
        this.text = text;
        this.jump_type = jump_type;
        this.icon = icon;
        this.jump_param = jump_param;
        this.icon_enable = icon_enable;
        this.jump_view = jump_view;
    }

    public int getId() {
        return id;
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
