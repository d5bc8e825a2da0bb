/*
 * Shows malls on a map with the user's position. onCreate initialises the map SDK, sets up the
 * map, its listeners and a location client that requests updates every second. processData turns
 * the malls list, which is filled from outside through getMalls, into pin markers. Each marker
 * carries a Bundle of mall details for the marker click listener. Static helpers re-request a
 * location fix or move the camera to the nearest mall. The map view is kept in step with the
 * activity lifecycle, and the camera position saved in onPause is restored in onResume.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.model.Mall;
import com.welnedor.android.shoppingmallandroid.utility.MyLocationManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.MapMallsResultExecutor;
import unnamed.MapLocateClickListener;
import unnamed.MapNearbyClickListener;
import unnamed.MapClickListener;
import unnamed.MapMyLocationClickListener;
import unnamed.MapIconImageLoadingListener;
import unnamed.MapMarkerClickListener;
import unnamed.MapLocationListener;

public class MapActivity extends MyBaseActivity{

	private MapView mapView = null;
	private BaiduMap baiduMap = null;
	private LocationClient locationClient = null;
	private MapStatus mapStatus = null;
	private boolean awaitingFirstFix = true;
	/**
	 * Only read and written through isSearching and setSearching.
	 */
	private boolean searching = false;
	private MyLocationManager locationManager;
	/**
	 * A raw List that every reader casts to Mall, so anything added to it must be a Mall.
	 */
	private List malls = new ArrayList<Mall>();
	private InfoWindow infoWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setPageTag(MapActivity.class.getSimpleName());

		apiResultExecutor = new MapMallsResultExecutor(this);

		// The SDK is initialised before setContentView because the layout inflates the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_map);

		mapView = (MapView) findViewById(R.id.bmapView);

		ImageView locationView = (ImageView) findViewById(R.id.mapLocation);

		locationView.setOnClickListener(new MapLocateClickListener(this));

		ImageView nearbyView = (ImageView) findViewById(R.id.mapNearby);
		nearbyView.setOnClickListener(new MapNearbyClickListener(this));

		baiduMap = mapView.getMap();
		baiduMap.setOnMapClickListener(new MapClickListener(this));

		baiduMap.setOnMyLocationClickListener(new MapMyLocationClickListener(this));

		//setup initial map zoom
		baiduMap.setMyLocationEnabled(true);
		// Starts from the map's current status and changes only the zoom, to 16.
		baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
				new MapStatus.Builder(baiduMap.getMapStatus()).zoom(16).build()) );
		baiduMap
		.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null));

		// init baiduMap location client
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new MapLocationListener(this, (byte) 0));

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);

		// The client reports coordinates as bd09ll, every 1000 ms (setScanSpan), with GPS allowed.
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();
		locationManager = MyLocationManager.getInstance();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores the camera snapshot taken in onPause, then resumes the MapView as its lifecycle
		// requires.
		MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mapStatus);	
		baiduMap.animateMapStatus(msu);
		mapView.onResume();
	}

	@Override
	public void processData() {
		// Each call adds a new overlay per mall without clearing earlier ones.
		int ic = malls.size();
		for(int i = 0; i < ic; i++){
			Bundle bundle = new Bundle();
			LatLng point = new LatLng(((Mall)malls.get(i)).latitude,((Mall)malls.get(i)).longitude);
			// Mall coordinates are shifted by toBaiduCoordinates before placement, the same way
			// moveToNearestMall shifts them.
			point = toBaiduCoordinates(point);
			BitmapDescriptor bd = null;

			// A mall that is neither clickable nor check-in-able gets the half-active pin. All
			// others get the active pin; both are scaled to a 48dp square.
			if(((Mall)malls.get(i)).isClickable == false && ((Mall)malls.get(i)).isCheckinable == false){
				bd = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.mall_pin_halfactive)).getBitmap(), Utility.dpToPixel(this, 48), Utility.dpToPixel(this, 48), false));
			}
			else{
				bd = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.mall_pin_active)).getBitmap(), Utility.dpToPixel(this, 48), Utility.dpToPixel(this, 48), false));
			}

			// These keys are the contract with the marker click and icon loading listeners, which
			// read the mall details from the marker's extra info.
			bundle.putString("malllocation",((Mall)malls.get(i)).location);
			bundle.putString("mallicon",((Mall)malls.get(i)).icon);
			bundle.putInt("mallid",((Mall)malls.get(i)).mallId);	
			bundle.putString("mallname",((Mall)malls.get(i)).name);
			bundle.putBoolean("mallisClickable", ((Mall)malls.get(i)).isClickable);

			// The icon loads asynchronously, and its listener gets the same bundle, so the loaded
			// image can be tied to this mall.
			ImageLoader.getInstance().loadImage(((Mall)malls.get(i)).icon,new MapIconImageLoadingListener(this,bundle));

			MarkerOptions option = new MarkerOptions().position(point).icon(bd).perspective(true).extraInfo(bundle);		               

			baiduMap.addOverlay(option);

		}

		MapMarkerClickListener markerClickListener = new MapMarkerClickListener(this);
		// The click listener is set once, after all markers are added.
		baiduMap.setOnMarkerClickListener(markerClickListener);
	}

	private static LatLng toBaiduCoordinates(LatLng latLng) {
		// Shift the point by a fixed latitude/longitude offset
		final double latOffset = 0.007476;
		final double lngOffset = 0.012278;
		// Adds fixed offsets to both axes. For example, (31.0, 121.0) becomes (31.007476,
		// 121.012278).
		return new LatLng(latLng.latitude + latOffset, latLng.longitude + lngOffset);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时销毁定位	
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		locationClient.stop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Copies the camera state so onResume can animate back to it.
		mapStatus = new MapStatus.Builder(baiduMap.getMapStatus()).build();
		mapView.onPause();
	}

	@Override
	protected void setPiwikPageParams() {
		piwikPath = "/map";
		piwikTitle = piwikPath;
	}
	
	public static String stripSlashes(String inStr)
	{
		// Removes every "/". For example, "a/b/c" becomes "abc".
		return inStr.replace("/", "");
			
	}
	
	public static void relocate(MapActivity activity)
	{
		// The flag is raised before the request so that the fix answering it is treated as the
		// awaited first fix.
		activity.awaitingFirstFix = true;
		Toast.makeText(activity.getApplicationContext(), "正在定位...", Toast.LENGTH_SHORT).show();

		// The request is only made on a running client; otherwise a failure toast is shown
		// instead.
		if (activity.locationClient != null && activity.locationClient.isStarted()) {
			activity.locationClient.requestLocation();
		} else {
			Toast.makeText(activity.getApplicationContext(), "定位失败，请查看网络设置", Toast.LENGTH_SHORT).show();
		}
	

	}
	
	public static void moveToNearestMall(MapActivity activity)
	{
		if (!activity.malls.isEmpty()) {

			Toast.makeText(activity.getApplicationContext(), "正在寻找附近商城...", Toast.LENGTH_SHORT).show();
			// Index 0 is used when there is no known location, so the camera then goes to the
			// first mall in the list.
			int nearestMallIndex = 0;
			if (activity.locationManager != null && activity.locationManager.hasLocation()) {
				// The sentinel -1 makes the first mall win outright; after that a mall replaces it
				// only when strictly closer. For example, distances 500, 200, 300 select index 1.
				float currentDistance = -1;
				int index = 0;

				for (Mall mall : (List<Mall>)activity.malls) {
					if (currentDistance == -1 || activity.locationManager.distanceInMetersFromLocation(mall.latitude, mall.longitude) < currentDistance) {
						nearestMallIndex = index;
						currentDistance = activity.locationManager.distanceInMetersFromLocation(mall.latitude, mall.longitude);
					}
					index++;
				}
			}

			LatLng point = new LatLng(((Mall)activity.malls.get(nearestMallIndex)).latitude,((Mall)activity.malls.get(nearestMallIndex)).longitude);
			point = toBaiduCoordinates(point);
			// Keeps the current camera state but zooms to 15 and centres it on the chosen mall.
			MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(activity.baiduMap.getMapStatus()).zoom(15).target(point).build());
			activity.baiduMap.animateMapStatus(msu);

		}
	}
	
	public static InfoWindow setInfoWindow(MapActivity activity, InfoWindow infoWindow)
	{
		return activity.infoWindow = infoWindow;
	}
	
	public static  InfoWindow getInfoWindow(MapActivity activity)
	{
		return activity.infoWindow;
	}

	public static MapStatus setMapStatus(MapActivity activity, MapStatus mapStatus)
	{
		return activity.mapStatus = mapStatus;
	}
	
	public static BaiduMap getBaiduMap(MapActivity activity)
	{
		return activity.baiduMap;
	}
	
	public static MapView getMapView(MapActivity activity)
	{
		return activity.mapView;
	}
	
	public static List getMalls(MapActivity activity)
	{
		return activity.malls;
	}
	
	public static boolean isAwaitingFirstFix(MapActivity activity)
	{
		return activity.awaitingFirstFix;
	}
	
	public static boolean clearAwaitingFirstFix(MapActivity activity)
	{
		return activity.awaitingFirstFix = false;
	}
	
	public static boolean isSearching(MapActivity activity)
	{
		return activity.searching;
	}
	
	public static boolean setSearching(MapActivity activity, boolean currStatus)
	{
		return activity.searching = currStatus;
	}

}
