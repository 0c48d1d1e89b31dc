package com.fennelin.search.model;

/**
 * 书签
 */
public final class Bookmark {

    /** 名称 */
    private String name;
    /** 地址 */
    private String url;
    /** 图标 */
    private String icon;
    /** book_index */
    private int index;
    /** Id   */
    private int id;

    /** 所在文件夹id */
    private int folderId;

    /**
     * folderId maps to the book_folder_id column. BookmarkDao numbers book_index separately within
     * each folder.
     */
    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    /**
     * 获取 icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     * 设置 icon
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * 获取 index
     */
    public int getIndex() {
        // index is the book_index column, the position inside its folder. BookmarkDao.getBookmarks
        // keys its map by this value, so two rows with the same index in one folder come back as
        // one entry.
        return index;
    }

    /**
     * 设置 index
     */
    public void setIndex(int index) {
        this.index = index;
    }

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
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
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

}
