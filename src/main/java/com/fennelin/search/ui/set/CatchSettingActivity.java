/*
 * Settings screen for clearing browsing data and switching stealth mode. Each of the four rows
 * opens a confirmation dialog, and the dialog's OK button runs the matching clear callback. The
 * checkbox click goes to StealthModeClickListener, which flips stealthMode, saves it on a worker
 * thread and posts message 1 to handler; CatchSettingHandler then sets the checkbox from that
 * field. stealthMode is shared by the activity, the listener, the save thread and the handler, and
 * onCreate loads it from AppPrefs before any click can reach it.
 */
package com.fennelin.search.ui.set;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.android.browser.Browser;
import com.fennelin.search.ui.SwitchButton;
import com.fennelin.search.ui.dialog.Dialogs;
import com.fennelin.search.util.AppPrefs;
import com.pd.browser.R;

public class CatchSettingActivity extends Activity implements View.OnClickListener{
	 CheckBox stealthModeCheckBox;
	 private View returnButton;
	 private RelativeLayout clearCacheLayout;
	 private RelativeLayout clearPrivacyLayout;
	 private RelativeLayout clearViewHistoryLayout;
	 private RelativeLayout clearSearchHistoryLayout;
	 SwitchButton modeController;
     /**
      * In-memory stealth flag. The listener flips it, and the save thread writes only while the
      * flag still equals the value that thread was started with.
      */
     boolean stealthMode;
     private RelativeLayout rootLayout;
     

     /**
      * Bound to this activity when the field is set up; StealthModeClickListener sends it message
      * 1 after each toggle.
      */
     Handler handler = new CatchSettingHandler(this);
     
     @Override
     public void finish() {
     	super.finish();
     }
     @Override
     public void onClick(View v) {
    	 if (v ==returnButton){
    		finish();
    	}

    	else if(v==clearCacheLayout){
    	   // Each row only opens a confirmation dialog. The clearing runs from the OK button (button
    	   // 2, the callback's onCancel), and cancel does nothing.
    	   Dialogs.showTitleDialog(this, "", getResources().getString(R.string.cache_set_clear_cache)+"?", "",getResources().getString(R.string.cancle), getResources().getString(R.string.config), new ClearCacheCallback(this));
    	
    	} else if(v==clearSearchHistoryLayout){//清除搜索历史
    		Dialogs.showTitleDialog(this, "", getResources().getString(R.string.cache_set_clear_search_his)+"?", "",getResources().getString(R.string.cancle), getResources().getString(R.string.config), new ClearSearchHistoryCallback(this));
    	}else if(v==clearViewHistoryLayout){//清除浏览历史
    	       
	       Resources resources=this.getResources();
    	   Dialogs.showTitleDialog(this, null, resources.getString(R.string.cache_set_clear_view_his)+"?", null,resources.getString(R.string.cancle), resources.getString(R.string.config), new ClearViewHistoryCallback(this));
    	}else if(v==clearPrivacyLayout){//清除隐私
    		Dialogs.showTitleDialog(this, "", getResources().getString(R.string.cache_set_clear_yisi)+"?", "",getResources().getString(R.string.cancle), getResources().getString(R.string.config), new ClearPrivacyCallback(this));
    	
    	}
     }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.activity_setting_catch);
        rootLayout=(RelativeLayout)findViewById(R.id.rootview);
        returnButton=findViewById(R.id.setting_return);
        // The row ids do not follow the rows' purpose in order: lay1 is privacy, lay2 cache, lay3
        // browsing history and lay4 search history.
        clearCacheLayout=(RelativeLayout)findViewById(R.id.setting_lay2);
        clearPrivacyLayout=(RelativeLayout)findViewById(R.id.setting_lay1);  
        clearViewHistoryLayout=(RelativeLayout)findViewById(R.id.setting_lay3); 
        clearSearchHistoryLayout=(RelativeLayout)findViewById(R.id.setting_lay4);   
        stealthModeCheckBox=(CheckBox) findViewById(R.id.setting_switchbutton1);
        // The checkbox starts from the stored flag, so it matches what the save thread last wrote.
        stealthMode = AppPrefs.isStealthMode(this);
        stealthModeCheckBox.setChecked(stealthMode);
        
        returnButton.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        clearPrivacyLayout.setOnClickListener(this);
        clearViewHistoryLayout.setOnClickListener(this);
        clearSearchHistoryLayout.setOnClickListener(this);
        
        // The checkbox has its own listener; this activity's onClick handles only the return
        // button and the four rows.
        stealthModeCheckBox.setOnClickListener(new StealthModeClickListener(this));
        
    }

    @Override
	protected void onPause() {
    	super.onPause();
	}
    @Override
	protected void onResume() {
    	super.onResume();
    	// Checked on every resume, so a night-mode change made elsewhere shows when the user comes
    	// back here.
    	if(AppPrefs.isNightMode(this)){
			Browser.applyNightMode(this, rootLayout, true);
		}else{
			Browser.applyNightMode(this, rootLayout, false);
		}
	}  
    
    
}
