/*
 * A CardView that shows or hides an expandable section, animating the card's height when the
 * header or that section is clicked. setExpandLayout must run before any click, expand, collapse
 * or state query, because those read expandLayout without a null check. setOnStateChangedListener
 * must run before expand, because expand calls the listener directly. Each height frame goes to a
 * CardHeightUpdateListener, and collapse also attaches an ExpandCollapseAnimatorListener. The
 * static getters expose the private fields to code outside the class.
 */
package com.welnedor.android.shoppingmallandroid.ui.card;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.CardHeightUpdateListener;
import unnamed.ExpandCollapseAnimatorListener;

public class ExpandableCardView extends CardView implements View.OnClickListener {

    private RelativeLayout expandLayout;
    private OnStateChangedListener stateChangedListener;

    public ExpandableCardView(Context context) {
        super(context);
    }

    public ExpandableCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHeaderLayout(RelativeLayout headerLayout) {
        headerLayout.setOnClickListener(this);
    }
    
    public void setExpandLayout(RelativeLayout expandLayout) {
        this.expandLayout = expandLayout;
        this.expandLayout.setOnClickListener(this);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateChangedListener = listener;
        // Reports the current state as soon as the listener is registered; this is false while no
        // expand layout has been set.
        stateChangedListener.onExpandStateChanged(expandLayout != null && expandLayout.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as collapsed, so a section that is VISIBLE or INVISIBLE takes the
        // collapse path.
        if (expandLayout.getVisibility() == View.GONE) {
            expand();
        } else {
            collapse();
        }
    }

    public void expand() {
        // The section is made VISIBLE before it is measured, so its measured height can serve as
        // the animation's end value.
        stateChangedListener.onExpandStateChanged(true);
        expandLayout.setVisibility(View.VISIBLE);
        // UNSPECIFIED specs let the section report its natural height regardless of the card's
        // current size.
        final int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        final int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        expandLayout.measure(widthSpec, heightSpec);
        animateHeight(0, expandLayout.getMeasuredHeight()).start();
    }
    
    public void collapse() {
        // Animates from the current height down to 0; visibility is not changed here and the state
        // listener is not called here.
        ValueAnimator animator = animateHeight(expandLayout.getHeight(), 0);
        animator.addListener(new ExpandCollapseAnimatorListener(this));
        animator.start();
    }
    
    public boolean isExpand() {
        return expandLayout.getVisibility() == View.VISIBLE;
    }
    
    /**
     * An INVISIBLE section makes both isExpand and isCollapse return false.
     */
    public boolean isCollapse() {
        return expandLayout.getVisibility() == View.GONE;
    }

    private ValueAnimator animateHeight(int start, int end) {
        // The animator is returned unstarted so that collapse can attach its end listener before
        // calling start.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new CardHeightUpdateListener(this));
        return animator;
    }

    public static RelativeLayout getExpandLayout(ExpandableCardView view) {
        return view.expandLayout;
    }

    public static OnStateChangedListener getStateChangedListener(ExpandableCardView view) {
        return view.stateChangedListener;
    }

    public interface OnStateChangedListener {
        void onExpandStateChanged(boolean isExpanded);

    }
}
