/*
 * Runnable that shows or hides one alert view of an AlertManager. It picks the view by index from
 * the manager's alert views and sets it visible only when alertSet holds that index.
 */
package unnamed;

import android.view.View;

import com.welnedor.android.shoppingmallandroid.utility.AlertManager;

public final class AlertVisibilityTask implements Runnable
{
	final AlertManager manager;
	final int          index;

	public AlertVisibilityTask( final AlertManager manager, final int index )
	{
		this.manager = manager;
		this.index = index;
	}

	@Override public final void run( )
	{
		final View alertView = (View) AlertManager.getAlertViews( manager ).get( index );
		alertView.setVisibility( ( manager.alertSet.contains( index ) ) ? View.VISIBLE
				: View.INVISIBLE );
	}
}
