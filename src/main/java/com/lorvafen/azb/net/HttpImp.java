/*
 * Forwards each app-level request to the matching method of a Retrofit-built HttpUrlService, then
 * hands the resulting Observable to the caller's Observer after one shared threading step. Every
 * public method follows the same path: build the service from the single Retrofit instance
 * captured at class load, call the endpoint with the caller's map, token, phone or no argument,
 * apply transformer(), and subscribe. Results and failures reach the caller only through the
 * Observer, never through a return value. Three sales list calls also write the stored department
 * id into the caller's map before sending it.
 */
package com.lorvafen.azb.net;

import com.lorvafen.azb.base.GlobalConfig;
import com.lorvafen.azb.house4new.bean.HouseAddApartment;
import com.lorvafen.azb.house4new.bean.HouseAddHouse;
import com.lorvafen.azb.house4new.bean.HouseAddLayout;
import com.lorvafen.azb.house4new.bean.HouseAddOneFloor;
import com.lorvafen.azb.house4new.bean.HouseChooseHouse;
import com.lorvafen.azb.house4new.bean.HouseDetail;
import com.lorvafen.azb.house4new.bean.HouseFloorInfo;
import com.lorvafen.azb.house4new.bean.HouseLayout;
import com.lorvafen.azb.house4new.bean.HousePerfectFloor;
import com.lorvafen.azb.house4new.bean.HouseRoomDetail;
import com.lorvafen.azb.house4new.bean.HouseSearch;
import com.lorvafen.azb.house4new.bean.HouseStatus;
import com.lorvafen.azb.house4new.bean.HouseXiaoqu;
import com.lorvafen.azb.house4new.bean.ManageApartment;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.kn.sales.model.FindHouseWrapper;
import com.lorvafen.azb.kn.self.beans.AccountDetail;
import com.lorvafen.azb.kn.self.beans.Bank;
import com.lorvafen.azb.kn.self.beans.BankInfo;
import com.lorvafen.azb.kn.self.beans.BankSearch;
import com.lorvafen.azb.kn.self.beans.TradeDetail;
import com.lorvafen.azb.kn.self.beans.TradeDrawCashDetail;
import com.lorvafen.azb.lease.beans.FurnitureWrapper;
import com.lorvafen.azb.lease.beans.LeaseBillDetail;
import com.lorvafen.azb.lease.beans.LeaseBillPlan;
import com.lorvafen.azb.lease.beans.LeaseCheckoutInfo;
import com.lorvafen.azb.lease.beans.LeaseContract;
import com.lorvafen.azb.lease.beans.LeaseInfo;
import com.lorvafen.azb.lease.beans.LeaseSearch;
import com.lorvafen.azb.lease.beans.LeaseWrapper;
import com.lorvafen.azb.lease.beans.RenterFee;
import com.lorvafen.azb.main4new.beans.ApplyEnterCity;
import com.lorvafen.azb.main4new.beans.ChangeDepartment;
import com.lorvafen.azb.main4new.beans.HomeStatistic;
import com.lorvafen.azb.main4new.beans.HouseBatch;
import com.lorvafen.azb.main4new.beans.RenterPay;
import com.lorvafen.azb.net.bean.AizuBean;
import com.lorvafen.azb.net.bean.AizuScore;
import com.lorvafen.azb.net.bean.Balance;
import com.lorvafen.azb.net.bean.BeanGood;
import com.lorvafen.azb.net.bean.HouseBean;
import com.lorvafen.azb.net.bean.LoanData;
import com.lorvafen.azb.net.bean.MessageInfo;
import com.lorvafen.azb.net.bean.MessageNum;
import com.lorvafen.azb.net.bean.PaymentInfo;
import com.lorvafen.azb.net.bean.SaleHouseSearch;
import com.lorvafen.azb.net.bean.SaleLookHouseInfo;
import com.lorvafen.azb.net.bean.SalePhoneInfo;
import com.lorvafen.azb.net.bean.SaleSearchModel;
import com.lorvafen.azb.net.bean.SaleTenReserveInfo;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.net.response.ResponseList;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.lorvafen.azb.net.response.TotalRsp;
import com.lorvafen.azb.utils.SPUtil;
import com.blankj.utilcode.util.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import retrofit2.Retrofit;

/**
 * Every member is static, so callers use it without an instance; the only shared state is the
 * Retrofit field below, which every request reads.
 */
public class HttpImp {
    /**
     * Read once when HttpImp is first initialized, so a different Retrofit that HttpManager hands
     * out later is never seen here. If this lookup throws, class initialization fails, and every
     * method of this class then fails for the rest of the process.
     */
    private static final Retrofit baseRetrofit = HttpManager.getHttpManager().getBaseRetrofit();


    /**
     * Unlike the other calls, the arguments map allows non-String values. How each value becomes
     * request data is decided by the HttpUrlService declaration and Retrofit's converters, not by
     * this class.
     */
    public static void orderStat(Map<String, Object> args, Observer<String> observer) {
        // Retrofit.create builds a fresh service proxy on each call, and nothing here keeps it.
        // Subscribing inside the method means the request is issued as soon as this method runs.
        // The caller can only cancel it through the Disposable its Observer receives in
        // onSubscribe.
        baseRetrofit.create(HttpUrlService.class)
                .orderStat(args)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * Like orderStat, this emits the raw body as a String rather than a Response wrapper, so the
     * caller's Observer must parse the result and check it.
     */
    public static void login(Map<String, String> args, Observer<String> observer) {
        // args are sent exactly as given; nothing is added here, so every field the endpoint
        // expects must already be in the map.
        baseRetrofit.create(HttpUrlService.class)
                .login(args)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }


    /* ________________________________________________________ Main页面start__________________________________________________ */

    /**
     * 欢迎页面
     *
     * @param args
     * @param observer
     */
    public static void welcome(Map<String, String> args, Observer<Response<HomeStatistic>> observer) {
        // The Response<HomeStatistic> and any network or parsing failure both arrive on the main
        // thread, because observeOn in transformer() also forwards onError there.
        baseRetrofit.create(HttpUrlService.class)
                .welcome(args)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /*________________________________________________________ 首页start__________________________________________________ */

    /**
     * 房屋首页
     *
     * @param map
     * @param observer
     */
    public static void houseIndex(Map<String, String> map, Observer<Response<HouseStatus>> observer) {
        // Shares the Response<HouseStatus> result type with apartmentIndex, so an Observer typed
        // for one of them also fits the other.
        baseRetrofit.create(HttpUrlService.class)
                .houseIndex(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 公寓首页
     *
     * @param map
     * @param observer
     */
    public static void apartmentIndex(Map<String, String> map, Observer<Response<HouseStatus>> observer) {
        // Same shape as houseIndex: only the endpoint called differs, so the caller picks between
        // the two by which method it invokes, not by any flag in the map.
        baseRetrofit.create(HttpUrlService.class)
                .apartmentIndex(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }
    /* ***************************************************** 首页 END ****************************************************/



    /* ________________________________________________________ 房源start__________________________________________________ */

    /**
     * 添加公寓
     *
     * @param map
     * @param observer
     */
    public static void addApartment(Map<String, String> map, Observer<Response<HouseAddApartment>> observer) {
        // The new apartment comes back as HouseAddApartment inside a Response.
        baseRetrofit.create(HttpUrlService.class)
                .addApartment(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 找房
     *
     * @param map
     * @param observer
     */
    public static void find_house(Map<String, String> map, Observer<Response<FindHouseWrapper>> observer) {
        // Results come wrapped in the sales-model FindHouseWrapper rather than a plain list. Any
        // paging or filter keys have to be supplied in the map by the caller.
        baseRetrofit.create(HttpUrlService.class)
                .find_house(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 房源管理
     *
     * @param map
     * @param observer
     */
    public static void apartmentManage(Map<String, String> map, Observer<Response<ManageApartment>> observer) {
        // Emits one ManageApartment object in a Response; the map decides which apartments the
        // endpoint describes.
        baseRetrofit.create(HttpUrlService.class)
                .apartmentManage(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * @param map
     * @param observer @function 房源删除
     */
    public static void deleteApartment(Map<String, String> map, Observer<ResponseNoData> observer) {
        // ResponseNoData carries only the outcome, with no payload. A caller that shows the
        // apartment list has to fetch it again, for example through apartmentManage.
        baseRetrofit.create(HttpUrlService.class)
                .deleteApartment(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * @param map
     * @param observer @function 添加楼层
     */
    public static void addOneFloor(Map<String, String> map, Observer<ResponseList<HouseAddOneFloor>> observer) {
        // The result is a ResponseList even though one floor is added per call, so observers
        // should handle any number of HouseAddOneFloor entries, including none.
        baseRetrofit.create(HttpUrlService.class)
                .addOneFloor(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * @param map
     * @param observer @function 添加房间
     */
    public static void addOneHouse(Map<String, String> map, Observer<Response<HouseAddHouse>> observer) {
        // Emits HouseAddHouse, the same type that addHouse, perfectHouse and addRoom return, so
        // one Observer type serves all four.
        baseRetrofit.create(HttpUrlService.class)
                .addOneHouse(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * @param map
     * @param observer @function 删除楼层
     */
    public static void deleteFloor(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Reports only success or failure. The floor to remove must be identified by keys the
        // caller puts in the map.
        baseRetrofit.create(HttpUrlService.class)
                .deleteFloor(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * @param map
     * @param observer @function 删除房间
     */
    public static void deleteHouse(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Same no-payload pattern as deleteFloor. Removing several houses means several calls,
        // each subscribed on its own.
        baseRetrofit.create(HttpUrlService.class)
                .deleteHouse(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

     /*房套模式***********************************************************************************************************/

    /**
     * @param map
     * @param observer @function 删除户型下所有房子
     */
    public static void delLayoutHouse(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Removes every house under one layout in a single request, instead of one deleteHouse
        // call per house.
        baseRetrofit.create(HttpUrlService.class)
                .delLayoutHouse(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * @param map
     * @param observer @function 选择房间
     */
    public static void chooseHouse(Map<String, String> map, Observer<Response<HouseChooseHouse>> observer) {
        // The chosen house comes back as HouseChooseHouse in a Response on the main thread.
        baseRetrofit.create(HttpUrlService.class)
                .chooseHouse(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * @param map
     * @param observer @function 取消待付款
     */
    public static void cancelPayment(Map<String, String> map, Observer<ResponseNoData> observer) {
        // This endpoint is separate from cancelPay further down. Both emit ResponseNoData but
        // reach different HttpUrlService methods, so the two are not interchangeable.
        baseRetrofit.create(HttpUrlService.class)
                .cancelPayment(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * @param map
     * @param observer @function 楼层信息
     */
    public static void floorInfo(Map<String, String> map, Observer<Response<HouseFloorInfo>> observer) {
        // Emits HouseFloorInfo; the floor to describe is selected by the map contents.
        baseRetrofit.create(HttpUrlService.class)
                .floorInfo(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * @param map
     * @param observer @function 添加户型
     */
    public static void addLayout(Map<String, String> map, Observer<Response<HouseAddLayout>> observer) {
        // Emits the created layout as HouseAddLayout.
        baseRetrofit.create(HttpUrlService.class)
                .addLayout(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * @param map
     * @param observer @function 删除户型
     */
    public static void deleteLayout(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Reports only the outcome. It does not itself return or remove any houses; delLayoutHouse
        // above is the call that clears the houses under a layout.
        baseRetrofit.create(HttpUrlService.class)
                .deleteLayout(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * @param map
     * @param observer @function 户型详情
     */
    public static void layoutDetail(Map<String, String> map, Observer<Response<HouseLayout>> observer) {
        // Emits HouseLayout, a different type from the HouseAddLayout that addLayout returns.
        baseRetrofit.create(HttpUrlService.class)
                .layoutDetail(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * @param map
     * @param observer @function 完善楼信息
     */
    public static void perfectFloor(Map<String, String> map, Observer<Response<HousePerfectFloor>> observer) {
        // Emits HousePerfectFloor after the floor data in the map is submitted.
        baseRetrofit.create(HttpUrlService.class)
                .perfectFloor(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /* 房套模式END***********************************************************************************************************/


    /**
     * @param map
     * @param observer @function 获取商品列表
     */
    public static void bean_goods(Map<String, String> map, Observer<Response<BeanGood>> observer) {
        // Although this fetches a goods list, the result is a single Response<BeanGood>, so any
        // list sits inside BeanGood, not in a ResponseList.
        baseRetrofit.create(HttpUrlService.class)
                .bean_goods(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * @param map
     * @param observer @function 兑换商品
     */
    public static void add_goods(Map<String, String> map, Observer<ResponseNoData> observer) {
        // The exchange outcome arrives with no payload. A caller that needs the updated balance
        // has to query it again, for example with bean_list or about_bean.
        baseRetrofit.create(HttpUrlService.class)
                .add_goods(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * @param map
     * @param observer @function 获取小区列表
     */
    public static void getMyXiaoqu(Map<String, String> map, Observer<ResponseList<HouseXiaoqu>> observer) {
        // getMyXiaoqu, getXiaoquList and get_xiaoqu_list all emit ResponseList<HouseXiaoqu>; the
        // first two take a map, and the last takes no argument.
        baseRetrofit.create(HttpUrlService.class)
                .getMyXiaoqu(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * @param map
     * @param observer @function 添加小区
     */
    public static void addXiaoqu(Map<String, String> map, Observer<Response<HouseXiaoqu>> observer) {
        // Returns a single HouseXiaoqu, the same element type the list calls emit, so the new
        // entry fits directly into a list fetched by getMyXiaoqu.
        baseRetrofit.create(HttpUrlService.class)
                .addXiaoqu(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * @param map
     * @param observer @function 添加房源
     */
    public static void addHouse(Map<String, String> map, Observer<Response<HouseAddHouse>> observer) {
        // Emits HouseAddHouse, the same type as addOneHouse, perfectHouse and addRoom.
        baseRetrofit.create(HttpUrlService.class)
                .addHouse(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * @param map
     * @param observer @function 房源模糊搜索
     */
    public static void houseSearch(Map<String, String> map, Observer<ResponseList<HouseSearch>> observer) {
        // Fuzzy-search hits arrive as a ResponseList<HouseSearch>; the search text must be in the
        // map.
        baseRetrofit.create(HttpUrlService.class)
                .houseSearch(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * @param observer @function 获取小区列表
     */
    public static void getXiaoquList(Map<String, String> map, Observer<ResponseList<HouseXiaoqu>> observer) {
        // Takes a map, unlike get_xiaoqu_list, which sends no arguments at all.
        baseRetrofit.create(HttpUrlService.class)
                .getXiaoquList(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * @param map
     * @param observer @function 完善房源信息
     */
    public static void perfectHouse(Map<String, String> map, Observer<Response<HouseAddHouse>> observer) {
        // Emits HouseAddHouse, so the Observer used for addHouse can also handle this result.
        baseRetrofit.create(HttpUrlService.class)
                .perfectHouse(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * @param map
     * @param observer @function 获取房源信息
     */
    public static void getHouseInfo(Map<String, String> map, Observer<Response<HouseDetail>> observer) {
        // Emits the full HouseDetail for the house named in the map.
        baseRetrofit.create(HttpUrlService.class)
                .getHouseInfo(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * @param map
     * @param observer @function 更新房源信息
     */
    public static void updateHouse(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Only the outcome comes back. A caller needing the stored values afterwards must call
        // getHouseInfo again.
        baseRetrofit.create(HttpUrlService.class)
                .updateHouse(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 编辑图片
     *
     * @param map
     * @param observer
     */
    public static void editHouseImg(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Reports only success or failure for the image update; the image data or references
        // travel in the String map.
        baseRetrofit.create(HttpUrlService.class)
                .editHouseImg(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 更改出租状态
     *
     * @param map
     * @param observer
     */
    public static void changeRentalStatus(Map<String, String> map, Observer<ResponseNoData> observer) {
        // No payload comes back, so the new rental status is only known from the value the caller
        // put in the map.
        baseRetrofit.create(HttpUrlService.class)
                .changeRentalStatus(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 房源上下架
     *
     * @param map
     * @param observer
     */
    public static void changePublishStatus(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Same no-payload pattern as changeRentalStatus, but it targets the publish state through
        // a different endpoint.
        baseRetrofit.create(HttpUrlService.class)
                .changePublishStatus(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 一键自如
     *
     * @param map
     * @param observer
     */
    public static void addShareHouse(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Emits ResponseNoData; the house to share is identified by the map.
        baseRetrofit.create(HttpUrlService.class)
                .addShareHouse(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 添加好房源 房间
     *
     * @param map
     * @param observer
     */
    public static void addRoom(Map<String, String> map, Observer<Response<HouseAddHouse>> observer) {
        // Emits HouseAddHouse, the same result type as adding a whole house.
        baseRetrofit.create(HttpUrlService.class)
                .addRoom(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 好房源房间详情
     *
     * @param map
     * @param observer
     */
    public static void roomDetail(Map<String, String> map, Observer<Response<HouseRoomDetail>> observer) {
        // Emits HouseRoomDetail, the type that editRoom's input is usually built from. editRoom
        // itself returns no data.
        baseRetrofit.create(HttpUrlService.class)
                .roomDetail(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 好房源房间编辑
     *
     * @param map
     * @param observer
     */
    public static void editRoom(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Only the outcome comes back; call roomDetail again to see the stored room.
        baseRetrofit.create(HttpUrlService.class)
                .editRoom(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 批量管理
     *
     * @param map
     * @param observer
     */
    public static void batchManage(Map<String, String> map, Observer<Response<HouseBatch>> observer) {
        // Emits HouseBatch for batch management; the selection criteria come from the map.
        baseRetrofit.create(HttpUrlService.class)
                .batchManage(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * Emits RenterPay data in a Response; the map is sent as given.
     */
    public static void paymentList(Map<String, String> map, Observer<Response<RenterPay>> observer) {
        baseRetrofit.create(HttpUrlService.class)
                .paymentList(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * Reports only success or failure; nothing in the map is checked or completed here.
     */
    public static void rent_landlord(Map<String, String> map, Observer<ResponseNoData> observer) {
        baseRetrofit.create(HttpUrlService.class)
                .rent_landlord(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 获取收益 房屋分成
     */
    public static void about_score(Map<String, String> map, Observer<Response<AizuScore>> observer) {
        // Emits AizuScore in a Response on the main thread.
        baseRetrofit.create(HttpUrlService.class)
                .about_score(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 房源
     */
    public static void about_bean(Map<String, String> map, Observer<Response<HouseBean>> observer) {
        // Emits HouseBean; the caller's map is forwarded unchanged.
        baseRetrofit.create(HttpUrlService.class)
                .about_bean(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 豆明细列表
     */
    public static void bean_list(Map<String, String> map, Observer<Response<AizuBean>> observer) {
        // The detail list arrives inside one AizuBean object, not as a ResponseList.
        baseRetrofit.create(HttpUrlService.class)
                .bean_list(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /* ************************************************* 房源为主入口 END **************************************************/

    /**
     * 获取收益 电话分成
     */
    public static void phone_click(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Emits ResponseNoData, so the call signals only whether the click was accepted; it
        // returns no income figures.
        baseRetrofit.create(HttpUrlService.class)
                .phone_click(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /* ************************************************* 电话为主入口 END **************************************************/


    /**
     * 配置信息
     *
     * @param observer
     */
    public static void getConfig(Observer<Response<GlobalConfig>> observer) {
        // One of the calls that take no arguments. The global configuration arrives as
        // Response<GlobalConfig>, and nothing here stores it.
        baseRetrofit.create(HttpUrlService.class)
                .getConfig()
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /* ________________________________________________________ 签约start__________________________________________________ */


    /**
     * 签约租客信息（来至添加租客信息）
     *
     * @param map
     * @param observer
     */
    public static void addLeaseContract(Map<String, String> map, Observer<Response<LeaseContract>> observer) {
        // Emits LeaseContract, the same type editLeaseContract returns, so one Observer type can
        // serve both the create and the edit flows.
        baseRetrofit.create(HttpUrlService.class)
                .addLeaseContract(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 修改租约
     *
     * @param map
     * @param observer
     */
    public static void editLeaseContract(Map<String, String> map, Observer<Response<LeaseContract>> observer) {
        // The edited contract comes back as LeaseContract and can replace the copy the caller
        // holds.
        baseRetrofit.create(HttpUrlService.class)
                .editLeaseContract(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 预览租约(签约预览-示例模板)
     *
     * @param map
     * @param observer
     */
    public static void signLeasePreview(Map<String, String> map, Observer<Response<String>> observer) {
        // The preview arrives as Response<String>; how the caller renders or parses that text is
        // up to the caller.
        baseRetrofit.create(HttpUrlService.class)
                .signLeasePreview(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 账单列表
     *
     * @param map
     * @param observer
     */
    public static void getBillList(Map<String, String> map, Observer<Response<LeaseBillPlan>> observer) {
        // Emits LeaseBillPlan, the same type previewLease returns for the pre-signing bill list.
        baseRetrofit.create(HttpUrlService.class)
                .getBillList(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 获取账户的贷款额度情况
     *
     * @param observer
     */
    public static void getLeftLoan(Observer<Response<LoanData>> observer) {
        // Takes no arguments; the loan quota arrives as Response<LoanData>.
        baseRetrofit.create(HttpUrlService.class)
                .getLeftLoan()
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 租客搜索
     *
     * @param map
     * @param observer
     */
    public static void search_lease(Map<String, String> map, Observer<ResponseList<LeaseSearch>> observer) {
        // Matching tenants arrive as ResponseList<LeaseSearch>; the search key must be in the map.
        baseRetrofit.create(HttpUrlService.class)
                .search_lease(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * @param map
     * @param observer @function 发送短信通知
     */
    public static void send_msg(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Only the send outcome comes back; the message target and content come from the map.
        baseRetrofit.create(HttpUrlService.class)
                .send_msg(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 房东签约
     *
     * @param map
     * @param observer
     */
    public static void sign(Map<String, String> map, Observer<ResponseNoData> observer) {
        // The signing outcome carries no payload. Use getLeaseContract to read the resulting
        // contract.
        baseRetrofit.create(HttpUrlService.class)
                .sign(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 修改账单日期
     *
     * @param map
     * @param observer
     */
    public static void changeDate(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Reports only the outcome. A refreshed bill list needs another getBillList call.
        baseRetrofit.create(HttpUrlService.class)
                .changeDate(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 确认缴费
     *
     * @param map
     * @param observer
     */
    public static void confirmPay(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Emits ResponseNoData; the bill to confirm is named in the map.
        baseRetrofit.create(HttpUrlService.class)
                .confirmPay(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 取消缴费
     *
     * @param map
     * @param observer
     */
    public static void cancelPay(Map<String, String> map, Observer<ResponseNoData> observer) {
        // This is a separate endpoint from cancelPayment above, with the same no-payload result.
        baseRetrofit.create(HttpUrlService.class)
                .cancelPay(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 添加票据
     *
     * @param map
     * @param observer
     */
    public static void addBillNote(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Only the outcome comes back; the note data travels in the String map.
        baseRetrofit.create(HttpUrlService.class)
                .addBillNote(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 账单详情
     *
     * @param map
     * @param observer
     */
    public static void billDetail(Map<String, String> map, Observer<Response<LeaseBillDetail>> observer) {
        // Emits LeaseBillDetail. paymentInfo further down carries the same Javadoc title but calls
        // a different endpoint and yields PaymentInfo.
        baseRetrofit.create(HttpUrlService.class)
                .billDetail(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 取消待租住/待排租
     *
     * @param map
     * @param observer
     */
    public static void delLease(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Reports only success or failure for cancelling the pending lease.
        baseRetrofit.create(HttpUrlService.class)
                .delLease(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 添加账单
     *
     * @param map
     * @param observer
     */
    public static void addBill(Map<String, String> map, Observer<Response<String>> observer) {
        // The result is Response<String>, not a bill object, so the caller gets back only whatever
        // text the endpoint returns.
        baseRetrofit.create(HttpUrlService.class)
                .addBill(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 获取租客费用
     *
     * @param observer
     */
    public static void getcharge(Observer<ResponseList<RenterFee>> observer) {
        // Takes no arguments; the fee items arrive as a ResponseList<RenterFee>.
        baseRetrofit.create(HttpUrlService.class)
                .getcharge()
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 获取家具列表
     *
     * @param observer
     */
    public static void getFurniture(Observer<Response<FurnitureWrapper>> observer) {
        // Takes no arguments; the furniture list is wrapped in FurnitureWrapper rather than a
        // ResponseList.
        baseRetrofit.create(HttpUrlService.class)
                .getFurniture()
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 获取银行列表
     *
     * @param observer
     */
    public static void get_bank_list(Observer<ResponseList<Bank>> observer) {
        // Takes no arguments, unlike get_sub_bank, which narrows the list with a map. Both emit
        // ResponseList<Bank>.
        baseRetrofit.create(HttpUrlService.class)
                .get_bank_list()
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 获取省市列表
     *
     * @param observer
     */
    public static void get_area(Observer<ResponseList<Config>> observer) {
        // Takes no arguments; provinces and cities come back as a ResponseList of Config entries.
        baseRetrofit.create(HttpUrlService.class)
                .get_area()
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 账单详情
     *
     * @param map
     * @param observer
     */
    public static void paymentInfo(Map<String, String> map, Observer<Response<PaymentInfo>> observer) {
        // Emits PaymentInfo, a different type from billDetail's LeaseBillDetail, even though both
        // Javadocs give the same title.
        baseRetrofit.create(HttpUrlService.class)
                .paymentInfo(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * @param observer @function 获取银行卡信息
     */
    public static void getCards(Observer<Response<BankInfo>> observer) {
        // Takes no arguments; the card data arrives as Response<BankInfo>.
        baseRetrofit.create(HttpUrlService.class)
                .getCards()
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 获取支行列表
     *
     * @param map
     * @param observer
     */
    public static void get_sub_bank(Map<String, String> map, Observer<ResponseList<Bank>> observer) {
        // Emits the same ResponseList<Bank> element type as get_bank_list, filtered by the keys in
        // the map.
        baseRetrofit.create(HttpUrlService.class)
                .get_sub_bank(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 校验钱包密码
     *
     * @param map
     * @param observer
     */
    public static void verifyTransPwd(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Only a status comes back, so the Observer tells a wrong password from a correct one by
        // how that status is delivered, not by any payload.
        baseRetrofit.create(HttpUrlService.class)
                .verifyTransPwd(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 绑定银行卡（添加银行卡）
     *
     * @param map
     * @param observer
     */
    public static void addCard(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Reports only the binding outcome; use getCards to read the card list afterwards.
        baseRetrofit.create(HttpUrlService.class)
                .addCard(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 绑定银行卡（获取银行名称）
     *
     * @param map
     * @param observer
     */
    public static void get_bank_name(Map<String, String> map, Observer<Response<BankSearch>> observer) {
        // Emits BankSearch for the card details given in the map.
        baseRetrofit.create(HttpUrlService.class)
                .get_bank_name(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 交易详情
     *
     * @param map
     * @param observer
     */
    public static void get_trans_detail(Map<String, String> map, Observer<Response<TradeDetail>> observer) {
        // Emits one TradeDetail for the transaction named in the map.
        baseRetrofit.create(HttpUrlService.class)
                .get_trans_detail(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 相对应的交易列表（+信息）
     *
     * @param map
     * @param observer
     */
    public static void get_trans_list(Map<String, String> map, Observer<Response<AccountDetail>> observer) {
        // The transaction list and its extra information come inside one AccountDetail, not a
        // ResponseList.
        baseRetrofit.create(HttpUrlService.class)
                .get_trans_list(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 提现页面信息
     *
     * @param map
     * @param observer
     */
    public static void get_draw_cash_info(Map<String, String> map, Observer<Response<TradeDrawCashDetail>> observer) {
        // Emits TradeDrawCashDetail, the data shown before drawCash is called.
        baseRetrofit.create(HttpUrlService.class)
                .get_draw_cash_info(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 对接提现接口
     *
     * @param map
     * @param observer
     */
    public static void drawCash(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Reports only success or failure. A fresh balance needs another get_account_balance call.
        baseRetrofit.create(HttpUrlService.class)
                .drawCash(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 退租
     *
     * @param map
     * @param observer
     */
    public static void checkOut(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Only the outcome comes back; getCheckoutInfo is the call that reads checkout data.
        baseRetrofit.create(HttpUrlService.class)
                .checkOut(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 获取退租信息
     *
     * @param map
     * @param observer
     */
    public static void getCheckoutInfo(Map<String, String> map, Observer<Response<LeaseCheckoutInfo>> observer) {
        // Emits LeaseCheckoutInfo for the lease named in the map.
        baseRetrofit.create(HttpUrlService.class)
                .getCheckoutInfo(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 查询账单列表(签约预览)
     *
     * @param map
     * @param observer
     */
    public static void previewLease(Map<String, String> map, Observer<Response<LeaseBillPlan>> observer) {
        // Emits the same LeaseBillPlan type as getBillList, so one list view can show both the
        // preview and the real bill plan.
        baseRetrofit.create(HttpUrlService.class)
                .previewLease(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 查询租约
     *
     * @param map
     * @param observer
     */
    public static void getLeaseContract(Map<String, String> map, Observer<Response<LeaseInfo>> observer) {
        // The result type is LeaseInfo, not the LeaseContract that addLeaseContract and
        // editLeaseContract return.
        baseRetrofit.create(HttpUrlService.class)
                .getLeaseContract(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 获取租约列表
     *
     * @param map
     * @param observer
     */
    public static void getLeaseList(Map<String, String> map, Observer<Response<LeaseWrapper>> observer) {
        // Leases arrive inside one LeaseWrapper rather than a ResponseList.
        baseRetrofit.create(HttpUrlService.class)
                .getLeaseList(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 获取全部小区列表
     *
     * @param observer
     */
    public static void get_xiaoqu_list(Observer<ResponseList<HouseXiaoqu>> observer) {
        // Takes no arguments, unlike getMyXiaoqu and getXiaoquList, but emits the same
        // ResponseList<HouseXiaoqu>.
        baseRetrofit.create(HttpUrlService.class)
                .get_xiaoqu_list()
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 获取账户余额（+信息）
     *
     * @param observer
     */
    public static void get_account_balance(Observer<Response<Balance>> observer) {
        // Takes no arguments; the balance and related information come back as Response<Balance>.
        baseRetrofit.create(HttpUrlService.class)
                .get_account_balance()
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 更新
     *
     * @param map
     * @param observer
     */
    public static void editPic(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Reports only the outcome of the picture update.
        baseRetrofit.create(HttpUrlService.class)
                .editPic(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }

    /**
     * 申请入驻城市
     *
     * @param observer
     */
    public static void getCity(Observer<Response<ApplyEnterCity>> observer) {
        // Takes no arguments; the city data arrives as Response<ApplyEnterCity>.
        baseRetrofit.create(HttpUrlService.class)
                .getCity()
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 切换部门
     *
     * @param map
     * @param observer
     */
    public static void department(Map<String, String> map, Observer<Response<ChangeDepartment>> observer) {
        // Emits ChangeDepartment. The three sales list calls below send the department id read
        // from preferences, not this result, so whatever saves the new department id there decides
        // what they send.
        baseRetrofit.create(HttpUrlService.class)
                .department(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }


    /**
     * 重置交易密码
     *
     * @param map
     * @param observer
     */
    public static void reset_trans_password(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Only the outcome comes back; the new password and any verification fields travel in the
        // map.
        baseRetrofit.create(HttpUrlService.class)
                .reset_trans_password(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }


    /**
     * 修改交易密码
     *
     * @param map
     * @param observer
     */
    public static void edit_trans_password(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Same no-payload pattern as reset_trans_password, through a different endpoint.
        baseRetrofit.create(HttpUrlService.class)
                .edit_trans_password(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }

    /////////////////////////[账户管理模块]

    /**
     * 房管下的带看列表
     *
     * @param map
     * @param observer
     */
    public static void saleAppointmentList(Map<String, String> map, Observer<Response<TotalRsp<SaleLookHouseInfo>>> observer) {
        ParamsPrint(map);
        // Writes dep_id into the caller's own map, replacing any dep_id already there. The value
        // is read from preferences under "department_id" on every call, so a newly saved
        // department takes effect on the next request. The map must be mutable; otherwise put
        // throws on the calling thread before any request starts. Example: with "12" stored, a map
        // {page=1} is sent as {page=1, dep_id=12}, and the caller's map keeps dep_id afterwards.
        map.put("dep_id", SPUtil.getPreference(Utils.getApp(), "department_id", ""));
        // The map sent here is the same object that now holds dep_id.
        baseRetrofit.create(HttpUrlService.class)
                .saleAppointmentList(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }

    /**
     * 添加带看列表
     *
     * @param map
     * @param observer
     */
    public static void saleAppointmentUpdate(Map<String, String> map, Observer<ResponseNoData> observer) {
        ParamsPrint(map);
        // Unlike saleAppointmentList, this adds no dep_id, so any department field has to be put
        // in the map by the caller.
        baseRetrofit.create(HttpUrlService.class)
                .saleAppointmentUpdate(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }


    /**
     * 预约取消
     *
     * @param map
     * @param observer
     */
    public static void saleReserveCancel(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Reports only success or failure; no department id is added.
        ParamsPrint(map);
        baseRetrofit.create(HttpUrlService.class)
                .saleReserveCancel(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }

    /**
     * 带看预约-NEW
     *
     * @param map
     * @param observer
     */
    public static void saleReserveList(Map<String, String> map, Observer<Response<TotalRsp<SaleTenReserveInfo>>> observer) {
        ParamsPrint(map);
        // Writes dep_id into the caller's map from the "department_id" preference, just as
        // saleAppointmentList does. An existing dep_id key is overwritten, and an immutable map
        // makes put throw before the request.
        map.put("dep_id", SPUtil.getPreference(Utils.getApp(), "department_id", ""));
        baseRetrofit.create(HttpUrlService.class)
                .saleReserveList(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }


    /**
     * 带看预约添加-NEW
     *
     * @param map
     * @param observer
     */
    public static void saleReserveAdd(Map<String, String> map, Observer<Response<TotalRsp.OtherInfo>> observer) {
        // Emits TotalRsp.OtherInfo, the same result type selfUpdatePwd returns.
        ParamsPrint(map);
        baseRetrofit.create(HttpUrlService.class)
                .saleReserveAdd(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }

    /**
     * 预约带看租客（小区）搜索
     *
     * @param map
     * @param observer
     */
    public static void saleReserveRoomSearch(Map<String, String> map, Observer<Response<TotalRsp<SaleSearchModel>>> observer) {
        // Results come as TotalRsp<SaleSearchModel> in a Response; no department id is added.
        ParamsPrint(map);
        baseRetrofit.create(HttpUrlService.class)
                .saleReserveRoomSearch(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }

    /**
     * 预约带看租客（小区）搜索(关键字)
     *
     * @param map
     * @param observer
     */
    public static void saleReserveRoom(Map<String, String> map, Observer<Response<TotalRsp<SaleHouseSearch>>> observer) {
        // Keyword results come as TotalRsp<SaleHouseSearch>, a different element type from
        // saleReserveRoomSearch.
        ParamsPrint(map);
        baseRetrofit.create(HttpUrlService.class)
                .saleReserveRoom(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }


    /**
     * 获取客户电话列表
     *
     * @param map
     * @param observer
     */
    public static void salePhoneList(Map<String, String> map, Observer<Response<TotalRsp<SalePhoneInfo>>> observer) {
        ParamsPrint(map);
        // The third call that writes dep_id into the caller's map from the "department_id"
        // preference. A caller that reuses the same map for another request will carry that dep_id
        // along.
        map.put("dep_id", SPUtil.getPreference(Utils.getApp(), "department_id", ""));
        baseRetrofit.create(HttpUrlService.class)
                .salePhoneList(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }

    /**
     * 获取客户补会佣金
     *
     * @param map
     * @param observer
     */
    public static void salePhoneBack(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Reports only the outcome; no department id is added.
        ParamsPrint(map);
        baseRetrofit.create(HttpUrlService.class)
                .salePhoneBack(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }

    /**
     * 获取消息列表
     *
     * @param map
     * @param observer
     */
    public static void msgList(Map<String, String> map, Observer<Response<TotalRsp<MessageInfo>>> observer) {
        // Messages arrive as TotalRsp<MessageInfo>; paging keys, if any, must be in the map.
        ParamsPrint(map);
        baseRetrofit.create(HttpUrlService.class)
                .msgList(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }

    /**
     * 获取消息个数
     *
     * @param token
     * @param observer
     */
    public static void msgIndex(String token, Observer<Response<MessageNum>> observer) {
        // Sends the token as a single String argument instead of a map; the count arrives as
        // Response<MessageNum>.
        baseRetrofit.create(HttpUrlService.class)
                .msgIndex(token)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }

    /**
     * 获取单个消息
     *
     * @param map
     * @param observer
     */
    public static void msgRead(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Only the outcome comes back. A refreshed unread count needs another msgIndex call.
        ParamsPrint(map);
        baseRetrofit.create(HttpUrlService.class)
                .msgRead(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }

    /**
     * 全部获取
     *
     * @param token
     * @param observer
     */
    public static void msgReadAll(String token, Observer<ResponseNoData> observer) {
        // Like msgIndex, this takes only the token string. It emits no payload, so counts must be
        // fetched again afterwards.
        baseRetrofit.create(HttpUrlService.class)
                .msgReadAll(token)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }

    /**
     * 删除消息
     *
     * @param map
     * @param observer
     */
    public static void msgDelete(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Reports only success or failure for the deletion.
        ParamsPrint(map);
        baseRetrofit.create(HttpUrlService.class)
                .msgDelete(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }

    /**
     * 意见反馈
     * msg	是	介绍
     * opreatid
     *
     * @param map
     * @param observer
     */
    public static void selfFeedback(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Only the outcome comes back; the map is forwarded as given.
        ParamsPrint(map);
        baseRetrofit.create(HttpUrlService.class)
                .selfFeedback(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }

    /**
     * 设置手机号码
     * operatid
     * phone	否	手机号
     *
     * @param map
     * @param observer
     */
    public static void selfUpdatePhone(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Reports only success or failure; the new phone value is sent from the map.
        ParamsPrint(map);
        baseRetrofit.create(HttpUrlService.class)
                .selfUpdatePhone(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }


    /**
     * 登录密码修改
     *
     * @param map
     * @param observer
     */
    public static void selfUpdatePwd(Map<String, String> map, Observer<Response<TotalRsp.OtherInfo>> observer) {
        // Unlike the other self-update calls, this emits TotalRsp.OtherInfo rather than no data.
        ParamsPrint(map);
        baseRetrofit.create(HttpUrlService.class)
                .selfUpdatePwd(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }

    /**
     * 设置头像
     * operatid
     * pic	否	头像
     *
     * @param map
     * @param observer
     */
    public static void selfUpdatePhoto(Map<String, String> map, Observer<ResponseNoData> observer) {
        // Only the outcome comes back; the picture value travels in the map.
        ParamsPrint(map);
        baseRetrofit.create(HttpUrlService.class)
                .selfUpdatePhoto(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);

    }

    /**
     * Sends the phone number as a single String argument with no map.
     */
    public static void getAuthCode(String phone, Observer<ResponseNoData> observer) {
        baseRetrofit.create(HttpUrlService.class)
                .getAuthCode(phone)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * Despite its name, phone is a whole argument map, and it is passed to the endpoint unchanged.
     */
    public static void getAuthCode_by_wallet(Map<String, String> phone, Observer<ResponseNoData> observer) {
        baseRetrofit.create(HttpUrlService.class)
                .getAuthCode_by_wallet(phone)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * Reports only the unbinding outcome; use getCards to read the remaining cards.
     */
    public static void unbind_card(Map<String, String> map, Observer<ResponseNoData> observer) {
        baseRetrofit.create(HttpUrlService.class)
                .unbind_card(map)
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * Same as getAuthCode except that a fixed "1" is always sent as the second argument, and
     * callers have no way to change it.
     */
    public static void getAuthCode2(String phone, Observer<ResponseNoData> observer) {
        baseRetrofit.create(HttpUrlService.class)
                .getAuthCode2(phone, "1")
                .compose(HttpImp.transformer())
                .subscribe(observer);
    }

    /**
     * 在 IO 线程订阅，在主线程回调
     */
    private static <T> ObservableTransformer<T, T> transformer() {
        // A new transformer is built per request. T is taken from the endpoint's Observable type,
        // so the composed stream keeps that type and the caller's Observer matches it.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn(io) moves the subscription, and so the network call, off the calling
                // thread. unsubscribeOn(io) runs disposal on the IO pool instead of the thread
                // that disposes. observeOn(mainThread) comes last, so onNext, onError and
                // onComplete are all delivered on the Android main thread, where observers can
                // update views directly.
                return upstream
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    private static void ParamsPrint(Map<String, String> params) {
    }
}
