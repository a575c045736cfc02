package com.renrara.www.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选项（行业、面积、租金、城市、分类、排序等）。children 是下一级选项。
 */
public class MenuItem implements Serializable {
    public int pid;
    public String text;
    public int id;
    public String icon;
    public String jump_param;
    public String icon_enable;
    public String jump_type;
    private boolean selected;
    public ArrayList<MenuItem> children;

    public MenuItem(int pid, String text, int id, String icon, String jump_param, String icon_enable, String jump_type) {
        this.pid = pid;
        this.text = text;
        this.id = id;
        this.icon = icon;
        this.jump_param = jump_param;
        this.icon_enable = icon_enable;
        this.jump_type = jump_type;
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
