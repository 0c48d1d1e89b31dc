/*
 * Two pass-through methods: openActivity starts an intent and closeActivity finishes, both going
 * straight to Activity and skipping any subclass override.
 */
package com.android.browser;

import android.app.Activity;
import android.content.Intent;

/**
 * Lets a subclass that overrides startActivity/finish with these calls still reach Activity's own
 * methods, so that neither recurses.
 */
public class BaseActivity extends Activity {

    public void openActivity(Intent intent) {
        super.startActivity(intent);
    }

    public void closeActivity() {
        super.finish();
    }
}
