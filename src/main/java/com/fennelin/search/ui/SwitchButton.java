/*
 * Two-state slide switch in which a cursor image moves between the left and right ends of a
 * container. Tapping the switch or the cursor calls animateTo, which plays a TranslateAnimation;
 * SwitchAnimationListener then stores the end bounds, SwitchHandler lays the cursor out there, and
 * checked flips. SwitchTouchListener lets the cursor be dragged and snaps it to the nearer side on
 * release. onLayout records the bounds these helpers read, and checked is the inverse of the value
 * that setChecked takes and listeners receive.
 */
package com.fennelin.search.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pd.browser.R;

/**
 * 两态滑动开关按钮
 */
public final class SwitchButton extends LinearLayout implements
        View.OnClickListener {
    private Context context;

    /** 开关背景区域左边界坐标 */
    int leftBound;
    /** 开关背景区域右边界坐标 */
    int rightBound;

    /** 光标左边界坐标 */
    int cursorLeft;
    /** 光标上边界坐标 */
    int cursorTop;
    /** 光标右边界坐标 */
    int cursorRight;
    /** 光标下边界坐标 */
    int cursorBottom;

    /** 开关背景区域容器 */
    private RelativeLayout container;
    /** 光标 */
    ImageView cursor;

    /** 内部状态，为 true 时光标位于左侧 */
    boolean checked = true;
    /** 动画结束后状态是否需要切换 */
    boolean toggleRequested = false;

    /** 光标与容器区域边的间隙 */
    int margin = 1;
    /** 光标当前是否未被按住 */
    boolean touchable = true;

    /** 光标移动的方向，向左移动(值为1)或向右移动(值为2) */
    int direction = 1;

    /** 开关状态变化的监听器 */
    OnSwitchChangeListener changeListener;

    /**
     * Lays the cursor out again when message 100 arrives after an animation.
     */
    Handler handler = new SwitchHandler(this);

    /** 用于设置光标滑动的动画 */
    private Animation animation;

    public SwitchButton(Context context) {
        super(context);

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.setting_switch_button, this);
        view.setOnClickListener(this);

        container = (RelativeLayout) view.findViewById(R.id.sv_container);
        cursor = (ImageView) view.findViewById(R.id.iv_switch_cursor);
        cursor.setClickable(true);
        cursor.setOnClickListener(new SwitchClickListener(this));

        cursor.setOnTouchListener(new SwitchTouchListener(this));
    }

    /**
     * Slides the cursor left when toLeft is true and right otherwise. checked flips only after the
     * animation ends, and only if toLeft differed from it.
     */
    final void animateTo(boolean toLeft) {
        if (checked != toLeft)
            toggleRequested = true;
        else
            toggleRequested = false;

        direction = toLeft ? 1 : 2;

        int animationLength = 0;
        animation = null;

        // Example: leftBound 0, margin 1 and cursorLeft 40 give a length of 39 and a shift of -39,
        // so the cursor ends at x=1.
        if (direction == 1) {
            /*
             * 光标向左移动，需要移动的距离等于光标当前的左边界坐标减去容器的左边界
             * 坐标， 再减去光标与容器边界的距离
             */
            animationLength = cursorLeft - leftBound - margin;
            animation = new TranslateAnimation(0, 0 - animationLength, 0, 0);
        } else {
            /*
             * 光标向右移动，需要移动的距离等于容器的右边界坐标减去当前的右边界 坐标，
             * 再减去光标与容器边界的距离
             */
            animationLength = rightBound - margin - cursorRight;
            animation = new TranslateAnimation(0, animationLength, 0, 0);
        }

        // For 100 ms the animation only moves where the cursor is drawn; its real bounds change
        // when SwitchAnimationListener and SwitchHandler lay it out.
        animation.setDuration(100);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new SwitchAnimationListener(this,
                animationLength));
        cursor.startAnimation(animation);
    }

    /**
     * @param listener
     *            the changeListener to set
     */
    public final void setChangeListener(OnSwitchChangeListener listener) {
        this.changeListener = listener;
    }

    public final void setChecked(boolean tgChecked) {
        // The stored state is the inverse of the argument, so setChecked(true) puts the cursor on
        // the right.
        boolean localChecked = !tgChecked;

        if (checked != localChecked) {
            checked = localChecked;
            // The listener hears only a real change, and it gets the argument's value back.
            if (changeListener != null) changeListener.onChanged(!localChecked);
        }

        // Bounds come from the last onLayout. Example: leftBound 0, rightBound 80, margin 1 and
        // width 30 give 1..31 when checked and 49..79 otherwise.
        if (checked) {
            cursorLeft = leftBound + margin;
            cursorRight = leftBound + margin + cursor.getWidth();
        } else {
            cursorLeft = rightBound - margin - cursor.getWidth();
            cursorRight = rightBound - margin;
        }

        cursor.layout(cursorLeft, cursorTop, cursorRight, cursorBottom);
    }

    /**
     * False while a finger holds the cursor down, as set by SwitchTouchListener.
     */
    public final boolean isTouchable() {
        return touchable;
    }

    @Override
    public final void onClick(View v) {
        // The inflated layout is attached to this view, so taps on the switch body arrive here and
        // toggle it.
        if (v == this) {
            animateTo(!checked);
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top,
                                  int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Each layout pass refreshes the container edges and the cursor's current bounds, which
        // the drag, animation and setChecked math all read.
        leftBound = container.getLeft();
        rightBound = container.getRight();

        cursorLeft = cursor.getLeft();
        cursorTop = cursor.getTop();
        cursorRight = cursor.getRight();
        cursorBottom = cursor.getBottom();
    }

}
