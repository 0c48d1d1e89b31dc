package com.fennelin.search.cropimg;

/**
 * 主要用来执行裁剪区域 移动还是缩放中间的小细线
 */
 enum HighlightMode {
    /**
     * Only Grow makes draw show the resize handles.
     */
    None,  //什么都不做
    Move, //执行移动
    Grow  //横向或者竖线的 缩放
}
