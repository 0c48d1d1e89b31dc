/*
 * A serializable holder for one search keyword: its name, target URL and description, each null
 * until set. Because it is Serializable, the whole object can be placed in a Bundle or Intent
 * extra and read back on the other side.
 */
package com.fennelin.search.model;

import java.io.Serializable;

/**
 * 搜索关键字
 */
public final class SearchWord implements Serializable{

    /** 名称 */
    private String name;
    /** 链接地址 */
    private String url;
    /** 描述 */
    private String description;

    /**
     * 获取 name
     */
    public String getName() {
        return name;
    }

    /**
     * 设置 name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取 url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置 url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取 description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 设置 description
     */
    public void setDescription(String description) {
        this.description = description;
    }


}
