/*
 * Draws the image through ImageViewTouchBase, with each CropHighlightView on top. A touch down
 * picks the box to drag, moves pass the finger's steps to that box's resize, and up or cancel ends
 * the drag. setImageMatrix keeps every box's copy of the matrix and its display rectangle in step
 * with the image.
 */
package com.fennelin.search.cropimg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * 显示截图和裁剪框，把触摸转成裁剪框的移动和缩放
 */
public class CropImageView extends ImageViewTouchBase {

    final ArrayList<CropHighlightView> highlightViews = new ArrayList<CropHighlightView>();
    // 当前拖动的裁剪框和命中的边界
    private CropHighlightView motionHighlightView;
    private int motionEdge;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final void addHighlight(CropHighlightView hv) {
        highlightViews.add(hv);
        invalidate();
    }

    // 图片的矩阵变化时裁剪框跟着重新计算显示区域
    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        for (CropHighlightView hv : highlightViews) {
            // Each box keeps its own copy of the matrix, set from it rather than shared.
            hv.imageMatrix.set(matrix);
            hv.updateDisplayRect();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The first box in list order whose hit edge is not 1 takes the drag; an edge of
                // 32 puts it in Move mode, and any other hit puts it in Grow.
                for (CropHighlightView hv : highlightViews) {
                    int edge = hv.computeHitEdge(event.getX(), event.getY());
                    if (edge != 1) {
                        motionEdge = edge;
                        motionHighlightView = hv;
                        lastX = event.getX();
                        lastY = event.getY();
                        hv.setMode(edge == 32 ? HighlightMode.Move : HighlightMode.Grow);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionHighlightView != null) {
                    // The deltas are measured from the last event, not from the down: a finger
                    // going from x 100 to 104 and then to 109 passes 4, then 5.
                    motionHighlightView.resize(motionEdge, event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
            default:
                break;
        }
        // Always consumed, so this view receives the rest of the gesture.
        return true;
    }

    // 结束正在进行的拖动，裁剪框不再显示拖动标志
    final void reset() {
        if (motionHighlightView != null) {
            motionHighlightView.setMode(HighlightMode.None);
            motionHighlightView = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropHighlightView hv : highlightViews) {
            hv.draw(canvas);
        }
    }
}
