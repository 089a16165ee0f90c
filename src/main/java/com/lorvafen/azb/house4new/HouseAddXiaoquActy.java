/*
 * Runs a screen for adding a new xiaoqu: a name field, an address field with a keyboard search
 * key, two wheel selectors for district and bankuai, and a map. initMap creates the map handle and
 * the shared GeoCoder that initCityMap's callbacks later rely on, so it must run first. Four
 * sources write the shared latLng: the city-centre district search, a device location fix, forward
 * geocoding of a typed address, and the map settling after a drag. Reverse geocoding fills the
 * address and tries to preselect the district and bankuai. addXiaoqu checks every field and
 * latLng, posts the form, and returns the created HouseXiaoqu to the caller.
 */
package com.lorvafen.azb.house4new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.house4new.bean.HouseXiaoqu;
import com.lorvafen.azb.http.beans.AreaConfig;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HouseAddXiaoquActy extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.apartment_name)
    SingleTextView apartment_name;
    @BindView(R.id.detailAddr)
    SingleTextView detailAddr;

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.district)
    WheelSelectView district;
    @BindView(R.id.bankuai)
    WheelSelectView bankuai;


    @BindView(R.id.mapview)
    MapView mapview;
    BaiduMap baiduMap;

    /**
     * The order matters because initCityMap's callbacks call baiduMap, which initMap assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_add_xiaoqu_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        initView();
        initMap();
        initCityMap();
    }

    private void initView() {
        center_tv.setText("添加新小区");

        apartment_name.setTitle("小区名称");
        detailAddr.setTitle("详细地址");
        detailAddr.setHintStr("请输入详细地址并搜索");
        // Gives the keyboard a search key, whose action id textWatcher listens for.
        detailAddr.content.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        detailAddr.content.setOnEditorActionListener(textWatcher);


        district.setTitle("所属区域");
        bankuai.setTitle("所属板块");

        back_iv.setOnClickListener(this);
        save.setOnClickListener(this);

        // The district wheel gets the shared area config list. The reverse-geocode callback scans
        // this same list by name.
        district.setFirstItems(LoginGlobal.getInstance().getAreaConfig());

        district.setOnWheelSelectedListener(new WheelSelectView.OnWheelSelectedListener() {
            @Override
            public void onSelected() {
                //清空已选板块并刷新为所选区域的板块列表
                AreaConfig firstItem = (AreaConfig) district.getFirstConfig();
                // The selected bankuai is reset to an empty Config so a plate from the previous
                // district cannot stay selected. addXiaoqu's empty check then makes the user pick
                // again.
                if (firstItem != null) {
                    AreaConfig firstConfig = firstItem;
                    Config firstPlate = new Config("", "");
                    bankuai.setFirstSelectedItem(firstPlate);
                    ArrayList<Config> plateList = firstConfig.plate;
                    bankuai.setFirstItems(plateList);
                }
            }
        });
    }

    /**
     * Created only when initLocation runs, so onDestroy null-checks it.
     */
    private LocationClient locationClient;
    /**
     * Kept in a field so onDestroy can unregister the same listener instance.
     */
    private BDLocationListener locationListener;
    /**
     * The point that is submitted as lng/lat. It stays null until a city centre, a location fix, a
     * geocode or a map drag sets it, and addXiaoqu refuses to submit while it is null.
     */
    private LatLng latLng;

    /**
     * The city used to scope address geocoding and sent as "city". initCityMap replaces this
     * starting value, and a location fix can replace it again.
     */
    private String locCity = "南京";

    private void initCityMap() {
        // An empty or null user city skips the district search and falls back to device location.
        locCity = AppUserConfig.getInstance().getUserInfo().getCity();
        if (!TextUtils.isEmpty(locCity)) {
            DistrictSearch districtSearch = DistrictSearch.newInstance();
            districtSearch.setOnDistrictSearchListener(new OnGetDistricSearchResultListener() {
                @Override
                public void onGetDistrictResult(DistrictResult result) {
                    // If the city search gives no result or no centre point, device location is
                    // used instead.
                    if (result == null || result.centerPt == null) {
                        Log.d("地图", "行政区域搜索没有结果，开起定位获取当前位置...");
                        initLocation();
                        return;
                    }
                    LatLng centerPt = result.centerPt;
                    // The city centre becomes the submission point until the user drags the map or
                    // searches an address.
                    latLng = centerPt;
                    MyLocationData locationData = new MyLocationData.Builder()
                            .accuracy(0) //允许的精度
                            .direction(100)//圆圈旋转的角度
                            .latitude(centerPt.latitude)
                            .longitude(centerPt.longitude).build();
                    // Feeds the location layer enabled in initMap. Because that layer is in
                    // FOLLOWING mode, the map tracks this point.
                    baiduMap.setMyLocationData(locationData);
                }
            });
            districtSearch.searchDistrict(new DistrictSearchOption().cityName(locCity));
        } else {
            initLocation();
        }
    }

    /**
     * Sets up a one-shot fix (scan span 0) in bd09ll coordinates, the same system the map uses, so
     * the result can be plotted directly.
     */
    private void initLocation() {
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        //LocationClientOption.LocationMode.Hight_Accuracy:高精度；
        //LocationClientOption.LocationMode. Battery_Saving：低功耗；
        //LocationClientOption.LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，默认gcj02，设置返回的定位结果坐标系
        //Bd09ll：百度经纬度坐标；Bd09：百度墨卡托坐标；GCJ02：国测局经纬度坐标
        option.setCoorType("bd09ll");
        //可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setScanSpan(0);
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        //可选，默认false,设置是否使用gps
        option.setOpenGps(true);
        //可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(false);
        //可选，设置是否收集Crash信息，默认收集，即参数为false
        option.SetIgnoreCacheException(false);
        //可选
        //如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        //可选，设置是否允许模拟GPS结果
        option.setEnableSimulateGps(false);
        //需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
        locationClient.setLocOption(option);

        locationClient.registerLocationListener(locationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                int locType = bdLocation.getLocType();
                // Only GPS, network and offline fixes are accepted. Any other type is logged and
                // ignored, which leaves latLng and locCity unchanged.
                if (locType != BDLocation.TypeGPSLocation && locType != BDLocation.TypeNetWorkLocation
                        && locType != BDLocation.TypeOffLineLocation) {
                    Log.d("地图", "定位失败，errorCode:" + locType);
                    return;
                }
                //在此处得到位置
                locCity = bdLocation.getCity();
                latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                double latitude = bdLocation.getLatitude();    //获取纬度信息
                double longitude = bdLocation.getLongitude();    //获取经度信息
                float radius = bdLocation.getRadius();    //获取定位精度，默认值为0.0f

                String coorType = bdLocation.getCoorType();
                //获取经纬度坐标类型，以LocationClientOption中设置过的坐标类型为准

                int errorCode = bdLocation.getLocType();
                // The log line concatenates labels and values without separators in places.
                Log.d("地图", "定位完成：" + bdLocation.getAddrStr() + ",latitude:" + latitude + ",longitude" + longitude + ",radius:" + radius + ",coorType:" + coorType + ",errorCode:" + errorCode);
                //创建定位数据
                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius()) //定位精度bean里面会得到
                        .direction(100)//圆圈旋转的角度
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                //设置定位数据
                baiduMap.setMyLocationData(locationData);
            }
        });
        locationClient.start();
    }

    /**
     * Releases the map view, the geocoder and the location client. The null checks cover a
     * geocoder or client that was never created; the client exists only if initLocation ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapview != null) mapview.onDestroy();
        if (geoCoder != null) geoCoder.destroy();
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
    }

    /**
     * The MapView needs the activity's resume and pause forwarded to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mapview != null) mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapview != null) mapview.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.save:
                addXiaoqu();
                break;
        }
    }

    /**
     * The checks run in a fixed order: name, address, district, bankuai, then latLng. The first
     * one that fails shows a toast built from that field's title and stops.
     */
    private void addXiaoqu() {
        String xiaoqu = apartment_name.getValue();
        String addr = detailAddr.getValue();
        if (TextUtils.isEmpty(xiaoqu)) {
            Toast.makeText(context, "请填写" + apartment_name.getTitle(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(addr)) {
            Toast.makeText(context, "请填写" + detailAddr.getTitle(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(district.getFirstItemValue())) {
            Toast.makeText(context, "请选择" + district.getTitle(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(bankuai.getFirstItemValue())) {
            Toast.makeText(context, "请选择" + bankuai.getTitle(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (latLng == null) {
            Toast.makeText(context, "请移动地图获取定位", Toast.LENGTH_SHORT).show();
            return;
        }

        // Coordinates become decimal strings through concatenation; for example a latitude of
        // 32.06 is sent as "32.06". The values selected in the wheels are sent as area_id and
        // plate_id.
        HashMap<String, String> map = new HashMap<>();
        map.put("xname", xiaoqu);
        map.put("xaddress", addr);
        map.put("area_id", district.getFirstItemValue());
        map.put("plate_id", bankuai.getFirstItemValue());
        map.put("lng", latLng == null ? "" : latLng.longitude + "");
        map.put("lat", latLng == null ? "" : latLng.latitude + "");
        map.put("city", locCity);
        // On a non-null response, the server message is shown as a toast. The returned HouseXiaoqu
        // goes back under "new_xiaoqu" with RESULT_OK before leaving. A null response does
        // nothing, and the screen stays open.
        HttpImp.addXiaoqu(map, new BaseObserver<Response<HouseXiaoqu>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<HouseXiaoqu> value) {
                if (value != null) {
                    Toast.makeText(context, value.getMsg(), Toast.LENGTH_SHORT).show();
                    HouseXiaoqu newXiaoqu = value.getData();
                    Intent i = new Intent();
                    i.putExtra("new_xiaoqu", newXiaoqu);
                    setResult(RESULT_OK, i);
                    back();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 初始化地图
     */
    private void initMap() {

        //初始化BaiduMap对象
        baiduMap = mapview.getMap();
        //设置地图类型为普通
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //默认显示地图的级别是13
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(13));
        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // Sets FOLLOWING mode with no direction arrow, no custom marker, and zero fill and stroke
        // colours for the accuracy circle.
        MyLocationConfiguration configuration =
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, false,
                        null,0,0);

        baiduMap.setMyLocationConfiguration(configuration);
        // 禁用俯视和旋转手势
        UiSettings uiSettings = baiduMap.getUiSettings();
        // With tilt and rotation turned off, only panning and zooming remain, so the settled map's
        // bounds centre is the point the user aimed at.
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        // One GeoCoder and one listener serve both directions: a typed address goes to
        // coordinates, and coordinates go back to an address.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // A failed or empty forward geocode is ignored without feedback, and latLng keeps
                // its previous value.
                if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                } else {
                    //清空行政区域/板块
                    district.setFirstSelectedItem(new Config("", ""));
                    bankuai.setFirstSelectedItem(new Config("", ""));
                    //获取地理编码结果
                    LatLng mLatLng = geoCodeResult.getLocation();
                    // The geocoded point replaces latLng, and the map is recentred on it.
                    latLng = mLatLng;
                    //详细地址
                    String addr = geoCodeResult.getAddress();
                    //设置地图中心点
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(mLatLng));
                    Log.d("地图", "根据地址确定经纬度:" + mLatLng.latitude + "," + mLatLng.longitude + ", addr" + addr);

                    // Chains into a reverse geocode of the same point, so district, bankuai and
                    // the address text are filled the same way as after a drag.
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A failed reverse geocode leaves the current selections and address untouched.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                } else {

                    //清空行政区域/板块
                    district.setFirstSelectedItem(new Config("", ""));
                    bankuai.setFirstSelectedItem(new Config("", ""));
                    //遍历行政区域
                    String districtName = result.getAddressDetail().district;
                    // Does a linear scan for an exact match between the returned district name and
                    // each area's fieldName. If the name is null or nothing matches, the district
                    // stays cleared.
                    for (int i = 0; districtName != null && i < LoginGlobal.getInstance().getAreaConfig().size(); i++) {
                        Config config = (Config) LoginGlobal.getInstance().getAreaConfig().get(i);
                        if (districtName.equals(config.fieldName)) {
                            //遍历行政区域确定板块
                            AreaConfig curArea = (AreaConfig) LoginGlobal.getInstance().getAreaConfig().get(i);
                            // Copies the area together with its plate list, so the district
                            // wheel's selected item carries the plates the matching below
                            // searches.
                            AreaConfig item = new AreaConfig(curArea.fieldName, curArea.fieldNo);
                            item.plate = curArea.plate;
                            district.setFirstSelectedItem(item);
                            //设置板块列表
                            bankuai.setFirstItems(item.plate);
                            bankuai.setVisibility(View.VISIBLE);
                            district.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                    //商圈名称以逗号分隔
                    String boardName = result.getBusinessCircle();
                    // The business-circle value is a comma-separated list. Each name is looked up
                    // in the selected district's plates, and each match overwrites the bankuai
                    // selection. For example, "A,B" with both present ends with B selected.
                    // Matching is skipped unless the district wheel holds an AreaConfig.
                    if (!TextUtils.isEmpty(boardName) && district.getFirstConfig() instanceof AreaConfig) {
                        String[] split = boardName.split(",");
                        for (int i = 0; i < split.length; i++) {
                            String boardS = split[i];
                            //从当前区域的板块列表中查找商圈名称
                            for (Config c : ((AreaConfig) district.getFirstConfig()).plate) {
                                //设置到板块wheel中
                                if (c.fieldName.equals(boardS)) {
                                    bankuai.setFirstSelectedItem(new Config(c.fieldName, c.fieldNo));
                                    break;
                                }
                            }
                        }
                    }

                    //获取poi数据列表
                    List<PoiInfo> poiList = result.getPoiList();

                    // The first POI's address and name are joined with no separator and overwrite
                    // the address field. For example, "1 X Road" and "Y Garden" become "1 X RoadY
                    // Garden".
                    if (poiList != null && poiList.size() > 0) {
                        PoiInfo poiInfo = poiList.get(0);
                        String name = poiInfo.name;
                        String addr = poiList.get(0).address;
                        Log.d("地图", "poi name:" + name + " ,address:" + addr);
                        detailAddr.setValue(addr + name);
                    }
                }
            }
        });
        //设置地图状态变化回调(地图拖动或滑动刷新数据)
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            //地图结束拖动
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                Log.d("地图", "地图状态改变：" + mapStatus.toString());
                LatLngBounds bounds = mapStatus.bound;
                LatLng center = bounds.getCenter();
                latLng = center;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(center));

            }
        });
    }


    /**
     * Assigned in initMap. Until then it is null, which textWatcher checks for.
     */
    private GeoCoder geoCoder;

    /**
     * Handles the keyboard action on the address field. Action id 3 is
     * EditorInfo.IME_ACTION_SEARCH: the keyboard is hidden, the typed text is geocoded within
     * locCity, and the event is consumed by returning true. Any other action returns false and is
     * left to the default handling.
     */
    private TextView.OnEditorActionListener textWatcher = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == 3) {
                hideInput();
                if (geoCoder != null) {
                    String address = v.getText().toString();
                    geoCoder.geocode(new GeoCodeOption().city(locCity).address(address));
                }
                return true;
            }
            return false;
        }
    };
}
