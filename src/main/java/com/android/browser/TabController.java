/*
 * Keeps the list of OpenTab objects and a SlidingContainer whose children are their thumbnails, in
 * the same order, with currentIndex pointing into both. showTabs saves the current tab's state and
 * picture and opens the overview; thumbnail clicks, page changes and the add and close-all buttons
 * then act through listener objects and the methods here. The list is never left empty, because
 * the constructor and clearAll each end with at least one tab. refreshLayout closes the overview,
 * but waits while animating is false.
 */
package com.android.browser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fennelin.search.model.OpenTab;
import com.fennelin.search.widget.SlidingContainer;
import com.pd.browser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The open pages (tabs) of the browser and their overview: a thumbnail of each in a
 * SlidingContainer, swiped between, with a button that adds a tab and one that closes them all.
 */
public final class TabController implements View.OnClickListener {
    final BrowserActivity activity;
    final Handler handler;
    /** The open tabs (OpenTab), in the order of their thumbnails. */
    final ArrayList tabs = new ArrayList();
    /**
     * Index of the current tab in tabs and of its thumbnail in container; the two lists must stay
     * in step for it to mean the same tab.
     */
    int currentIndex;
    /** The overview; GONE while the current tab's page or the home page shows. */
    final View panelView;
    final SlidingContainer container;
    final View addButton;
    /** The overview's "close all" button. */
    final View closeView;
    final View footerView;
    /** False while a switch animation runs (TabSwitchAnimationListener sets it back). */
    boolean animating = true;

    /** Takes the tabs kept from the last run (none: one empty page); the first is the current one. */
    TabController(BrowserActivity activity, List saved) {
        this.activity = activity;
        handler = activity.uiHandler;
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.browser_content);
        panelView = LayoutInflater.from(activity).inflate(R.layout.tab_panel, content, false);
        content.addView(panelView);
        closeView = panelView.findViewById(R.id.tab_close_all);
        footerView = panelView.findViewById(R.id.tab_footer);
        addButton = panelView.findViewById(R.id.tab_add);
        closeView.setOnClickListener(new CloseAllClickListener(this));
        addButton.setOnClickListener(this);

        container = new SlidingContainer(activity, handler);
        ((FrameLayout) panelView).addView(container, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setOnTabClickListener(new TabItemClickListener(this));
        container.setOnPageChangeListener(new TabSelectListener(this));
        // A thumbnail is half the screen each way; a page of the container is a thumbnail in its frame.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        container.setItemSize(metrics.widthPixels / 2, metrics.heightPixels / 2);
        tabs.addAll(saved);
        // At least one tab is needed, because the page size below is read from the container's
        // first child and tabs.get(0) follows.
        if (tabs.isEmpty()) {
            tabs.add(new OpenTab());
        }
        for (int i = 0; i < tabs.size(); i++) {
            container.addTab((OpenTab) tabs.get(i));
        }
        ViewGroup.LayoutParams page = container.getChildAt(0).getLayoutParams();
        container.trySetPageSize(page.width, page.height);

        OpenTab first = (OpenTab) tabs.get(0);
        // The first tab is given the web panel's container, the page view made when the panel was
        // built.
        first.setView(activity.webPanel.container);
        // State 2 is what keepCurrentTab stores when the web panel was visible, so a tab saved
        // while showing a page reopens that page at start.
        if (first.getViewState() == 2) {
            activity.setState((byte) 2);
            activity.webPanel.openUrl(first.getUrl());
        }
    }

    /** Copies what shows now into the current tab: a page with its address, or the home page. */
    final void keepCurrentTab() {
        OpenTab tab = (OpenTab) tabs.get(currentIndex);
        tab.setViewState(activity.webPanel.getVisibility() == View.VISIBLE ? 2 : 0);
        // A null address, as before a page has loaded, keeps the tab's earlier URL.
        if (tab.getViewState() == 2 && activity.webPanel.webView.getUrl() != null) {
            tab.setUrl(activity.webPanel.webView.getUrl());
        }
    }

    /** Opens the overview on the current tab, whose thumbnail is taken from what shows now. */
    final void showTabs() {
        // The state is saved first, so the tab's URL and view state are up to date before the
        // overview shows it.
        keepCurrentTab();
        View content = activity.findViewById(R.id.browser_content);
        // Drawn only after layout, since a zero width or height would make the scale divide by
        // zero. For example, 1080 by 1800 content and a 540 by 900 item scale by 0.5 each way.
        if (content.getWidth() > 0 && content.getHeight() > 0) {
            Bitmap thumbnail = Bitmap.createBitmap(container.itemWidth, container.itemHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(thumbnail);
            canvas.scale((float) container.itemWidth / content.getWidth(), (float) container.itemHeight / content.getHeight());
            content.draw(canvas);
            // The bitmap goes both into the tab and into its thumbnail's image view.
            ImageView image = (ImageView) container.getChildAt(currentIndex).findViewById(R.id.webview_image);
            ((OpenTab) tabs.get(currentIndex)).setThumbnail(thumbnail);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageBitmap(thumbnail);
        }
        refreshTabs();
        // Scrolling needs the container's width, so before its first layout only the current index
        // is set.
        if (container.getWidth() > 0) {
            container.scrollToPage(currentIndex);
        }
        panelView.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
        closeView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha0_1));
        footerView.setVisibility(View.VISIBLE);
        Animation rise = AnimationUtils.loadAnimation(activity, R.anim.enter_menu_main);
        rise.setAnimationListener(new CloseButtonAnimationListener(this));
        footerView.startAnimation(rise);
    }

    /** The add button: a new empty page after the others, up to 9. */
    public final void onClick(View view) {
        // Nine tabs at most, so a tenth click does nothing. The new tab becomes current and slides
        // in from the right.
        if (tabs.size() < 9) {
            OpenTab tab = new OpenTab();
            tabs.add(tab);
            container.appendTab(tab);
            currentIndex = tabs.size() - 1;
            refreshTabs();
            animateSwitch(1);
        }
    }

    /** Makes the current tab the container's current page; only its thumbnail shows a close button. */
    final void refreshTabs() {
        container.setCurrentIndex(currentIndex);
        // Loops over the container's children, so it relies on them matching tabs one to one.
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).findViewById(R.id.close_btn).setVisibility(i == currentIndex ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Plays the switch on the current thumbnail (0 again in place; 1, to a higher index, in from the
     * right; 2, to a lower one, in from the left); TabSwitchAnimationListener then puts the tab's
     * page or the home page back.
     */
    final void animateSwitch(int direction) {
        View image = container.getChildAt(currentIndex).findViewById(R.id.webview_image);
        Animation animation;
        if (direction == 0) {
            animation = new AlphaAnimation(0.5f, 1.0f);
        } else {
            // The picture starts a quarter of its width off to one side and slides to 0. For a 540
            // pixel wide image it starts 135 pixels to the right for direction 1, or to the left
            // for direction 2.
            animation = new TranslateAnimation(direction == 1 ? image.getWidth() / 4 : -image.getWidth() / 4, 0, 0, 0);
        }
        animation.setDuration(200);
        animation.setAnimationListener(new TabSwitchAnimationListener(this));
        // Set before the animation starts, so refreshLayout waits until TabSwitchAnimationListener
        // sets it back.
        animating = false;
        image.startAnimation(animation);
    }

    /** The close button pops up. */
    static void animateClose(View closeButton) {
        // Grows from nothing to full size about its own centre, in 200 ms.
        Animation pop = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(200);
        closeButton.startAnimation(pop);
    }

    /** Stays faded until the next switch clears it. */
    static void fadeAddButton(View addButton) {
        // Runs from 0.4 to 0.4 with fill after, so the button is held at 40% opacity at once and
        // stays that way after the animation ends.
        Animation fade = new AlphaAnimation(0.4f, 0.4f);
        fade.setFillAfter(true);
        addButton.startAnimation(fade);
    }

    /** Closes the tab at index; the last one makes way for one empty page. */
    final void closeTab(int index) {
        if (tabs.size() > 1) {
            // Both cases are posted to the handler, so the removal happens after the current event
            // has been handled.
            handler.post(new RemoveTabRunnable(this, index));
        } else {
            handler.post(new RemoveTabDelayedRunnable(this, index));
        }
    }

    /** Takes the tab's thumbnail out of the container. */
    static void removeTabView(TabController owner, int index) {
        owner.container.removeTab(index);
    }

    /** Closes every tab and leaves one empty page. */
    static void clearAll(TabController owner) {
        // Every tab is released before the list is cleared.
        for (int i = 0; i < owner.tabs.size(); i++) {
            ((OpenTab) owner.tabs.get(i)).release();
        }
        owner.tabs.clear();
        owner.container.removeAllViews();
        // With the list empty, the add click appends one new tab at index 0 and starts its switch,
        // which sets animating to false; refreshLayout therefore defers the close until that
        // switch ends.
        owner.onClick(owner.addButton);
        owner.refreshLayout();
    }

    /** Closes the overview on the current tab, once its switch has ended. */
    final void refreshLayout() {
        // While a switch runs the close is not started; instead RefreshTabRunnable is posted to
        // run 100 ms later.
        if (!animating) {
            handler.postDelayed(new RefreshTabRunnable(this), 100);
            return;
        }
        // The panel and the close button fade out and the footer drops, each animation with its
        // own listener that acts when it ends.
        Animation fade = AnimationUtils.loadAnimation(activity, R.anim.alpha1_0);
        fade.setAnimationListener(new HideViewAnimationListener(this, panelView));
        panelView.startAnimation(fade);
        Animation closeFade = AnimationUtils.loadAnimation(activity, R.anim.alpha1_0);
        closeFade.setAnimationListener(new HideCloseAnimationListener(this));
        closeView.startAnimation(closeFade);
        Animation drop = AnimationUtils.loadAnimation(activity, R.anim.exit_menu_main);
        drop.setAnimationListener(new HideFooterAnimationListener(this));
        footerView.startAnimation(drop);
    }
}
