/*
 * Started service that performs the main package update. onStart takes the ApkInfo from the apk
 * extra and passes its URL and name to UpdateInstaller.update. Any exception is shown as a long
 * toast and handed to showError.
 */
package com.fennelin.search.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

public class UpdateService extends Service{

    private String logTag = "FennelinSearch";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A start with a null intent does nothing.
        if(intent!=null){
            ApkInfo apkInfo =(ApkInfo)intent.getSerializableExtra("apk");
            try {
                Log.e("info","开始升级");
                UpdateInstaller.getInstance(getApplicationContext()).update(apkInfo.url, apkInfo.name);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                UpdateInstaller.getInstance(getApplicationContext()).showError(e.getMessage());
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
