/*
 * Background thread that marks its message with arg1 = 1 and sends it, so the message is handled
 * on the handler's looper thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnedor.android.shoppingmallandroid.app.MyApp;

public final class AppInitThread extends Thread {
	final MyApp app;
	final Message message;
	final Handler handler;

	public AppInitThread(final MyApp app, final Message message, final Handler handler) {
		this.app = app;
		this.message = message;
		this.handler = handler;
	}

	public final void run() {
		this.message.arg1 = 1;
		this.handler.sendMessage(this.message);
	}
}
