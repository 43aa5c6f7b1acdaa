/*
 * Lets the user pick a city from a searchable list, or take the currently located one, and returns
 * the choice to the caller. onCreate sets up the location client first. A background thread then
 * parses the bundled city JSON into cityList and hands it to the view on the UI thread, where the
 * location client is started. Choosing or accepting a located city puts its CityModel in the
 * "model" extra with RESULT_OK and finishes; cancelling finishes without setting a result.
 * LocationListener passes each GPS or network fix back to the view as the current city.
 */
package com.telrotro.easylife.device.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cretin.tools.cityselect.view.CitySelectView;
import com.telrotro.easylife.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CitySelectListener;
import unnamed.LocationSelectListener;
import unnamed.CityModel;
import unnamed.JsonUtils;
import unnamed.AssetUtils;
import unnamed.CityData;

public class ProvinceSelectAc extends AppCompatActivity {

    public Context context;
    public CitySelectView citySelectView;
    /**
     * Created with the activity so initLocationClient can register it before the client is
     * started.
     */
    public LocationListener locationListener = new LocationListener();
    public LocationClient locationClient = null;
    /**
     * Filled by the loader thread and read on the UI thread only inside the posted task, after the
     * loop has ended.
     */
    public final List<CityModel> cityList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_select);
        context = this;
        // The client is built before the loader thread starts, so it already exists when the
        // posted task tries to start it.
        initLocationClient();
        citySelectView = findViewById(R.id.citySelectView);
        citySelectView.setSearchTips("请输入城市名称或者拼音");

        new Thread() {
            @Override
            public void run() {
                String cityJson = AssetUtils.readCityJson(context);
                try {
                    CityData cityData = JsonUtils.fromJson(cityJson, CityData.class);
                    // A province with no children becomes one entry itself. Otherwise each child
                    // city becomes an entry and the province is skipped, so a province with three
                    // cities adds three models, not four.
                    for (CityData.Province province : cityData.getProvinces()) {
                        if (province.getChildren() == null) {
                            cityList.add(new CityModel(province.getName(), province.getCode()));
                        } else {
                            for (CityData.Province.City city : province.getChildren()) {
                                cityList.add(new CityModel(city.getName(), city.getCode()));
                            }
                        }
                    }
                }catch (Exception e){
                    // A parse failure is only logged. Entries added before it stay, and the view
                    // still receives the list.
                    e.printStackTrace();
                }
                // Fixed placeholder entry for the current city. The location listener later builds
                // a new entry with the same code from a real fix.
                CityModel currentCity = new CityModel("北京", "00000000");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        citySelectView.M(cityList, null, currentCity);
                        if (locationClient != null) {
                            // Location starts only after the list has been handed to the view, so
                            // fixes arrive once the data is set.
                            locationClient.start();
                        }
                    }
                });
            }
        }.start();
        citySelectView.setOnCitySelectListener(new CitySelectListener() {
            @Override
            public void onCitySelected(CityModel city) {
                Intent intent = new Intent();
                // The model goes in as an extra, so CityModel must be Serializable or Parcelable
                // for this overload to compile.
                intent.putExtra("model",city);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }

            @Override
            public void onCancel() {
                // No setResult is called, so the caller gets RESULT_CANCELED with no data.
                finish();
            }
        });
        citySelectView.setOnLocationListener(new LocationSelectListener() {
            @Override
            public void onLocateRequest() {
                // The client is checked, because its constructor may have failed and left it
                // null.
                if (locationClient != null) {
                    locationClient.requestLocation();
                }
            }

            @Override
            public void onLocated(CityModel city) {
                Intent intent = new Intent();
                intent.putExtra("model",city);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }
    public final void initLocationClient() {
        try {
            locationClient = new LocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //注册监听函数
        locationClient.registerLocationListener(locationListener);
        //配置定位参数
        LocationClientOption locationOption = new LocationClientOption();
        /** 可选，设置定位模式 LocationMode.Hight_Accuracy：高精度；
         * LocationMode. Battery_Saving：低功耗；
         * LocationMode. Device_Sensors：仅使用设备；*/
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        /** 可选，设置返回经纬度坐标类型 gcj02：国测局坐标； bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；*/
        locationOption.setCoorType("bd09ll");
        /** 可选，设置是否使用gps*/
        locationOption.setOpenGps(true);
        /** 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果 */
        locationOption.setLocationNotify(true);
        /** 可选，定位SDK内部是一个service，并放到了独立进程。
         * 设置是否在stop的时候杀死这个进程*/
        locationOption.setIgnoreKillProcess(true);
        /** 可选，设置是否收集Crash信息，参数为false即收集*/
        locationOption.SetIgnoreCacheException(false);
        /** 可选，设置是否需要过滤GPS仿真结果，参数为false即需要*/
        locationOption.setEnableSimulateGps(false);
        /** 可选，设置是否需要地址描述*/
        locationOption.setIsNeedLocationDescribe(true);
        /** 可选，设置是否需要POI结果，可以在BDLocation. getPoiList获取*/
        locationOption.setIsNeedLocationPoiList(true);
        /** 可选，设置是否需要地址信息*/
        locationOption.setIsNeedAddress(true);
        //设置locationClientOption
        locationClient.setLocOption(locationOption);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止定位，注销监听
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
    }
    /**
     * Runs on each fix from the client. With location notify on, repeated GPS fixes each build and
     * pass a fresh model.
     */
    public class LocationListener extends BDAbstractLocationListener {
        //实现BDAbstractLocationListener接口
        @Override
        public void onReceiveLocation(BDLocation location) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            if (location == null) return;
            //仅在GPS定位或网络定位成功时更新当前城市
            if (location.getLocType() == BDLocation.TypeGpsLocation
                ||location.getLocType() == BDLocation.TypeNetWorkLocation) {
                // Other result types are dropped. The code is the same placeholder used at
                // startup, so only the city name differs.
                CityModel currentCity = new CityModel(location.getCity(), "00000000");
                citySelectView.S(currentCity);
            }
        }
    }
}
