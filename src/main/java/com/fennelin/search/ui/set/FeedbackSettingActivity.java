/*
 * Feedback screen. The user types up to 250 characters, and FeedbackTextWatcher enforces that cap
 * and keeps the count. Submitting hands the feedback URL, the trimmed text and a carrier label to
 * a FeedbackTask, then closes the screen at once without waiting for the task.
 */
package com.fennelin.search.ui.set;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.browser.Browser;
import com.fennelin.search.util.Config;
import com.fennelin.search.util.FeedbackTask;
import com.fennelin.search.util.AppPrefs;
import com.pd.browser.R;

public class FeedbackSettingActivity extends Activity implements View.OnClickListener {
	private View returnButton;
	/**
	 * FeedbackTextWatcher cuts the text to this length.
	 */
	final int maxLength = 250;
	EditText feedbackEditText;
	private Button submitButton;
	private final String feedbackUrl = Config.feedbackUrl;
	/**
	 * Written by FeedbackTextWatcher.onTextChanged and read in its afterTextChanged to test the
	 * length.
	 */
	CharSequence lastText;
	TextView textCountView;
	private RelativeLayout rootLayout;

	private TelephonyManager telephonyManager;
	private String subscriberId;

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		if (v == returnButton) {
			finish();
		} else if (v == submitButton) {
			FeedbackTask feedbackTask = new FeedbackTask();
			String carrier = "";
			telephonyManager = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			subscriberId = telephonyManager.getSubscriberId();
			// A null or blank subscriber ID leaves carrier empty, and so does any prefix not
			// matched below.
			if (subscriberId == null || subscriberId.trim().equals("")) {
			} else {
				// Matched by prefix: an ID starting 46002 gets the same label as one starting
				// 46000.
				if (subscriberId.startsWith("46000")
						|| subscriberId.startsWith("46002")) {
					carrier = "中国移动";
				} else if (subscriberId.startsWith("46001")) {
					carrier = "中国联通";
				} else if (subscriberId.startsWith("46003")) {
					carrier = "中国电信";
				}
			}
			// Arguments go in this order: URL, trimmed feedback text, then the carrier label,
			// which may be empty.
			feedbackTask.execute(feedbackUrl, feedbackEditText.getText()
					.toString().trim(), carrier);
			// The activity closes right after starting the task, without waiting for it to finish.
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting_feed_back);
		rootLayout = (RelativeLayout) findViewById(R.id.rootview);
		returnButton = findViewById(R.id.setting_return);
		feedbackEditText = (EditText) findViewById(R.id.setting_feed_edit_text);
		submitButton = (Button) findViewById(R.id.setting_feed_back_btn);
		feedbackEditText.requestFocus();
		textCountView = (TextView) findViewById(R.id.feed_back_text_count);

		returnButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// The watcher keeps textCountView current and trims input past maxLength.
		feedbackEditText.addTextChangedListener(new FeedbackTextWatcher(this));

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppPrefs.isNightMode(this)) {
			Browser.applyNightMode(this, rootLayout, true);
		} else {
			Browser.applyNightMode(this, rootLayout, false);
		}
	}

}
