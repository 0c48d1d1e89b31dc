package com.fennelin.search.model;

/**
 * 搜索频道
 */
public final class SearchChannel {

    /** 名称 */
    private String name;

    /** 包含该频道的搜索的个数 */
    private int hits;
    /** 关键字地址 */
    private String keyword;
    
    /** 正常状态下的图标 */
    private int normalIcon;
    /** 激活时的图标 */
    private int pressedIcon;

    /**
     * Default constructor
     */
    public SearchChannel(){

    }

    /**
     * 构造方法
     * @param name 搜索名称
     * @param normalIcon 正常状态下的图标
     * @param pressedIcon 激活时的图标
     * @param keyword 关键字地址
     */
    public SearchChannel(String name, int normalIcon, int pressedIcon, String keyword) {
        // name comes from the search_names array, and the icons are drawable resource ids. hits
        // always starts at 0.
        this.name = name;
        hits = 0;
        this.normalIcon = normalIcon;
        this.pressedIcon = pressedIcon;
        this.keyword = keyword;
    }


    /**
     * 获取 pressedIcon
     */
    public int getPressedIcon() {
        return pressedIcon;
    }

    /**
     * 获取 normalIcon
     */
    public int getNormalIcon() {
        return normalIcon;
    }

    /**
     * 获取 keyword
     */
    public String getKeyword() {
        //避免返回null
        if(this.keyword == null){
            // The empty string is written back to the field, so a channel made with the no-arg
            // constructor loses its null keyword on the first read.
            keyword = "";
        }
        return keyword;
    }

}
