package com.welnedor.android.shoppingmallandroid.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.PinnedSectionDataObserver;
import unnamed.PinnedSectionScrollListener;
import unnamed.PinnedSectionUpdateTask;
import unnamed.ViewRecord;

/**
 * A ListView whose section rows (the view types its adapter reports as pinned) stick to the top
 * while the rows under them scroll, until the next section pushes them up.
 */
public class PinnedSectionListView extends ListView {

    /**
     * An adapter that says which of its view types are section rows.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /** Hears the scrolling when no other scroll listener is set (the action bar hider). */
    public OnScrollListener onScrollListener;
    private OnScrollListener wrappedScrollListener;
    private DataSetObserver dataSetObserver = new PinnedSectionDataObserver(this);
    private ViewRecord pinnedSection;
    private int translateY;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new PinnedSectionScrollListener(this));
    }

    public void setHideActionBarListener(HideActionbarOnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        wrappedScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterDataSetObserver(dataSetObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        clearPinnedSection(this);
        super.setAdapter(adapter);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        post(new PinnedSectionUpdateTask(this));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedSection != null) {
            canvas.save();
            canvas.translate(getListPaddingLeft(), getListPaddingTop() + translateY);
            drawChild(canvas, pinnedSection.view, getDrawingTime());
            canvas.restore();
        }
    }

    public static OnScrollListener getWrappedScrollListener(PinnedSectionListView listView) {
        return listView.wrappedScrollListener;
    }

    public static boolean isItemViewTypePinned(ListAdapter adapter, int viewType) {
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter
                && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(viewType);
    }

    /**
     * Pins the section row at sectionPosition and moves it up by the overlap of the next visible
     * section row.
     */
    public static void updatePinnedSection(PinnedSectionListView listView, int sectionPosition, int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = listView.getAdapter();
        if (listView.pinnedSection != null && listView.pinnedSection.position != sectionPosition) {
            clearPinnedSection(listView);
        }
        if (listView.pinnedSection == null) {
            View view = adapter.getView(sectionPosition, null, listView);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int width = listView.getWidth() - listView.getListPaddingLeft() - listView.getListPaddingRight();
            int heightSpec = params != null && params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            ViewRecord record = new ViewRecord();
            record.view = view;
            record.position = sectionPosition;
            record.id = adapter.getItemId(sectionPosition);
            listView.pinnedSection = record;
        }
        listView.translateY = 0;
        int last = Math.min(firstVisibleItem + visibleItemCount, adapter.getCount());
        for (int position = Math.max(firstVisibleItem, sectionPosition) + 1; position < last; position++) {
            if (isItemViewTypePinned(adapter, adapter.getItemViewType(position))) {
                View next = listView.getChildAt(position - firstVisibleItem);
                int pinnedBottom = listView.pinnedSection.view.getBottom() + listView.getListPaddingTop();
                if (next != null && next.getTop() < pinnedBottom) {
                    listView.translateY = next.getTop() - pinnedBottom;
                }
                break;
            }
        }
        listView.invalidate();
    }

    public static void clearPinnedSection(PinnedSectionListView listView) {
        listView.pinnedSection = null;
        listView.invalidate();
    }

    /**
     * The position of the section row at or above firstVisibleItem, or -1 when there is none.
     */
    public static int getSectionPosition(PinnedSectionListView listView, int firstVisibleItem) {
        ListAdapter adapter = listView.getAdapter();
        for (int position = Math.min(firstVisibleItem, adapter.getCount() - 1); position >= 0; position--) {
            if (isItemViewTypePinned(adapter, adapter.getItemViewType(position))) {
                return position;
            }
        }
        return -1;
    }

    /**
     * Drops the pinned row and pins the section of the rows now shown.
     */
    public static void refreshSections(PinnedSectionListView listView) {
        clearPinnedSection(listView);
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null && adapter.getCount() > 0 && listView.getChildCount() > 0) {
            int first = listView.getFirstVisiblePosition();
            int section = getSectionPosition(listView, first);
            if (section >= 0) {
                updatePinnedSection(listView, section, first, listView.getChildCount());
            }
        }
    }
}
