/*
 * Adapter data observer for a PinnedSectionListView that rebuilds the list's sections whenever the
 * data changes or is invalidated; it handles both events the same way.
 */
package unnamed;

import android.database.DataSetObserver;

import com.welnedor.android.shoppingmallandroid.ui.PinnedSectionListView;

public final class PinnedSectionDataObserver extends DataSetObserver
{
	final PinnedSectionListView listView;
	
	public PinnedSectionDataObserver( final PinnedSectionListView listView )
	{
		this.listView = listView;
	}

	@Override public final void onChanged( )
	{
		PinnedSectionListView.refreshSections( listView );
	}

	@Override public final void onInvalidated( )
	{
		PinnedSectionListView.refreshSections( listView );
	}
}
