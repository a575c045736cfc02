/*
 * Serializable holder for a city result list. Each CityChildBean can hold a list of further
 * CityChildBean entries, forming a tree whose depth is set only by the data.
 */
package com.renrara.www.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityBean implements Serializable {
    /**
     * Typed as List, so Java serialization works only if the list assigned here is itself
     * Serializable, as ArrayList is.
     */
    private List<CityChildBean> result;

    public List<CityChildBean> getResult() {
        return result;
    }

    public void setResult(List<CityChildBean> result) {
        this.result = result;
    }

    public static class  CityChildBean implements Serializable{
        private ArrayList<CityChildBean> childBeanList;
        private String id;
        private String name;

        public ArrayList<CityChildBean> getChildBeanList() {
            return childBeanList;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setChildBeanList(ArrayList<CityChildBean> childBeanList) {
            this.childBeanList = childBeanList;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
