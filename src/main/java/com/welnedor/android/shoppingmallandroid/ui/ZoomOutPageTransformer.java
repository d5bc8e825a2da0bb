package com.welnedor.android.shoppingmallandroid.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer
{
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position)
    {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        // Position is the page's offset from the centered page in page widths: 0 is centered, -1
        // is one page to the left and 1 is one page to the right.
        if (position < -1)
        { // [-Infinity, -1)
            // This page is way off-screen to the left.
            page.setAlpha(0);

        }
        else if (position <= 1)
        { // [-1, 1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // Example: at position 0.1 the scale is 0.9, so each margin is 5% of the page's size,
            // and alpha works out to 0.5 + (0.05 / 0.15) * 0.5 ≈ 0.67.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // The translation offsets the shrink so neighbouring pages sit closer. Left pages
            // shift right and right pages shift left.
            if (position < 0)
            {
                page.setTranslationX(horzMargin - vertMargin / 2);
            }
            else
            {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        }
        else
        { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(0);
        }
    }
}
