/*
 * Draws one crop box over an image and edits it from touches. The box is kept in bitmap
 * coordinates in imageRect and mapped through imageMatrix to the on-screen cropRect. setup must
 * run first, because it sets the matrix, bounds, aspect ratio, paints and handle drawables that
 * every other method reads. computeHitEdge turns a touch into edge flags, and resize takes those
 * flags plus screen deltas. resize changes imageRect, recomputes cropRect and invalidates
 * hostView, and draw then paints the dimmed surround, the border and, in Grow mode, the handles.
 */
package com.fennelin.search.cropimg;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.pd.browser.R;

/**
 * 负责截图后显示 四个角的图片，裁剪区域
 */
final class CropHighlightView {

    /**
     * Decides whether draw adds handles; it is changed only through setMode or reset by setup.
     */
    private HighlightMode mode = HighlightMode.None;

    /**
     * Crop box in bitmap coordinates; resize edits it and cropRect is derived from it.
     */
    RectF imageRect;
    Matrix imageMatrix;
    /**
     * Screen-space copy of imageRect, recomputed after every change; draw and the circle radius in
     * computeHitEdge read it.
     */
    Rect cropRect;
    /**
     * hidden makes draw do nothing; focused adds the dim overlay and handles.
     */
    boolean hidden;
    boolean focused;

    /**
     * Width/height of the box at setup, used when keepAspect is true.
     */
    private float aspectRatio;
    private boolean keepAspect = false;
    /**
     * Bitmap-space bounds the box must stay within; the callers shown pass (0, 0, bitmap width,
     * bitmap height).
     */
    private RectF viewBounds;
    private boolean circle = false;

    private final Paint focusedOverlayPaint = new Paint();
    private final Paint overlayPaint = new Paint();
    private final Paint borderPaint = new Paint();

    private Drawable widthHandle;
    private Drawable heightHandle;
    private Drawable autoCropIndicator;

    View hostView;

    public CropHighlightView(View view) {
        hostView = view;
    }

    /**
     * Maps the bitmap-space box through imageMatrix into screen space and rounds each edge to the
     * nearest pixel.
     */
    private Rect getDisplayRect() {
        // 将显示框的大小 经过Matrix的mapRect, 得到新的rect(通过Matrix变化后的rect)
        RectF r = new RectF(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
        imageMatrix.mapRect(r);
        // 设置新的矩形显示框
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    // 根据触摸点判断命中的边界
    public final int computeHitEdge(float pointX, float pointY) {
        // Result flags: 1 means no hit, 2 left, 4 right, 8 top, 16 bottom, and 32 inside the box
        // (move). GROW_LIMIT is the touch tolerance in screen pixels.
        int hitEdge = 1; //默认是中间 1
        final float GROW_LIMIT = 20F;
        Rect r = getDisplayRect();

        if (circle) { // 如果是圆成的
            float dx = pointX - r.centerX();
            float dy = pointY - r.centerY();
            // The circle case measures the distance from the centre. A touch within 20 px of the
            // radius grabs the ring, and the larger of |dx| and |dy| picks the side. Example:
            // centre (200,200), radius 100, touch (200,105) gives distance 95 and delta -5; |dy| >
            // |dx| and dy < 0, so the result is 8 (top).
            final int distance = (int) Math.sqrt(dx * dx + dy * dy);
            final int radius = cropRect.width() / 2;
            final int delta = distance - radius;

            // 拖动边界
            if (Math.abs(delta) <= GROW_LIMIT) { // 的距离小于20
                if (Math.abs(dy) > Math.abs(dx)) { // 拖动的是上下的边 

                    if (dy < 0) {
                        hitEdge = 8;
                    } else {
                        hitEdge = 16;
                    }

                } else { // 拖动的左右两边的距离 大于上下
                    if (dx < 0) {
                        hitEdge = 2;
                    } else {
                        hitEdge = 4;
                    }
                }
            } else if (distance < radius) {
                // Well inside the ring moves the circle; well outside, the result stays 1.
                hitEdge = 32;
            }
        } else {
            // 判断是否在指定的范围之内
            boolean horizontalHit = (pointY >= r.top - GROW_LIMIT) && (pointY < r.bottom + GROW_LIMIT);
            // These limit each edge test to that edge's span widened by GROW_LIMIT, so a touch
            // past the end of an edge does not grab it.
            boolean verticalHit = (pointX >= r.left - GROW_LIMIT) && (pointX < r.right + GROW_LIMIT);

            // 开始设置边界的标志位
            hitEdge = 1;
            // Edge bits are ORed onto 1, so the left edge yields 3 and the top-left corner 1|2|8 =
            // 11; resize tests single bits, so the extra 1 has no effect. Example: display rect
            // (100,100)-(300,300) and touch (105,200) give 3.
            if ((Math.abs(r.left - pointX) < GROW_LIMIT) && horizontalHit) {
                // 靠近左边界
                hitEdge |= 2;
            }

            if ((Math.abs(r.right - pointX) < GROW_LIMIT) && horizontalHit) {
                // 靠近右边界
                hitEdge |= 4;
            }

            if ((Math.abs(r.top - pointY) < GROW_LIMIT) && verticalHit) {
                hitEdge |= 8;
            }

            if ((Math.abs(r.bottom - pointY) < GROW_LIMIT) && verticalHit) {
                hitEdge |= 16;
            }

            // Only a touch that hit no edge and lies inside the box becomes a move. With the rect
            // above, a touch at (50,200) matches nothing and returns 1.
            if ((hitEdge == 1) && r.contains((int) pointX, (int) pointY)) {// 如果在矩形内
                hitEdge = 32; // 移动
            }
        }
        return hitEdge;
    }

    /**
     * Returns the box in bitmap coordinates, truncating each edge to an int rather than rounding.
     */
    public final Rect getImageRect() {
        return new Rect((int) imageRect.left, (int) imageRect.top, (int) imageRect.right, (int) imageRect.bottom);
    }

    /**
     * Deltas arrive in screen pixels. They are scaled into bitmap units by the ratio of imageRect
     * to its current on-screen size before imageRect changes.
     */
    final void resize(int edge, float dx, float dy) {
        Rect r = getDisplayRect();
        if (edge == 1) {
            return;
        }
        if (edge == 32) {
            // 图片中间移动进行的图片偏移处理
            float onScreenToImageRectXRatio = imageRect.width() / r.width();
            float onScreenToImageRectYRatio = imageRect.height() / r.height();

            float dxToImageRect = dx * onScreenToImageRectXRatio;
            float dyToImageRect = dy * onScreenToImageRectYRatio;

            Rect oldRect = new Rect(cropRect);

            // 将矩形进行平移处理
            imageRect.offset(dxToImageRect, dyToImageRect);

            // 计算剩余边界
            float dxRemaining = Math.max(0, viewBounds.left - imageRect.left);
            // Clamping takes two passes: first push right/down if the box passed the left/top
            // bound, then left/up if it passed the right/bottom bound. A box no larger than
            // viewBounds therefore ends fully inside it.
            float dyRemaining = Math.max(0, viewBounds.top - imageRect.top);
            imageRect.offset(dxRemaining, dyRemaining);

            // 计算剩余边界
            dxRemaining = Math.min(0, viewBounds.right - imageRect.right);
            dyRemaining = Math.min(0, viewBounds.bottom - imageRect.bottom);
            imageRect.offset(dxRemaining, dyRemaining);
            cropRect = getDisplayRect();

            // Invalidates the union of the old and new screen rects grown by 10 px, so both the
            // vacated area and the stroke just outside the edge are repainted.
            oldRect.union(cropRect);
            oldRect.inset(-10, -10);
            // 只重绘变化的区域
            hostView.invalidate(oldRect);
        } else {
            // Keep the edge of the highlight movable by the same amount by
            // enforcing the aspect ratio.
            // Though we make sure the aspect ratio is kept while resizing,
            // different
            // aspect ratios can still be passed in.
            if ((edge & 6) == 0) {
                // 代表移动的是上下边界
                dx = 0;
            }

            // edge & 6 tests the left/right bits and edge & 24 the top/bottom bits. An axis with
            // no grabbed edge gets no delta of its own; with keepAspect it is derived below.
            if ((edge & 24) == 0) {
                // 代表移动的是左右边界
                dy = 0;
            }

            float onScreenToImageRectXRatio = imageRect.width() / r.width();
            float onScreenToImageRectYRatio = imageRect.height() / r.height();

            // 根据图片的显示 坐标 进行横坐标的变化率
            float dxToImageRect = dx * onScreenToImageRectXRatio;
            float dyToImageRect = dy * onScreenToImageRectYRatio;

            // 拖动左边或上边时方向取反
            float xDelta = (edge & 2) != 0 ? -1 * dxToImageRect : dxToImageRect;
            // Dragging the left or top edge toward smaller coordinates is outward, so its delta is
            // negated; after this, a positive delta always means grow.
            float yDelta = (edge & 8) != 0 ? -1 * dyToImageRect : dyToImageRect;

            // With keepAspect, the other axis follows aspectRatio (width/height): a ratio of 2 and
            // xDelta 10 give yDelta 5.
            if (keepAspect) {
                // 保持宽高比
                if (xDelta != 0) {
                    yDelta = xDelta / aspectRatio;// 边界比例
                } else if (yDelta != 0) {
                    xDelta = yDelta * aspectRatio; // 边界比例
                }
            }

            // 开始让产生的 显示区域 以中心的为依据，像四周，扩大
            RectF box = new RectF(imageRect);
            // inset(-xDelta, -yDelta) moves both opposite sides, so the size changes by twice the
            // delta. These checks cap growth at the size of viewBounds, re-deriving the other axis
            // when keepAspect is set. Example: box 80 wide, bounds 100, xDelta 15 would give 110,
            // so xDelta becomes 10.
            if (xDelta > 0 && box.width() + 2 * xDelta > viewBounds.width()) {
                xDelta = (viewBounds.width() - box.width()) / 2;
                if (keepAspect) {
                    yDelta = xDelta / aspectRatio;
                }
            }
            if (yDelta > 0 && box.height() + 2 * yDelta > viewBounds.height()) {
                yDelta = (viewBounds.height() - box.height()) / 2;
                if (keepAspect) {
                    xDelta = yDelta * aspectRatio;
                }
            }
            // 将矩形框分别以xDelta, yDelta 进行左右扩充
            box.inset(-xDelta, -yDelta);

            // 保证最小尺寸
            float widthCap = 25.0F;
            // The minimum size is 25 bitmap pixels wide, and 25/aspectRatio tall when keepAspect
            // is set, so the ratio holds at the minimum. The growth needed is split evenly between
            // both sides.
            if (box.width() < widthCap) {
                box.inset(-(widthCap - box.width()) / 2, 0);
            }
            float heightCap = keepAspect ? widthCap / aspectRatio : widthCap;
            if (box.height() < heightCap) {
                box.inset(0, -(heightCap - box.height()) / 2);
            }

            // if it goes outside the crop boundaries, remove it from the crop
            // and keep it inside.
            if (box.left < viewBounds.left) {

                // The box is shifted, not shrunk, back inside viewBounds. Only one side per axis
                // needs correcting because the size was capped above.
                box.offset(viewBounds.left - box.left, 0);
            } else if (box.right > viewBounds.right) {
                box.offset(-(box.right - viewBounds.right), 0);
            }

            if (box.top < viewBounds.top) {
                box.offset(0, viewBounds.top - box.top);
            } else if (box.bottom > viewBounds.bottom) {
                box.offset(0, -(box.bottom - viewBounds.bottom));
            }

            // imageRect is the same RectF object that was passed to setup, so the caller's rect
            // changes in place.
            imageRect.set(box);

            // 刷新 这个 矩形的位置
            cropRect = getDisplayRect();

            // 重新绘制
            hostView.invalidate();
        }
    }

    // 根据 显示区域的 具体坐标 再加上对应的边界drawable 进行绘制
    protected final void draw(Canvas canvas) {
        // A hidden box draws nothing and does not touch the canvas.
        if (hidden) {
            return;
        }

        // saveCount lets the catch block undo the clip if drawing fails partway through.
        int saveCount = canvas.save();
        try {
            Path path = new Path();
            // Unfocused boxes get only a black outline, with no dim overlay and no handles.
            if (!focused) {

                borderPaint.setColor(Color.BLACK);
                canvas.drawRect(cropRect, borderPaint);
                canvas.restore();

            } else {
                // 获取控件的绘制区域
                Rect viewDrawingRect = new Rect();
                hostView.getDrawingRect(viewDrawingRect);
                if (circle) {
                    float width = cropRect.width();
                    float height = cropRect.height();
                    path.addCircle(cropRect.left + (width / 2), cropRect.top + (height / 2), width / 2,
                            Path.Direction.CW);
                    borderPaint.setColor(0xFFEF04D6);
                } else {
                    path.addRect(new RectF(cropRect), Path.Direction.CW);
                    borderPaint.setColor(0xFFFF8A00);
                }
                // The DIFFERENCE clip excludes the crop shape, so the following drawRect dims the
                // whole view except the box or circle.
                canvas.clipPath(path, Region.Op.DIFFERENCE);
                canvas.drawRect(viewDrawingRect, focused ? focusedOverlayPaint : overlayPaint);
                // The clip is popped before the border is stroked; otherwise part of the stroke
                // along the excluded shape would be clipped away.
                canvas.restore();
                canvas.drawPath(path, borderPaint);

                // 有绘制的 横向与上下的边线
                if (mode == HighlightMode.Grow) {
                    // Handles are drawn only in Grow mode.
                    if (circle) {
                        int widthC = autoCropIndicator.getIntrinsicWidth();
                        int heightC = autoCropIndicator.getIntrinsicHeight();

                        // d is the x and y offset of the 45-degree point on the circle. A radius
                        // of 100 gives d = 71, which centres the indicator on the ring's
                        // upper-right point.
                        int d = (int) Math.round(Math.cos(/*45deg*/Math.PI / 4D) * (cropRect.width() / 2D));

                        int x = cropRect.left + (cropRect.width() / 2) + d - widthC / 2;
                        int y = cropRect.top + (cropRect.height() / 2) - d - heightC / 2;
                        autoCropIndicator.setBounds(x, y, x + autoCropIndicator.getIntrinsicWidth(), y
                                + autoCropIndicator.getIntrinsicHeight());
                        autoCropIndicator.draw(canvas);
                    } else {
                        /**
                         * 绘制中间的横向或者竖向的线
                         */
                        int left = cropRect.left + 1;
                        int right = cropRect.right + 1;
                        int top = cropRect.top + 4;
                        int bottom = cropRect.bottom + 3;

                        // Half-sizes centre each drawable on its point: widthHandle on the middle
                        // of the left and right edges, heightHandle on the middle of the top and
                        // bottom edges.
                        int widthWidth = widthHandle.getIntrinsicWidth() / 2;
                        int widthHeight = widthHandle.getIntrinsicHeight() / 2;
                        int heightHeight = heightHandle.getIntrinsicHeight() / 2;
                        int heightWidth = heightHandle.getIntrinsicWidth() / 2;

                        int xMiddle = cropRect.left + ((cropRect.right - cropRect.left) / 2);
                        int yMiddle = cropRect.top + ((cropRect.bottom - cropRect.top) / 2);

                        widthHandle.setBounds(left - widthWidth, yMiddle - widthHeight, left + widthWidth, yMiddle
                                + widthHeight);
                        widthHandle.draw(canvas);

                        widthHandle.setBounds(right - widthWidth, yMiddle - widthHeight, right + widthWidth, yMiddle
                                + widthHeight);
                        widthHandle.draw(canvas);

                        heightHandle.setBounds(xMiddle - heightWidth, top - heightHeight, xMiddle + heightWidth, top
                                + heightHeight);
                        heightHandle.draw(canvas);

                        heightHandle.setBounds(xMiddle - heightWidth, bottom - heightHeight, xMiddle + heightWidth,
                                bottom + heightHeight);
                        heightHandle.draw(canvas);
                    }
                }
            }
        } catch (Exception e) {
            // A failure before either restore still leaves the canvas as it was given.
            canvas.restoreToCount(saveCount);
            e.printStackTrace();
        }
    }

    /**
     * @param matrix Matrix object representing image-to-canvas space transform
     * @param viewRect 图片的边界
     * @param imageRect 裁剪区域
     * @param circle — Circle or square highlight 是否要裁剪成一个圆
     * @param maintainAspectRatio — Whether the aspect ratio is fixed or not
     */
    // 开始初始化横竖线的 drawable， image 相关的drawable
    public final void setup(Matrix matrix, Rect viewRect, RectF imageRect, boolean circle, boolean maintainAspectRatio) {
        // A circle always keeps its aspect ratio, so width and height change together and the
        // circle drawn from the width stays within the box.
        if (circle) {
            maintainAspectRatio = true;
        }

        // The matrix is copied, so later changes to the caller's matrix do not move this box.
        this.imageMatrix = new Matrix(matrix);

        this.imageRect = imageRect;
        this.viewBounds = new RectF(viewRect);
        this.keepAspect = maintainAspectRatio;
        this.circle = circle;
        // aspectRatio is the crop box's width/height at setup; for example, a 480x270 box gives
        // about 1.78.
        this.aspectRatio = this.imageRect.width() / this.imageRect.height();

        // 计算显示区域
        this.cropRect = this.getDisplayRect();

        // 阴影画笔的 属性设置
        focusedOverlayPaint.setARGB(125, 50, 50, 50);
        // 未选中时显示的灰色区域
        overlayPaint.setARGB(125, 50, 50, 50);
        // 边框的宽度
        borderPaint.setStrokeWidth(3.0F);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);

        // Mode starts as None, so no handles show until setMode(Grow) is called.
        mode = HighlightMode.None;

        // 裁剪区域边界上的拖动标志
        final Resources resources = hostView.getResources();
        // draw and resize read the fields set in this method, so setup must run before either one.
        widthHandle = resources.getDrawable(R.drawable.camera_crop_width);
        heightHandle = resources.getDrawable(R.drawable.camera_crop_height);
        autoCropIndicator = resources.getDrawable(R.drawable.indicator_autocrop);
    }

    /**
     * Invalidates hostView only when the mode actually changes.
     */
    public final void setMode(HighlightMode aMode) {
        if (aMode != mode) {
            mode = aMode;
            hostView.invalidate();
        }
    }

    // 根据当前变化之后的矩阵计算当前的显示区域
    public final void updateDisplayRect() {
        // Recomputes cropRect from imageRect through the imageMatrix field; call this after either
        // one is changed outside resize.
        cropRect = getDisplayRect();
    }

    // 裁剪框在屏幕上的区域
    public final Rect getCropRect() {
        return cropRect;
    }
}
