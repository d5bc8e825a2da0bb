/*
 * Scroll listener installed on a PinnedSectionListView. It forwards each scroll event to the
 * list's wrapped listener, or otherwise to its onScrollListener. It then decides which section
 * header stays pinned above the first visible row. The pinned header is either that first row
 * itself, when it is a pinned type that has partly scrolled off, or the section found for that
 * row; when neither applies, the pinned header is cleared.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.welnedor.android.shoppingmallandroid.ui.PinnedSectionListView;

public final class PinnedSectionScrollListener implements AbsListView.OnScrollListener
{
	final PinnedSectionListView listView;

	public PinnedSectionScrollListener( final PinnedSectionListView listView )
	{
		this.listView = listView;
	}

	@Override
	public final void onScrollStateChanged(  final AbsListView view,
                                   			 final int scrollState )
	{
		if ( PinnedSectionListView.getWrappedScrollListener( listView ) != null )
		{
			PinnedSectionListView.getWrappedScrollListener( listView ).onScrollStateChanged( view, scrollState );
		}
	}

	@Override
	public final void onScroll( final AbsListView view,
			                    final int firstVisibleItem,
			                    final int visibleItemCount,
			                    final int totalItemCount )
	{
		// Only one of the two listeners receives onScroll, and the wrapped one takes precedence.
		if ( PinnedSectionListView.getWrappedScrollListener( listView ) != null )
		{
			PinnedSectionListView.getWrappedScrollListener( listView ).onScroll( view,
				                                           firstVisibleItem,
				                                           visibleItemCount,
				                                           totalItemCount );
		}
		else if ( listView.onScrollListener != null )
		{
			listView.onScrollListener.onScroll( view,
				                                firstVisibleItem,
				                                visibleItemCount,
				                                totalItemCount );
		}

		// if pinned section view is attached configure it
		final ListAdapter adapter = listView.getAdapter( );
		// Skipping an empty visible range ensures that getChildAt(0) below has a child to return.
		if ( adapter != null && visibleItemCount != 0 )
		{
			final int viewType = adapter.getItemViewType( firstVisibleItem );
			if ( PinnedSectionListView.isItemViewTypePinned( adapter, viewType ) )
			{
				// A header row whose top sits exactly at the padding edge is fully visible, so no
				// pinned copy is needed; once it starts scrolling off, it is pinned.
				if ( listView.getChildAt( 0 ).getTop( ) != listView.getPaddingTop( ) )
				{
					PinnedSectionListView.updatePinnedSection( listView,
						                 firstVisibleItem,
						                 firstVisibleItem,
						                 visibleItemCount );
				}
				else
				{
					PinnedSectionListView.clearPinnedSection( listView );
				}
			}
			else
			{
				final int sectionPosition = PinnedSectionListView.getSectionPosition( listView, firstVisibleItem );
				// A negative result is treated as no section to pin.
				if ( sectionPosition >= 0 )
				{
					PinnedSectionListView.updatePinnedSection( listView,
						                 sectionPosition,
						                 firstVisibleItem,
						                 visibleItemCount );
				}
				else
				{
					PinnedSectionListView.clearPinnedSection( listView );
				}
			}
		}
	}
}
