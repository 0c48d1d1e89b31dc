package com.fennelin.search.ui;

/**
 * 两态开关， 状态改变监听器接口
 */
public interface OnSwitchChangeListener {

    /**
     * 当两态开关发生状态改变时
     *
     * @param checked
     *            新的状态，与 setChecked 的参数含义相同（为 true 时光标位于右侧）
     */
    public void onChanged(boolean checked);

}
