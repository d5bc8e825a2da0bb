package com.welnedor.android.shoppingmallandroid.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import unnamed.FlingAnimator;
import unnamed.TouchImageGestureListener;
import unnamed.TouchImageScaleListener;
import unnamed.TouchImageTouchListener;
import unnamed.TouchState;

/**
 * An image that fits the view (as FIT_CENTER does) and can then be pinched, dragged, flung and
 * double-tapped between its fitted size (scale 1) and three times that.
 * A pinch may overshoot by a quarter before it snaps back.
 */
public class TouchImageView extends ImageView {
    private static final float MIN_SCALE = 1F;
    private static final float MAX_SCALE = 3F;

    /** Hears every change of the image matrix. */
    public interface OnTouchImageViewListener {
        void onMove();
    }

    private Matrix matrix;
    private float[] matrixValues = new float[9];
    private TouchState state = TouchState.NONE;
    private float currentScale = 1F;
    private int viewWidth, viewHeight;
    private float fittedWidth, fittedHeight;
    private FlingAnimator flingAnimator;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector.OnDoubleTapListener doubleTapListener;
    private OnTouchListener userTouchListener;
    private OnTouchImageViewListener onMoveListener;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        gestureDetector = new GestureDetector(context, new TouchImageGestureListener(this, (byte) 0));
        scaleDetector = new ScaleGestureDetector(context, new TouchImageScaleListener(this, (byte) 0));
        setClickable(true);
        super.setScaleType(ScaleType.MATRIX);
        super.setOnTouchListener(new TouchImageTouchListener(this, (byte) 0));
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        userTouchListener = listener;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        onMoveListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImageToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        fitImageToView();
    }

    private void fitImageToView() {
        Drawable drawable = getDrawable();
        if (matrix == null || drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float scale = Math.min((float) viewWidth / drawable.getIntrinsicWidth(), (float) viewHeight / drawable.getIntrinsicHeight());
        fittedWidth = drawable.getIntrinsicWidth() * scale;
        fittedHeight = drawable.getIntrinsicHeight() * scale;
        currentScale = 1F;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - fittedWidth) / 2, (viewHeight - fittedHeight) / 2);
        setImageMatrix(matrix);
    }

    public static TouchState getState(TouchImageView view) {
        return view.state;
    }

    public static void setState(TouchImageView view, TouchState state) {
        view.state = state;
    }

    public static float getCurrentScale(TouchImageView view) {
        return view.currentScale;
    }

    public static float getMinScale(TouchImageView view) {
        return MIN_SCALE;
    }

    public static float getMaxScale(TouchImageView view) {
        return MAX_SCALE;
    }

    public static int getViewWidth(TouchImageView view) {
        return view.viewWidth;
    }

    public static int getViewHeight(TouchImageView view) {
        return view.viewHeight;
    }

    public static float getContentWidth(TouchImageView view) {
        return view.fittedWidth * view.currentScale;
    }

    public static float getContentHeight(TouchImageView view) {
        return view.fittedHeight * view.currentScale;
    }

    public static Matrix getMatrix(TouchImageView view) {
        return view.matrix;
    }

    public static float[] getMatrixValues(TouchImageView view) {
        return view.matrixValues;
    }

    public static Context getContext(TouchImageView view) {
        return view.getContext();
    }

    public static FlingAnimator getFlingAnimator(TouchImageView view) {
        return view.flingAnimator;
    }

    public static void setFlingAnimator(TouchImageView view, FlingAnimator flingAnimator) {
        view.flingAnimator = flingAnimator;
    }

    public static GestureDetector getGestureDetector(TouchImageView view) {
        return view.gestureDetector;
    }

    public static ScaleGestureDetector getScaleDetector(TouchImageView view) {
        return view.scaleDetector;
    }

    public static GestureDetector.OnDoubleTapListener getDoubleTapListener(TouchImageView view) {
        return view.doubleTapListener;
    }

    public static OnTouchListener getUserTouchListener(TouchImageView view) {
        return view.userTouchListener;
    }

    public static OnTouchImageViewListener getOnMoveListener(TouchImageView view) {
        return view.onMoveListener;
    }

    public static void postRunnable(TouchImageView view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

    /**
     * Scales about the focus point, keeping the scale within its limits (a quarter beyond them
     * when stretchImageToSuper is set).
     */
    public static void scaleImage(TouchImageView view, double deltaScale, float focusX, float focusY, boolean stretchImageToSuper) {
        float lower = stretchImageToSuper ? MIN_SCALE * 0.75F : MIN_SCALE;
        float upper = stretchImageToSuper ? MAX_SCALE * 1.25F : MAX_SCALE;
        float originalScale = view.currentScale;
        view.currentScale = (float) Math.max(lower, Math.min(upper, originalScale * deltaScale));
        float delta = view.currentScale / originalScale;
        view.matrix.postScale(delta, delta, focusX, focusY);
        fixTranslationAndScale(view);
    }

    /**
     * Moves the image back so that it covers the view on each axis where it is larger, and stays
     * inside it where it is smaller.
     */
    public static void fixTranslation(TouchImageView view) {
        view.matrix.getValues(view.matrixValues);
        float fixX = getFixTrans(view.matrixValues[Matrix.MTRANS_X], view.viewWidth, getContentWidth(view));
        float fixY = getFixTrans(view.matrixValues[Matrix.MTRANS_Y], view.viewHeight, getContentHeight(view));
        if (fixX != 0 || fixY != 0) {
            view.matrix.postTranslate(fixX, fixY);
        }
    }

    /**
     * As fixTranslation, and centres the image on each axis where it is smaller than the view.
     */
    public static void fixTranslationAndScale(TouchImageView view) {
        fixTranslation(view);
        view.matrix.getValues(view.matrixValues);
        if (getContentWidth(view) < view.viewWidth) {
            view.matrixValues[Matrix.MTRANS_X] = (view.viewWidth - getContentWidth(view)) / 2;
        }
        if (getContentHeight(view) < view.viewHeight) {
            view.matrixValues[Matrix.MTRANS_Y] = (view.viewHeight - getContentHeight(view)) / 2;
        }
        view.matrix.setValues(view.matrixValues);
    }

    private static float getFixTrans(float trans, float viewSize, float contentSize) {
        float min = Math.min(0, viewSize - contentSize);
        float max = Math.max(0, viewSize - contentSize);
        if (trans < min) {
            return min - trans;
        }
        if (trans > max) {
            return max - trans;
        }
        return 0;
    }

    /**
     * A drag moves the image only along an axis on which it is larger than the view.
     */
    public static float getFixDragTrans(float delta, float viewSize, float contentSize) {
        return contentSize <= viewSize ? 0 : delta;
    }

    public static PointF transformCoordTouchToBitmap(TouchImageView view, float x, float y) {
        view.matrix.getValues(view.matrixValues);
        Drawable drawable = view.getDrawable();
        if (drawable == null || getContentWidth(view) == 0) {
            return new PointF(x, y);
        }
        return new PointF((x - view.matrixValues[Matrix.MTRANS_X]) * drawable.getIntrinsicWidth() / getContentWidth(view),
                (y - view.matrixValues[Matrix.MTRANS_Y]) * drawable.getIntrinsicHeight() / getContentHeight(view));
    }

    public static PointF transformCoordBitmapToTouch(TouchImageView view, float bx, float by) {
        view.matrix.getValues(view.matrixValues);
        Drawable drawable = view.getDrawable();
        if (drawable == null || getContentWidth(view) == 0) {
            return new PointF(bx, by);
        }
        return new PointF(view.matrixValues[Matrix.MTRANS_X] + getContentWidth(view) * bx / drawable.getIntrinsicWidth(),
                view.matrixValues[Matrix.MTRANS_Y] + getContentHeight(view) * by / drawable.getIntrinsicHeight());
    }
}
