/*
 * Runs the first of four steps for adding an apartment building: it collects a name, a floor
 * range, rooms per floor, a district, a plate and a detailed address, and pins a map coordinate.
 * The coordinate stored in latLng can come from four places: a district search on the user's saved
 * city, a one-shot device location, geocoding of the typed address, or the centre of the map after
 * the user pans it. Reverse geocoding of that point refills the district, plate and address
 * fields. Tapping next validates every field in order and passes a parameter map to
 * HouseAddJZSFloorConfigActy.
 */
package com.lorvafen.azb.house4new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import com.lorvafen.azb.http.beans.AreaConfig;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.view.FloorTextView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HouseAddJZSActy extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mapview)
    MapView mapview;
    @BindView(R.id.apartment_name)
    SingleTextView apartment_name;
    @BindView(R.id.floor)
    FloorTextView floor;
    @BindView(R.id.room_num)
    SingleTextView room_num;
    @BindView(R.id.detailAddr)
    SingleTextView detailAddr;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.district)
    WheelSelectView district;
    @BindView(R.id.bankuai)
    WheelSelectView bankuai;
    /**
     * City used to scope address geocoding and sent as the "city" parameter. initCityMap
     * overwrites this default with the user's saved city, which may be empty; the device-location
     * callback then replaces it.
     */
    private String locCity = "南京";
    private LocationClient locationClient;
    private GeoCoder geoCoder;
    private DistrictSearch mDistrictSearch;
    /**
     * Last known coordinate of the building, written by whichever map callback ran most recently;
     * while it is null, addApartment refuses to continue.
     */
    private LatLng latLng;
    BaiduMap baiduMap;
    private String defaultAddress="示例路1号";

    private String dialogTitle = "未定位到您输入的地址";
    private String contentStr = "1.检查您输入的地址是否有误\n2.搜索您房源就近地址,通过移动地图坐标来定位";
    /**
     * Both dialog buttons only dismiss the "address not found" dialog; no retry or other action is
     * tied to either of them.
     */
    private View.OnClickListener alertClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_left:
                    dismissDialog();
                    break;
                case R.id.dialog_right:
                    dismissDialog();
                    break;
            }
        }
    };

    /**
     * initAlertDialog must run before setDialogTextAndListener and getContentTextView, which fill
     * that dialog. initMap must run before initCityMap, because the district and location
     * callbacks write into baiduMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_add_jzs_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        initView();
        initAlertDialog();
        // The empty button labels are passed straight through to the dialog helper, while
        // alertClickListener still handles both button ids.
        setDialogTextAndListener(dialogTitle, contentStr, "", "", alertClickListener);
        getContentTextView().setGravity(Gravity.LEFT);
        initMap();
        initCityMap();
    }

    /**
     * Centres the map on the user's saved city when one exists; otherwise it falls back to device
     * location. A district search that returns nothing or has no centre point also falls back to
     * device location, so one of the two paths always tries to set latLng.
     */
    private void initCityMap() {
        locCity = AppUserConfig.getInstance().getUserInfo().getCity();
        if(TextUtils.isEmpty(locCity)) {
            initLocation();
            return;
        }else{
            mDistrictSearch = DistrictSearch.newInstance();
            mDistrictSearch.setOnDistrictSearchListener(new OnGetDistricSearchResultListener() {

                @Override
                public void onGetDistrictResult(DistrictResult districtResult) {
                    if (districtResult == null||districtResult.centerPt == null) {
                        Log.d("地图","行政区域搜索没有结果，开起定位获取当前位置...");
                        initLocation();
                        return;
                    }else {
                        // The district centre becomes the provisional building coordinate. Because
                        // the map is in FOLLOWING mode, setting it as location data also moves the
                        // camera there.
                        LatLng centerLatLng = districtResult.centerPt;
                        HouseAddJZSActy.this.latLng = centerLatLng;
                        MyLocationData locationData = new MyLocationData.Builder()
                                .accuracy(0)
                                .direction(100)
                                .latitude(centerLatLng.latitude)
                                .longitude(centerLatLng.longitude)
                                .build();
                        baiduMap.setMyLocationData(locationData);
                    }
                }
            });
            DistrictSearchOption districtSearchOption =new DistrictSearchOption().cityName(locCity);
            mDistrictSearch.searchDistrict(districtSearchOption);
        }
    }

    /**
     * Sets up the titles and numeric inputs. It also hooks the keyboard search action on the
     * address field and links the two wheels, so the plate wheel always offers the plates of the
     * chosen district.
     */
    private void initView() {
        center_tv.setText("添加公寓(1/4)");
        apartment_name.setTitle("项目名称");
        floor.setTitle("楼层");
        floor.setTopName("第");
        floor.setInputType(FloorTextView.NUMBER);
        room_num.setTitle("每层房源");
        room_num.setLastLabel("套");
        room_num.setInputType(SingleTextView.NUMBER);
        detailAddr.setTitle("详细地址");
        detailAddr.setHintStr("请输入详细地址并搜索");
        detailAddr.content.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        detailAddr.content.setOnEditorActionListener(textWatcher);
        district.setTitle("所属区域");
        bankuai.setTitle("所属板块");
        back_iv.setOnClickListener(this);
        next.setOnClickListener(this);

        district.setFirstItems(LoginGlobal.getInstance().getAreaConfig());
        district.setOnWheelSelectedListener(new WheelSelectView.OnWheelSelectedListener() {
            @Override
            public void onSelected() {
                // On a district pick, the plate selection is reset to an empty Config before the
                // new plate list is loaded, so a plate from the previous district cannot stay
                // selected.
                AreaConfig config = (AreaConfig) district.getFirstConfig();
                if (config != null) {
                    Config data = new Config("", "");
                    bankuai.setFirstSelectedItem(data);
                    ArrayList<Config> plate = config.plate;
                    bankuai.setFirstItems(plate);
                }
            }
        });

    }

    /**
     * 键盘软键盘上点击检索按钮时会回调该方法
     */
    private TextView.OnEditorActionListener textWatcher = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard search action is consumed (returns true). Other actions return
            // false and keep their default handling. The typed text is geocoded within locCity,
            // and the result arrives in onGetGeoCodeResult.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideInput();
                if (geoCoder != null) {
                    String cityName = v.getText().toString();
                    geoCoder.geocode(new GeoCodeOption().city(locCity).address(cityName));
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Sets up a normal map at zoom level 13 that follows the location data set elsewhere, with
     * tilt and rotation gestures turned off. It also wires the geocoder and the map-pan listener
     * that drive all the field filling.
     */
    private void initMap() {
        baiduMap = this.mapview.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(13));
        baiduMap.setMyLocationEnabled(true);
        MyLocationConfiguration locationConfiguration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING,
                false, null, 0, 0);
        baiduMap.setMyLocationConfiguration(locationConfiguration);
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setOverlookingGesturesEnabled(false);//3D俯视手势
        uiSettings.setRotateGesturesEnabled(false);//地图旋转手势
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // A failed or empty forward geocode shows the prepared dialog and leaves the
                // previous coordinate and selections untouched.
                if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    showDialog();
                    return;
                } else {
                    //置空
                    district.setFirstSelectedItem(new Config("",""));
                    bankuai.setFirstSelectedItem(new Config("",""));

                    LatLng location = geoCodeResult.getLocation();
                    HouseAddJZSActy.this.latLng = location;
                    String address = geoCodeResult.getAddress();
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(location));
                    Log.d("地图", "根据地址确定经纬度:" + location.latitude + "," + location.longitude + ", addr" + address);
                    // Reverse-geocodes the point just found, using latLng, which now equals
                    // location, to derive the district, plate and a POI-based address.
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A failed reverse geocode returns silently and keeps the current field values.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                } else {
                    //置空
                    district.setFirstSelectedItem(new Config("",""));
                    bankuai.setFirstSelectedItem(new Config("",""));

                    //区域
                    String districtStr = reverseGeoCodeResult.getAddressDetail().district;
                    int i = 0;
                    while (districtStr != null && i<LoginGlobal.getInstance().getAreaConfig().size()) {
                        if (districtStr.equals(((Config) LoginGlobal.getInstance().getAreaConfig().get(i)).fieldName)) {
                            AreaConfig areaConfig = (AreaConfig) LoginGlobal.getInstance().getAreaConfig().get(i);
                            AreaConfig districtCopy = new AreaConfig(areaConfig.fieldName,areaConfig.fieldNo);
                            districtCopy.plate = areaConfig.plate;
                            district.setFirstSelectedItem(districtCopy);
                            bankuai.setFirstItems(districtCopy.plate);
                            bankuai.setVisibility(View.VISIBLE);
                            district.setVisibility(View.VISIBLE);
                            break;
                        }
                        i++;
                    }

                    // 所属板块
                    String businessCircle = reverseGeoCodeResult.getBusinessCircle();
                    // Skipped when the district is still the plain empty Config, which is not an
                    // AreaConfig. The business circles are split on commas, and each one is
                    // compared against the selected district's plates. The outer loop does not
                    // stop at a match, so with "A,B" where both are plates, B ends up selected.
                    if (!TextUtils.isEmpty(businessCircle) && district.getFirstConfig() instanceof AreaConfig) {
                        String[] circles = businessCircle.split(",");
                        for (int j = 0; j < circles.length; j++) {
                            String circleStr = circles[j];
                            ArrayList<Config> plate = ((AreaConfig) district.getFirstConfig()).plate;
                            for (Config config : plate) {
                                if (config.fieldName.equals(circleStr)) {
                                    bankuai.setFirstSelectedItem(new Config(config.fieldName, config.fieldNo));
                                    break;
                                }
                            }
                        }
                    }
                    //详细地址
                    List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
                    if (poiList != null && poiList.size() > 0) {
                        String name = poiList.get(0).name;
                        String address = poiList.get(0).address;
                        Log.d("地图", "poi name:" + name + " ,address:" + address);
                        detailAddr.setValue(address + name);
                    }
                }
            }
        });
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            /**
             * 地图状态变化开始时的回调函数
             */
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            /**
             * 地图状态变化开始时的回调函数，带变化原因
             */
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            /**
             * 地图状态变化中的回调函数
             */
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            /**
             * 地图状态变化结束后的回调函数
             */
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // After each pan or zoom ends, the centre of the visible bounds becomes the
                // building coordinate and is reverse-geocoded, so dragging the map refills the
                // district, plate and address.
                Log.d("地图", "地图状态改变：" + mapStatus.toString());
                LatLng centerLatLng = mapStatus.bound.getCenter();
                HouseAddJZSActy.this.latLng = centerLatLng;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(centerLatLng));
            }
        });

    }

    /**
     * Requests a single high-accuracy fix (scan span 0) in bd09ll coordinates, with address
     * details so that getCity returns a value. The listener accepts only GPS, network and offline
     * fixes; any other location type is ignored, leaving locCity and latLng unchanged. An accepted
     * fix sets both fields and the map marker, with the fix radius as its accuracy.
     */
    private void initLocation() {
        locationClient = new LocationClient(this);
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//定位模式，高精度模式
        locationClientOption.setCoorType("bd09ll");// 经纬度类型
        locationClientOption.setScanSpan(0);//只定位一次，时间间隔
        locationClientOption.setOpenGps(true);
        locationClientOption.setLocationNotify(true);
        locationClientOption.setIgnoreKillProcess(false);
        locationClientOption.SetIgnoreCacheException(false);
        locationClientOption.setWifiCacheTimeOut(5 * 60 * 1000);
        locationClientOption.setEnableSimulateGps(false);
        locationClientOption.setIsNeedAddress(true);
        locationClient.setLocOption(locationClientOption);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                int locType = bdLocation.getLocType();
                if (locType != BDLocation.TypeGPSLocation && locType != BDLocation.TypeNetWorkLocation
                        && locType != BDLocation.TypeOffLineLocation) {
                    return;
                }
                locCity = bdLocation.getCity();
                latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                double latitude = bdLocation.getLatitude();    //获取纬度信息
                double longitude = bdLocation.getLongitude();    //获取经度信息
                float radius = bdLocation.getRadius();    //获取定位精度，默认值为0.0f

                String coorType = bdLocation.getCoorType();
                //获取经纬度坐标类型，以LocationClientOption中设置过的坐标类型为准

                int errorCode = bdLocation.getLocType();
                //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明

                Log.d("地图", "定位完成：" + bdLocation.getAddrStr() + ",latitude:" + latitude + ",longitude" +
                        longitude + ",radius:" + radius + ",coorType:" + coorType + ",errorCode:" + errorCode);
                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(100)
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude())
                        .build();
                baiduMap.setMyLocationData(locationData);
            }
        });
        locationClient.start();
    }

    /**
     * Releases the map view, geocoder, district search and location client. The last two are
     * created only on some paths through initCityMap, hence the null checks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapview != null) {
            mapview.onDestroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (mDistrictSearch != null) {
            mDistrictSearch.destroy();
        }
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * Forwards the activity resume and pause events to the MapView, which needs them to run its
     * rendering lifecycle.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mapview != null) {
            mapview.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapview != null) {
            mapview.onPause();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.next:
                addApartment();
                break;
        }

    }

    /**
     * 添加公寓楼栋
     */
    private void addApartment() {
        String floor_low = floor.getFloorValue();
        String floor_high = floor.getFloorTotal();
        String house_num = room_num.getValue();
        String apartmentNameV = apartment_name.getValue();
        String detailAddrV = detailAddr.getValue();
        if (TextUtils.isEmpty(apartmentNameV)) {
            Toast.makeText(context, "请填写" + apartment_name.getTitle(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(floor_low) || TextUtils.isEmpty(floor_high)) {
            Toast.makeText(context, "请填写" + floor.getTitle(), Toast.LENGTH_SHORT).show();
            return;
        }
        if(Integer.parseInt(floor_low)>Integer.parseInt(floor_high)) {
            Toast.makeText(context, "楼层需要从低到高" , Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(house_num)) {
            Toast.makeText(context, "请填写" + room_num.getTitle(), Toast.LENGTH_SHORT).show();
            return;
        }
        int v = Integer.parseInt(house_num);
        if(v<1||v>200){
            Toast.makeText(context, "每层房源数量在1-200之间" , Toast.LENGTH_SHORT).show();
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
        if (TextUtils.isEmpty(detailAddrV)) {
            Toast.makeText(context, "请填写" + detailAddr.getTitle(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (latLng == null) {
            Toast.makeText(context, "请移动地图获取定位", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("a_name", apartmentNameV); //公寓名称
        params.put("floor_low", floor_low);//最低层数
        params.put("floor_high", floor_high); //最高层数
        params.put("house_num", house_num); //每层楼房间数
        params.put("address", detailAddrV); //详细地址
        // area_id and plate_id carry the selected wheel values. These were already checked as
        // non-empty, so both are always present here.
        params.put("area_id", district.getFirstItemValue());
        params.put("plate_id", bankuai.getFirstItemValue());
        params.put("lng", latLng == null ? "" : latLng.longitude + ""); //经纬度信息
        params.put("lat", latLng == null ? "" : latLng.latitude + ""); //经纬度信息
        params.put("city",locCity);
        Intent intent = new Intent(context, HouseAddJZSFloorConfigActy.class);
        intent.putExtra("params", params);
        startActivity(intent);
    }

}
