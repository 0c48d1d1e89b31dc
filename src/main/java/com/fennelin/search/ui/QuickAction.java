package com.fennelin.search.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.browser.Browser;
import com.fennelin.search.util.AppPrefs;
import com.pd.browser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup that lists MenuItems in a track with separators between them, shown centred over a
 * FixedWebView anchor.
 */
public final class QuickAction extends BasePopupWindow implements PopupWindow.OnDismissListener {

    private String tag = "QuickAction";

    /**
     * 列表中的每一项元素
     */
    private List actions;

    private LayoutInflater inflater;
    private ViewGroup trackContainer;
    private ImageView arrowUp;
    private ImageView arrowDown;

    /** the target anchor view */
    private View anchorView;

    private Animation animation;

    /** the number of items that are currently in the list */
    private int itemCount;

    private int maxVisible;

    /** the number of child views (items and separators) added to the track container */
    private int viewCount;

    /** set when an item click triggers dismissal of the popup */
    boolean dismissPending;

    /** whether a touch on the anchor only dismisses the popup without notifying the dismiss listener */
    boolean dismissOnly = false;

    /** whether the popup is currently shown */
    boolean showing = false;

    /** the listener notified when the popup is dismissed by a touch on the anchor */
    QuickActionDismissListener dismissListener;

    /** the listener notified when an item is clicked */
    OnItemClickListener itemClickListener;

    /** to indicate whether the popup should be animated or not. by default, it is not */
    private boolean animateEnabled;

    public boolean allowScroll;

    boolean hideOnClick;

    public QuickAction(Context context) {
        super(context);
        actions = new ArrayList();
        allowScroll = false;
        hideOnClick = false;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        animation = AnimationUtils.loadAnimation(context, R.anim.rail);
        // This interpolator affects only the rail animation, which runs only when animateEnabled
        // is set, and that flag stays false here.
        animation.setInterpolator(new ActionInterpolator(this));
        contentView = (ViewGroup) inflater.inflate(R.layout.quickaction, null);
        Browser.applyNightMode(context, (ViewGroup) contentView, AppPrefs.isNightMode(context));
        trackContainer = (ViewGroup) contentView.findViewById(R.id.tracks);
        arrowDown = (ImageView) contentView.findViewById(R.id.arrow_down);
        arrowUp = (ImageView) contentView.findViewById(R.id.arrow_up);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // setContentView stores the view in both the field and the window, and prepareWindow needs
        // the field set.
        setContentView(contentView);
        maxVisible = 4;
        animateEnabled = false;
        itemCount = 0;
    }

    /**
     * Positions follow the order of addItem calls. An index outside the list throws.
     */
    public final MenuItem getItem(int position) {
        return (MenuItem) actions.get(position);
    }

    /**
     * Show the quick action
     *
     * @param view          the target anchor view
     * @param yOffset       vertical offset of the popup
     * @param onlyDismissed indicates whether the popup should be simply dismissed
     */
    public final void showAtAnchor(View view, int yOffset, boolean onlyDismissed) {
        anchorView = view;
        dismissOnly = onlyDismissed;
        showing = true;
        // The anchor must be a FixedWebView. Any other view makes this cast throw before anything
        // is shown.
        FixedWebView webview = (FixedWebView) anchorView;
        // prepareWindow throws if no content view is set, and it resets the size to wrap the
        // content.
        prepareWindow();
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        Rect rect = new Rect(pos[0], pos[1], pos[0] + view.getWidth(), pos[1]
                + view.getHeight());
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int rootWidth = contentView.getMeasuredWidth();
        int rootHeight = contentView.getMeasuredHeight();
        int screenWidth = windowManager.getDefaultDisplay().getWidth();

        int yPos = rect.top;
        if (rootHeight > view.getTop()) {
            yPos = rect.top;
        }
        // Touches on the web view now reach OutsideTouchListener, which closes the popup on the
        // next press.
        webview.setTouchListener(new OutsideTouchListener(this));
        // The popup is centred in the anchor's window and shifted by yOffset. The anchor's own
        // position does not affect where it appears.
        window.showAtLocation(view, Gravity.CENTER, 0, yOffset);
        if (animateEnabled) {
            trackContainer.startAnimation(animation);
        }
    }

    /**
     * Set listener for action item clicked.
     *
     * @param listener {@link OnItemClickListener}
     */
    public final void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Set listener called when the popup is dismissed by a touch on the anchor view.
     *
     * @param listener {@link QuickActionDismissListener}
     */
    public final void setDismissListener(QuickActionDismissListener listener) {
        // This registers the class as the window's dismiss listener, but its onDismiss does
        // nothing. The given listener is therefore called only from OutsideTouchListener.
        setOnDismissListener(this);
        dismissListener = listener;
    }

    /**
     * Add action item
     *
     * @param item the item to add
     */
    public final void addItem(MenuItem item) {
        // The click listeners capture the current item count as the position, so positions always
        // match getItem indexes.
        actions.add(item);

        String title = item.getTitle();
        Drawable icon = item.getIcon();

        View container = inflater.inflate(R.layout.action_item, null);

        ImageView img = (ImageView) container.findViewById(R.id.iv_icon);
        TextView text = (TextView) container.findViewById(R.id.tv_title);

        // A missing icon or title hides that view instead of leaving it blank.
        if (icon != null)
            img.setImageDrawable(icon);
        else
            img.setVisibility(View.GONE);

        if (title != null)
            text.setText(title);
        else
            text.setVisibility(View.GONE);

        final int pos = itemCount;
        final int actionId = item.getId();

        container.setOnClickListener(new ActionClickListener(this, pos, actionId));
        img.setOnClickListener(new IconClickListener(this, pos, actionId));
        container.setFocusable(true);
        container.setClickable(true);

        // Every item after the first gets a separator in front of it, so n items add 2n-1 child
        // views. For example, three items give five.
        if (pos != 0) {
            View view = inflater.inflate(R.layout.horiz_separator, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
            view.setLayoutParams(params);
            view.setPadding(5, 0, 5, 0);
            // viewCount is kept apart from itemCount because separators also take child index
            // slots.
            trackContainer.addView(view, viewCount++);
        }
        trackContainer.addView(container, viewCount);
        itemCount++;
        viewCount++;
    }

    @Override
    public final void onDismiss() {
    }
}
