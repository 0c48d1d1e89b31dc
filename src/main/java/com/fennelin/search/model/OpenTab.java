/*
 * Holds one browser tab's state: the fields MultiWindowDbHelper stores (tab id, title, URL, view
 * state) and in-memory items that are never stored (content view, thumbnail, note, and active and
 * paused flags). The tab owns its view and thumbnail. setView and setThumbnail release the
 * previous one before keeping the new one, and release frees both. Because a replaced or released
 * thumbnail is recycled, a caller must not keep drawing a Bitmap it has handed over.
 */
package com.fennelin.search.model;

import android.graphics.Bitmap;
import android.view.ViewGroup;

/**
 * 打开的标签页.
 */
public final class OpenTab {

    /** tabID */
    private int tabId;
    private String url = "";
    /**
     * title starts null, while url and note start empty.
     */
    private String title;
    private String note = "";

    /** 当前标签页上显示的内容 */
    private ViewGroup view;
    /** 当前标签页缩略图 */
    private Bitmap thumbnail;
    /** 标签页视图状态 */
    private int viewState;

    /** 是否为当前激活的标签页 */
    private boolean active;
    /** 是否已暂停 */
    private boolean paused;

    /**
     * 回收旧的缩略图Bitmap对象
     */
    private void recycleThumbnail() {
        // A null or already recycled bitmap is left as it is; only a live bitmap is recycled and
        // the field cleared.
        if (thumbnail != null && !thumbnail.isRecycled()) {
            thumbnail.recycle();
            thumbnail = null;
        }
    }

    /**
     * 释放视图对象
     */
    private void releaseView() {
        if (view != null) {
            // Children, animation and drawing cache are cleared before the reference is dropped.
            view.removeAllViews();
            view.clearAnimation();
            view.destroyDrawingCache();
            view = null;
        }
    }

    /**
     * 释放未使用的资源，如view和thumbnail.
     */
    public void release() {
        recycleThumbnail();
        releaseView();
    }

    /**
     * 设置 paused
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }


    /**
     * 获取 paused
     */
    public boolean isPaused() {
        return paused;
    }

    /**
     * 设置 view
     */
    public void setView(ViewGroup view) {
        // The release also happens when the same view is passed again, so its children are removed
        // before it is stored.
        releaseView();
        this.view = view;
    }

    /**
     * 设置 thumbnail
     */
    public void setThumbnail(Bitmap thumbnail) {
        // Same order for the bitmap: passing the current thumbnail again stores it already
        // recycled.
        recycleThumbnail();
        this.thumbnail = thumbnail;
    }

    /**
     * 获取 view
     */
    public ViewGroup getView() {
        return view;
    }

    /**
     * 获取 title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置 url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 设置 viewState
     */
    public void setViewState(int viewState) {
        this.viewState = viewState;
    }

    /**
     * 获取 url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 获取 viewState
     */
    public int getViewState() {
        return viewState;
    }

    /**
     * 设置 title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取 thumbnail
     */
    public Bitmap getThumbnail() {
        return thumbnail;
    }

    /**
     * 设置 active
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * 是否为当前激活的标签页
     */
    public boolean isActive() {
        return active;
    }

    /**
     * 设置 tabId
     */
    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    /**
     * 获取 tabId
     */
    public int getTabId() {
        return tabId;
    }


}
