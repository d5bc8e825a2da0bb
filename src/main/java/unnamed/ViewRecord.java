/*
 * Plain holder pairing a view with its position and id.
 */
package unnamed;

import android.view.View;

public final class ViewRecord
{
	public View view;
	public int  position;
	public long id;
}
