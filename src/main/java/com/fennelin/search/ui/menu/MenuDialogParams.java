/*
 * Plain holder for the texts, dropdown rows and prefilled values of a droplist dialog.
 * BookMarkDialogs fills one per dialog and passes it to Dialogs.showDroplistDialog; nothing here
 * validates or copies the values.
 */
package com.fennelin.search.ui.menu;

/**
 * 对话框参数
 */
public final class MenuDialogParams {
    private String title; // 标题
    private String cancelText; // 取消字符
    private String confirmText; // 确认字符
    private String nameLabel; // 名称
    private String urlLabel; // Url标签
    private String folderLabel; // 文件夹标签
    /**
     * Row 0 is the root entry and row i is folder i-1 in the bookmark dialogs.
     */
    private String[] items; // 列表项
    private String nameValue; // 名称值
    private String urlValue; // Url值
    /**
     * Index into items; it stays 0, the root row, unless a caller sets another value.
     */
    private int selectedIndex; // 当前选中项

    public final String getFolderLabel() {
        return folderLabel;
    }

    public final void setFolderLabel(String folderLabel) {
        this.folderLabel = folderLabel;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array are seen through getItems.
     */
    public final void setItems(String[] items) {
        this.items = items;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getNameLabel() {
        return nameLabel;
    }

    public final void setNameLabel(String nameLabel) {
        this.nameLabel = nameLabel;
    }

    public final String getNameValue() {
        return nameValue;
    }

    /**
     * May be null; showAddBookMarkDialogWithUrl reads the value back to decide whether to clear
     * both fields.
     */
    public final void setNameValue(String nameValue) {
        this.nameValue = nameValue;
    }

    public final String getUrlLabel() {
        return urlLabel;
    }

    public final void setUrlLabel(String urlLabel) {
        this.urlLabel = urlLabel;
    }

    public final String getUrlValue() {
        return urlValue;
    }

    public final void setUrlValue(String urlValue) {
        this.urlValue = urlValue;
    }

    public final String getCancelText() {
        return cancelText;
    }

    public final void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public final String getConfirmText() {
        return confirmText;
    }

    public final void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public final String[] getItems() {
        return items;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Same as setSelectedIndex(0); a new instance already starts at 0, the int default.
     */
    public final void resetSelection() {
        selectedIndex = 0;
    }
}
