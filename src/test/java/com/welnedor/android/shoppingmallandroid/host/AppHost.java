package com.welnedor.android.shoppingmallandroid.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.MainActivity;
import com.welnedor.android.shoppingmallandroid.activity.TutorialActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mallserver.MallServer;

/**
 * The host's part of a run (README: "Start"): starts the replacement mall server on this machine,
 * points the app's endpoint setting at it, lets Robolectric create MyApp and launch the launcher
 * activity as a device does, and steps the main looper while a user taps through a first launch:
 * the tutorial, the log-in screen, the SMS code the server issued. It prints the visible texts of
 * each screen and saves the last one as a PNG (-Dscreenshot, default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
	static MallServer mallServer;
	Activity current;
	final List<Class<?>> screens = new ArrayList<Class<?>>();

	@BeforeClass
	public static void startServers() throws IOException {
		mallServer = MallServer.start(0);
		System.setProperty("mall.api.endpoint", mallServer.baseUrl());
	}

	@Test
	public void start() throws IOException {
		String phone = System.getProperty("phone", "");
		run(phone.isEmpty() ? null : phone);
		String file = System.getProperty("screenshot", "target/screen.png");
		screenshot(file);
		System.out.println("screenshot: " + file);
	}

	/** A first launch; with a phone number, logs in with it. Returns the screen it ends on. */
	public Activity run(String phone) {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		show(launch);
		while (current instanceof TutorialActivity) {
			tap(current.findViewById(R.id.viewFlipper));
		}
		// as a user, taps "log in" until the version check and auto-login let it open its screen
		for (int tries = 0; tries < 3 && current instanceof MainActivity; tries++) {
			tap(current.findViewById(R.id.mainLoginButton));
		}
		if (phone != null) {
			type(R.id.edit_text_phone, phone);
			tap(current.findViewById(R.id.text_get_code));
			type(R.id.edit_text_code, mallServer.smsCode("86" + phone));
			tap(current.findViewById(R.id.button_login));
		}
		return current;
	}

	void show(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			current = Robolectric.buildActivity(type, intent).setup().get();
			screens.add(type);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		settle();
	}

	/** Steps the main looper for a second, so the app's background calls answer; follows a new screen. */
	void settle() {
		for (int step = 0; step < 20; step++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				print();
				show(next);
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
		print();
	}

	void tap(View view) {
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	void type(int id, String text) {
		TextView field = (TextView) current.findViewById(id);
		field.requestFocus();
		field.setText(text);
		settle();
	}

	void print() {
		StringBuilder texts = new StringBuilder();
		collect(current.getWindow().getDecorView(), texts);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			collect(dialog.getWindow().getDecorView(), texts.append(" | dialog:"));
		}
		System.out.println("[" + current.getClass().getSimpleName() + "]" + texts);
	}

	static void collect(View view, StringBuilder texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" \"").append(((TextView) view).getText()).append('"');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	void screenshot(String file) throws IOException {
		View root = current.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
