package com.fennelin.search.model;

/**
 * 搜索提示词.
 */
public final class SearchSuggestion {

    /** 提示词文字 */
    private String text;

    /**
     * 获取 text
     */
    public String getText() {
        // Holds the text as the user sees it. SuggestionDao handles quote doubling itself when it
        // writes and reads rows.
        return text;
    }

    /**
     * 设置 text
     */
    public void setText(String text) {
        this.text = text;
    }
}
