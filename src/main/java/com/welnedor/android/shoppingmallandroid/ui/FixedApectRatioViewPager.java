package com.welnedor.android.shoppingmallandroid.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager whose height follows its width: a 400 px wide pager with a ratio of 0.65 is 260 px
 * high.
 */
public class FixedApectRatioViewPager extends ViewPager {
    private float heightToWidthRatio;

    public FixedApectRatioViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeightToWidthRatio(float ratio) {
        heightToWidthRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightToWidthRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * heightToWidthRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
