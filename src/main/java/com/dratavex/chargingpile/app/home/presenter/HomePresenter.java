/*
 * Drives the home map screen: it sets up the AMap view, gets a location fix, loads nearby charging
 * devices for that point, and lets the user pick a device marker, plan a ride route to it, then
 * start navigation or a QR scan. Location arrives from LocationHelper and the map's own location
 * listener into the latitude and longitude fields, which gate the list request. The server reply
 * feeds the view and the devices list that marker selection searches. Permission, GPS and
 * Bluetooth prompts are opened for result and resumed in onActivityResult by request code.
 * onResume reads aMap and locationStyle, which initMap creates, so initMap must run first;
 * detachView releases the bus subscription and receiver set up in the constructor.
 */
package com.dratavex.chargingpile.app.home.presenter;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.dratavex.chargingpile.EstateChargingPileApplicationLike;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.chargingpile.app.home.RideRouteCalculateActivity;
import com.dratavex.chargingpile.app.home.contract.HomeContract;
import com.dratavex.chargingpile.app.home.entity.CalibrationTime;
import com.dratavex.chargingpile.app.home.entity.ChargingAdvertisingInfoEntity;
import com.dratavex.chargingpile.app.home.entity.ChargingDeviceListEntity;
import com.dratavex.chargingpile.app.home.entity.ChargingListEntity;
import com.dratavex.chargingpile.app.home.entity.ChargingOrderInfoEntity;
import com.dratavex.chargingpile.app.home.entity.NaviLngLonEntity;
import com.dratavex.chargingpile.app.home.repository.ChargingRepository;
import com.dratavex.chargingpile.utils.LocationUtils;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.chargingpile.utils.bus.event.ChargingEvent;
import com.dratavex.chargingpile.utils.location.LocationCallback;
import com.dratavex.chargingpile.utils.location.LocationHelper;
import com.dratavex.chargingpile.utils.location.MyOrientationListener;
import com.dratavex.chargingpile.utils.permissions.PermissionChecker;
import com.dratavex.chargingpile.utils.permissions.PermissionsApplyActivity;
import com.dratavex.chargingpile.utils.permissions.PermissionsInfoEntiy;
import com.dratavex.lib_network.BaseResponse;
import com.dratavex.lib_network.ProgressSubscriber;
import com.dratavex.lib_network.ResponseCallback;
import com.dratavex.lib_uiframework.base.BasePresenter;
import com.dratavex.lib_utils.Logger;
import com.dratavex.lib_utils.NetworkUtils;
import com.dratavex.lib_utils.PreferenceStore;
import com.dratavex.lib_utils.SpUtils;
import com.dratavex.lib_utils.StringUtils;
import com.dratavex.lib_utils.ToastUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class HomePresenter extends BasePresenter<HomeContract.HomeView> {
    private final ChargingRepository api;
    /**
     * Request codes 1 to 6 tell apart the results routed back through onActivityResult. Each code
     * has its own branch there, except refreshRequest and orderDetailsRequest, which share one.
     */
    private int locationPermissionRequest = 1;
    private int scanPermissionRequest = 2;
    /**
     * Public, unlike the other codes. A result carrying either of these two codes reloads the list
     * only when the returned intent has is_refresh set to true.
     */
    public int refreshRequest = 3;
    public int orderDetailsRequest = 4;
    private int bluetoothRequest = 5;
    private int gpsRequest = 6;
    /**
     * Set while the location permission screen is open, so repeated startLocating calls don't
     * launch it twice. It is cleared when a locationPermissionRequest or scanPermissionRequest
     * result arrives.
     */
    private boolean locationPermissionPending;
    /**
     * Makes the first successful fix move the camera exactly once. searchNearby sets it back to
     * true when no fix exists yet.
     */
    private boolean firstFix = true;
    /**
     * Makes the first successful fix call loadChargingList once. Offline reloads and list errors
     * clear it, and searchNearby clears it when no fix exists yet. The network receiver searches
     * again only while it is false.
     */
    private boolean locationFixed;
    //定位相关
    /**
     * 当前方向
     */
    private int bearing;
    /**
     * A value of -1 in both latitude and longitude means no fix has arrived yet. searchNearby and
     * loadChargingList test for it; the map listener and the LocationHelper callback overwrite it.
     */
    private double latitude = -1D;
    private double longitude = -1D;
    /**
     * Coordinates of the device currently selected, set by selectDeviceAt. A value of -1 means
     * none is selected, and startNavigation then refuses to start. planRideRoute resets them to -1
     * before each lookup.
     */
    private double destLat = -1D;
    private double destLng = -1D;
    /**
     * Position of the marker last passed to planRideRoute, used as the end point of the ride route
     * query.
     */
    private double targetLat;
    private double targetLng;
    /**
     * Accuracy of the last LocationHelper fix, passed with bearing to every moveCamera call.
     */
    private float accuracy;
    /**
     * Sent with the list request. searchNearby replaces it, and the network receiver reuses the
     * last value.
     */
    private int chargeType = 0;

    //地图相关
    private AMap aMap;
    /**
     * Built once in initMap and reused afterwards. onResume and onPause only switch its location
     * type and reapply it to the map.
     */
    private MyLocationStyle locationStyle;
    private LocationHelper locationHelper;
    private MyOrientationListener orientationListener;
    private RouteSearch routeSearch;
    /**
     * True after a ride route has been drawn. While it is set, onResume re-plans the route to the
     * current marker; clearRoute clears it.
     */
    private boolean routeShown;

    //界面状况
    private boolean paused;
    /**
     * Set when the upgrade callback fires while paused, so that onResume shows the dialog once and
     * then clears the flag.
     */
    private boolean pendingUpgradeDialog; //自升级中来
    /**
     * True when the upgrade strategy has upgradeType 2. Unlike the pending flag, onResume never
     * clears it, so every resume shows the dialog again.
     */
    private boolean forcedUpgrade; //是否强制升级
    /**
     * Taken from the view context in loadMapStyle and startLocating. Route search, the permission
     * checks and navigation all use it, so initMap or startLocating must have run before them.
     */
    private HomeActivity activity;
    private PreferenceStore preferences;
    /**
     * Filled in loadChargingList, with -1 for a guest, and reused by markMessagesRead.
     */
    private String uid;

    private Subscription eventSubscription;
    /**
     * The lookup currently running in selectDeviceAt. A new selection unsubscribes it first if it
     * is still active.
     */
    private Subscription deviceLookupSubscription;

    //是否选中 Marker
    private boolean markerSelected;
    /**
     * The highlighted device, together with the marker field below. updateMarkerIcon uses this
     * device to restore the marker's normal icon when another marker is chosen or the route is
     * cleared.
     */
    private ChargingDeviceListEntity selectedDevice;
    private Marker marker;
    /**
     * Last device list returned by the server. selectDeviceAt searches it to match a clicked
     * marker's coordinates.
     */
    private ArrayList<ChargingDeviceListEntity> devices;

    /**
     * Wires bus events, the connectivity receiver and the upgrade check straight away. The view
     * must be attached first, because the receiver and initUpgrade both read its context.
     */
    public HomePresenter(HomeContract.HomeView view, ChargingRepository repository) {
        attachView(view);
        this.api = repository;
        subscribeEvents();
        registerNetworkReceiver();
        preferences = SpUtils.getStore();
        initUpgrade();
    }

    private NetworkChangeReceiver networkReceiver;

    @Override
    public void detachView() {
        EventBus.getInstance().unregister(eventSubscription);
        if (networkReceiver != null) mView.getContext().unregisterReceiver(networkReceiver);
        super.detachView();
    }

    /**
     * Clears paused, reapplies the UI settings, and restarts location and heading updates that
     * onPause stopped. It also creates the route search on first use.
     */
    public void onResume() {
        paused = false;
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        if (locationHelper != null) locationHelper.startLocation();
        if (orientationListener != null) orientationListener.start();

        // Route search needs activity, which loadMapStyle sets during initMap, so this cannot be
        // built in the constructor.
        initRouteSearch();
        //从升级信息进来的
        if (pendingUpgradeDialog) {
            mView.showUpgradeDialog();
            pendingUpgradeDialog = false;
        } else if (forcedUpgrade) {
            mView.showUpgradeDialog();
        }
        // Restores the location type that onPause switched to 0.
        locationStyle.myLocationType(5);
        aMap.setMyLocationStyle(locationStyle);

        // Re-plans the route to the last selected marker so it starts from the position current
        // after the resume.
        if (marker != null && routeShown) {
            planRideRoute(marker);
        }
    }

    /**
     * While paused is set, the upgrade callback defers its dialog instead of showing it. Location
     * and heading updates stay stopped until onResume restarts them.
     */
    public void onPause() {
        aMap.setMyLocationStyle(locationStyle.myLocationType(0));
        paused = true;
        if (locationHelper != null) locationHelper.stopLocation();
        if (orientationListener != null) orientationListener.stop();
    }

    /**
     * 初始化升级回调监听
     */
    private void initUpgrade() {
        //设置upgrade回调
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence) {
                // A null strategy changes nothing. Otherwise upgradeType 2 marks the upgrade as
                // forced, and the dialog is either shown now or deferred to onResume, depending on
                // paused.
                if (strategy != null) {
                    forcedUpgrade = (strategy.upgradeType == 2);
                    if (!paused) mView.showUpgradeDialog();
                    else pendingUpgradeDialog = true;
                }
            }
        };
        // The state callbacks only log; none of them changes presenter state.
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeFailed(boolean b) {
                Logger.i("onUpgradeFailed");
            }

            @Override
            public void onUpgradeSuccess(boolean b) {
                Logger.i("onUpgradeSuccess");
            }

            @Override
            public void onUpgradeNoVersion(boolean b) {
                Logger.i("onUpgradeNoVersion");
            }

            @Override
            public void onUpgrading(boolean b) {
                Logger.i("onUpgrading");
            }

            @Override
            public void onDownloadCompleted(boolean b) {
                Logger.i("onDownloadCompleted");
            }
        };
        //不自动检查升级
        Beta.autoCheckUpgrade = false;
        //设置大头图
        Beta.largeIconId = R.mipmap.ic_launcher;
        //设置顶部小图
        Beta.smallIconId = R.mipmap.ic_notification_small;
        // Automatic checking is switched off above, so the explicit checkUpgrade after init is
        // what starts the check that feeds onUpgrade.
        Bugly.init(
                EstateChargingPileApplicationLike.getApplicationContext(mView.getContext()),
                "YOUR_BUGLY_APP_ID",
                false);
        Beta.checkUpgrade();
    }

    /**
     * Registers the receiver only when the device is offline at construction. If it is online
     * then, no receiver exists and detachView skips unregistering it.
     */
    private void registerNetworkReceiver() {
        if (!NetworkUtils.isConnected()) {
            networkReceiver = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mView.getContext().registerReceiver(networkReceiver, filter);
        }
    }

    /**
     * Builds the route search and its listener once; later calls leave the existing instance
     * untouched.
     */
    private void initRouteSearch() {
        if (routeSearch == null) {
            routeSearch = new RouteSearch(activity);
            routeSearch.setRouteSearchListener(createRouteListener());
        }
    }

    /**
     * Turns each ChargingEvent into a change to the charging panel. A stopped event hides it; a
     * finished event hides it and ends the countdown. Otherwise type 1 shows charging and type 2
     * shows fully charged. Other types show nothing, but an order number, when present, is still
     * handed to the view with the type.
     */
    private void subscribeEvents() {
        eventSubscription = EventBus.getInstance()
                .toObservable(ChargingEvent.class)
                .subscribe(new Action1<ChargingEvent>() {
                    @Override
                    public void call(ChargingEvent o) {
                        handle(o);
                    }

                    public void handle(ChargingEvent o) {
                        long durationMillis = o.getTime();
                        int type = o.getType();
                        boolean finished = o.isFinished();
                        boolean stopQuery = o.isStopped();
                        String deviceName = o.getDeviceName();
                        if (stopQuery) {
                            //停止查询，隐藏充电界面
                            mView.hideChargingView();
                        } else {
                            if (finished) {
                                mView.hideChargingView();
                                mView.onCountDownFinished();
                            } else {
                                if (type == 1) {
                                    mView.showCharging(durationMillis, deviceName);
                                } else if (type == 2) {
                                    mView.showAlreadyCharged(durationMillis, deviceName);
                                }
                                if (o.getOrderNo() != null) {
                                    mView.setOrderInfo(o.getOrderNo(), type);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * loadMapStyle runs first because it also sets activity. Afterwards the map's own location
     * listener keeps latitude and longitude current, alongside the one-shot LocationHelper fixes,
     * so later requests use the newest position.
     */
    public void initMap(AMap aMap) {
        this.aMap = aMap;
        loadMapStyle();
        //显示定位小蓝点
        aMap.setMyLocationEnabled(true);
        locationStyle = new MyLocationStyle();
        // The location dot uses an app icon. Stroke and fill both use the translucent colour, so
        // the accuracy circle is styled with that colour.
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_current_location));
        locationStyle.strokeColor(mView.getContext().getResources().getColor(R.color.translucent));
        locationStyle.strokeWidth(5);
        locationStyle.radiusFillColor(mView.getContext().getResources().getColor(R.color.translucent));
        //地图不能旋转
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        //不显示缩放按钮
        uiSettings.setZoomControlsEnabled(false);
        //不显示定位按钮
        uiSettings.setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setLogoBottomMargin(-50);//隐藏logo
        // Zoom level 15 matches the level passed to every later moveCamera call in this presenter.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15.0F));
        aMap.setMyLocationStyle(locationStyle);
        //设置MyLocationChangeListener
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                if (location != null) {
                    Logger.v("实时 定位成功\n");
                    Logger.v("实时 经度: " + location.getLongitude() + "\n");
                    Logger.v("实时 纬度: " + location.getLatitude() + "\n");
                    // Only non-null locations update the fields, so a null update keeps the last
                    // known position.
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
            }
        });
    }

    /**
     * 加载自定义地图样式
     */
    private void loadMapStyle() {
        // Copies the style asset into the app's files directory, because the map takes the style
        // as a file path. The whole asset is read with a single read into a buffer sized by
        // available().
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        String cachePath = null;
        try {
            // Also stores the activity for the later route search and permission calls. A view
            // context that is not a HomeActivity throws ClassCastException here, outside the
            // IOException handler.
            activity = (HomeActivity) mView.getContext();
            inputStream = activity.getAssets().open("mystyle_sdk_1507517914_0100.data");
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            cachePath = activity.getFilesDir().getAbsolutePath();
            File file = new File(cachePath + "/mystyle_sdk_1507517914_0100.data");
            // Deleting first means each call writes a fresh copy of the asset instead of keeping
            // an old file.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            // 写入文件，重要！！！
            fileOutputStream.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Streams are closed in finally so they are released whether or not the copy
            // succeeded.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        aMap.setCustomMapStylePath(cachePath + "/mystyle_sdk_1507517914_0100.data");
        aMap.setMapCustomEnable(true);
    }

    /**
     * On Marshmallow and later, without fine location, it opens the permission screen and returns.
     * A granted result comes back with locationPermissionRequest and calls this method again. The
     * helper and orientation listener are created only once; after that the call does nothing, and
     * onResume restarts them instead.
     */
    public void startLocating() {
        activity = (HomeActivity) mView.getContext();
        if (activity.isAboveMarshmallow()) {
            if (locationPermissionPending) return;
            if (!PermissionChecker.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                //请求用户授权
                ArrayList<PermissionsInfoEntiy> entities = new ArrayList<>();
                entities.add(new PermissionsInfoEntiy(Manifest.permission.ACCESS_FINE_LOCATION,
                        activity.getString(R.string.request_location_permission_hint),
                        activity.getString(R.string.location_permission_refuse_hint)));

                // The result of this screen arrives in onActivityResult under
                // locationPermissionRequest.
                PermissionsApplyActivity.startForResult(activity, false, false,
                        entities, locationPermissionRequest);
                locationPermissionPending = true;
                return;
            }
        }

        if (locationHelper == null) {
            locationHelper = new LocationHelper(activity, new LocationCallback() {
                @Override
                public void onLocationChanged(final AMapLocation location) {
                    // A non-zero error code only logs, leaving the previous coordinates and flags
                    // unchanged.
                    if (location.getErrorCode() != 0) {
                        Logger.i("高德地图定位失败 ------------- ");
                    } else {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        accuracy = location.getAccuracy();
                        // Coordinates are also saved as strings in preferences, for example 31.2
                        // is stored as "31.2".
                        preferences.put("latitude", latitude + "");
                        preferences.put("longitude", longitude + "");
                        if (firstFix) {
                            firstFix = false;
                            // The camera moves only on the first successful fix. Later fixes
                            // update the fields without moving the map.
                            mView.moveCamera(true, bearing, accuracy, latitude, longitude,
                                    15.0F);
                        }
                        // This triggers the first list load once a position exists; searchNearby
                        // and the error paths clear the flag to allow another.
                        if (!locationFixed) {
                            locationFixed = true;
                            loadChargingList();
                        }
                        // Each successful fix stops both the helper and the heading sensor, so
                        // locating is one-shot until onResume restarts it.
                        if (locationHelper != null) locationHelper.stopLocation();
                        if (orientationListener != null) orientationListener.stop();
                    }
                }

                @Override
                public void onLocationError(String errorInfo) {
                    Logger.i("地图定位失败 ------------- ");
                }
            });

            orientationListener = new MyOrientationListener(activity);
            /**
             * 手机方向改变时的监听
             */
            orientationListener.setListener(new MyOrientationListener.HeadingListener() {
                @Override
                public void onHeadingChanged(float heading) {
                    // The heading is truncated to an int, so 123.9 becomes 123. It is used only
                    // for camera moves.
                    bearing = (int) heading;
                }
            });
            Logger.i("初始化位置传感器");
            orientationListener.start();
            locationHelper.startLocation();
        }
    }

    /**
     * Dispatches on the request code. For the permission screens, only result code 546 continues.
     * The scan chain resumes with the stages already passed switched off: after the permission
     * screen it re-checks GPS and Bluetooth, after the GPS settings only Bluetooth, and after the
     * Bluetooth prompt nothing, so it just opens the scanner.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == locationPermissionRequest) {
            locationPermissionPending = false;
            if (resultCode == 546) {
                startLocating();
            } else {
                // Any result other than 546 leaves locating stopped and only shows how to grant
                // the permission in settings.
                ToastUtils.showLong(R.string.location_permission_refuse_hint_to_setting);
            }
        } else if (requestCode == scanPermissionRequest) {
            locationPermissionPending = false;
            if (resultCode == 546) {
                if (checkScanPermissions(false, true, true)) {
                    mView.openScanCharging();
                }
            }
        } else if (requestCode == refreshRequest || requestCode == orderDetailsRequest) {
            // A missing intent means there is no is_refresh flag, so nothing reloads.
            if (intent == null) return;
            if (intent.getBooleanExtra("is_refresh", false)) {
                loadChargingList();
            }
        } else if (requestCode == gpsRequest) {
            // This branch ignores resultCode and reads the system location setting itself.
            if (LocationUtils.isLocationEnabled(activity)) {
                if (checkScanPermissions(false, false, true)) {
                    mView.openScanCharging();
                }
            } else {
                ToastUtils.showLong(R.string.request_open_gps_refuse_hint_scan_charging);
            }
        } else if (requestCode == bluetoothRequest) {
            /**
             * 后台返回以后，判断用户是否打开了蓝牙
             */
            if (resultCode == Activity.RESULT_OK) {
                if (checkScanPermissions(false, false, false)) {
                    mView.openScanCharging();
                }
            } else {
                ToastUtils.showLong(R.string.refuse_to_open_bluetooth);
            }
        }
    }

    /**
     * With no fix yet, both flags are reset so the next fix moves the camera and loads the list.
     * Otherwise the list is reloaded for the known position and the camera re-centres. The check
     * requires both coordinates to be -1; if only one is -1, the position counts as known.
     */
    public void searchNearby(int type) {
        chargeType = type;
        if (longitude == -1D && latitude == -1D) {
            locationFixed = false;
            firstFix = true;
            startLocating();
        } else {
            loadChargingList();
            this.chargeType = type;
            mView.moveCamera(true, bearing, accuracy, latitude, longitude,
                    15.0F);
        }
        // The offline toast is shown in either branch, after the search or locate attempt has
        // started.
        if (!NetworkUtils.isConnected()) ToastUtils.showShort(R.string.network_error_hint);
    }

    /**
     * Guests are sent to login. Logged-in users pass through all three scan checks, and any prompt
     * those checks open returns through onActivityResult to continue.
     */
    public void onScanButtonClick() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_interrupted);
            return;
        }
        // An empty or missing uid counts as not logged in.
        String storedUid = SpUtils.getStore().getString("uid");
        if (StringUtils.isEmpty(storedUid)) {
            mView.openLogin();
            return;
        }
        if (checkScanPermissions(true, true, true)) {
            mView.openScanCharging();
        }
    }

    /**
     * 广告
     */
    public void showAdvertisement(ChargingAdvertisingInfoEntity entity) {
        // The view gets the entity only when connected; offline, a toast is shown instead.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_interrupted);
            return;
        }

        mView.shareAdvertising(entity);
    }

    /**
     * 开始导航搜索
     */
    public void startNavigation() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_interrupted);
            return;
        }
        String storedUid = SpUtils.getStore().getString("uid");
        if (StringUtils.isEmpty(storedUid)) {
            mView.openLogin();
            return;
        }

        if (!ensureLocationPermission()) return;
        //在对应的路径规划页面
        if (latitude != -1 && longitude != -1 && destLat != -1 && destLng != -1) {
            NaviLngLonEntity entity = new NaviLngLonEntity();
            entity.setStartLat(latitude);
            entity.setStartLng(longitude);
            entity.setEndLat(destLat);
            entity.setEndLng(destLng);
            // The route screen receives the current position as start and the selected device as
            // end, packed in one NaviLngLonEntity extra.
            Intent intent = new Intent(activity, RideRouteCalculateActivity.class);
            intent.putExtra("navi", entity);
            activity.startActivity(intent);
        } else {
            ToastUtils.showText("路径规划终点经纬度不合法");
        }
    }

    /**
     * Returns true below Marshmallow or when fine location is granted. Otherwise it launches the
     * request and returns false. Unlike startLocating, it does not set locationPermissionPending.
     */
    private boolean ensureLocationPermission() {
        if (activity.isAboveMarshmallow()) {
            ArrayList<PermissionsInfoEntiy> entities = new ArrayList<PermissionsInfoEntiy>();
            if (!PermissionChecker.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                //请求位置权限
                entities.add(new PermissionsInfoEntiy(Manifest.permission.ACCESS_FINE_LOCATION,
                        activity.getString(R.string.request_open_gps_by_bike),
                        activity.getString(R.string.location_permission_refuse_hint_scan_charging)));
            }
            if (entities.size() > 0) {
                //申请权限
                PermissionsApplyActivity.startForResult(activity,
                        false, false, entities, locationPermissionRequest);
                return false;
            }
        }
        return true;
    }

    /**
     * Runs up to three stages in order, each enabled by its flag: the coarse location and camera
     * permissions, the system location setting, then Bluetooth. The first stage that opens a
     * screen or dialog returns false, and its answer continues through onActivityResult. It
     * returns true only when every enabled stage passes on API 18 or later; below that it always
     * returns false.
     */
    private boolean checkScanPermissions(boolean permission, boolean gps, boolean bluetooth) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Both missing permissions are collected into one list and requested together on a
            // single screen.
            if (permission && activity.isAboveMarshmallow()) {
                ArrayList<PermissionsInfoEntiy> entities = new ArrayList<>();
                if (!PermissionChecker.hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    //请求位置权限
                    entities.add(new PermissionsInfoEntiy(Manifest.permission.ACCESS_COARSE_LOCATION,
                            activity.getString(R.string.request_location_permission_hint_scan_charging),
                            activity.getString(R.string.location_permission_refuse_hint_scan_charging)));
                }
                if (!PermissionChecker.hasPermission(activity, Manifest.permission.CAMERA)) {
                    //请求相机权限
                    entities.add(new PermissionsInfoEntiy(Manifest.permission.CAMERA,
                            activity.getString(R.string.request_camear_permission_hint_scan_charging),
                            activity.getString(R.string.camear_permission_refuse_hint_scan_charging)));
                }
                if (entities.size() > 0) {
                    //申请权限
                    PermissionsApplyActivity.startForResult(activity,
                            false, false, entities, scanPermissionRequest);
                    return false;
                }
            }
            // The location-setting check runs only on Lollipop and later; earlier versions go
            // straight to Bluetooth.
            if (gps && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (!LocationUtils.isLocationEnabled(activity)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.PermissionsRequestAlterDialog);
                    builder.setTitle(R.string.title_tip).setMessage(R.string.request_open_gps_hint_scan_charging);
                    // Cancelling ends the chain here; the scanner is not opened and no result will
                    // resume it.
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ToastUtils.showLong(
                                    R.string.request_open_gps_refuse_hint_scan_charging
                            );
                        }
                    });
                    builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the location settings for result with gpsRequest, so
                            // onActivityResult re-reads the setting when the user comes back.
                            LocationUtils.openLocationSettings(activity, gpsRequest);
                        }
                    });
                    builder.create().show();
                    return false;
                }
            }

            if (bluetooth) {
                //蓝牙是否开启
                final BluetoothAdapter bluetoothAdapter = ((BluetoothManager) activity
                        .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                // The dialog only asks. The system enable request starts from the positive button,
                // and its result returns with bluetoothRequest.
                if (!bluetoothAdapter.isEnabled()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.PermissionsRequestAlterDialog);
                    builder.setTitle(R.string.title_tip).setMessage(R.string.is_to_open_bluetooth);
                    builder.setNegativeButton(R.string.ignore, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Re-checks in case Bluetooth was switched on while the dialog was
                            // showing; if it was, the button does nothing.
                            if (!bluetoothAdapter.isEnabled()) {
                                dialog.dismiss();
                                Intent requestBluetooth = new Intent(
                                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                activity.startActivityForResult(requestBluetooth, bluetoothRequest);
                            }
                        }
                    }).create().show();
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 加载附近充电站
     */
    public void loadChargingList() {
        if ((latitude != -1D && longitude != -1D)) {
            if (!NetworkUtils.isConnected()) {
                if (locationFixed) locationFixed = false;
            } else {
                mView.startReloadAnimation();
                ResponseCallback callback = new ResponseCallback() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((BaseResponse<ChargingListEntity>) response);
                    }

                    public void handleResponse(BaseResponse<ChargingListEntity> response) {
                        // Status 1001 stops the animation, hides the panel and stops location
                        // updates without showing any list.
                        if (response.status == 1001) {
                            mView.markReloadStopped();
                            mView.hideDevicePanel();
                            if (locationHelper != null) locationHelper.stopLocation();
                            if (orientationListener != null) orientationListener.stop();
                        } else {
                            mView.showChargingList(response.data);
                            // The device list is kept for selectDeviceAt. When it is null, no
                            // nearby markers are shown.
                            devices = response.data.getDevice_list();
                            if (devices != null)
                                mView.showNearbyDevices(devices, true);
                            mView.markReloadStopped();
                            mView.hideDevicePanel();
                            ChargingOrderInfoEntity info = response.data.getOngoing();
                            // An order number marks an unfinished charging order. When it is
                            // empty, the charging view is hidden and the newcomer activity may be
                            // offered instead.
                            if (!StringUtils.isEmpty(info.getOrder_no())) {
                                // 有未结束的充电订单
                                long remainingMillis = info.getTime() * 1000;
                                if (info.getType() == 1) {
                                    //正在充电
                                    if (info.getOur() == 1) {
                                        mView.showCharging(remainingMillis, info.getDevice_name());
                                    } else {
                                        mView.showCharging(remainingMillis, "");
                                    }
                                } else {
                                    //电量已满
                                    mView.showAlreadyCharged(remainingMillis, info.getDevice_name());
                                }
                            } else {
                                // 没有充电订单
                                mView.hideChargingView();
                                // A newcomer_activity value of exactly 1 shows the activity dialog
                                // with its detail; any other value shows nothing.
                                if (response.data.getNewcomer_activity() == 1) {
                                    //活动未结束
                                    mView.showActivityDialog(response.data.getNewcomer_activity_detail());
                                }
                            }
                        }
                    }

                    // Clearing locationFixed lets the next fix or reconnect request the list
                    // again.
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        mView.markReloadStopped();
                        mView.showToast(errorMessage);
                        locationFixed = false;
                    }
                };
                // Guests with no stored uid are sent as -1. The value stays in the field, where
                // markMessagesRead reuses it.
                uid = SpUtils.getStore().getString("uid", "");
                if (uid.equals("")) {
                    uid = "-1";
                }
                subscribe(api.fetchChargingList(uid,
                                String.valueOf(latitude), String.valueOf(longitude), chargeType),
                        new ProgressSubscriber(callback, mView.getContext(), false,
                                R.string.loading));
            }
        }
    }

    /**
     * 重新查询充电消息
     */
    public void markMessagesRead() {
        // Sends the uid last used by loadChargingList, and resets the message icon only when the
        // response reports success. Errors are only shown as a toast.
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onNext(Object response) {
                handleResponse((BaseResponse) response);
            }

            public void handleResponse(BaseResponse response) {
                if (response.isSuccess()) {
                    mView.resetMessageIcon();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mView.showToast(errorMessage);
            }
        };
        subscribe(api.setMessageRead(uid),
                new ProgressSubscriber(callback, mView.getContext(), false, R.string.loading));
    }

    /**
     * 获取时间矫正值
     */
    public void calibrateServerTime() {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onNext(Object response) {
                handleCalibration((CalibrationTime) response);
            }

            public void handleCalibration(CalibrationTime time) {
                // An unsuccessful response leaves the stored difference unchanged.
                if (!time.isSuccess()) return;
                long systemTime = System.currentTimeMillis() / 1000;
                long serverTime = time.getTime();
                // 计算机本地时间与服务器时间的差值
                long timeDiffer = systemTime - serverTime;
                Logger.d("系统时间====>" + systemTime);
                Logger.d("服务器时间====>" + serverTime);
                Logger.d("系统-服务器时间差====>" + timeDiffer);
                SpUtils.getStore().put("calibrationtime", timeDiffer);
                Logger.d(timeDiffer + "");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mView.showToast(errorMessage);
            }
        };
        subscribe(api.fetchCalibrationTime(),
                new ProgressSubscriber(callback, mView.getContext(), false));
    }

    /**
     * Hides the panel, re-centres on the user and restores the highlighted marker's normal icon.
     * Clearing routeShown stops onResume from re-planning the route.
     */
    public void clearRoute() {
        mView.hideDevicePanel();
        mView.moveCamera(true, bearing, accuracy, latitude, longitude,
                15.0F);
        routeShown = false;
        if (marker != null) {
            updateMarkerIcon(marker, selectedDevice, false);
        }
    }

    /**
     * 点击Marker开始规划路径
     *
     * @param marker 点击该 marker
     */
    public void planRideRoute(Marker marker) {
        // Resetting the destination to -1 makes selectDeviceAt treat the marker as a new selection
        // even if it was already selected, so the lookup and highlight run again.
        destLat = -1;
        destLng = -1;
        targetLat = marker.getPosition().latitude;
        targetLng = marker.getPosition().longitude;

        LatLonPoint start = new LatLonPoint(latitude, longitude);
        LatLonPoint end = new LatLonPoint(targetLat, targetLng);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, 0);
        // The route request is asynchronous and its result arrives in onRideRouteSearched; device
        // selection below goes ahead without waiting for it.
        routeSearch.calculateRideRouteAsyn(query);
        selectDeviceAt(targetLat, targetLng, marker);
    }

    /**
     * Ignored while the view reports a running countdown. A click at the same coordinates as the
     * current destination does nothing. Otherwise the previous lookup is cancelled, and devices is
     * searched for the entry whose parsed lat and lng exactly equal the marker's.
     */
    public void selectDeviceAt(final double lat, final double lng, final Marker clickedMarker) {
        //正在充电中不允许选中其他图标
        if (mView.isCountDown()) return;
        if (lat != destLat || lng != destLng) {
            destLat = lat;
            destLng = lng;
            Logger.i("开始查找地址 lat --------- " + destLat);
            Logger.i("开始查找地址 lon --------- " + destLng);
            if (deviceLookupSubscription != null && !deviceLookupSubscription.isUnsubscribed()) {
                deviceLookupSubscription.unsubscribe();
            }
            deviceLookupSubscription = Observable.from(devices)
                    .flatMap(new Func1<ChargingDeviceListEntity, Observable<ChargingDeviceListEntity>>() {
                        @Override
                        public Observable<ChargingDeviceListEntity> call(ChargingDeviceListEntity entity) {
                            // Device coordinates arrive as strings and are parsed here, so the
                            // match with the marker position is an exact double comparison.
                            double lat = Double.valueOf(entity.getLat());
                            double lng = Double.valueOf(entity.getLng());
                            if (destLat == lat && lng == destLng) {
                                return Observable.just(entity);
                            }
                            return null;
                        }
                    }).filter(new Func1<ChargingDeviceListEntity, Boolean>() {
                        @Override
                        public Boolean call(ChargingDeviceListEntity entity) {
                            return entity != null;
                        }
                    }) //过滤空值
                    .subscribe(new Action1<ChargingDeviceListEntity>() {
                        @Override
                        public void call(ChargingDeviceListEntity item) {
                            mView.showDeviceInfo(item);
                            // The marker field still holds the previously highlighted marker here,
                            // since it is replaced only below. This restores that marker's normal
                            // icon before the new one is highlighted.
                            if (markerSelected) {
                                updateMarkerIcon(marker, selectedDevice, false);
                            }
                            selectedDevice = item;
                            updateMarkerIcon(clickedMarker, item, true);
                            marker = clickedMarker;
                        }
                    });
        }
    }

    //图标替换相关操作
    BitmapDescriptor iconFastOnlinePressed = null;
    /**
     * Eight icons cover fast or slow, online or offline, normal or pressed. Each is created on
     * first use in updateMarkerIcon and reused afterwards.
     */
    BitmapDescriptor iconSlowOnlinePressed = null;
    BitmapDescriptor iconFastOfflinePressed = null;
    BitmapDescriptor iconSlowOfflinePressed = null;

    BitmapDescriptor iconFastOnline = null;
    BitmapDescriptor iconSlowOnline = null;
    BitmapDescriptor iconFastOffline = null;
    BitmapDescriptor iconSlowOffline = null;

    /**
     * Does nothing for a null marker or device. markerSelected follows the pressed argument even
     * when no icon matches. offline_value 1 always picks the offline icon for the device's type;
     * offline_value 0 picks it only when free_port is 0, and otherwise the online icon. type_value
     * 1 means slow icons and 2 fast ones; any other value leaves the icon unchanged. Example:
     * offline_value 0, type_value 2, free_port 3 and pressed give the fast online pressed icon.
     */
    private void updateMarkerIcon(Marker marker, ChargingDeviceListEntity item, boolean pressed) {
        if (marker == null || item == null) return;
        if (iconFastOnlinePressed == null)
            iconFastOnlinePressed = BitmapDescriptorFactory.fromResource(R.mipmap.ic_home_charging_fast_online_pressed);
        if (iconSlowOnlinePressed == null)
            iconSlowOnlinePressed = BitmapDescriptorFactory.fromResource(R.mipmap.ic_home_charging_slow_online_pressed);
        if (iconFastOfflinePressed == null)
            iconFastOfflinePressed = BitmapDescriptorFactory.fromResource(R.mipmap.ic_home_charging_fast_offonline_pressed);
        if (iconSlowOfflinePressed == null)
            iconSlowOfflinePressed = BitmapDescriptorFactory.fromResource(R.mipmap.ic_home_charging_slow_offonline_pressed);
        if (iconFastOnline == null)
            iconFastOnline = BitmapDescriptorFactory.fromResource(R.mipmap.ic_home_charging_fast_online);
        if (iconSlowOnline == null)
            iconSlowOnline = BitmapDescriptorFactory.fromResource(R.mipmap.ic_home_charging_slow_online);
        if (iconFastOffline == null)
            iconFastOffline = BitmapDescriptorFactory.fromResource(R.mipmap.ic_home_charging_fast_offonline);
        if (iconSlowOffline == null)
            iconSlowOffline = BitmapDescriptorFactory.fromResource(R.mipmap.ic_home_charging_slow_offonline);

        if (pressed) {
            markerSelected = true;
            switch (item.getOffline_value()) {
                case 0:
                    switch (item.getType_value()) {
                        case 1:
                            switch (item.getFree_port()) {
                                case 0:
                                    marker.setIcon(iconSlowOfflinePressed);
                                    break;
                                default:
                                    marker.setIcon(iconSlowOnlinePressed);
                                    Logger.d("慢充点击");
                                    break;
                            }
                            break;
                        case 2:
                            switch (item.getFree_port()) {
                                case 0:
                                    marker.setIcon(iconFastOfflinePressed);
                                    break;
                                default:
                                    marker.setIcon(iconFastOnlinePressed);
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 1:
                    switch (item.getType_value()) {
                        case 1:
                            marker.setIcon(iconSlowOfflinePressed);
                            break;
                        case 2:
                            marker.setIcon(iconFastOfflinePressed);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        } else {
            // The unpressed branch mirrors the pressed one exactly, using the normal icons instead
            // of the pressed ones.
            markerSelected = false;
            switch (item.getOffline_value()) {
                case 0:
                    switch (item.getType_value()) {
                        case 1:
                            switch (item.getFree_port()) {
                                case 0:
                                    marker.setIcon(iconSlowOffline);
                                    break;
                                default:
                                    marker.setIcon(iconSlowOnline);
                                    Logger.d("慢充还原");
                                    break;
                            }
                            break;
                        case 2:
                            switch (item.getFree_port()) {
                                case 0:
                                    marker.setIcon(iconFastOffline);
                                    break;
                                default:
                                    marker.setIcon(iconFastOnline);
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 1:
                    switch (item.getType_value()) {
                        case 1:
                            marker.setIcon(iconSlowOffline);
                            break;
                        case 2:
                            marker.setIcon(iconFastOffline);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only ride searches are requested in this presenter; the other callbacks just show a short
     * toast. A ride result with code 1000 and at least one path draws the first path and sets
     * routeShown. Any other code shows the not-found toast with the code appended.
     */
    public RouteSearch.OnRouteSearchListener createRouteListener() {
        return new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
                ToastUtils.showText("1");
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
                ToastUtils.showText("2");
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
                ToastUtils.showText("3");
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {
                if (rCode == 1000) {
                    if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                        if (rideRouteResult.getPaths().size() > 0) {
                            routeShown = true;
                            // Only the first path is drawn, with the start and target positions
                            // taken from the result itself.
                            RidePath ridePath = rideRouteResult.getPaths().get(0);
                            mView.showRoute(ridePath,
                                    rideRouteResult.getStartPos(), rideRouteResult.getTargetPos());
                        } else if (rideRouteResult != null && rideRouteResult.getPaths() == null) {
                            ToastUtils.showLongText("抱歉，未找到结果");
                        }
                    } else {
                        ToastUtils.showLongText("抱歉，未找到结果");
                    }
                } else {
                    ToastUtils.showLongText("抱歉，未找到结果" + rCode);
                }
            }
        };
    }


    /**
     * 监听网络变化
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * On a connectivity change, once the device is connected and no list has loaded for the
         * current fix, it repeats the nearby search with the last charge type.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    if (NetworkUtils.isConnected() && !locationFixed) {
                        searchNearby(chargeType);
                    }
                    break;
            }
        }
    }
}
