/*
 * Initializes the ClientsManager singleton with the application context when the handler receives
 * a message whose arg1 is 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnedor.android.shoppingmallandroid.app.MyApp;
import com.welnedor.android.shoppingmallandroid.detection.ClientsManager;

public final class AppInitHandlerCallback implements Handler.Callback {
	final MyApp app;

	public AppInitHandlerCallback(final MyApp app) {
		this.app = app;
	}

	public final boolean handleMessage(final Message message) {
		if (message.arg1 == 1) {
			ClientsManager.getInstance().init(MyApp.getAppContext(this.app));
		}

		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
