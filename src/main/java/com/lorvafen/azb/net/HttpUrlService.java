/*
 * Declares the app's server API as a Retrofit service interface, with each abstract method mapping
 * one relative path under the appapi/ or appapiw/ prefix to either a GET with query parameters or
 * a form-encoded POST. Retrofit generates the implementation, so calling a method only builds an
 * Observable. With the RxJava 2 call adapter, the request is sent when that Observable is
 * subscribed, and each new subscription sends it again. Callers mostly pass parameters as string
 * maps. The reply body is converted into the declared type: a Response around one bean, a
 * ResponseList for lists, ResponseNoData when only the status matters, a TotalRsp nested in
 * Response for the sale and message lists, or a raw String for login and orderStat. The interface
 * holds no state of its own; the base URL and converters belong to the Retrofit instance that
 * creates it.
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

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface HttpUrlService {

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("appapi/login")
    Observable<String> login(@FieldMap Map<String, String> map);

    /*************************************start************************************************/
    /*********租赁********/

    /**
     * 获取城市配置
     */
    @GET("appapi/getConfig")
    Observable<Response<GlobalConfig>> getConfig();
    /**
     * 租赁合同列表
     */
    @GET("appapi/getLeaseList")
    Observable<Response<LeaseWrapper>> getLeaseList(@QueryMap Map<String, String> map);
    /**
     * 租赁合同详情
     */
    @GET("appapi/getLeaseContract")
    Observable<Response<LeaseInfo>> getLeaseContract(@QueryMap Map<String, String> map);
    /**
     *退租合同
     */
    @GET("appapi/delLease")
    Observable<ResponseNoData> delLease(@QueryMap Map<String, String> map);
    /**
     * 生成退租账单信息
     */
    @GET("appapi/getCheckoutInfo")
    Observable<Response<LeaseCheckoutInfo>> getCheckoutInfo(@QueryMap Map<String, String> map);
    /**
     * 退租
     */
    @FormUrlEncoded
    @POST("appapi/checkOut")
    Observable<ResponseNoData> checkOut(@FieldMap Map<String, String> map);
    /**
     * 取家具对码表
     */
    @GET("appapi/getFurniture")
    Observable<Response<FurnitureWrapper>> getFurniture();
    /**
     * 计算租金收款列表
     */
    @GET("appapi/getBillList")
    Observable<Response<LeaseBillPlan>> getBillList(@QueryMap Map<String, String> map);
    /**
     * 生成租赁合同，添加租赁合同
     */
    @FormUrlEncoded
    @POST("appapi/addLeaseContract")
    Observable<Response<LeaseContract>> addLeaseContract(@FieldMap Map<String, String> map);
    /**
     * 提交租赁合同，更新租赁合同
     */
    @FormUrlEncoded
    @POST("appapi/editLeaseContract")
    Observable<Response<LeaseContract>> editLeaseContract(@FieldMap Map<String, String> map);
    /**
     * 签署预览合同
     */
    @GET("appapi/previewLease")
    Observable<Response<LeaseBillPlan>> previewLease(@QueryMap Map<String, String> map);
    /**
     * 确认签署合同
     */
    @GET("appapi/signLeasePreview")
    Observable<Response<String>> signLeasePreview(@QueryMap Map<String, String> map);
    /**
     * 签署合同
     */
    @GET("appapi/sign")
    Observable<ResponseNoData> sign(@QueryMap Map<String, String> map);

    /**
     * 账单详情
     */
    @GET("appapi/billDetail")
    Observable<Response<LeaseBillDetail>> billDetail(@QueryMap Map<String, String> map);
    /**
     * 生成账单
     */
    @FormUrlEncoded
    @POST("appapi/addBill")
    Observable<Response<String>> addBill(@FieldMap Map<String,String> map );
    /**
     * 编辑账单时日期改变后更新数据
     */
    @GET("appapi/getLeftLoan")
    Observable<Response<LoanData>> getLeftLoan();
    /**
     * 添加账单凭证
     */
    @FormUrlEncoded
    @POST("appapi/addBillNote")
    Observable<ResponseNoData> addBillNote(@FieldMap Map<String,String> map );
    /**
     * 获取银行卡信息
     */
    @GET("appapi/getCards")
    Observable<Response<BankInfo>> getCards();
    /**
     * 添加银行卡
     */
    @FormUrlEncoded
    @POST("appapi/addCard")
    Observable<ResponseNoData> addCard(@FieldMap Map<String,String> map );
    /**
     * 解绑银行卡
     */
    @GET("appapi/unbind_card")
    Observable<ResponseNoData> unbind_card(@QueryMap Map<String,String> map );
    /**
     * 修改日期
     */
    @FormUrlEncoded
    @POST("appapi/changeDate")
    Observable<ResponseNoData> changeDate(@FieldMap Map<String,String> map );
    /**
     * 检索出租房屋列表
     */
    @GET("appapi/search_lease")
    Observable<ResponseList<LeaseSearch>> search_lease(@QueryMap Map<String, String> map);
    /**************************end********************************************************/

    /*********租客********/
    /**
     * 付款概览
     */
    @GET("appapi/paymentInfo")
    Observable<Response<PaymentInfo>> paymentInfo(@QueryMap Map<String, String> map);
    /**
     * 付款列表
     */
    @GET("appapi/paymentList")
    Observable<Response<RenterPay>> paymentList(@QueryMap Map<String, String> map);

    /**
     * 取消付款审核
     */
    @GET("appapi/cancelPayment")
    Observable<ResponseNoData> cancelPayment(@QueryMap Map<String, String> map);

    /**
     * 取出租客费用
     */
    @GET("appapi/getcharge")
    Observable<ResponseList<RenterFee>> getcharge();

    /**********房源管理************/
    /**
     * 房源管家首页
     */
    @GET("appapi/houseIndex")
    Observable<Response<HouseStatus>> houseIndex(@QueryMap Map<String, String> map);
    /**
     * 房源管家搜索
     */
    @GET("appapi/houseSearch")
    Observable<ResponseList<HouseSearch>> houseSearch(@QueryMap Map<String, String> map);
    /**
     * 发布房源营业执照照片
     */
    @FormUrlEncoded
    @POST("appapi/editPic")
    Observable<ResponseNoData> editPic(@FieldMap Map<String, String> map);
    /**
     * 获取区域列表
     */
    @GET("appapi/get_area")
    Observable<ResponseList<Config>> get_area();
    /**
     * 发布房源获取小区列表
     */
    @GET("appapi/get_xiaoqu_list")
    Observable<ResponseList<HouseXiaoqu>> get_xiaoqu_list();
    /**
     * 取小区列表
     */
    @GET("appapi/getXiaoquList")
    Observable<ResponseList<HouseXiaoqu>> getXiaoquList(@QueryMap Map<String, String> map);
    /**
     * 发布房源接口
     */
    @FormUrlEncoded
    @POST("appapi/perfectHouse")
    Observable<Response<HouseAddHouse>> perfectHouse(@FieldMap Map<String, String> map);
    /**
     * 发布房源接口
     */
    @FormUrlEncoded
    @POST("appapi/addOneHouse")
    Observable<Response<HouseAddHouse>> addOneHouse(@FieldMap Map<String, String> map);

    /**
     * 编辑房源图片
     */
    @FormUrlEncoded
    @POST("appapi/editHouseImg")
    Observable<ResponseNoData> editHouseImg(@FieldMap Map<String, String> map);

    /**
     * 选择物理单元列表
     */
    @FormUrlEncoded
    @POST("appapi/chooseHouse")
    Observable<Response<HouseChooseHouse>> chooseHouse(@FieldMap Map<String, String> map);

    /**
     * 引用户型接口
     */
    @GET("appapi/layoutDetail")
    Observable<Response<HouseLayout>> layoutDetail(@QueryMap Map<String, String> map);

    /**
     * 管理公寓列表
     */
    @GET("appapi/apartmentManage")
    Observable<Response<ManageApartment>> apartmentManage(@QueryMap Map<String, String> map);
    /**
     * 修改管理公寓状态
     */
    @GET("appapi/changePublishStatus")
    Observable<ResponseNoData> changePublishStatus(@QueryMap Map<String, String> map);
    /**
     * 修改出租状态
     */
    @GET("appapi/changeRentalStatus")
    Observable<ResponseNoData> changeRentalStatus(@QueryMap Map<String, String> map);
    /**
     * 批量管理
     */
    @GET("appapi/batchManage")
    Observable<Response<HouseBatch>> batchManage(@QueryMap Map<String, String> map);
    /**
     * 完善层
     */
    @FormUrlEncoded
    @POST("appapi/perfectFloor")
    Observable<Response<HousePerfectFloor>> perfectFloor(@FieldMap Map<String, String> map);
    /**
     * 编辑房源
     */
    @FormUrlEncoded
    @POST("appapi/updateHouse")
    Observable<ResponseNoData> updateHouse(@FieldMap Map<String, String> map);
    /**
     * 取房间列表
     */
    @GET("appapi/apartmentIndex")
    Observable<Response<HouseStatus>> apartmentIndex(@QueryMap Map<String, String> map);
    /**
     * 取楼层信息
     */
    @GET("appapi/floorInfo")
    Observable<Response<HouseFloorInfo>> floorInfo(@QueryMap Map<String, String> map);

    /**
     * 取本地小区
     */
    @GET("appapi/getMyXiaoqu")
    Observable<ResponseList<HouseXiaoqu>> getMyXiaoqu(@QueryMap Map<String, String> map);
    /**
     * 删除分房源楼层
     */
    @GET("appapi/deleteFloor")
    Observable<ResponseNoData> deleteFloor(@QueryMap Map<String, String> map);
    /**
     * 删除分房源
     */
    @GET("appapi/deleteHouse")
    Observable<ResponseNoData> deleteHouse(@QueryMap Map<String, String> map);
    /**
     * 删除公寓
     */
    @GET("appapi/deleteApartment")
    Observable<ResponseNoData> deleteApartment(@QueryMap Map<String, String> map);
    /**
     * 添加公寓
     */
    @FormUrlEncoded
    @POST("appapi/addApartment")
    Observable<Response<HouseAddApartment>> addApartment(@FieldMap Map<String, String> map);
    /**
     * 添加小区
     */
    @FormUrlEncoded
    @POST("appapi/addXiaoqu")
    Observable<Response<HouseXiaoqu>> addXiaoqu(@FieldMap Map<String, String> map);
    /**
     * 添加层
     */
    @FormUrlEncoded
    @POST("appapi/addOneFloor")
    Observable<ResponseList<HouseAddOneFloor>> addOneFloor(@FieldMap Map<String, String> map);

    /**
     * 添加房间
     */
    @FormUrlEncoded
    @POST("appapi/addHouse")
    Observable<Response<HouseAddHouse>> addHouse(@FieldMap Map<String, String> map);

    /**
     * 修改房间名字
     */
    @FormUrlEncoded
    @POST("appapi/editRoom")
    Observable<ResponseNoData> editRoom(@FieldMap Map<String, String> map);

    /**
     * 添加户型房间
     */
    @FormUrlEncoded
    @POST("appapi/addRoom")
    Observable<Response<HouseAddHouse>> addRoom(@FieldMap Map<String, String> map);
    /**
     * 创建户型
     */
    @FormUrlEncoded
    @POST("appapi/addLayout")
    Observable<Response<HouseAddLayout>> addLayout(@FieldMap Map<String, String> map);
    /**
     * 删除户型
     */
    @GET("appapi/deleteLayout")
    Observable<ResponseNoData> deleteLayout(@QueryMap Map<String, String> map);
    /**
     * 房源详情
     */
    @GET("appapi/getHouseInfo")
    Observable<Response<HouseDetail>> getHouseInfo(@QueryMap Map<String, String> map);
    /**
     * 房间详情
     */
    @GET("appapi/roomDetail")
    Observable<Response<HouseRoomDetail>> roomDetail(@QueryMap Map<String, String> map);
    /**
     * 删除户型房间
     */
    @GET("appapi/delLayoutHouse")
    Observable<ResponseNoData> delLayoutHouse(@QueryMap Map<String, String> map);
    /************************交易日志**************************/
    /**
     * 查询账户余额
     */
    @GET("appapi/get_account_balance")
    Observable<Response<Balance>> get_account_balance();
    /**
     * 取绑定的银行卡列表
     */
    @GET("appapi/get_bank_list")
    Observable<ResponseList<Bank>> get_bank_list();
    /**
     * 查询银行名称
     */
    @GET("appapi/get_bank_name")
    Observable<Response<BankSearch>> get_bank_name(@QueryMap Map<String, String> map);
    /**
     * 取租金流水
     */
    @GET("appapi/get_trans_list")
    Observable<Response<AccountDetail>> get_trans_list(@QueryMap Map<String, String> map);
    /**
     * 交易详情
     */
    @GET("appapi/get_trans_detail")
    Observable<Response<TradeDetail>> get_trans_detail(@QueryMap Map<String, String> map);

    /**
     * 提取现金详情
     */
    @GET("appapi/get_draw_cash_info")
    Observable<Response<TradeDrawCashDetail>> get_draw_cash_info(@QueryMap Map<String, String> map);
    /**
     * 取出支行
     */
    @GET("appapi/get_sub_bank")
    Observable<ResponseList<Bank>> get_sub_bank(@QueryMap Map<String, String> map);
    /**
     * 交易提取现金
     */
    @FormUrlEncoded
    @POST("appapi/drawCash")
    Observable<ResponseNoData> drawCash(@FieldMap Map<String, String> map);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("appapi/getAuthCode")
    Observable<ResponseNoData> getAuthCode2(@Field("mobile") String mobile, @Field("is_new") String is_new);
    @FormUrlEncoded
    @POST("appapi/getAuthCode")
    Observable<ResponseNoData> getAuthCode(@Field("mobile") String mobile);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("appapi/getAuthCode_by_wallet")
    Observable<ResponseNoData> getAuthCode_by_wallet(@FieldMap Map<String, String> map);

    /**
     * 修改交易密码
     */
    @FormUrlEncoded
    @POST("appapi/edit_trans_password")
    Observable<ResponseNoData> edit_trans_password(@FieldMap Map<String, String> map);
    /**
     * 重置交易密码
     */
    @FormUrlEncoded
    @POST("appapi/reset_trans_password")
    Observable<ResponseNoData> reset_trans_password(@FieldMap Map<String, String> map);
    /**
     * 验证交易密码
     */
    @FormUrlEncoded
    @POST("appapi/verifyTransPwd")
    Observable<ResponseNoData> verifyTransPwd(@FieldMap Map<String, String> map);
    /***********日程表*************/
    @FormUrlEncoded
    @POST("appapi/addShareHouse")
    Observable<ResponseNoData> addShareHouse(@FieldMap Map<String, String> map);

    /***********自己*************/
    /**
     * 自己更新头像
     */
    @FormUrlEncoded
    @POST("appapi/updatePhoto")
    Observable<ResponseNoData> selfUpdatePhoto(@FieldMap Map<String, String> map);
    /**
     * 自己更新电话
     */
    @FormUrlEncoded
    @POST("appapi/updatePhone")
    Observable<ResponseNoData> selfUpdatePhone(@FieldMap Map<String, String> map);
    /**
     * 修改登录密码
     */
    @FormUrlEncoded
    @POST("appapi/updatePwd")
    Observable<Response<TotalRsp.OtherInfo>> selfUpdatePwd(@FieldMap Map<String, String> map);
    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("appapi/feedback")
    Observable<ResponseNoData> selfFeedback(@FieldMap Map<String, String> map);
    /**
     * 获取短信验证码
     */
    @GET("appapi/send_msg")
    Observable<ResponseNoData> send_msg(@QueryMap Map<String, String> map);
    /**
     * 取消继续付
     */
    @GET("appapi/cancelPay")
    Observable<ResponseNoData> cancelPay(@QueryMap Map<String, String> map);
    /**
     * 确认付款
     */
    @FormUrlEncoded
    @POST("appapi/confirmPay")
    Observable<ResponseNoData> confirmPay(@FieldMap Map<String, String> map);
    /**
     * 申请入驻
     */
    @POST("appapiw/getCity")
    Observable<Response<ApplyEnterCity>> getCity();
    // ============= 销售端通话记录 =================
    @FormUrlEncoded
    @POST("appapiw/welcome")
    Observable<Response<HomeStatistic>> welcome(@FieldMap Map<String, String> map);
    /**
     * Shares the reserve_room path with saleReserveRoom below, and both requests are built the
     * same way from the field map. The only difference is the declared element type, which tells
     * the converter to read the reply's inner list as SaleSearchModel items. The caller must pick
     * whichever method matches the body the server returns for the fields it sends.
     */
    @FormUrlEncoded
    @POST("appapiw/reserve_room")
    Observable<Response<TotalRsp<SaleSearchModel>>> saleReserveRoomSearch(@FieldMap Map<String, String> map);
    /**
     * Same request as saleReserveRoomSearch, but the TotalRsp payload is converted into
     * SaleHouseSearch items. If the body does not fit this shape, the converter decides the
     * outcome, and fields may stay unset or parsing may fail, which reaches the subscriber as an
     * error.
     */
    @FormUrlEncoded
    @POST("appapiw/reserve_room")
    Observable<Response<TotalRsp<SaleHouseSearch>>> saleReserveRoom(@FieldMap Map<String, String> map);
    /**
     * Returns the nested TotalRsp.OtherInfo type rather than a list payload, the same reply type
     * used by selfUpdatePwd, so the reservation-add result is read from that smaller structure.
     */
    @FormUrlEncoded
    @POST("appapiw/reserve_add")
    Observable<Response<TotalRsp.OtherInfo>> saleReserveAdd(@FieldMap Map<String, String> map);
    /**
     * Lists reservations wrapped as Response around TotalRsp, so the subscriber unwraps two layers
     * before reaching the SaleTenReserveInfo items; any paging or filter values travel in the
     * field map.
     */
    @FormUrlEncoded
    @POST("appapiw/reserve_list")
    Observable<Response<TotalRsp<SaleTenReserveInfo>>> saleReserveList(@FieldMap Map<String, String> map);
    /**
     * Cancels through a form POST whose reply is only status, so success or failure must be judged
     * from the ResponseNoData wrapper rather than from returned data.
     */
    @FormUrlEncoded
    @POST("appapiw/reserve_cancel")
    Observable<ResponseNoData> saleReserveCancel(@FieldMap Map<String, String> map);
    /**
     * Appointment lists use the same two-layer Response and TotalRsp wrapping as the reservation
     * list, with SaleLookHouseInfo as the element type.
     */
    @FormUrlEncoded
    @POST("appapiw/appointment_list")
    Observable<Response<TotalRsp<SaleLookHouseInfo>>> saleAppointmentList(@FieldMap Map<String, String> map);
    /**
     * Updates an appointment, and only the status reply comes back. A caller that needs the
     * changed entry must request saleAppointmentList again afterwards.
     */
    @FormUrlEncoded
    @POST("appapiw/appointment_update")
    Observable<ResponseNoData> saleAppointmentUpdate(@FieldMap Map<String, String> map);
    /**
     * Keeps the underscore name of its route and reports a phone click with a status-only reply,
     * so nothing about the call comes back for the caller to show.
     */
    @FormUrlEncoded
    @POST("appapiw/phone_click")
    Observable<ResponseNoData> phone_click(@FieldMap Map<String, String> map);
    /**
     * Posts a phone call-back record to phone_back; like the other status-only sale calls, the
     * Observable emits one ResponseNoData when the request completes.
     */
    @FormUrlEncoded
    @POST("appapiw/phone_back")
    Observable<ResponseNoData> salePhoneBack(@FieldMap Map<String, String> map);
    /**
     * Fetches the phone record list, read as TotalRsp items of SalePhoneInfo inside the Response
     * wrapper.
     */
    @FormUrlEncoded
    @POST("appapiw/phone_list")
    Observable<Response<TotalRsp<SalePhoneInfo>>> salePhoneList(@FieldMap Map<String, String> map);
    /**
     * Unlike the other sale calls, this one returns a single ChangeDepartment bean rather than a
     * TotalRsp list.
     */
    @FormUrlEncoded
    @POST("appapiw/department")
    Observable<Response<ChangeDepartment>> department(@FieldMap Map<String, String> map);
    /**
     * Sends the rent_landlord form fields and reads back status only.
     */
    @FormUrlEncoded
    @POST("appapiw/rent_landlord")
    Observable<ResponseNoData> rent_landlord(@FieldMap Map<String, String> map);

    //================房源下载===============

    @FormUrlEncoded
    @POST("appapiw/find_house")
    Observable<Response<FindHouseWrapper>> find_house(@FieldMap Map<String, String> map);
    // ================广告===================
    @FormUrlEncoded
    @POST("appapiw/bean_list")
    Observable<Response<AizuBean>> bean_list(@FieldMap Map<String, String> map);

    /**
     * Fetches BeanGood data from bean_goods; the field map sent is chosen entirely by the caller,
     * since the interface adds no fixed fields.
     */
    @FormUrlEncoded
    @POST("appapiw/bean_goods")
    Observable<Response<BeanGood>> bean_goods(@FieldMap Map<String, String> map);
    /**
     * Adds goods through a form POST whose reply carries only status, so a caller that shows a
     * goods list has to reload it to see the change.
     */
    @FormUrlEncoded
    @POST("appapiw/add_goods")
    Observable<ResponseNoData> add_goods(@FieldMap Map<String, String> map);
    /**
     * Reads a HouseBean from about_bean. The converter fills it from the data part of the Response
     * wrapper.
     */
    @FormUrlEncoded
    @POST("appapiw/about_bean")
    Observable<Response<HouseBean>> about_bean(@FieldMap Map<String, String> map);
    /**
     * Reads an AizuScore from about_score through the same single-bean Response wrapper.
     */
    @FormUrlEncoded
    @POST("appapiw/about_score")
    Observable<Response<AizuScore>> about_score(@FieldMap Map<String, String> map);

    //================消息===================
    @FormUrlEncoded
    @POST("appapiw/message_index")
    Observable<Response<MessageNum>> msgIndex(@Field("type") String type);

    /**
     * Message listing takes a full field map, while msgIndex and msgReadAll take only a type
     * string. Paging or extra filters can therefore be added here without changing the method
     * signature.
     */
    @FormUrlEncoded
    @POST("appapiw/message_list")
    Observable<Response<TotalRsp<MessageInfo>>> msgList(@FieldMap Map<String, String> map);

    /**
     * Marks messages read using whatever fields the caller supplies; message_readed_all below does
     * the same for one type with a single field.
     */
    @FormUrlEncoded
    @POST("appapiw/message_readed")
    Observable<ResponseNoData> msgRead(@FieldMap Map<String, String> map);

    /**
     * Deletes messages and returns only status, so a displayed list must drop the entries itself
     * or fetch msgList again.
     */
    @FormUrlEncoded
    @POST("appapiw/message_delete")
    Observable<ResponseNoData> msgDelete(@FieldMap Map<String, String> map);

    /**
     * Posts only the type field, which narrows the mark-as-read to that type. A null type makes
     * Retrofit omit the field, leaving the request with an empty form body.
     */
    @FormUrlEncoded
    @POST("appapiw/message_readed_all")
    Observable<ResponseNoData> msgReadAll(@Field("type") String type);

    /**
     * This is the only method whose query map values are Object. Retrofit turns each value into
     * its query text through a string converter, by default toString, so an Integer 3 is sent as
     * 3. Like login, it returns the raw body as a String, which requires the Retrofit instance to
     * have a converter able to produce a String.
     */
    @GET("appapi/orderStat")
    Observable<String> orderStat(@QueryMap Map<String, Object> map);
}
