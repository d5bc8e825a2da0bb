package com.cyberen.sdk.core.internal;

import static com.cyberen.sdk.core.internal.SonicTestSupport.advertise;
import static com.cyberen.sdk.core.internal.SonicTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.cyberen.sdk.core.Sonic;
import com.cyberen.sdk.core.SonicCache;
import com.cyberen.sdk.core.SonicClient;
import com.cyberen.sdk.core.SonicSdkStatus;
import com.cyberen.sdk.core.internal.bluetooth.CodeStrategy;
import com.cyberen.sdk.core.objects.SonicActivation;
import com.cyberen.sdk.core.objects.SonicBluetoothCodeHeard;
import com.cyberen.sdk.core.objects.SonicCodeHeard;
import com.cyberen.sdk.core.objects.SonicLocation;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sonicserver.SonicServer;

@RunWith(RobolectricTestRunner.class)
public class SonicSdkTest {

	private SonicServer server;
	private Context context;
	private final RecordingClient client = new RecordingClient();

	@Before
	public void setUp() throws Exception {
		server = new SonicServer(0);
		System.setProperty("server.url", server.url());
		context = RuntimeEnvironment.getApplication();
		SonicTestSupport.prepareDevice(context);
		Sonic.get().initialize(context, client, "sonic-test-app");
		await(() -> Sonic.get().getAllContent().size() == 1 && SonicInternal.getInternal().useBluetooth());
	}

	@After
	public void tearDown() throws Exception {
		SonicTestSupport.reset();
		server.stop();
		System.clearProperty("server.url");
	}

	@Test
	public void initializeRegistersLoadsTheConfigAndStartsListening() throws Exception {
		assertEquals(1, server.registrations());
		assertEquals(Boolean.TRUE, client.registered);
		// the replacement server grants no deployment licence, so the SDK runs as a trial
		assertEquals(SonicSdkStatus.TRIAL, Sonic.get().getStatus());
		assertEquals(1, Sonic.get().getContent(1).getId());

		assertTrue(Sonic.get().start());
		SonicTestSupport.startListeningService(context);
	}

	@Test
	public void aBeaconAdvertReachesTheClientAndActivatesItsContent() throws Exception {
		Sonic.get().start();
		SonicTestSupport.startListeningService(context);

		advertise(1001, -60);

		await(() -> client.activations.size() == 1);
		assertEquals(1001, client.heard.get(0).getBeaconCode());
		SonicActivation activation = (SonicActivation) client.activations.get(0);
		assertEquals(1, activation.getContent().getId());
		assertEquals(activation.getUuid(), Sonic.get().getContent(1).getActivationUuid());
	}

	@Test
	public void theStrongestBeaconOfAScanPeriodIsReportedWithTheCodesOfThePeriodWhenItEnds() throws Exception {
		Sonic.get().start();
		SonicTestSupport.startListeningService(context);
		advertise(1001, -70);
		advertise(1002, -50);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CodeStrategy.SCAN_TIME));

		await(() -> client.heard.stream().anyMatch(c -> ((SonicBluetoothCodeHeard) c).getCodesHeard() != null));
		SonicBluetoothCodeHeard period = (SonicBluetoothCodeHeard) client.heard.stream()
				.filter(c -> ((SonicBluetoothCodeHeard) c).getCodesHeard() != null).findFirst().get();
		assertEquals(1002, period.getBeaconCode());
		assertEquals(2, period.getCodesHeard().size());
	}

	@Test
	public void aLegacyBeaconNamedWithAStorewideCodeIsHeard() throws Exception {
		Sonic.get().start();
		SonicTestSupport.startListeningService(context);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:66");
		shadowOf(device).setName("Sonic 80000005");

		for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
			callback.onLeScan(device, -60, new byte[30]);
		}

		await(() -> client.heard.size() == 1);
		assertEquals(5, client.heard.get(0).getBeaconCode());
	}

	@Test
	public void eventsAreFlushedToTheServer() throws Exception {
		Sonic.get().start();
		SonicTestSupport.startListeningService(context);
		advertise(1001, -60);
		await(() -> client.activations.size() == 1);

		SonicInternal.getInternal().flushEvents();

		await(() -> server.events().size() >= 2);
		List<String> actions = new ArrayList<>();
		for (Map<String, Object> event : server.events()) {
			actions.add((String) event.get("action"));
			assertEquals("sonic-test-app", event.get("appGuid"));
		}
		assertTrue(actions.contains("SIGNAL_HEARD") && actions.contains("ACTIVATION"));
		assertEquals(1, actions.stream().filter("SIGNAL_HEARD"::equals).count());
	}

	@Test
	public void aRejectedKeyMakesTheSdkRegisterAgain() throws Exception {
		SonicInternal.getInternal().setCredentials("revoked", "revoked");

		Sonic.get().reset();

		await(() -> server.registrations() >= 2 && Sonic.get().getAllContent().size() == 1);
	}

	@Test
	public void sonicCacheFetchesAFileOnceAndThenAnswersFromTheCache() throws Exception {
		String url = server.url() + "/files/welcome.txt";
		final File[] delivered = new File[1];
		File file = SonicCache.get().getCacheFile(url, new SonicCache.CacheCallback() {
			public void onFileAvailable(String cacheKey, File f) {
				delivered[0] = f;
			}

			public void onFileFailed(String cacheKey, String responseString, Exception exception) {
			}
		});
		if (file == null) {
			await(() -> delivered[0] != null);
			file = delivered[0];
		}
		assertEquals("Welcome to the mall.\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

		File again = SonicCache.get().getCacheFile(url, null);

		assertEquals(file, again);
		assertEquals(1, server.fileRequests("welcome.txt"));
	}

	static class RecordingClient implements SonicClient {
		Boolean registered;
		final List<SonicCodeHeard> heard = new ArrayList<>();
		final List activations = new ArrayList();

		public void didCompleteRegistration(boolean isFirstRegistration) {
			registered = isFirstRegistration;
		}

		public void didReceiveActivations(Sonic sonic, List list) {
			activations.addAll(list);
		}

		public void didStatusChange(SonicSdkStatus status) {
		}

		public void geoFenceEntered(SonicLocation location) {
		}

		public void geoFenceExited(SonicLocation location) {
		}

		public void geoFencesUpdated(List geoLocationIDs) {
		}

		public void deletedContentWithIdentifier(Integer contentIdentifier) {
		}

		public void cacheOfflineContent(Sonic sonic, List offlineContentIds) {
		}

		public Boolean didHearCode(Sonic sonic, SonicCodeHeard codeHeard) {
			heard.add(codeHeard);
			return Boolean.TRUE;
		}

		public Boolean didHearCode(Sonic sonic, String channelCode, long timestamp) {
			return Boolean.TRUE;
		}

		public Map getTagsForCode(SonicCodeHeard codeHeard) {
			return null;
		}
	}
}
