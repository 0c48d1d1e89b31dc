package com.fennelin.theme;

/**
 * Holds one public array of five attribute resource ids, in fixed order.
 */
public final class ThemeAttrs {
    // Attribute resource ids.
    public static final int[] ids = {
            2130771968,
            2130771969,
            2130771970,
            2130771971,
            2130771972
    };
}
