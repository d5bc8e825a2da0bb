package com.welnedor.android.shoppingmallandroid.host;

import static org.junit.Assert.assertTrue;

import com.welnedor.android.shoppingmallandroid.activity.LoginActivity;
import com.welnedor.android.shoppingmallandroid.activity.TabsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AppHostTest {

	@BeforeClass
	public static void startServers() throws IOException {
		AppHost.startServers();
	}

	@Test
	public void theLauncherReachesTheLogInScreenAndLogsInAgainstTheServer() {
		AppHost host = new AppHost();
		host.run("13800000001");
		int login = host.screens.indexOf(LoginActivity.class);
		assertTrue(host.screens.toString(), login > 0 && host.screens.indexOf(TabsActivity.class) > login);
	}
}
