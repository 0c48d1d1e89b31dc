/*
 * Marks the welcome as seen, shows two inflated pages in a ViewPager with a page-change listener,
 * and leaves for BrowserActivity when the start button is clicked.
 */
package com.android.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.fennelin.search.adapter.ViewPagerAdapter;
import com.pd.browser.R;

import java.util.ArrayList;

/**
 * 欢迎页：只在第一次启动时显示（偏好 "welcome" 记下已看过），两页，第二页的按钮进入浏览器。
 */
public class WelcomeNewActivity extends Activity implements View.OnClickListener {
    View firstDot;
    View secondDot;
    View startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Written before anything shows, so leaving on the first page still counts as seen; commit
        // writes synchronously.
        getSharedPreferences("welcome", Context.MODE_PRIVATE).edit().putBoolean("seen", true).commit();
        setContentView(R.layout.activity_welcome);
        firstDot = findViewById(R.id.welcome_dot_first);
        secondDot = findViewById(R.id.welcome_dot_second);
        startButton = findViewById(R.id.welcome_start);
        startButton.setOnClickListener(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        ArrayList pages = new ArrayList();
        // Inflated without a parent; the adapter is given the views to show.
        pages.add(inflater.inflate(R.layout.welcome_page_first, null));
        pages.add(inflater.inflate(R.layout.welcome_page_second, null));
        ViewPager pager = (ViewPager) findViewById(R.id.welcome_pager);
        pager.setAdapter(new ViewPagerAdapter(pages));
        WelcomePageChangeListener listener = new WelcomePageChangeListener(this);
        pager.setOnPageChangeListener(listener);
        // ViewPager does not report its starting page, so the listener is called for page 0 by
        // hand.
        listener.onPageSelected(0);
    }

    @Override
    public void onClick(View view) {
        startActivity(new Intent(this, BrowserActivity.class));
        // Finishing keeps the welcome off the back stack, so Back in the browser does not return
        // here.
        finish();
    }
}
