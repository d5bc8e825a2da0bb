/*
 * Stand-in for WScratchView (com.winsontan520), a scratch-card view that no registry serves. It covers
 * itself with the scratch bitmap; a finger moving over it wipes a stroke revealSize px wide off the cover
 * and reports the wiped share of the view in percent (0-100, counted on a grid of revealSize/2 px cells)
 * through OnScratchCallback.onScratch; lifting the finger calls onDetach(true). Touches only scratch until
 * setBackgroundClickable(true) lets them reach the click listener.
 */
package com.winsontan520;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WScratchView extends View {

    public abstract static class OnScratchCallback {
        public abstract void onScratch(float percentage);

        public abstract void onDetach(boolean fingerDetach);
    }

    private Bitmap scratchBitmap;
    private int revealSize = 30;
    private OnScratchCallback callback;
    private boolean scratchAll;
    private boolean backgroundClickable;
    private final Path path = new Path();
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean[][] wiped;
    private int cellSize;
    private float lastX, lastY;

    public WScratchView(Context context) {
        this(context, null);
    }

    public WScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeJoin(Paint.Join.ROUND);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setScratchBitmap(Bitmap scratchBitmap) {
        this.scratchBitmap = scratchBitmap;
        invalidate();
    }

    public void setRevealSize(int revealSize) {
        this.revealSize = revealSize;
        wiped = null;
    }

    public void setOnScratchCallback(OnScratchCallback callback) {
        this.callback = callback;
    }

    public void setScratchAll(boolean scratchAll) {
        this.scratchAll = scratchAll;
        invalidate();
    }

    public void setBackgroundClickable(boolean backgroundClickable) {
        this.backgroundClickable = backgroundClickable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (scratchAll || scratchBitmap == null) {
            return;
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawBitmap(scratchBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        eraser.setStrokeWidth(revealSize);
        canvas.drawPath(path, eraser);
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (backgroundClickable) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                float percentage = wipe(lastX, lastY, x, y);
                lastX = x;
                lastY = y;
                invalidate();
                if (callback != null) {
                    callback.onScratch(percentage);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (callback != null) {
                    callback.onDetach(true);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Marks the cells whose centres the stroke from (x0, y0) to (x1, y1) covers; returns the wiped percent. */
    private float wipe(float x0, float y0, float x1, float y1) {
        if (getWidth() == 0 || getHeight() == 0) {
            return 0;
        }
        if (wiped == null) {
            cellSize = Math.max(1, revealSize / 2);
            wiped = new boolean[(getWidth() + cellSize - 1) / cellSize][(getHeight() + cellSize - 1) / cellSize];
        }
        float radius = revealSize / 2f;
        int count = 0;
        for (int i = 0; i < wiped.length; i++) {
            for (int j = 0; j < wiped[i].length; j++) {
                if (!wiped[i][j]) {
                    wiped[i][j] = distance((i + 0.5f) * cellSize, (j + 0.5f) * cellSize, x0, y0, x1, y1) <= radius;
                }
                if (wiped[i][j]) {
                    count++;
                }
            }
        }
        return 100f * count / (wiped.length * wiped[0].length);
    }

    /** Distance from point (px, py) to the segment from (x0, y0) to (x1, y1). */
    private static float distance(float px, float py, float x0, float y0, float x1, float y1) {
        float dx = x1 - x0;
        float dy = y1 - y0;
        float lengthSquared = dx * dx + dy * dy;
        float t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((px - x0) * dx + (py - y0) * dy) / lengthSquared));
        return (float) Math.hypot(px - (x0 + t * dx), py - (y0 + t * dy));
    }
}
