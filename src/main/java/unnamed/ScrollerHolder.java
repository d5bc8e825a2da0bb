/*
 * Holds the scroller that suits the running platform for a TouchImageView fling: a Scroller below
 * API level 9, and an OverScroller otherwise.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

import com.welnedor.android.shoppingmallandroid.ui.TouchImageView;

@TargetApi ( 9 )
public final class ScrollerHolder
{
	final TouchImageView view;

	// Tells callers which of the two scroller fields is set; the other one stays null.
	boolean            useLegacyScroller;
	Scroller           scroller;
	OverScroller       overScroller;

	public ScrollerHolder( final TouchImageView view, final Context context )
	{
		this.view = view;
		if ( Build.VERSION.SDK_INT < 9 )
		{
			useLegacyScroller = true;
			scroller = new Scroller( context );
		}
		else
		{
			useLegacyScroller = false;
			overScroller = new OverScroller( context );
		}
	}
}
