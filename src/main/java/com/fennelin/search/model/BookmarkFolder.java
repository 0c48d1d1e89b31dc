package com.fennelin.search.model;

/**
 * One row of book_mark_folder. id is its _id, and Bookmark.folderId holds the same value.
 */
public final class BookmarkFolder {

    /*** 文件夹名称 */
    private String name ;
    /*** 文件夹ID */
    private int id ;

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

}
