/*
 * Screen for choosing a circular area on a map: with method "Query" it loads an existing area's
 * name, address, radius and centre from the intent, otherwise it locates the device once. The user
 * then drags the map, sizes the circle with a seek bar, names the area and picks its enter/exit
 * type, and the result is broadcast as a SafeArea. Nothing touches the map until the permission
 * callback runs. That callback creates the map, the reverse geocoder and the listeners in that
 * order, because moveMapTo and the location callback use both baiduMap and geoCoder. The map
 * centre is the area centre, and each finished map move stores the centre and zoom, rescales the
 * circle view and reverse-geocodes the new address. Radius and seek bar progress are tied as
 * radius = progress × 50, so progress 100 is 5000 m.
 */
package com.telrotro.easylife.device.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.PermissionBuilder;
import com.telrotro.easylife.R;
import com.telrotro.easylife.bridge.JSOpenAndroidActivityModule;
import com.telrotro.easylife.device.model.SafeArea;

import java.util.List;

import unnamed.ActivitySafeAreaMapBinding;
import unnamed.AreaNameDialog;
import unnamed.AreaTypeDialog;
import unnamed.DisplayUtil;
import unnamed.DrawableUtil;
import unnamed.ParseUtil;
import unnamed.ViewBinder;

public class SafeAreaMapAc extends AppCompatActivity {
    private static String TAG = "---------" + SafeAreaMapAc.class.getSimpleName();
    private Context context;
    /**
     * Either "Query" (edit an area passed in the intent) or "Add"; onCreate replaces it with the
     * intent extra, and it is sent back unchanged inside the SafeArea.
     */
    private String method = "Query";
    private ActivitySafeAreaMapBinding binding;
    private BaiduMap baiduMap = null;
    /**
     * Marker at the map centre; placeMarker creates it on first use and only moves it afterwards,
     * so repeated calls never add more overlays.
     */
    private Marker marker;
    private LocationReceiver locationReceiver = new LocationReceiver();
    /**
     * Created only when no stored coordinates are used; it otherwise stays null, which onDestroy
     * checks before releasing it.
     */
    private LocationClient locationClient = null;
    private GeoCoder geoCoder;
    private String city;  //所在城市
    private String areaName = "";  //区域名称
    private String areaId = "";  //区域地址id
    private String address;  //区域地址
    /**  当前地图中心点纬度值。
     */
    private double latitude = 0;
    /**  当前地图中心点经度值。
     */
    private double longitude = 0;
    /**
     * Last zoom reported when a map move finishes; updateCircleSize scales the circle by it. It
     * starts at 18, the minimum zoom set in onPermissionsGranted and the zoom moveMapTo animates
     * to.
     */
    private double zoom = 18;  //地图缩放级别
    private int type = 1;  //动作；1-进出，2-进入，3-出去

    /**
     * Seek bar position from 0 to 100; refreshRadiusView derives radius from it, and only the
     * stored-area branch of onPermissionsGranted goes the other way.
     */
    private int progress = 100;
    private int radius = DEFAULT_RADIUS;
    private static int DEFAULT_RADIUS = 100;  //默认的半径
    private AreaNameDialog nameDialog;
    private AreaTypeDialog typeDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ViewBinder.bind(this, R.layout.activity_safe_area_map);
        context = this;
        Intent intent = getIntent();
        method = intent.getStringExtra("method");

        // Editing an existing area: the stored radius and centre arrive as strings and are parsed
        // here, while "Add" leaves the coordinates at 0 so onPermissionsGranted falls back to the
        // device location.
        if(method.equals("Query")){
            areaId = intent.getStringExtra("areaId");
            areaName = intent.getStringExtra("areaName");
            address = intent.getStringExtra("address");
            radius = ParseUtil.toInt(intent.getStringExtra("areaRadius"));
            latitude = ParseUtil.toDouble(intent.getStringExtra("latitude"));
            longitude = ParseUtil.toDouble(intent.getStringExtra("longitude"));
        }else if(method.equals("Add")){
            latitude = 0;
            longitude = 0;
        }

        //获取定位权限
        PermissionBuilder request = PermissionX.init(this).permissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        request.onExplainRequestReason((rationale, permissions) -> {
            rationale.showRequestReasonDialog(permissions, "需要您同意以下权限才能正常使用", "确定", "取消");
        });
        // Everything that needs the map waits for this callback, which runs whether or not the
        // permissions were granted.
        request.request(this::onPermissionsGranted);

        binding.backView.setOnClickListener(this::onBackClicked);
        binding.saveButton.setOnClickListener(this::onSaveClicked);
        binding.panel.setBackground(DrawableUtil.createBackground(Color.WHITE, getResources().getDimension(R.dimen.m2)));
        // Moving the slider changes only progress and the derived radius; the area centre stays
        // wherever the map is.
        binding.radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SafeAreaMapAc.this.progress = progress;
                refreshRadiusView();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    //权限申请结果回调（allGranted代表是否全部允许）
    private void onPermissionsGranted(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if (!allGranted) {
            Toast.makeText(context,"部分权限被拒绝,可能会影响您的正常使用", Toast.LENGTH_LONG).show();
        }

        baiduMap = binding.mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);  //普通地图
        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // Zoom is kept between 18 and 21, so the circle scale in updateCircleSize ranges from 1×
        // to 8×.
        baiduMap.setMaxAndMinZoomLevel(21, 18);

        // The geocoder must exist before moveMapTo or a location fix, since both call
        // reverseGeoCode on it.
        setupGeoCoder();  //获取地址信息

        // Positive coordinates mean a stored centre; otherwise the device is located. A stored
        // radius of 1500 m gives progress 1500 / 5000 × 100 = 30, and refreshRadiusView turns 30
        // back into 30 × 50 = 1500 m.
        if(latitude>0 && longitude>0){
            moveMapTo(latitude, longitude);
            progress = (int) (radius / 5000.0f * 100);
        }else {
            startLocation();
        }
        setupMapListeners();

        // setProgress fires onProgressChanged only when the value changes, so refreshRadiusView is
        // also called directly for the case where the seek bar already holds this progress.
        binding.radiusSeekBar.setProgress(progress);
        refreshRadiusView();

        // An empty name shows a grey prompt in colour c12; a real name uses c9, the same colour
        // showNameDialog sets after confirming.
        binding.areaNameText.setTextColor(TextUtils.isEmpty(areaName) ? getResources().getColor(R.color.c12) : getResources().getColor(R.color.c9));
        binding.areaNameText.setText(TextUtils.isEmpty(areaName) ? "请输入区域名称" : areaName);
    }

    private void onBackClicked(View v){
        finish();
    }

    private void onSaveClicked(View v){
        // A name is the only required input; radius, type and centre always have values by this
        // point.
        if(TextUtils.isEmpty(areaName)) {
            Toast.makeText(context, "请输入区域名称", Toast.LENGTH_LONG).show();
            return;
        }
        Intent i = new Intent(JSOpenAndroidActivityModule.ACTION);
        // Radius, type and coordinates are sent as strings. Latitude and longitude are the last map
        // centre recorded by onMapStatusChangeFinish, or the values loaded on start.
        i.putExtra("SafeArea", new SafeArea(areaId, method, address, areaName, radius+"", type+"", latitude+"", longitude+""));
        sendBroadcast(i);

        finish();
    }

    //刷新圆半径显示文字
    private void updateRadiusText(){
        binding.radiusText.setText(radius + "m");
    }
    //更新设置圆大小
    private void updateCircleSize(double radiusPx){
        ViewGroup.LayoutParams params = binding.circleView.getLayoutParams();
        // Each zoom level above 18 doubles the map scale, so the size is radiusPx × 2^(zoom − 18):
        // 2 × radiusPx at zoom 19, 8 × radiusPx at 21. At 18 the size is radiusPx unchanged.
        params.width = params.height = (int) (zoom > 18 ? radiusPx * Math.pow(2, zoom - 18) : radiusPx);
        binding.circleView.setLayoutParams(params);
        binding.circleView.invalidate();
    }
    //更新半径和圆的大小显示
    private void refreshRadiusView(){
        double radiusPx = 0;
        if(progress == 0) {
            // Progress 0 still draws a small circle (2% of the maximum size) and reports 100 m
            // rather than 0 m.
            radiusPx = DisplayUtil.getMaxCircleSize(context) * 0.02f;
            radius = 100;
        }else {
            // Example: progress 40 gives 40% of the maximum circle size and a radius of 2000 m; at
            // zoom 19 updateCircleSize doubles the circle to 80%.
            radiusPx = DisplayUtil.getMaxCircleSize(context) * (progress / 100.0f);
            // 进度每1对应50米
            radius = progress * 50;
        }
        final double px = radiusPx;
        // Both updates are posted to the views' message queues, so they run on the UI thread after
        // the current callback returns.
        binding.radiusText.post(() -> updateRadiusText());
        binding.circleView.post(() -> updateCircleSize(px));
    }

    //区域名称点击
    public void clickAreaName(View v) {
        showNameDialog(areaName);
    }
    //进出动作点击
    public void clickType(View v) {
        showTypeDialog(type);
    }

    //在地图中心点添加标记
    private void placeMarker(LatLng latLng) {
        // A null position leaves any existing marker where it is.
        if (latLng == null) return;
        if (marker != null) {
            marker.setPosition(latLng);
        } else {
            BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo);
            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .icon(markerIcon);
            // The overlay returned by addOverlay is kept so later calls can move it instead of
            // adding a new one.
            marker = (Marker) baiduMap.addOverlay(options);
        }
    }

    /**
     * Dismissing and clearing the reference lets showNameDialog start with no dialog, so at most
     * one name dialog is held at a time.
     */
    private void dismissNameDialog() {
        if (nameDialog != null) {
            nameDialog.dismiss();
            nameDialog = null;
        }
    }
    private void dismissTypeDialog() {
        if (typeDialog != null) {
            typeDialog.dismiss();
            typeDialog = null;
        }
    }

    //======================================地址位置获取===========================
    //初始化 GeoCoder
    private void setupGeoCoder() {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // On any error, address and the address text keep their previous values and only a
                // toast is shown.
                if (result.error.equals(SearchResult.ERRORNO.NO_ERROR)) {
                    ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
                    // 成功获取逆地理编码结果
                    city = TextUtils.isEmpty(addressDetail.city) ? addressDetail.district : addressDetail.city;
                    address = result.getAddress() + "";
                    binding.addressText.setText(address);
                } else {
                    Toast.makeText(context, "该位置范围内无信息", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //定位初始化
    private void startLocation() {
        try {
            locationClient = new LocationClient(getApplicationContext()); //声明LocationClient类
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is registered before start so the first fix reaches LocationReceiver.
        locationClient.registerLocationListener(locationReceiver);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll");//设置返回经纬度坐标类型
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        option.setOpenGps(true);//设置是否使用gps
        option.setLocationNotify(true);//设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(true);//设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//设置是否收集Crash信息
        option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果
        option.setIsNeedLocationDescribe(true);//是否需要位置描述信息
        option.setIsNeedLocationPoiList(true);//是否需要POI结果
        option.setIsNeedAddress(true); //获取地址信息
        locationClient.setLocOption(option);
        //开始定位
        locationClient.start();
    }

    /**
     * Receives fixes from locationClient; only GPS and network fixes are used, and any other type
     * is ignored while locating continues.
     */
    public class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // moveMapTo also starts reverse geocoding, so address and addressText follow the
                // fix. Locating then stops, so later fixes do not move the map off the centre the
                // user picks.
                moveMapTo(latitude, longitude);
                locationClient.stop();
                // The city from the fix is set after moveMapTo has started a reverse geocode,
                // whose result may replace it with the geocoded city or district.
                city = location.getCity();
            }
        }
    }

    //======================================地图events===========================
    private void setupMapListeners() {
        baiduMap.setOnMapLoadedCallback(() -> {
            //底图加载完成时调用
        });

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // During a move the marker only follows the centre; position and zoom are stored
                // when the move finishes.
                LatLng center = baiduMap.getMapStatus().target;
                placeMarker(center);
            }
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLng center = baiduMap.getMapStatus().target;
                latitude = center.latitude;
                longitude = center.longitude;
                zoom = mapStatus.zoom;
                // Called again so the circle is rescaled for the new zoom; progress and radius do
                // not change here.
                refreshRadiusView();
                // 获取地址信息
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(center));
            }
        });
    }

    /**
     * 移动地图到指定位置并设置定位点
     */
    private void moveMapTo(double latitude, double longitude) {
        // Always animates to zoom 18, so the circle shows at 1× its seek bar size after this move
        // finishes.
        LatLng ll = new LatLng ( latitude, longitude ) ;
        //定义地图状态
        MapStatus mapStatus = new MapStatus.Builder()
                .target(ll)
                .zoom(18)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        //改变地图状态，移动地图中心点
        baiduMap.animateMapStatus(mMapStatusUpdate);
        // 获取地址信息
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));

        // 定义 MyLocationData，用于设置定位数据。
        MyLocationData.Builder builder = new MyLocationData.Builder();
        // The location layer point is set to the given coordinates, which for a stored area is the
        // area centre rather than the device position.
        builder.latitude(latitude);
        builder.longitude(longitude);
        MyLocationData data = builder.build();
        // 设置定位数据
        baiduMap.setMyLocationData(data);
        // 在地图中心点添加标记
        placeMarker(ll);
    }
    /**
     * Replaces any open name dialog and pre-fills it with the current name.
     */
    public void showNameDialog(String name) {
        dismissNameDialog();
        nameDialog = new AreaNameDialog(this, R.style.dialog, name, new AreaNameDialog.Callback() {
            @Override
            public void onCancel() {
                dismissNameDialog();
            }

            @Override
            public void onConfirm(String enteredName) {
                dismissNameDialog();
                // Only a confirmed name is stored; cancelling keeps the previous areaName, which
                // onSaveClicked needs to be non-empty.
                areaName = enteredName;
                binding.areaNameText.setTextColor(getResources().getColor(R.color.c9));
                binding.areaNameText.setText(enteredName);
            }
        });
        nameDialog.show();
    }
    public void showTypeDialog(int type) {
        // Replaces any open type dialog, starting it from the current type.
        dismissTypeDialog();
        typeDialog = new AreaTypeDialog(this, R.style.dialog, type, new AreaTypeDialog.Callback() {
            @Override
            public void onCancel() {
                dismissTypeDialog();
            }

            @Override
            public void onConfirm(int type) {
                dismissTypeDialog();
                // The field is set through SafeAreaMapAc.this because the callback parameter type
                // shadows it.
                SafeAreaMapAc.this.type = type;

                // Icon and label follow the 1/2/3 meaning given on the type field; any value other
                // than 1 or 2 shows the third choice.
                binding.typeIcon.setBackgroundResource(type==1?R.drawable.icon_direction:(type==2?R.drawable.icon_direction_in:R.drawable.icon_direction_out));
                binding.typeText.setText(type==1?"进出":(type==2?"进入":"出去"));
            }
        });
        typeDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        binding.mapView.onDestroy();
        // baiduMap and geoCoder stay null when the screen closes before the permission callback.
        //关闭定位图层
        if (baiduMap != null) baiduMap.setMyLocationEnabled(false);
        // Unregistering and stopping happen only when startLocation created a client.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationReceiver);
            locationClient.stop();
        }
        // The geocoder is released only if the permission callback created it.
        if (geoCoder != null) geoCoder.destroy();
    }

    @Override
    protected void onPause() {
        // The map view is paused and resumed together with the activity so it follows the activity
        // lifecycle.
        super.onPause();
        //在activity执行onPause时执行mapView.onPause()，实现地图生命周期管理
        binding.mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume()，实现地图生命周期管理
        binding.mapView.onResume();
    }
}
