/*
 * Shows one device's reported position on a Baidu map and labels it with a reverse-geocoded
 * address. The coordinates and device id come from intent extras read in onCreate. Once the
 * location permission request returns, whatever the outcome, onPermissionResult builds the map and
 * geocoder and calls moveToLocation. That method centres the map, draws the location layer and
 * marker, and starts a reverse geocode whose listener stores the address parts and opens an info
 * window. The MapView is driven by the activity's resume, pause and destroy callbacks.
 */
package com.telrotro.easylife.device.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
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

import java.util.List;

import unnamed.FindDevicesBinding;
import unnamed.ParseUtil;
import unnamed.ViewBinder;

public class FindDevicesAc extends AppCompatActivity {

    private final static String TAG = "---------" + FindDevicesAc.class.getSimpleName();
    public FindDevicesBinding binding;
    public BaiduMap map = null;
    public Context context;
    public GeoCoder geoCoder;
    /**
     * city, province, adcode and district are written only by the reverse-geocode listener and
     * stay null until a lookup succeeds. deviceId is overwritten in onCreate with the "Id" extra,
     * which may be null; the info window then shows the text "null".
     */
    public String city, province, adcode, district, deviceId = "";
    public Marker marker;
    /**
     * These starting coordinates are overwritten in every onCreate before any map code reads them.
     */
    public double mLatitude = 32.057822;
    public double mLongitude = 118.799608;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ViewBinder.bind(this, R.layout.find_devices);
        context = this;

        // The intent extras replace the field defaults; a missing or bad extra gives 0, which
        // ParseUtil.toDouble returns, and it is used as is.
        mLatitude = ParseUtil.toDouble(getIntent().getStringExtra("latitude"));
        mLongitude = ParseUtil.toDouble(getIntent().getStringExtra("longitude"));
        deviceId = getIntent().getStringExtra("Id");

        PermissionBuilder request = PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        request.onExplainRequestReason((rationale, permissions) -> rationale.showRequestReasonDialog(permissions,
                "需要您同意以下权限才能正常使用",
                "确定", "取消"));
        // The map is set up only in the permission callback, so map and geoCoder stay null until
        // it runs; onDestroy checks both.
        request.request(this::onPermissionResult);

        //事件监听
        binding.backButton.setOnClickListener(view -> onBackClick(view));
    }

    private void onPermissionResult(boolean allGranted, List<String> grantedList, List<String> failureList) {
        // A refusal only shows a toast. The map is still built and the position still shown below.
        if (!allGranted) {
            Toast.makeText(context, "部分权限被拒绝,可能会影响您的正常使用", Toast.LENGTH_LONG).show();
        }
        // Order matters: initGeoCoder must run before moveToLocation, because moveToLocation calls
        // reverseGeoCode on geoCoder.
        map = binding.mapView.getMap();
        map.setMapType(BaiduMap.MAP_TYPE_NORMAL); //普通地图
        map.setMyLocationEnabled(true);
        initGeoCoder();
        moveToLocation(mLatitude, mLongitude);
    }

    /** BaiduMap 标记marker */
    public final void updateMarker(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        // A single marker is kept. The first call adds it as an overlay, and later calls just move
        // it, so repeated moves never stack markers.
        if (marker != null) {
            marker.setPosition(latLng);
        } else {
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker);
            MarkerOptions option = new MarkerOptions().position(latLng).icon(icon);
            // The created overlay is kept in the field so the next call can move it instead of
            // adding another.
            marker = (Marker) map.addOverlay(option);
        }
    }

    /** 展示在气泡上的 详细地址*/
    public final void showAddressWindow(ReverseGeoCodeResult result) {
        // The window is anchored at the fields, not at the geocoded point. moveToLocation is only
        // called with these same fields, so the two match.
        LatLng ll = new LatLng(mLatitude, mLongitude);
        View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.find_devices_pop, null);
        ((TextView) v.findViewById(R.id.bubble_title)).setText("" + deviceId);
        ((TextView) v.findViewById(R.id.bubble_city)).setText("" + result.getAddress());
        // The -120 is passed as the info window's y offset, so the bubble sits off the anchor
        // point on the vertical axis.
        InfoWindow ifw = new InfoWindow(v, ll, -120);
        map.showInfoWindow(ifw); // 展示泡泡
    }

    public final void initGeoCoder() {
        // 定位城市、省份的编码
        geoCoder = GeoCoder.newInstance();
        // 设置查询结果监听者
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Only NO_ERROR fills the fields and shows the window. Any other code keeps
                // earlier values and shows a toast.
                if (result.error.equals(SearchResult.ERRORNO.NO_ERROR)) {
                    ReverseGeoCodeResult.AddressComponent addr = result.getAddressDetail();
                    // An empty city falls back to the district, e.g. city "" with district "X"
                    // gives city "X". Appending "" below turns a null component into the text
                    // "null".
                    city = TextUtils.isEmpty(addr.city) ? addr.district : addr.city;
                    province = addr.province + "";
                    adcode = result.getAdcode() + "";
                    district = addr.district + "";
                    showAddressWindow(result);
                } else {
                    Toast.makeText(context, "该位置范围内无信息", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public final void moveToLocation(double latitude, double longitude) {
        LatLng ll = new LatLng(latitude, longitude);
        // Zoom level 17 is fixed, and the camera animates to the point rather than jumping.
        MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(17).build(); //定位放大比例，以及缩放的中心点
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        map.animateMapStatus(mMapStatusUpdate);
        // The lookup is asynchronous. Its result arrives later in the listener set in
        // initGeoCoder, so the address window appears after the camera move has started.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));

        // Feeding the same point as location data makes the location layer, enabled in
        // onPermissionResult, draw at the device's position.
        MyLocationData.Builder builder = new MyLocationData.Builder();
        builder.latitude(latitude);
        builder.longitude(longitude);
        MyLocationData locationData = builder.build();
        map.setMyLocationData(locationData);
        updateMarker(ll);
    }

    private void onBackClick(View view) {
        // Finishing leads to onDestroy, which releases the MapView and geocoder.
        finish();
    }

    @Override
    public void onDestroy() { // 生命周期destroy
        super.onDestroy();
        // The MapView is destroyed after super.onDestroy, then the location layer is turned off
        // and the geocoder released, where the permission callback has set them up.
        binding.mapView.onDestroy();
        if (map != null) map.setMyLocationEnabled(false);// 不用定位图层
        if (geoCoder != null) geoCoder.destroy();
    }

    @Override
    public void onPause() { // 生命周期pause
        super.onPause();
        // The MapView is given the activity's pause and resume so the map follows the activity's
        // lifecycle.
        binding.mapView.onPause(); // 地图pause
    }

    @Override
    public void onResume() { // 生命周期resume
        super.onResume();
        binding.mapView.onResume(); // 地图resume
    }

}
