/*
 * Plays a fly-to-target effect. The bitmap is shown in a popup centered over a view, then scaled
 * and moved together for 500 ms, and the popup is dismissed when the combined animation ends.
 * startFly builds the scale and move animations and passes them to playAnimations. playAnimations
 * groups them in one AnimationSet and attaches a DismissListener wrapped in
 * ChainedAnimationListener.
 */
package com.fennelin.search.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.fennelin.search.ui.MenuPopupWindow;

public final class FlyAnimations {
    public static void startFly(View v, Context ctx, Bitmap src, int startX,
            int startY, int endX, int endY, float scale) {
        // Shifts the end point by half the size lost to scaling, because the shrink is centered on
        // the image. A 100-pixel-wide bitmap at scale 0.5 moves endX left by 25.
        endX -= (int) (src.getWidth() / 2 * (1 - scale));
        endY -= (int) (src.getHeight() / 2 * (1 - scale));

        // Bound to the calling thread, which must have a Looper; the dismissal is posted here.
        Handler handler = new Handler();

        ImageView image = new ImageView(ctx);
        image.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setImageBitmap(src);

        MenuPopupWindow popup = new MenuPopupWindow(ctx);
        popup.addViewLeft(image);
        popup.showAtCenter(v);

        Animation[] animations = new Animation[2];
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, scale, 1, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        animations[0] = scaleAnimation;

        Animation moveAnimation = new TranslateAnimation(startX, endX, startY, endY);
        moveAnimation.setDuration(500);
        moveAnimation.setInterpolator(new DecelerateInterpolator());
        animations[1] = moveAnimation;

        playAnimations(image, animations, new DismissListener(handler, popup));
    }

    private static void playAnimations(View v, Animation[] anims,
            Animation.AnimationListener listener) {
        AnimationSet set = new AnimationSet(true);
        set.setStartOffset(0);
        for (Animation anim : anims)
            set.addAnimation(anim);

        // The listener is attached to the set rather than to each child, so it gets one end
        // callback and the popup closes once both animations are done.
        set.setAnimationListener(new ChainedAnimationListener(listener));
        v.startAnimation(set);
    }
}
