/*
 * Dialog click listener that finishes its context only when that context is a RedeemActivity; for
 * any other context the click does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

import com.welnedor.android.shoppingmallandroid.activity.RedeemActivity;

public final class RedeemDialogClickListener2 implements DialogInterface.OnClickListener {
	final Context context;

	public RedeemDialogClickListener2(final Context context) {
		this.context = context;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		if (this.context instanceof AppCompatActivity && this.context instanceof RedeemActivity) {
			((AppCompatActivity) this.context).finish();
		}

	}
}
