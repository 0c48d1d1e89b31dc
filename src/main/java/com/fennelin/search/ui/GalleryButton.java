package com.fennelin.search.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An ImageButton used for Gallery items.
 */
public class GalleryButton extends ImageButton {
    /**
     * True when running below API level 16.
     */
    private static final boolean isLegacyApi = (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN);

    /**
     * Only the pressed-state handling differs from ImageButton.
     */
    public GalleryButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GalleryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        // Below API level 16 the pressed state is never set,
        // only cleared.
        if (!isLegacyApi || !pressed) {
            // From API level 16 on, every call passes through unchanged.
            super.setPressed(pressed);
        }
    }
}
