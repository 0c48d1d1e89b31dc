package com.fennelin.search.model;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 历史记录
 */
public final class HistoryItem {

    /** 名称 */
    private String name;
    /** 地址 */
    private String url;
    /** date */
    private String time;
    /*** 状态 */
    private int state;
    private boolean checked;

    /** 日期格式 */
    public static String DATE_FORMAT = "yyyy-MM-dd";

    /*** id */
    private int id;

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 获取 name
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * 根据毫秒数设置日期.
     * @param millis 毫秒数
     */
    public void setTimeFromMillis(long millis) {
        // Only the day is kept (yyyy-MM-dd), so every visit on the same day gets the same time
        // string. HistoryDao matches name, time and url to skip duplicates, so a page is stored at
        // most once per day.
        this.time = new SimpleDateFormat(DATE_FORMAT)
            .format(new Date(millis));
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
     * 获取 date
     */
    public String getTime() {
        return time;
    }

    /**
     * 设置 date
     */
    public void setTime(String time) {
        this.time = time;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * checked can only be set, never cleared. A new instance starts unchecked.
     */
    public void markChecked() {
        this.checked = true;
    }


}
