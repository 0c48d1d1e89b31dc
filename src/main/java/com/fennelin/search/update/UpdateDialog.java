/*
 * Activity presented as the update dialog, in two modes chosen by the type extra. Type 1 shows a
 * download-failed message built from the tip extra. Any other type shows the update offer with a
 * package spinner and, in some cases, a remind checkbox. Both modes wire their buttons to
 * ButtonClickListener, which reads updateInfo, type and agreeInstallBox from here. Each shown
 * dialog is recorded with BrowserActivity, and the dismissal paths clear that record.
 */
package com.fennelin.search.update;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.browser.BaseActivity;
import com.android.browser.BrowserActivity;
import com.fennelin.search.util.AppPrefs;
import com.pd.browser.R;

import java.util.ArrayList;

public class UpdateDialog extends BaseActivity {
    private boolean isManual;
    UpdateInfo updateInfo;
    CheckBox agreeInstallBox;
    /**
     * Static so InstallWaitThread can read it; ButtonClickListener sets it to the number of extra
     * packages.
     */
    public static int apkCount;
    /**
     * 1 for the download-failed dialog, and 0 (the default) for an update offer.
     */
    byte type;
    private String tip;
    private View.OnClickListener buttonListener = new ButtonClickListener(this);

    private void buildView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View root = inflater.inflate(R.layout.update_dialog_view, null);
        Spinner apk_spinner = (Spinner) root.findViewById(R.id.binding_apks_spinner);
        ArrayList mSpinnerList = new ArrayList();
        // The first entry is a fixed label, so package names start at position 1.
        mSpinnerList.add(getString(R.string.display_content));
        if(updateInfo.getApks()!=null){
            for (int i=0;i<updateInfo.getApks().size();i++) {
                mSpinnerList.add(((ApkInfo) updateInfo.getApks().get(i)).name);
            }
        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.my_spinner_item,mSpinnerList);
        apk_spinner.setAdapter(adapter);
        ViewGroup vg = (ViewGroup) root.findViewById(R.id.root_view);
        if (AppPrefs.isNightMode(this)) {
            com.android.browser.Browser.applyNightMode(this, vg, true);
        } else {
            com.android.browser.Browser.applyNightMode(this, vg, false);
        }


        ((TextView) root.findViewById(R.id.update_title)).setText(updateInfo.getTitle() == null ? com.android.browser.Browser.getInstance().getString(
                R.string.update_title) : updateInfo.getTitle());
        CheckBox mCheckBox = (CheckBox) root.findViewById(R.id.checkbox);
        agreeInstallBox = (CheckBox) root.findViewById(R.id.is_agree_install);
        mCheckBox.setOnCheckedChangeListener(new CheckChangeListener(this));
        // Hidden for manual checks, for non-optional updates, and when switch_tips was not 1.
        if (!isManual && (updateInfo.getUpdateType() == UpdateInfo.UPDATE_OPTIONAL) && updateInfo.showTips){
            mCheckBox.setVisibility(View.VISIBLE);
        }else{
            mCheckBox.setVisibility(View.GONE);
        }
        root.findViewById(R.id.custom_dialog_ok).setOnClickListener(this.buttonListener);
        root.findViewById(R.id.custom_dialog_cancel).setOnClickListener(this.buttonListener);
        // A forced update cannot be declined, so cancel and its divider are removed.
        if (updateInfo.getUpdateType() == UpdateInfo.UPDATE_FORCE) {
            root.findViewById(R.id.custom_dialog_cancel).setVisibility(View.GONE);
            root.findViewById(R.id.tab_line_v).setVisibility(View.GONE);
        }
        setContentView(root);
    }


    /**
     * Routed through BaseActivity, so the finish and startActivity calls from ButtonClickListener
     * use its close and open handling.
     */
    @Override
    public void finish() {
        super.closeActivity();
    }

    @Override
    public void startActivity(Intent intent) {
        super.openActivity(intent);
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any check, so it stays set even when the dialog finishes at once below.
        BrowserActivity.pendingUpdateDialog = true;
        getWindow().setBackgroundDrawableResource(R.drawable.transblock);
        // Extras are read in this order: type, then tip or isManual depending on it, then the
        // serialized updateinfo.
        type = getIntent().getByteExtra("type", (byte) 0);
        if (type == 1) {
            tip = getIntent().getStringExtra("tip");
        } else {
            isManual = getIntent().getBooleanExtra("isManual", false);
        }
        updateInfo = (UpdateInfo) getIntent().getSerializableExtra("updateinfo");
        if (updateInfo != null) {
            if (type == 1) {
                String t = tip;
                // An optional update's error gets the same dialog, with its later/now buttons.
                if (t == null || t.length() <= 0) {
                    t = com.android.browser.Browser.getInstance().getString(R.string.notification_update_error);
                }
                LayoutInflater inflater = LayoutInflater.from(com.android.browser.Browser.getInstance());
                View root = inflater.inflate(R.layout.update_dialog_view, null);
                ViewGroup vg = (ViewGroup) root.findViewById(R.id.root_view);
                if (AppPrefs.isNightMode(this)) {
                    com.android.browser.Browser.applyNightMode(this, vg, true);
                } else {
                    com.android.browser.Browser.applyNightMode(this, vg, false);
                }

                ((TextView) root.findViewById(R.id.update_title)).setText("升级包下载失败");
                ((TextView) root.findViewById(R.id.textview)).setText(t);
                root.findViewById(R.id.checkbox).setVisibility(View.GONE);
                agreeInstallBox = (CheckBox) root.findViewById(R.id.is_agree_install);
                root.findViewById(R.id.custom_dialog_ok).setOnClickListener(this.buttonListener);
                root.findViewById(R.id.custom_dialog_cancel).setOnClickListener(this.buttonListener);
                // For a forced update the buttons become exit and retry. Cancel then exits through
                // ButtonClickListener, and ok starts the download again.
                if (updateInfo.getUpdateType() == UpdateInfo.UPDATE_FORCE) {
                    ((TextView) root.findViewById(R.id.custom_dialog_cancel)).setText("退出");
                    ((TextView) root.findViewById(R.id.custom_dialog_ok)).setText("重试");
                }
                setContentView(root);
            } else {
                String currentVersion = "";
                try {
                    // If the lookup fails, currentVersion stays empty and the offer is shown.
                    currentVersion = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                }
                // Matching version names, such as 2.1 against an installed 2.1, leave nothing to
                // offer, so the record is cleared and the dialog closes without a view.
                if (updateInfo.getVersion().trim().equals(currentVersion)) {
                    BrowserActivity.clearUpdateInfo();
                    finish();
                    return;
                }
                buildView();
            }
            // Recorded for both modes, with the values read from the intent.
            BrowserActivity.setUpdateInfo(updateInfo, this.isManual, this.type, this.tip);
        } else {
            BrowserActivity.clearUpdateInfo();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean action = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BrowserActivity.clearUpdateInfo();
            // Back on a forced update returns to BrowserActivity without exiting and consumes the
            // key. Otherwise the default back handling runs after the record is cleared.
            if (updateInfo.getUpdateType() == UpdateInfo.UPDATE_FORCE) {
                Intent i = new Intent();
                i.setClass(com.android.browser.Browser.getInstance(), BrowserActivity.class);
                i.putExtra("isExit", false);
                startActivity(i);
                finish();
                action = true;
            }
        }
        return action || super.onKeyDown(keyCode, event);
    }

}
