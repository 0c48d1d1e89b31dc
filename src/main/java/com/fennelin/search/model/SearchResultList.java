/*
 * Wraps a mutable list of search results; getItems returns the live list, and setItems replaces it
 * with whatever list the caller gives.
 */
package com.fennelin.search.model;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultList{

    private List items = new ArrayList();

    /**
     * 获取 items
     */
    public List getItems() {
        return items;
    }

    /**
     * 设置 items
     */
    public void setItems(List items) {
        this.items = items;
    }

}
