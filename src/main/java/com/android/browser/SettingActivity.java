/*
 * Builds the settings screen, adds a SwitchButton to the location row and sends every click
 * through onClick. Work that leaves the UI thread comes back through handler: WidthWaitThread
 * sends 0 once the location row is laid out, and onResult, which runs on the checking thread,
 * posts toasts or message 104. Preferences are written by SavePreferenceThread, one new thread for
 * each change.
 */
package com.android.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.fennelin.search.ui.SwitchButton;
import com.fennelin.search.ui.set.CatchSettingActivity;
import com.fennelin.search.ui.set.FeedbackSettingActivity;
import com.fennelin.search.update.UpdateCallback;
import com.fennelin.search.update.UpdateInfo;
import com.fennelin.search.update.UpdateInstaller;
import com.fennelin.search.util.AppPrefs;
import com.fennelin.search.util.SyncUtils;
import com.pd.browser.R;

/**
 * Settings screen, opened by the main menu: location and cookie settings, the cache and privacy and
 * feedback screens, and the update check by hand.
 */
public class SettingActivity extends Activity implements View.OnClickListener, UpdateCallback {
    /** The toast runnables take its application context. */
    Activity activity;
    /** WidthWaitThread waits until it is laid out, then sends 0 to handler. */
    View contentView;
    /**
     * A SettingHandler made in onCreate; every toast and update result is posted to it so that it
     * runs on the UI thread.
     */
    Handler handler;
    SwitchButton locationSwitch;
    private CheckBox cookieCheckBox;
    private View returnButton;
    private View catchButton;
    private View feedbackButton;
    private View updateButton;
    private RelativeLayout rootLayout;

    /** Saves type 100 ("location") or 101 ("cookie") off the UI thread. */
    static void savePreference(SettingActivity activity, int type, boolean on) {
        // Starts one new thread for each call; the caller does not wait for the write to finish.
        new SavePreferenceThread(activity, type, on).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        activity = this;
        handler = new SettingHandler(this);
        rootLayout = (RelativeLayout) findViewById(R.id.rootview);
        returnButton = findViewById(R.id.setting_return);
        contentView = findViewById(R.id.setting_location_lay);
        cookieCheckBox = (CheckBox) findViewById(R.id.setting_cookie);
        catchButton = findViewById(R.id.setting_catch);
        feedbackButton = findViewById(R.id.setting_feedback);
        updateButton = findViewById(R.id.setting_update);

        // The switch takes its saved position once it has a width (SettingHandler's 0).
        locationSwitch = new SwitchButton(this);
        locationSwitch.setChangeListener(new SwitchChangeListener(this));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The switch sits at the right of the location row, centred vertically; the cast below
        // requires that row to be a ViewGroup.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        ((ViewGroup) contentView).addView(locationSwitch, params);
        // The check box starts from the saved cookie setting, and clicks change it from there.
        cookieCheckBox.setChecked(AppPrefs.isCookieEnabled(this));

        returnButton.setOnClickListener(this);
        cookieCheckBox.setOnClickListener(this);
        catchButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        // Started last, after contentView and handler exist, since the thread waits on the one and
        // sends to the other.
        new WidthWaitThread(this, "setting_width").start();
    }

    @Override
    public void onClick(View v) {
        if (v == returnButton) {
            finish();
        } else if (v == cookieCheckBox) {
            // By the time onClick runs the check box has already toggled, so isChecked is the new
            // state: a click on a checked box saves false.
            savePreference(this, 101, cookieCheckBox.isChecked());
        } else if (v == catchButton) {
            startActivity(new Intent(this, CatchSettingActivity.class));
        } else if (v == feedbackButton) {
            startActivity(new Intent(this, FeedbackSettingActivity.class));
        } else if (v == updateButton) {
            // Without a network the check is not started and only the toast is shown.
            if (!SyncUtils.isNetworkAvailable(this)) {
                handler.post(new NetworkUnavailableToast(this));
            } else {
                // This activity is both the context and the UpdateCallback, so the result comes
                // back to onResult.
                UpdateInstaller.getInstance(this).checkUpdate(this, this);
            }
        }
    }

    /** The manual check's result, on the checking thread: no answer, the newest version, or an update. */
    @Override
    public void onResult(UpdateInfo updateInfo, boolean isManual) {
        if (updateInfo == null) {
            handler.post(new NetworkUnavailableToast(this));
        } else if (updateInfo.getUpdateType() == UpdateInfo.UPDATE_NONE) {
            handler.post(new NewestVersionToast(this));
        } else {
            // An available update goes to the handler as message 104, with updateInfo as the
            // message's object.
            handler.sendMessage(handler.obtainMessage(104, updateInfo));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, not only on creation, so the screen follows the night mode
        // setting each time it comes to the front.
        Browser.applyNightMode(this, rootLayout, AppPrefs.isNightMode(this));
    }
}
