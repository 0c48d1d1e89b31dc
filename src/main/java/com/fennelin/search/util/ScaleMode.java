package com.fennelin.search.util;

/**
 * Chooses whether BitmapScaler trims the source or shrinks the target box.
 */
public enum ScaleMode {
    CROP, FIT; //CROP: 裁剪原图以符合目标比例; FIT: 保持原图比例缩放到目标范围内
}
