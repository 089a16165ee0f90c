/*
 * A plain stand-in of the app's own server, for the tests and the start command. It is not that server: it keeps
 * what the app posts in memory and gives it back in the lists, details and counts that show it, starting from
 * seed.json beside this file (one login account, other staff logins, and what it starts with). Its only rules are
 * those the route notes below name (counts, house rows, reservations, bill plans, renewals, checkouts, signing, payment
 * links and their QR codes, the balance and statement, house beans, the monthly-pay quota and settlement). It answers
 * the paths the app calls: Retrofit net.HttpUrlService (appapi/ and appapiw/), http.RequestImp
 * (HttpConfig.baseUrl + name) and com.cynovo.house's xUtils/OkHttp calls (UrlUtils.baseUrl + name), all under
 * appapi/ or appapiw/, in the envelope {"result":1,"msg":"","data":...}.
 */
package com.lorvafen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * {@code BackendStandIn s = BackendStandIn.start();} serves on 127.0.0.1 at a free port; {@link #baseUrl()} is
 * "http://127.0.0.1:port/", {@link #apiUrl()} the "…/appapi/" address the app's server setting takes;
 * {@link #reset()} goes back to the seed; {@link #stop()} ends it.
 */
public final class BackendStandIn {

    /**
     * Path name → "op collection [options]".
     * <p>
     * ops: list (data = the items), total ({list, count}), count ({count}), unread ({num, type_N: {num}}), counts c f k ([all, then for each entry of
     * the config list k with a fieldNo, how many items have f equal to it], as text), add, get, set, del, page (data =
     * the URL of a page showing the item), seed (data = the seed's value; with {@code of=c} its {@code list} field
     * holds collection c and its {@code count} field c's size), welcome (the statistics page, from what is stored),
     * floors (an apartment's floors and their rooms), search (the house search), companies (the company and its
     * apartments), signresult (a contract's e-signing), user (the login's own info), bin (the bank of a card number,
     * by the card prefixes in the bank's "bins"), statement (the account's trades, see statement), rooms (the houses and
     * rooms whose names, see houseName, hold the param title: {list, count}), and the account ops login, code,
     * findpwd, pwd, phone, transverify, transedit, transreset, upload.
     * <p>
     * Options: {@code #p} the request's id parameter (comma lists allowed); {@code !a,b} fields that must be sent;
     * {@code ?p[:f]} filter: item field f (default p) equals param p when sent; {@code ~p[:f]} the same by
     * "contains" ({@code f|g}: in any of them); {@code >p:f} / {@code <p:f} filter: the day item field f starts with
     * (yyyy-MM-dd) is not before / not after param p; {@code ^f} item field f (a date) is at least param f_min and at
     * most f_max, each when sent; {@code &p:f} param p 1 keeps the items with f filled, 2 those without;
     * {@code all=v} a filter sent as v is none (the app's 全部); {@code +f=v} a value written on add or update; {@code list=k count=k} the keys of a page (several
     * count keys by commas); {@code with=s} the seed's object s the page is added to; {@code ret=id|list} what an add
     * answers; {@code nest=k} a detail that also lists the item under k; {@code join=k:c:f} a detail that lists
     * under k the items of c with the same f. A collection "a+b" reads, updates and deletes over both (ids are
     * unique across collections).
     * <p>
     * Lease options: {@code time=f,g} a list gives those stored dates ("yyyy-MM-dd") as Unix seconds;
     * {@code %f=g} field f takes the posted g; {@code *f=v} a value stored when f is not sent or sent empty;
     * {@code @f=k:g} f is the name of the config list k's entry (sub-entries included) numbered by the posted g;
     * {@code from=c:k:f,g=h} an add copies fields of the item of c whose id is the posted k (g stored as h);
     * {@code url=f} a set stores under f the address of the item's page (a signed contract); {@code msg=text} the
     * message of a met request; {@code now=f} field f takes the time of the request (yyyy-MM-dd HH:mm); {@code bal=f}
     * a seed answer's field f is the account balance (see balance); {@code round=k} an add with the id of a stored lease is its renewal: the terms it
     * had become its earlier round, kept under k (newest first; {@code nest=k} lists them after it), and the posted
     * ones its new round (a new t_id, not yet signed); a round is read (nest=k lists it alone) and saved by its t_id;
     * {@code heads=a,b} a lease list also counts, of the leases
     * it lists, the e-contracts still to sign (sign_num), those in force ending within the login's aheadDays
     * (due_num) and the paper contracts (paper_num).
     * House options: {@code split=k} an add also stores each entry of the posted list k
     * as a room of its own (collection room) at the house's place, and a list or search shows such a shared house (lease_mode 2)
     * as those rooms instead of itself; {@code drop=c:f} a delete also drops the items of c whose f is the deleted
     * item's id (an apartment's rooms, a house's rooms); {@code rows=f} a house list whose rows also give house_num (how
     * many rows of the list share its f), house_info (its place: 栋, 单元, 室, -room) and, vacant, vacant_days (since
     * it was added or last became vacant);
     * {@code pay=q:u} a detail gives as u its payment link (its page, view/c/id) and as q the address of a QR code of
     * that link (a PNG, qr/c/id); {@code signed=f} a contract's detail gives f "1" once it is signed (on paper,
     * ct_paper 1, or electronically, sign_status 2 已签署), else "2". Op choose: a template given rooms (h_ids, added to those it has) answers
     * {no_layout_num}, how many of its apartment's rooms no template has yet; the rooms take its name, rent, deposit,
     * pay terms and room count (saved again, it hands them on anew); op unchoose takes the posted rooms off it.
     * Op floors with a template and is_delete=1 (the picker removing rooms from it) lists that template's rooms only; a
     * floor added without a number (addOneFloor) goes on top. A lease lets the room it is on (see leaseRoom).
     * Op hits ({@code hits c p:t kind=f ...}):
     * for each kind, the items whose f contains the param p, one per value of f, each marked t=kind.
     * Lease ops: plan (a lease's bill plan, of the round a t_id names, see leasePlan), checkout (what a checkout
     * settles, see checkoutInfo), moveout (the checkout itself, see moveOut).
     * <p>
     * Op stat ({@code stat c with=s k=f:v[:g] ...}): the seed's object s with, for each k, how many items of c have f
     * equal to v, or the sum of their g. Op beans: the bean records of the type and days asked (see beans), or with
     * {@code with=s} the seed's object s with the balance; op exchange: beans exchanged for a goods range (see
     * exchange); op settle: what settling a tenant out (清退) refunds, with sets the order ended (see settle).
     * {@code held=k}: a goods list also gives as k the range of those listed that beans were exchanged for last.
     * {@code place=k}: each listed house gives as k its place (栋, 单元, 室, -room; see houseName).
     * {@code tally=k:c:f:g}: each listed item gives as k how many items of c have f equal to its g. The seed's loan
     * (getLeftLoan, the tenant lists' with=loan) gives what is left of its quota (see seedCopy).
     */
    private static final String[] ROUTES = {
            // account, config, version (main, kn/self, cynovo)
            "login login", "Login login", "getAuthCode code", "getAuthCode_by_wallet code", "findPwd findpwd",
            "updatePwd pwd", "updatePhone phone", "verifyTransPwd transverify", "edit_trans_password transedit",
            "reset_trans_password transreset", "uploadPic upload",
            "getConfig seed config", "getVersionInfo seed version", "getCity seed city", "get_area seed area",
            "updatePhoto user !photo msg=头像已更新", "feedback add feedback !note msg=感谢您的反馈",
            "editPic set lease #ct_id !contractimgs msg=保存成功",
            "department total department list=department count=",
            "rent_landlord add landlord_apply !name,phone,city",
            "welcome welcome", "getStoreList list store",
            "orderStat stat renter with=orderStat pendingaudit=orderstatus:1 notpass=orderstatus:3 overdue=orderstatus:6"
                    + " breachofcontract=orderstatus:88 prohibit=orderstatus:-1 finishrepay=orderstatus:10"
                    + " todayloan=type:1 todaypass=type:2 todaypay=type:3 totalloan=capitalstatus:1:money"
                    + " totalnotloan=capitalstatus:2:money totalsettled=capitalstatus:3:money totalnotsettled=capitalstatus:4:money",
            // lease
            "getLeaseList total lease count=count,total_num ?sign_type ?ct_status ?sign_status ?house_id:houseid"
                    + " ?room_id:roomid ?rentername time=periodstart,periodend ^periodstart ^periodend"
                    + " heads=sign_num,due_num,paper_num",
            "search_lease hits lease keyword:search_type renter=rentername house=housedetail",
            "getLeaseContract get lease #ct_id nest=lease signed=monthly pay=qrcode:share_url",
            "addLeaseContract add lease !renterphone,rentername round=lease"
                    + " *idcard_type=1 *sign_furniture={\"room\":[],\"public\":[]} *sign_charges=[] *is_edit=1 msg=登记成功",
            "editLeaseContract set lease #ct_id *sign_furniture={\"room\":[],\"public\":[]} *sign_charges=[] msg=修改成功",
            "delLease del lease #ct_id msg=删除成功", "deleteLease del lease #ct_id msg=删除成功",
            "getCheckoutInfo checkout lease #ct_id", "checkOut moveout lease #ct_id !stop_date msg=退房成功",
            "previewLease plan bill ?ct_id", "signLeasePreview page lease #ct_id", "preview page lease #ct_id",
            "sign set lease #ct_id +sign_status=2 url=sign_pdf msg=已发起签约", "sign_result signresult lease #ct_id",
            "send_msg get lease #ct_id msg=短信已发送",
            "getBillList total bill ?ct_id", "billDetail get bill #bid pay=qrcode:share_url",
            "addBill add bill !ct_id,charge_type,pay_money ret=id %p_money=pay_money %unpaid_money=pay_money"
                    + " %p_date=pay_date @charge_name=account_tree:charge_type"
                    + " from=lease:ct_id:rentername,renterphone,housedetail,roomname,ct_periodstart=periodstart,ct_periodend=periodend"
                    + ",periodstart,periodend"
                    + " +pay_status=2 +pay_status_ch=待收款 msg=添加成功",
            "addBillNote set bill #bid !note msg=备注已保存", "changeDate set bill #bid !change_date %p_date=change_date msg=修改成功",
            "cancelPay del bill #bid msg=账单已作废",
            "confirmPay add payment !ct_id %pay_real_money=moneyAll %pay_real_date=pay_date"
                    + " from=lease:ct_id:rentername,housedetail,roomname msg=收款成功", "paymentInfo get payment #p_id",
            "cancelPayment del payment #p_id msg=收款已作废",
            "paymentList total payment", "getLeftLoan seed loan", "getFurniture seed furniture",
            "saveFurniture add furniture msg=保存成功", "getcharge list charge", "saveCharge add charge msg=保存成功",
            "getOtherCharges list fee_type", "getOtherfee list fee ?ct_id", "addOtherFee add fee !ct_id,chargetype,paymoney"
                    + " from=fee_type:chargetype:chargename=name %p_note=note msg=添加成功",
            "editOtherFee set fee #id msg=修改成功", "getRenterByCt list lease ~keyword:housedetail|rentername",
            // money (kn/self)
            "getCards seed cards list=cards of=card count=has_card bal=money", "addCard add card !account,authcode msg=绑定成功",
            "unbind_card del card #card_id msg=解绑成功", "get_account_balance seed balance of=card count=has_card bal=money",
            "get_bank_list list bank", "get_bank_name bin bank", "get_sub_bank list sub_bank ?bank_id ?city_id",
            "get_trans_list statement trans ?trans_type ?bill_type",
            "get_trans_detail get trans #trans_id", "get_draw_cash_info get trans #trans_id",
            "drawCash add trans !money +trans_type=2 +bill_type=2 %trans_money=money now=step1 msg=提现申请已提交",
            // house
            "houseIndex total house+room list=data_list count=data_num ?r_rental_status ?r_sign_status ?room"
                    + " ?xiaoqu_name ?r_id ?user_name:lease_user ?lease_model:lease_mode &r_image_status:r_list_images"
                    + " all=0 +house_type=1 split=rooms rows=xiaoqu_id",
            "apartmentIndex total room list=data_list count=data_num ?a_id ?r_rental_status ?r_sign_status ?room"
                    + " ?xiaoqu_name ?r_id ?user_name:lease_user all=0 +house_type=2 rows=a_id",
            "houseSearch search house+room split=rooms",
            "batchManage total house+room list=data_list count=data_num ?r_sign_status ?r_rental_status split=rooms"
                    + " rows=xiaoqu_id",
            "changePublishStatus set house+room #r_ids !r_sign_status msg=设置成功",
            "changeRentalStatus set house+room #r_ids !r_rental_status msg=设置成功",
            "get_xiaoqu_list list xiaoqu", "getXiaoquList list xiaoqu ~xiaoqu_name ~xname:xiaoqu_name",
            "getMyXiaoqu list xiaoqu", "addXiaoqu add xiaoqu !xname @area_name=area:area_id msg=添加成功",
            "addHouse add house !xiaoqu_id +house_type=1 +lease_mode=1 +house_category=1"
                    + " +r_sign_status=3 *r_rental_status=1 from=xiaoqu:xiaoqu_id:area_name",
            "addShareHouse add house !xiaoqu_id +house_type=1 +lease_mode=2 +house_category=1 split=rooms"
                    + " from=xiaoqu:xiaoqu_id:area_name",
            "addRoom add room !h_id,r_name +house_type=1 +lease_mode=2 *r_rental_status=1 *r_sign_status=2"
                    + " from=house:h_id:xiaoqu_id,xiaoqu_name,area_name,h_building,h_unit,h_number,floor_low,floor_altogether"
                    + " msg=添加成功",
            "addOneHouse add room !a_id,h_number +house_type=2 *r_rental_status=1 *r_sign_status=3 msg=添加成功",
            "perfectHouse set house #h_id +r_sign_status=2", "updateHouse set house #h_id msg=修改成功",
            "getHouseInfo get house #h_id", "deleteHouse del house+room #r_ids drop=room:h_id msg=删除成功",
            "editHouseImg set house+room #r_id !r_list_images msg=保存成功",
            "roomDetail get house+room #r_id", "editRoom set house+room #r_id msg=修改成功",
            "getApartmentList companies apartment", "addApartment add apartment !a_name",
            "apartmentManage get apartment #a_id join=layout_info:layout:a_id",
            "deleteApartment del apartment #a_id drop=room+floor+layout:a_id msg=删除成功",
            "floorInfo floors apartment #a_id", "deleteFloor floors apartment #a_id !floor_no msg=删除成功",
            "perfectFloor add floor !a_id", "addOneFloor add floor !a_id ret=list",
            "addLayout add layout !a_id", "layoutDetail get layout #l_id", "deleteLayout del layout #l_id msg=删除成功",
            "chooseHouse choose layout #l_id !h_ids msg=添加成功", "delLayoutHouse unchoose layout #l_id !h_ids msg=删除成功",
            // sales (appapiw)
            "reserve_room rooms house+room split=rooms", "reserve_add add reserve !uname,uphone +r_status=1 msg=预定成功",
            "reserve_list total reserve ?id ?r_status ~uphone ~h_detail_info >timeStart:reserve_time <timeEnd:reserve_time",
            "reserve_cancel set reserve #id +r_status=2 msg=已撤销预定",
            "appointment_list total appointment ?id ?appointment_state ?look_state ?plan_look_time ~house_name:h_detail_info"
                    + " >timeStart:plan_look_date <timeEnd:plan_look_date all=0",
            "appointment_update set appointment #id msg=保存成功", "phone_click add phone !f_id +phone_state=1 now=call_time"
                    + " from=find_house:f_id:short_phone=phone,h_detail_info=area_name",
            "phone_back set phone #id msg=回拨已记录",
            "phone_list total phone with=phone_list ?phone_state >timeStart:call_time <timeEnd:call_time",
            "find_house total find_house ?id ?housetype ~phone >timeStart:add_time <timeEnd:add_time",
            "bean_list beans bean ?type", "bean_goods total goods ?item_id held=have",
            "add_goods exchange goods #goods_id msg=兑换成功",
            "about_bean beans bean with=about_bean", "about_score seed about_score",
            "message_index unread message ?type +readed=0", "message_list total message ?type",
            "message_readed set message #id +readed=1", "message_delete del message #id",
            "message_readed_all set message ?type +readed=1",
            // tenants on monthly pay (com.cynovo.house)
            "addRenter add renter !mobile msg=推荐成功", "updateRenter set renter #oid msg=修改成功",
            "delRenter del renter #oid msg=删除成功",
            "getRenterInfo get renter #oid", "getQTinfo settle renter #oid", "getOrderInfo get renter #oid",
            "endRenterOrder settle renter #oid +orderstatus=88 +status=88 msg=清退成功",
            "changeSales set renter #oid !newUid %uid=newUid msg=管家已更换",
            "getCompanyRenterList total renter with=loan ?orderstatus ~rentername ~renterphone:mobile",
            "getUserRenterList total renter with=loan ?handleStatus ?uid:managerid ~rentername ~renterphone:mobile all=0",
            "getCompanyRenterCount counts renter orderstatus orderStatus",
            "getUserRenterCount counts renter handleStatus handleStatus",
            "TodayOrderList list renter ?type", "getOrderList list renter ?capitalstatus",
            "getPaymentDetail get payment #repayid",
            "getHouseForRent list house ~keywords:xiaoqu_name +r_rental_status=1 place=address_info",
            "getSalesList list sales ~salesname:truename ~phone:mobile tally=ordercount:renter:managerid:uid",
            "getSalesInfo get sales #uid", "updateSalesInfo set sales #uid msg=保存成功",
            "lockSales set sales #uid +lockstatus=1 msg=已锁定", "unlockSales set sales #uid +lockstatus=0 msg=已解锁",
            "getMSGList list msg ?msgtype", "delMSG del msg #m_id", "getMSGNoRead count msg ?msgtype",
    };

    /** Collection → its id keys (the first is the one generated; the rest get the same value unless posted). */
    private static final String[][] ID_KEYS = {
            {"lease", "ct_id", "t_id"}, {"bill", "bid"}, {"payment", "p_id", "repayid"}, {"card", "card_id"},
            {"trans", "trans_id"}, {"xiaoqu", "xiaoqu_id", "xid"}, {"house", "h_id", "houseid", "r_id", "hid", "rid"},
            {"room", "r_id", "h_id"}, {"apartment", "a_id"}, {"layout", "l_id"}, {"renter", "oid", "rid"},
            {"sales", "uid"}, {"msg", "m_id"},
            {"fee", "payid"},
    };
    /** Field pairs kept equal when an item is stored (what is posted under one name and read under the other). */
    private static final String[][] SAME = {
            {"xname", "xiaoqu_name"}, {"r_name", "roomname"}, {"renterphone", "mobile"}, {"h_building", "building"},
            {"h_unit", "unit"}, {"h_number", "number"},
            {"periodstart", "period_start"}, {"periodend", "period_end"},
            {"address", "a_address"}, {"l_acreage", "l_acreage_low"}, {"l_rent", "l_rent_low"},
    };
    private static final Set<String> COMMON = new HashSet<>(Arrays.asList(
            "devicetype", "deviceid", "phonemodel", "version", "token"));

    private final HttpServer server;
    private final Map<String, String[]> routes = new HashMap<>();
    private JsonObject seed;
    private final Map<String, JsonArray> data = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final Set<String> revoked = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    private BackendStandIn() throws IOException {
        for (String r : ROUTES) {
            String[] t = r.split(" ");
            routes.put(t[0], t);
        }
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a new stand-in with the seed's data on a free port of 127.0.0.1. */
    public static BackendStandIn start() throws IOException {
        return new BackendStandIn();
    }

    /** "http://127.0.0.1:port/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The server address as the login screen's environment selector takes it: baseUrl() + "appapi/". */
    public String apiUrl() {
        return baseUrl() + "appapi/";
    }

    /** The seed account's mobile and password. */
    public synchronized String[] account() {
        JsonObject a = seed.getAsJsonObject("account");
        return new String[]{a.get("mobile").getAsString(), a.get("password").getAsString()};
    }

    /** The mobile and password of the seed's n-th other staff member (own name, role and rights). */
    public synchronized String[] staff(int n) {
        JsonObject a = seed.getAsJsonArray("staff").get(n).getAsJsonObject();
        return new String[]{a.get("mobile").getAsString(), a.get("password").getAsString()};
    }

    /** The last verification code sent to a mobile (what the user would read in the SMS), or null. */
    public synchronized String authCode(String mobile) {
        return codes.get(mobile);
    }

    /**
     * Publishes a new app version: getVersionInfo answers it from now until reset(). Its APK is named at
     * files/ but not held, so a download of it fails.
     */
    public synchronized void publishVersion(int androidvcode, String versionNote, boolean forced) {
        JsonObject v = seed.getAsJsonObject("version");
        v.addProperty("androidvcode", androidvcode);
        v.addProperty("androidversion", "1." + androidvcode);
        v.addProperty("updateTitle", "发现新版本");
        v.addProperty("versionNote", versionNote);
        v.addProperty("isForced", forced ? "1" : "2");
        v.addProperty("androidapkFileUrl", baseUrl() + "files/app-" + androidvcode + ".apk");
    }

    /** Back to the seed: every posted thing, code and login is dropped. */
    public synchronized void reset() {
        try (InputStream in = BackendStandIn.class.getResourceAsStream("seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        data.clear();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("collections").entrySet()) {
            data.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        codes.clear();
        tokens.clear();
        revoked.clear();
        files.clear();
    }

    public void stop() {
        server.stop(0);
    }

    // ------------------------------------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                byte[] f;
                synchronized (this) {
                    f = files.get(path.substring(7));
                }
                send(ex, f == null ? 404 : 200, "application/octet-stream", f == null ? new byte[0] : f);
                return;
            }
            if (path.startsWith("/qr/")) {
                // the QR code of an item's payment link (pay=): /qr/lease/7 encodes …/view/lease/7
                String[] p = path.split("/");
                boolean found;
                synchronized (this) {
                    found = p.length == 4 && find(p[2], p[3]) != null;
                }
                send(ex, found ? 200 : 404, "image/png", found ? qrPng(baseUrl() + "view/" + p[2] + "/" + p[3]) : new byte[0]);
                return;
            }
            if (path.startsWith("/view/")) {
                String[] p = path.split("/");
                JsonObject item = p.length == 4 ? find(p[2], p[3]) : null;
                String html = "<html><body><pre>" + (item == null ? "" : item.toString().replace("<", "&lt;"))
                        + "</pre></body></html>";
                send(ex, item == null ? 404 : 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> uploads = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, params, uploads);
            } else if (type != null && type.startsWith("application/json") && body.length > 0) {
                JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            JsonObject reply;
            synchronized (this) {
                reply = answer(path, name, params, uploads);
            }
            for (String t : routes.containsKey(name) ? routes.get(name) : new String[0]) {
                if (t.startsWith("msg=") && reply.get("result").getAsInt() == 1 && reply.get("msg").getAsString().isEmpty()) {
                    reply.addProperty("msg", t.substring(4)); // what the server says it did
                }
            }
            send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A QR code of the text as a PNG image (zxing's QR writer, 200 px). */
    private static byte[] qrPng(String text) throws IOException {
        com.google.zxing.common.BitMatrix m;
        try {
            m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!k.isEmpty()) {
                into.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> params,
                                       Map<String, byte[]> uploads) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        String mark = "--" + (semi < 0 ? boundary : boundary.substring(0, semi));
        byte[] delim = mark.getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, Math.max(0, headEnd - start), StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name != null) {
                if (file != null) {
                    uploads.put(uploads.size() + "_" + (file.isEmpty() ? name : file), content);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------------------------------- answers

    private JsonObject answer(String path, String name, Map<String, String> params, Map<String, byte[]> uploads) {
        if (!path.startsWith("/appapi/") && !path.startsWith("/appapiw/")) {
            return fail(404, "无此接口");
        }
        String[] route = routes.get(name);
        if (route == null) {
            return fail(404, "无此接口");
        }
        String token = params.get("token");
        if (token != null && revoked.contains(token) && !"login".equals(route[1])) {
            return fail(900, "登录已失效，请重新登录"); // a sign-in passes whatever old token comes with it
        }
        Map<String, String> p = new LinkedHashMap<>(params);
        p.keySet().removeAll(COMMON);
        if ("batchManage".equals(name) && p.containsKey("type_mini")) {
            // the batch screens ask by type_mini: a rent status (type 1) or a publish status (type 2)
            p.put("1".equals(p.get("type")) ? "r_rental_status" : "r_sign_status", p.get("type_mini"));
        }
        Map<String, String> opt = new HashMap<>();
        List<String> sets = new ArrayList<>();
        for (int i = 3; i < route.length; i++) {
            String t = route[i];
            if (t.startsWith("+")) {
                sets.add(t.substring(1));
            } else if (t.startsWith("!")) {
                for (String f : t.substring(1).split(",")) {
                    if (isEmpty(p.get(f))) {
                        return fail(0, "缺少参数" + f);
                    }
                }
            } else if (t.startsWith("#")) {
                opt.put("#", t.substring(1));
            } else if (t.startsWith("%") || t.startsWith("*") || t.startsWith("@")) {
                fill(t, p, "add".equals(route[1]));
            } else if (t.startsWith("from=") && "add".equals(route[1])) {
                String[] f = t.substring(5).split(":");
                JsonObject src = find(f[0], p.get(f[1]));
                for (String k : src == null ? new String[0] : f[2].split(",")) {
                    String v = str(src, k.contains("=") ? k.substring(k.indexOf('=') + 1) : k);
                    if (v != null) {
                        p.put(k.contains("=") ? k.substring(0, k.indexOf('=')) : k, v);
                    }
                }
            } else if (t.contains("=") && !t.startsWith("?") && !t.startsWith("~")) {
                opt.put(t.substring(0, t.indexOf('=')), t.substring(t.indexOf('=') + 1));
            }
        }
        for (String f : opt.containsKey("now") ? opt.get("now").split(",") : new String[0]) {
            p.put(f, java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        }
        String op = route[1];
        String coll = route.length > 2 ? route[2] : null;
        if (!op.startsWith("trans") && !"code".equals(op) && !"findpwd".equals(op) && !"pwd".equals(op)
                && !"phone".equals(op)) {
            // a code or trade password sent along with anything else must be the right one; neither is stored
            JsonObject a = seed.getAsJsonObject("account");
            String mobile = isEmpty(p.get("mobile")) ? str(a, "mobile") : p.get("mobile");
            if (p.containsKey("authcode") && !p.get("authcode").equals(codes.get(mobile))
                    && !p.get("authcode").equals(codes.get(str(a, "mobile")))) {
                return fail(0, "验证码错误");
            }
            if (p.containsKey("trans_pwd") && !p.get("trans_pwd").equals(str(a, "trans_pwd"))) {
                return fail(0, "交易密码错误");
            }
            p.remove("authcode");
            p.remove("trans_pwd");
        }
        if ("renter".equals(coll) && ("add".equals(op) || "set".equals(op))) {
            renterForm(p, "add".equals(op));
        }
        if ("card".equals(coll) && "add".equals(op)) {
            cardForm(p);
        }
        JsonObject refused = "trans".equals(coll) && "add".equals(op) ? withdrawal(p, sets)
                : "reserve".equals(coll) && "add".equals(op) ? reserveForm(p) : null;
        if (refused != null) {
            return refused;
        }
        if ("lease".equals(coll) && ("add".equals(op) || "set".equals(op))) {
            leaseForm(p);
        }
        switch (op) {
            case "login":
                return login(p);
            case "code":
                return sendCode(p);
            case "findpwd":
            case "pwd":
            case "phone":
            case "transverify":
            case "transedit":
            case "transreset":
                return account(op, p, token);
            case "upload":
                return upload(uploads);
            case "bin": {
                // the bank whose card numbers start with one of its bins; bank_id "0" when none does
                JsonObject found = new JsonObject();
                found.addProperty("bank_id", "0");
                found.addProperty("bank_name", "");
                for (JsonObject b : items(coll)) {
                    for (JsonElement bin : b.has("bins") ? b.getAsJsonArray("bins") : new JsonArray()) {
                        if (!isEmpty(p.get("card_no")) && p.get("card_no").startsWith(bin.getAsString())) {
                            found.addProperty("bank_id", str(b, "id"));
                            found.addProperty("bank_name", str(b, "name"));
                        }
                    }
                }
                return ok(found);
            }
            case "seed": {
                JsonElement d = seed.get(coll).isJsonObject() ? seedCopy(coll) : seed.get(coll).deepCopy();
                if (opt.containsKey("of")) {
                    if (opt.containsKey("list")) {
                        d.getAsJsonObject().add(opt.get("list"), coll(opt.get("of")).deepCopy());
                    }
                    d.getAsJsonObject().addProperty(opt.get("count"), coll(opt.get("of")).size());
                }
                if (opt.containsKey("bal")) {
                    d.getAsJsonObject().addProperty(opt.get("bal"), balance().setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
                }
                return ok(d);
            }
            case "user": {
                JsonObject user = seed.getAsJsonObject("user");
                put(user, p, sets);
                user.addProperty("icon", p.get("photo"));
                return ok(null);
            }
            case "page":
            case "get": {
                JsonObject item = find(coll, p.get(opt.get("#")));
                if (item == null) {
                    return fail(0, "记录不存在");
                }
                if (opt.containsKey("signed")) {
                    item = item.deepCopy();
                    boolean signed = "1".equals(str(item, "ct_paper")) || "2".equals(str(item, "sign_status"));
                    item.addProperty(opt.get("signed"), signed ? "1" : "2");
                }
                if ("page".equals(op)) {
                    return ok(new JsonPrimitive(baseUrl() + "view/" + coll + "/" + p.get(opt.get("#"))));
                }
                if (opt.containsKey("pay")) {
                    String[] k = opt.get("pay").split(":");
                    String at = coll + "/" + str(item, idKeys(coll)[0]);
                    item = item.deepCopy();
                    item.addProperty(k[0], baseUrl() + "qr/" + at);
                    item.addProperty(k[1], baseUrl() + "view/" + at);
                }
                if (opt.containsKey("join")) {
                    // the detail also lists the items of another collection that name it ("field:coll:key")
                    String[] j = opt.get("join").split(":");
                    JsonObject d = item.deepCopy();
                    JsonArray children = new JsonArray();
                    for (JsonObject o : items(j[1])) {
                        if (str(item, j[2]) != null && str(item, j[2]).equals(str(o, j[2]))) {
                            JsonObject c = o.deepCopy();
                            // a template counts the rooms given to it (chooseHouse's h_ids) that are still there
                            c.addProperty("room_num", ids(str(o, "h_ids")).stream().filter(id -> find("room", id) != null).count());
                            children.add(c);
                        }
                    }
                    d.add(j[0], children);
                    if ("apartment".equals(coll)) {
                        // its floors as 楼层信息 lists them (posted, added later, those its rooms are on)
                        d.addProperty("floor_num", floors(item, null).getAsJsonObject("data").getAsJsonArray("floors").size());
                    }
                    return ok(d);
                }
                if (opt.containsKey("nest")) {
                    // the detail also lists the item itself under that key, then its earlier rounds kept there
                    JsonObject d = item.deepCopy();
                    JsonArray rounds = new JsonArray();
                    JsonObject current = item.deepCopy();
                    current.remove(opt.get("nest"));
                    rounds.add(current);
                    if (item.has(opt.get("nest")) && item.get(opt.get("nest")).isJsonArray()) {
                        rounds.addAll(item.getAsJsonArray(opt.get("nest")));
                    }
                    JsonObject asked = round(item, p.get("t_id"));
                    if (asked != item) {
                        rounds = new JsonArray(); // an earlier round asked by its t_id (the lease form edits it): that one alone
                        rounds.add(asked);
                    }
                    d.add(opt.get("nest"), rounds);
                    return ok(d);
                }
                return ok(item);
            }
            case "hits": {
                String[] pt = route[3].split(":");
                JsonArray hits = new JsonArray();
                for (int i = 4; i < route.length && !isEmpty(p.get(pt[0])); i++) {
                    String[] kf = route[i].split("=");
                    Set<String> seen = new HashSet<>();
                    for (JsonObject o : items(coll)) {
                        String have = str(o, kf[1]);
                        if (have != null && have.contains(p.get(pt[0])) && seen.add(have)) {
                            JsonObject hit = o.deepCopy();
                            hit.addProperty(pt[1], kf[0]);
                            hits.add(hit);
                        }
                    }
                }
                return ok(hits);
            }
            case "choose":
            case "unchoose": {
                JsonObject layout = find(coll, p.get(opt.get("#")));
                if (layout == null) {
                    return fail(0, "记录不存在");
                }
                Set<String> given = new LinkedHashSet<>(ids(str(layout, "h_ids")));
                if ("unchoose".equals(op)) {
                    given.removeAll(ids(p.get("h_ids")));
                    layout.addProperty("h_ids", String.join(",", given));
                    for (String id : ids(p.get("h_ids"))) {
                        JsonObject room = find("room", id);
                        if (room != null && str(layout, "l_id").equals(str(room, "l_id"))) {
                            room.remove("l_id");
                            room.remove("l_name");
                        }
                    }
                    return ok(null);
                }
                given.addAll(ids(p.get("h_ids")));
                layout.addProperty("h_ids", String.join(",", given));
                layoutRooms(layout);
                for (JsonObject l : items(coll)) {
                    if (str(layout, "a_id").equals(str(l, "a_id"))) {
                        given.addAll(ids(str(l, "h_ids")));
                    }
                }
                int left = 0;
                for (JsonObject r : items("room")) {
                    left += str(layout, "a_id").equals(str(r, "a_id")) && !given.contains(str(r, "r_id")) ? 1 : 0;
                }
                JsonObject d = new JsonObject();
                d.addProperty("no_layout_num", String.valueOf(left));
                return ok(d);
            }
            case "welcome":
                return welcome();
            case "statement":
                return statement(select(coll, route, p, sets), p);
            case "rooms": {
                // the houses and rooms whose names hold the title, each with its name and its house's and own id
                List<JsonObject> all = items(coll);
                roomsOnly(all, opt.get("split"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject o : all) {
                    String n = houseName(o, true, true);
                    if (isEmpty(p.get("title")) || n.contains(p.get("title"))) {
                        JsonObject r = o.deepCopy();
                        r.addProperty("h_detail_info", n);
                        r.add("hid", o.get("h_id"));
                        r.add("rid", o.get("r_id"));
                        found.add(r);
                    }
                }
                JsonObject t = new JsonObject();
                t.add("list", page(found, p));
                t.addProperty("count", found.size());
                return ok(t);
            }
            case "stat": {
                JsonObject d = seedCopy(opt.get("with"));
                for (int i = 3; i < route.length; i++) {
                    String[] kv = route[i].split("=", 2);
                    String[] fvg = kv.length < 2 || "with".equals(kv[0]) ? new String[0] : kv[1].split(":");
                    java.math.BigDecimal n = java.math.BigDecimal.ZERO;
                    for (JsonObject o : fvg.length < 2 ? new ArrayList<JsonObject>() : items(coll)) {
                        if (fvg[1].equals(str(o, fvg[0]))) {
                            n = n.add(fvg.length > 2 ? dec(str(o, fvg[2])) : java.math.BigDecimal.ONE);
                        }
                    }
                    if (fvg.length >= 2) {
                        d.addProperty(kv[0], money(n));
                    }
                }
                return ok(d);
            }
            case "beans":
                return beans(select(coll, route, p, sets), p, opt.get("with"));
            case "exchange":
                return exchange(find(coll, p.get(opt.get("#"))));
            case "settle": {
                JsonObject renter = find(coll, p.get(opt.get("#")));
                return renter == null ? fail(0, "记录不存在") : settle(renter, sets);
            }
            case "search":
                return search(p.get("search_key"), p.get("house_type"), opt.get("split"));
            case "companies": {
                // the login's company (c_id, c_name) with its apartments (c_aparts: a_id, a_name)
                JsonObject user = seed.getAsJsonObject("user");
                JsonObject company = new JsonObject();
                company.addProperty("c_id", str(user, "cid"));
                company.addProperty("c_name", str(user, "company"));
                JsonArray aparts = new JsonArray();
                for (JsonObject o : items(coll)) {
                    JsonObject a = new JsonObject();
                    a.addProperty("a_id", str(o, "a_id"));
                    a.addProperty("a_name", str(o, "a_name"));
                    aparts.add(a);
                }
                company.add("c_aparts", aparts);
                JsonArray companies = new JsonArray();
                companies.add(company);
                return ok(companies);
            }
            case "plan": {
                // the bill plan: the planned bills (those with a key) of the lease's round, their total, its deposit, the keys
                JsonObject lease = find("lease", p.get("ct_id"));
                lease = lease == null ? null : round(lease, p.get("t_id"));
                JsonObject d = new JsonObject();
                JsonArray list = new JsonArray();
                JsonArray menu = new JsonArray();
                java.math.BigDecimal total = java.math.BigDecimal.ZERO;
                for (JsonObject b : select(coll, route, p, sets)) {
                    if (b.has("key") && (lease == null || String.valueOf(str(lease, "periodstart"))
                            .equals(str(b, "ct_periodstart")))) {
                        list.add(b);
                        total = total.add(dec(str(b, "p_money")));
                        if (!menu.contains(b.get("key"))) {
                            menu.add(b.get("key"));
                        }
                    }
                }
                d.addProperty("total_money", money(total));
                d.addProperty("deposit", lease == null ? null : str(lease, "deposit"));
                d.add("list", list);
                d.add("menu", menu);
                return ok(d);
            }
            case "checkout": {
                JsonObject lease = find(coll, p.get(opt.get("#")));
                return lease == null ? fail(0, "记录不存在") : ok(checkoutInfo(lease, p.get("stop_date")));
            }
            case "moveout": {
                JsonObject lease = find(coll, p.get(opt.get("#")));
                if (lease == null) {
                    return fail(0, "记录不存在");
                }
                moveOut(lease, p);
                return ok(null);
            }
            case "signresult": {
                JsonObject lease = find(coll, p.get(opt.get("#")));
                if (lease == null) {
                    return fail(0, "记录不存在");
                }
                return signResult(lease);
            }
            case "floors": {
                JsonObject reply = floors(find(coll, p.get(opt.get("#"))), p.get("floor_no"));
                JsonObject layout = find("layout", p.get("l_id"));
                if (layout != null && reply.has("data")) {
                    // asked with a template, the floors come with its summary (name, rooms, area, rent)
                    for (String f : new String[]{"l_name", "l_room", "l_hall", "l_toilet", "l_acreage", "l_rent"}) {
                        reply.getAsJsonObject("data").add(f, layout.get(f));
                    }
                    JsonArray floors = reply.getAsJsonObject("data").getAsJsonArray("floors");
                    List<String> given = ids(str(layout, "h_ids"));
                    for (int i = floors.size() - 1; "1".equals(p.get("is_delete")) && i >= 0; i--) {
                        // removing rooms from the template: only its own rooms, on the floors that have some
                        JsonArray rooms = floors.get(i).getAsJsonObject().getAsJsonArray("floor_house");
                        for (int j = rooms.size() - 1; j >= 0; j--) {
                            if (!given.contains(str(rooms.get(j).getAsJsonObject(), "h_id"))) {
                                rooms.remove(j);
                            }
                        }
                        if (rooms.size() == 0) {
                            floors.remove(i);
                        }
                    }
                }
                return reply;
            }
            case "counts": {
                JsonArray counts = new JsonArray();
                counts.add(String.valueOf(items(coll).size()));
                for (JsonElement e : seed.getAsJsonObject("config").getAsJsonArray(route[4])) {
                    String no = str(e.getAsJsonObject(), "fieldNo");
                    if (!isEmpty(no)) {
                        int n = 0;
                        for (JsonObject o : items(coll)) {
                            n += no.equals(str(o, route[3])) ? 1 : 0;
                        }
                        counts.add(String.valueOf(n));
                    }
                }
                return ok(counts);
            }
            case "unread": {
                // the unread count, and per type {type_N: {num}} for the message centre's marks
                JsonObject c = new JsonObject();
                List<JsonObject> unread = select(coll, route, p, sets);
                c.addProperty("num", unread.size());
                for (JsonObject o : unread) {
                    String k = "type_" + str(o, "type");
                    int n = c.has(k) ? c.getAsJsonObject(k).get("num").getAsInt() : 0;
                    JsonObject t = new JsonObject();
                    t.addProperty("num", n + 1);
                    c.add(k, t);
                }
                return ok(c);
            }
            case "list":
            case "total":
            case "count": {
                List<JsonObject> items = select(coll, route, p, sets);
                if (opt.containsKey("split")) {
                    roomsOnly(items, opt.get("split"));
                }
                if (opt.containsKey("rows")) {
                    items = houseRows(items, opt.get("rows"));
                }
                if ("count".equals(op)) {
                    JsonObject c = new JsonObject();
                    c.addProperty(opt.containsKey("count") ? opt.get("count") : "count", items.size());
                    return ok(c);
                }
                JsonArray page = page(items, p);
                for (int i = 0; opt.containsKey("time") && i < page.size(); i++) {
                    JsonObject o = page.get(i).getAsJsonObject().deepCopy();
                    for (String f : opt.get("time").split(",")) {
                        String d = str(o, f);
                        if (d != null && d.matches("\\d{4}-\\d{2}-\\d{2}")) {
                            o.addProperty(f, String.valueOf(LocalDate.parse(d).atStartOfDay(ZoneId.systemDefault())
                                    .toEpochSecond()));
                        }
                    }
                    page.set(i, o);
                }
                for (int i = 0; opt.containsKey("place") && i < page.size(); i++) {
                    JsonObject o = page.get(i).getAsJsonObject().deepCopy();
                    o.addProperty(opt.get("place"), houseName(o, false, true));
                    page.set(i, o);
                }
                for (int i = 0; opt.containsKey("tally") && i < page.size(); i++) {
                    String[] k = opt.get("tally").split(":");
                    JsonObject o = page.get(i).getAsJsonObject().deepCopy();
                    o.addProperty(k[0], String.valueOf(items(k[1]).stream()
                            .filter(x -> str(o, k[3]) != null && str(o, k[3]).equals(str(x, k[2]))).count()));
                    page.set(i, o);
                }
                if ("list".equals(op)) {
                    return ok(page);
                }
                JsonObject t = opt.containsKey("with") ? seedCopy(opt.get("with")) : new JsonObject();
                t.add(opt.containsKey("list") ? opt.get("list") : "list", page);
                for (String countKey : (opt.containsKey("count") ? opt.get("count") : "count").split(",")) {
                    if (!countKey.isEmpty()) {
                        t.addProperty(countKey, items.size());
                    }
                }
                for (JsonObject b : opt.containsKey("held") ? items("bean") : new ArrayList<JsonObject>()) {
                    for (JsonObject g : items) {
                        if (str(g, "goods_id").equals(str(b, "goods_id"))) {
                            t.add(opt.get("held"), g); // the listed range exchanged last (its 兑换 record names it)
                        }
                    }
                }
                for (String k : opt.containsKey("heads") ? opt.get("heads").split(",") : new String[0]) {
                    t.addProperty(k, String.valueOf(items.stream().filter(o -> tallied(k, o)).count()));
                }
                return ok(t);
            }
            case "add": {
                JsonObject old = find(coll, p.get(idKeys(coll)[0]));
                String k = opt.get("round");
                if (old != null && k != null) {
                    // a renewal: the terms so far become the lease's earlier round, the posted ones its new round
                    JsonArray rounds = new JsonArray();
                    rounds.add(old.deepCopy());
                    ((JsonObject) rounds.get(0)).remove(k);
                    rounds.addAll(old.has(k) && old.get(k).isJsonArray() ? old.getAsJsonArray(k) : new JsonArray());
                    old.add(k, rounds);
                    for (String f : new String[]{"sign_status", "sign_pdf", "sign_time"}) {
                        old.remove(f);
                    }
                    old.addProperty(idKeys(coll)[1], String.valueOf(nextId++));
                    put(old, p, sets);
                    stored(coll, old, p);
                    return ok(old);
                }
                if (old != null) {
                    // sent with the id of an item it has, an add saves that item (a template edited)
                    put(old, p, sets);
                    stored(coll, old, p);
                    if ("layout".equals(coll)) {
                        layoutRooms(old);
                    }
                    return ok(old, "保存成功");
                }
                if ("floor".equals(coll) && isEmpty(p.get("floor_no")) && find("apartment", p.get("a_id")) != null) {
                    // a floor added by hand (addOneFloor) goes on top of the apartment's floors
                    int top = 0;
                    JsonObject apartment = floors(find("apartment", p.get("a_id")), null).getAsJsonObject("data");
                    for (JsonElement e : apartment.getAsJsonArray("floors")) {
                        top = Math.max(top, num(str(e.getAsJsonObject(), "floor_no"), 0));
                    }
                    p.put("floor_no", String.valueOf(top + 1));
                }
                JsonObject item = store(coll, p, sets);
                stored(coll, item, p);
                if ("apartment".equals(coll)) {
                    apartmentRooms(item);
                }
                if (opt.containsKey("split") && item.has(opt.get("split")) && item.get(opt.get("split")).isJsonArray()) {
                    sharedRooms(item, item.getAsJsonArray(opt.get("split")));
                }
                if ("id".equals(opt.get("ret"))) {
                    return ok(item.get(idKeys(coll)[0]));
                }
                if ("list".equals(opt.get("ret"))) {
                    JsonArray a = new JsonArray();
                    a.add(item);
                    return ok(a);
                }
                return ok(item);
            }
            case "set":
            case "del": {
                List<JsonObject> items;
                if (opt.containsKey("#")) {
                    items = new ArrayList<>();
                    String ids = p.get(opt.get("#"));
                    for (String id : isEmpty(ids) ? new String[0] : ids.split(",")) {
                        JsonObject item = find(coll, id.trim());
                        if (item == null) {
                            return fail(0, "记录不存在");
                        }
                        items.add(item);
                    }
                    if (items.isEmpty()) {
                        return fail(0, "缺少参数" + opt.get("#"));
                    }
                } else {
                    items = select(coll, route, p, new ArrayList<String>());
                }
                if (opt.containsKey("#") && !idKeys(coll)[0].equals(opt.get("#"))) {
                    p.remove(opt.get("#")); // a list of ids ("r_ids") is not a field of each item
                }
                for (JsonObject item : items) {
                    if ("del".equals(op)) {
                        if ("payment".equals(coll)) {
                            payBills(item, -1);
                        } else if ("lease".equals(coll)) {
                            leaseRoom(item, true);
                        }
                        remove(coll, item);
                        String[] drop = opt.containsKey("drop") ? opt.get("drop").split(":") : null;
                        for (JsonObject o : drop == null ? new ArrayList<JsonObject>() : items(drop[0])) {
                            if (str(item, "id") != null && str(item, "id").equals(str(o, drop[1]))) {
                                remove(drop[0], o);
                            }
                        }
                    } else {
                        JsonObject saved = "lease".equals(coll) ? round(item, p.get("t_id")) : item; // a lease's round by its t_id
                        String was = str(item, "r_rental_status");
                        put(saved, p, sets);
                        vacantSince(item, was);
                        stored(coll, item, p);
                        item.addProperty("edittime", String.valueOf(System.currentTimeMillis() / 1000));
                        if (opt.containsKey("url")) {
                            saved.addProperty(opt.get("url"), baseUrl() + "view/" + coll + "/" + str(item, idKeys(coll)[0]));
                        }
                    }
                }
                return ok("del".equals(op) || items.size() != 1 ? null : items.get(0));
            }
            default:
                return fail(404, "无此接口");
        }
    }

    /** The lease options %f=g, *f=v and @f=k:g (see ROUTES) applied to what was posted. */
    private void fill(String t, Map<String, String> p, boolean adding) {
        String f = t.substring(1, t.indexOf('='));
        String v = t.substring(t.indexOf('=') + 1);
        if (t.startsWith("%") && p.containsKey(v)) {
            p.put(f, p.get(v));
        } else if (t.startsWith("*") && (adding ? isEmpty(p.get(f)) : "".equals(p.get(f)))) {
            p.put(f, v);
        } else if (t.startsWith("@")) {
            String name = configName(v.split(":")[0], p.get(v.split(":")[1]));
            if (name != null) {
                p.put(f, name);
            }
        }
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject a = seed.getAsJsonObject("account");
        if (isEmpty(p.get("mobile")) || isEmpty(p.get("password"))) {
            return fail(0, "请输入手机号和密码");
        }
        JsonObject staff = null;
        for (JsonElement e : seed.getAsJsonArray("staff")) {
            if (p.get("mobile").equals(str(e.getAsJsonObject(), "mobile"))) {
                staff = e.getAsJsonObject();
            }
        }
        if (staff != null) {
            a = staff;
        }
        if (!p.get("mobile").equals(str(a, "mobile")) || !p.get("password").equals(str(a, "password"))) {
            return fail(0, "账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        JsonObject user = seed.getAsJsonObject("user");
        if (staff != null) {
            // another staff member of the company: the company's user info with the member's own name, role and rights
            user = user.deepCopy();
            for (Map.Entry<String, JsonElement> e : staff.entrySet()) {
                if (!"password".equals(e.getKey())) {
                    user.add(e.getKey(), e.getValue());
                }
            }
        }
        user.addProperty("token", token);
        user.addProperty("mobile", str(a, "mobile"));
        return ok(user, "登录成功");
    }

    private JsonObject sendCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (isEmpty(mobile)) {
            mobile = str(seed.getAsJsonObject("account"), "mobile");
        }
        if (mobile.length() != 11) {
            return fail(0, "手机号格式不正确");
        }
        codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return ok(null, "验证码已发送");
    }

    private JsonObject account(String op, Map<String, String> p, String token) {
        JsonObject a = seed.getAsJsonObject("account");
        String mobile = str(a, "mobile");
        switch (op) {
            case "transverify":
                if (isEmpty(p.get("trans_pwd")) || !p.get("trans_pwd").equals(str(a, "trans_pwd"))) {
                    return fail(0, "交易密码错误");
                }
                return ok(null, "验证成功");
            case "findpwd":
                if (!mobile.equals(p.get("mobile"))) {
                    return fail(0, "该手机号未注册");
                }
                break;
            case "transedit":
                if (!isEmpty(str(a, "trans_pwd")) && !str(a, "trans_pwd").equals(p.get("old_pwd"))) {
                    return fail(0, "原交易密码错误");
                }
                break;
            case "transreset":
                if (!str(a, "password").equals(p.get("login_pwd"))) {
                    return fail(0, "登录密码错误");
                }
                break;
            default:
                break;
        }
        String code = p.get("authcode");
        String wanted = codes.get("phone".equals(op) ? p.get("newphone") : mobile);
        if (isEmpty(code) || !code.equals(wanted)) {
            return fail(0, "验证码错误");
        }
        codes.remove("phone".equals(op) ? p.get("newphone") : mobile);
        switch (op) {
            case "findpwd":
            case "pwd": {
                String pwd = first(p, "newpwd", "newPwd", "new_pwd", "password");
                if (isEmpty(pwd)) {
                    return fail(0, "请输入新密码");
                }
                a.addProperty("password", pwd);
                revoked.addAll(tokens);
                tokens.clear();
                if ("findpwd".equals(op)) {
                    return ok(null, "密码已重置");
                }
                String t = UUID.randomUUID().toString().replace("-", "");
                tokens.add(t);
                seed.getAsJsonObject("user").addProperty("token", t);
                JsonObject info = new JsonObject();
                info.addProperty("token", t);
                return ok(info, "密码修改成功");
            }
            case "phone":
                if (isEmpty(p.get("newphone"))) {
                    return fail(0, "请输入新手机号");
                }
                a.addProperty("mobile", p.get("newphone"));
                seed.getAsJsonObject("user").addProperty("mobile", p.get("newphone"));
                return ok(null, "手机号修改成功");
            default: {
                String pwd = first(p, "trans_pwd", "new_pwd");
                if (isEmpty(pwd)) {
                    return fail(0, "请输入交易密码");
                }
                a.addProperty("trans_pwd", pwd);
                seed.getAsJsonObject("cards").addProperty("set_trans_pwd", 1);
                return ok(null, "交易密码设置成功");
            }
        }
    }

    /**
     * The statistics page: per kind of house (house1 分散式, house2 集中式; the house_type the add paths
     * store) how many rooms have each rental and display status (the config's codes), the leases added and those ended
     * (ct_status 5) today, in the last 7 days and this month, the calls and viewings; the bean balance and the score
     * (爱租分, about_score's pie total).
     */
    private JsonObject welcome() {
        JsonObject d = seed.getAsJsonObject("welcome").deepCopy();
        d.addProperty("bean_num", beanBalance());
        d.addProperty("score_num", score());
        String[][] kinds = {{"vacant", "r_rental_status", "1"}, {"reserved", "r_rental_status", "3"},
                {"rented", "r_rental_status", "4"}, {"publish", "r_sign_status", "1"},
                {"nopublish", "r_sign_status", "2"}, {"incomplete", "r_sign_status", "3"}};
        for (int type = 1; type <= 2; type++) {
            JsonObject h = new JsonObject();
            for (String[] k : kinds) {
                int n = 0;
                for (JsonObject o : items("house+room")) {
                    n += String.valueOf(type).equals(str(o, "house_type")) && k[2].equals(str(o, k[1])) ? 1 : 0;
                }
                h.addProperty(k[0], String.valueOf(n));
            }
            d.add("house" + type, h);
        }
        ZonedDateTime today = LocalDate.now().atStartOfDay(ZoneId.systemDefault());
        long[] from = {today.toEpochSecond(), today.minusDays(6).toEpochSecond(),
                today.withDayOfMonth(1).toEpochSecond()};
        String[] names = {"today", "week", "month"};
        for (String io : new String[]{"lease_in", "lease_out"}) {
            JsonObject l = new JsonObject();
            for (int i = 0; i < 3; i++) {
                int n = 0;
                for (JsonObject o : items("lease")) {
                    String t = "lease_in".equals(io) ? str(o, "addtime")
                            : "5".equals(str(o, "ct_status")) ? str(o, "edittime") : null;
                    n += t != null && Long.parseLong(t) >= from[i] ? 1 : 0;
                }
                l.addProperty(names[i], String.valueOf(n));
            }
            d.add(io, l);
        }
        JsonObject sales = new JsonObject();
        sales.addProperty("appiontment", String.valueOf(items("appointment").size()));
        sales.addProperty("phone", String.valueOf(items("phone").size()));
        d.add("sales", sales);
        return ok(d);
    }

    /**
     * A seed object as answered; the loan (getLeftLoan, the tenant lists' quota texts) with what is left of its quota
     * (left_loan: the quota less the total rent, totalrental, of each tenant whose order status holds it) and how many of
     * those tenants, in the order added, are queued for want of it (left_orders).
     */
    private JsonObject seedCopy(String name) {
        JsonObject d = seed.getAsJsonObject(name).deepCopy();
        if ("loan".equals(name)) {
            java.math.BigDecimal left = dec(str(d, "quota"));
            int queued = 0;
            for (JsonObject r : items("renter")) {
                if (d.getAsJsonArray("holding").contains(new JsonPrimitive(String.valueOf(str(r, "orderstatus"))))) {
                    left = left.subtract(dec(str(r, "totalrental")));
                    queued += left.signum() < 0 ? 1 : 0;
                }
            }
            d.addProperty("left_loan", new java.math.BigDecimal(money(left)));
            d.addProperty("left_orders", String.valueOf(queued));
        }
        return d;
    }

    /** The score (爱租分) about_score shows. */
    private int score() {
        return num(str(seed.getAsJsonObject("about_score").getAsJsonObject("pie"), "total"), 0);
    }

    /** The bean balance: what the last bean record left (com_nums), 0 with none. */
    private int beanBalance() {
        JsonArray records = coll("bean");
        return records.size() == 0 ? 0 : num(str(records.get(records.size() - 1).getAsJsonObject(), "com_nums"), 0);
    }

    /**
     * Bean records (type 1 获取, 2 兑换), newest first, added between the days timeStart and timeEnd ("y-M-d", either
     * may be left out), with the beans they earned (add_num) and spent (sub_num); with the seed's object s, s with the
     * balance and yesterday's sums as its bean {total, get, pay}.
     */
    private JsonObject beans(List<JsonObject> records, Map<String, String> p, String with) {
        records.removeIf(o -> !within(str(o, "add_time"), p.get("timeStart"), p.get("timeEnd")));
        java.util.Collections.reverse(records);
        int[] sums = new int[3];
        String yesterday = LocalDate.now().minusDays(1).toString();
        for (JsonObject o : records) {
            if (with == null || str(o, "add_time").startsWith(yesterday)) {
                sums["2".equals(str(o, "type")) ? 2 : 1] += num(str(o, "nums"), 0);
            }
        }
        JsonObject d = with == null ? new JsonObject() : seedCopy(with);
        JsonObject bean = with == null ? d : new JsonObject();
        bean.addProperty(with == null ? "add_num" : "get", sums[1]);
        bean.addProperty(with == null ? "sub_num" : "pay", sums[2]);
        if (with != null) {
            bean.addProperty("total", beanBalance());
            d.add("bean", bean);
            return ok(d);
        }
        d.addProperty("count", records.size());
        d.add("list", page(records, p));
        return ok(d);
    }

    /** Whether a time "yyyy-MM-dd…" falls on or between the days from and to ("y-M-d"; empty: no bound). */
    private static boolean within(String time, String from, String to) {
        LocalDate day = LocalDate.parse(time.substring(0, 10));
        String[] bounds = {from, to};
        for (int i = 0; i < 2; i++) {
            String[] ymd = isEmpty(bounds[i]) ? null : bounds[i].trim().split("-");
            LocalDate b = ymd == null ? null : LocalDate.of(num(ymd[0], 0), num(ymd[1], 1), num(ymd[2], 1));
            if (b != null && (i == 0 ? day.isBefore(b) : day.isAfter(b))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Beans exchanged for a goods range (add_goods): its offer (about_bean's goods of the same item_id) gives the price
     * (pay_bean) and the score it needs (level). The price comes off the balance as a 兑换 record and one off the
     * range's stock, and the account holds the range (ishave "1"); refused when the stock, the score or the beans fall
     * short.
     */
    private JsonObject exchange(JsonObject goods) {
        JsonObject offer = null;
        for (JsonElement e : seed.getAsJsonObject("about_bean").getAsJsonArray("goods")) {
            if (goods != null && String.valueOf(str(goods, "item_id")).equals(str(e.getAsJsonObject(), "item_id"))) {
                offer = e.getAsJsonObject();
            }
        }
        if (offer == null) {
            return fail(0, "记录不存在");
        }
        int price = num(str(offer, "pay_bean"), 0);
        int stock = num(str(goods, "stock"), 0);
        if (stock <= 0) {
            return fail(0, "库存不足");
        } else if (score() < num(str(offer, "level"), 0)) {
            return fail(0, "爱租分不足");
        } else if (beanBalance() < price) {
            return fail(0, "房豆不足");
        }
        goods.addProperty("stock", stock - 1);
        goods.addProperty("ishave", "1");
        Map<String, String> record = new LinkedHashMap<>();
        String[] values = {"type", "2", "goods_id", str(goods, "goods_id"), "flag_str", "兑换", "title", str(offer, "title"),
                "nums", String.valueOf(price),
                "com_nums", String.valueOf(beanBalance() - price), "add_time",
                java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))};
        for (int i = 0; i < values.length; i += 2) {
            record.put(values[i], values[i + 1]);
        }
        store("bean", record, new ArrayList<String>());
        return ok(null);
    }

    /**
     * Settling a tenant out (清退), for an order approved or being repaid (status 2, 5, 6): the rent not yet repaid
     * (capital: totalrental less paidrental) is refunded with the loan's penalty (break: break_rate of it) and the
     * month's interest (other: interest_rate of it), refund their sum. With sets (endRenterOrder) the order ends so
     * (close_time now) and waits for that refund (待结清, capitalstatus 4, with its money and refund_* parts).
     */
    private JsonObject settle(JsonObject renter, List<String> sets) {
        if (!Arrays.asList("2", "5", "6").contains(str(renter, "status"))) {
            return fail(0, "该订单不能清退");
        }
        JsonObject loan = seed.getAsJsonObject("loan");
        java.math.BigDecimal capital = dec(str(renter, "totalrental")).subtract(dec(str(renter, "paidrental")));
        java.math.BigDecimal fine = capital.multiply(dec(str(loan, "break_rate")));
        java.math.BigDecimal interest = capital.multiply(dec(str(loan, "interest_rate")));
        JsonObject d = new JsonObject();
        d.addProperty("username", isEmpty(str(renter, "rentername")) ? str(renter, "mobile") : str(renter, "rentername"));
        d.addProperty("capital", money(capital));
        d.addProperty("break", money(fine));
        d.addProperty("other", money(interest));
        d.addProperty("refund", money(capital.add(fine).add(interest)));
        if (sets.isEmpty()) {
            return ok(d);
        }
        Map<String, String> end = new LinkedHashMap<>();
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        String[] values = {"close_time", now, "capitalstatus", "4", "time", now, "refundtime", now,
                "money", str(d, "refund"), "totalrefund", str(d, "refund"), "refund_capital", str(d, "capital"),
                "refund_penalty", str(d, "break"), "refund_interest", str(d, "other")};
        for (int i = 0; i < values.length; i += 2) {
            end.put(values[i], values[i + 1]);
        }
        put(renter, end, sets);
        return ok(null);
    }

    /**
     * The house search of one kind (house_type): the communities, the houses (by community or number) and the tenants
     * whose names hold the key, each row tagged with search_type 1 小区, 2 房源, 3 租客, in that order.
     */
    private JsonObject search(String key, String houseType, String split) {
        JsonArray rows = new JsonArray();
        if (isEmpty(key)) {
            return ok(rows);
        }
        List<JsonObject> houses = new ArrayList<>();
        for (JsonObject o : items("house+room")) {
            if (houseType == null || houseType.equals(str(o, "house_type"))) {
                houses.add(o);
            }
        }
        if (split != null) {
            roomsOnly(houses, split);
        }
        Set<String> seen = new HashSet<>();
        for (JsonObject o : houses) {
            String x = str(o, "xiaoqu_name");
            if (x != null && x.contains(key) && seen.add(x)) {
                JsonObject r = new JsonObject();
                r.addProperty("search_type", "1");
                r.addProperty("xiaoqu_name", x);
                r.addProperty("area_name", str(o, "area_name"));
                rows.add(r);
            }
        }
        for (JsonObject o : houses) {
            String x = str(o, "xiaoqu_name");
            String n = str(o, "h_number");
            if (x != null && x.contains(key) || n != null && n.contains(key)) {
                JsonObject r = new JsonObject();
                r.addProperty("search_type", "2");
                for (String f : new String[]{"r_id", "xiaoqu_name", "area_name", "h_building", "h_unit", "h_number",
                        "r_name", "floor_no"}) {
                    r.addProperty(f, str(o, f));
                }
                rows.add(r);
            }
        }
        seen.clear();
        for (JsonObject o : houses) {
            String u = str(o, "lease_user");
            if (u != null && u.contains(key) && seen.add(u)) {
                JsonObject r = new JsonObject();
                r.addProperty("search_type", "3");
                r.addProperty("user_name", u);
                rows.add(r);
            }
        }
        return ok(rows);
    }

    /** A contract's e-signing: its renter, the company of the login and the sign status with its config name. */
    private JsonObject signResult(JsonObject lease) {
        JsonObject d = new JsonObject();
        String status = isEmpty(str(lease, "sign_status")) ? "1" : str(lease, "sign_status");
        d.addProperty("username", str(lease, "rentername"));
        d.addProperty("companyid", str(seed.getAsJsonObject("user"), "company"));
        d.addProperty("sign_status", status);
        String name = configName("sign_status", status);
        if (name != null) {
            d.addProperty("sign_status_ch", name);
        }
        return ok(d);
    }

    /**
     * A lease as the lease form posts it (addLeaseContract, editLeaseContract): the house it is for (roomid, else
     * houseid) gives its name as the house screens build it (xiaoqu + 栋 + 单元 + 室, the room's name apart); a rent
     * under the room's floor price (r_low_rent) holds it for review (ct_status 1) until a user with the review right
     * saves it again, when it goes on to signing (e-contract, 2) or in force (4).
     */
    private void leaseForm(Map<String, String> p) {
        JsonObject room = find("house+room", first(p, "roomid", "houseid"));
        JsonObject house = room == null ? null : find("house+room", str(room, "h_id"));
        if (house != null) {
            p.putIfAbsent("housedetail", houseName(house, true, false));
            p.putIfAbsent("xiaoqu_name", str(house, "xiaoqu_name"));
            if (room != house && !isEmpty(str(room, "r_name"))) {
                p.putIfAbsent("roomname", str(room, "r_name"));
            } else {
                p.putIfAbsent("roomname", ""); // a whole house: the room name is sent empty
            }
        }
        JsonObject lease = find("lease", p.get("ct_id"));
        String low = room == null ? null : str(room, "r_low_rent");
        JsonObject rights = seed.getAsJsonObject("user").getAsJsonObject("permission");
        if (!p.containsKey("rental")) {
            return; // not the form (a signing, a checkout)
        }
        if (lease != null && "1".equals(str(lease, "ct_status")) && "1".equals(str(rights, "audit_lease"))) {
            p.put("ct_status", "1".equals(isEmpty(p.get("sign_type")) ? str(lease, "sign_type") : p.get("sign_type"))
                    ? "2" : "4");
        } else if (!isEmpty(low) && !isEmpty(p.get("rental")) && dec(p.get("rental")).compareTo(dec(low)) < 0) {
            p.put("ct_status", "1");
        }
    }

    /**
     * After an item is stored: a lease no review holds is in force (ct_status 4), an e-contract once signed (待签署 2
     * until then), and ct_status_ch names its status; a reservation holds its room (see reserveRoom); a lease posted
     * with its terms gets its bill plan, a receipt is put on its bills.
     */
    private void stored(String coll, JsonObject item, Map<String, String> p) {
        if ("lease".equals(coll)) {
            boolean unsigned = "1".equals(str(item, "sign_type")) && !"2".equals(str(item, "sign_status"));
            if (isEmpty(str(item, "ct_status")) || "2".equals(str(item, "ct_status")) && !unsigned) {
                item.addProperty("ct_status", unsigned ? "2" : "4");
            }
            item.addProperty("ct_status_ch", configName("ct_status", str(item, "ct_status")));
            leaseRoom(item, "5".equals(str(item, "ct_status")));
        }
        if ("reserve".equals(coll)) {
            reserveRoom(item);
        }
        if ("lease".equals(coll) && p.containsKey("periodstart")) {
            leasePlan(round(item, p.get("t_id")), item);
        } else if ("payment".equals(coll)) {
            payBills(item, 1);
        }
    }

    /**
     * The bill plan of a lease, as the bill-plan screen groups it by key: from the start day, one period (第N期) per
     * pay method's months (月付 1, 季付 3, 半年付 6, 年付 12, or the M of 押N付M) up to the end day, each with its rent
     * (the monthly rent times the period's months, a short last month's days at a 30th of it) and the monthly other
     * fees paid with the rent (其他费用 pay method 1; other methods once, in the first period), the first also with
     * the deposit and other deposits. Due on the start day, then each period the pay day's days before its start
     * (交租时间 1 提前) or on that day of its first month (2 固定日). Saved again, the plan is laid anew from the start
     * day on (a renewal's round after the old one's bills; an earlier round, see round, its own bills alone); bills
     * with receipts on them are kept.
     */
    private void leasePlan(JsonObject lease, JsonObject all) {
        LocalDate start;
        LocalDate end;
        try {
            start = LocalDate.parse(str(lease, "periodstart"));
            end = LocalDate.parse(str(lease, "periodend"));
        } catch (RuntimeException e) {
            return;
        }
        String ct = str(lease, "ct_id");
        Set<String> others = new HashSet<>(); // the start days of the lease's other rounds, whose bills stay
        JsonElement rounds = all.get("lease");
        for (JsonElement r : rounds != null && rounds.isJsonArray() ? rounds.getAsJsonArray() : new JsonArray()) {
            if (r != lease) {
                others.add(str(r.getAsJsonObject(), "periodstart"));
            }
        }
        if (all != lease) {
            others.add(str(all, "periodstart"));
        }
        Set<String> kept = new HashSet<>();
        for (JsonObject b : items("bill")) {
            if (ct.equals(str(b, "ct_id")) && b.has("key") && !LocalDate.parse(str(b, "periodstart")).isBefore(start)
                    && !others.contains(str(b, "ct_periodstart"))) {
                if (b.has("payList")) {
                    kept.add(str(b, "periodstart") + str(b, "charge_name"));
                } else {
                    remove("bill", b);
                }
            }
        }
        int months = payMonths(configName("pay_method", str(lease, "pay_method")));
        int day = num(str(lease, "pay_day"), 0);
        for (int n = 0; !start.plusMonths((long) months * n).isAfter(end); n++) {
            LocalDate ps = start.plusMonths((long) months * n);
            LocalDate next = start.plusMonths((long) months * (n + 1));
            LocalDate pe = next.isAfter(end) ? end : next.minusDays(1);
            int whole = 0;
            while (!ps.plusMonths(whole + 1).isAfter(pe.plusDays(1))) {
                whole++;
            }
            java.math.BigDecimal share = java.math.BigDecimal.valueOf(whole).add(java.math.BigDecimal.valueOf(
                    java.time.temporal.ChronoUnit.DAYS.between(ps.plusMonths(whole), pe.plusDays(1)))
                    .divide(java.math.BigDecimal.valueOf(30), 6, java.math.RoundingMode.HALF_UP));
            List<String[]> lines = new ArrayList<>();
            lines.add(new String[]{"房租", "11", money(dec(str(lease, "rental")).multiply(share))});
            if (n == 0) {
                lines.add(new String[]{"押金", "12", str(lease, "deposit")});
            }
            for (String[] fee : new String[][]{{"other_deposits", "deposit"}, {"otherfee", "other_fee"}}) {
                JsonElement list = lease.get(fee[0]);
                for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    String name = configName(fee[1], str(o, "charge_type"));
                    if ("otherfee".equals(fee[0]) && "1".equals(str(o, "pay_method"))) {
                        lines.add(new String[]{name, null, money(dec(str(o, "money")).multiply(share))});
                    } else if (n == 0) {
                        lines.add(new String[]{name, "other_deposits".equals(fee[0]) ? "12" : null, str(o, "money")});
                    }
                }
            }
            LocalDate due = n == 0 ? start : "2".equals(str(lease, "pay_type"))
                    ? ps.withDayOfMonth(Math.min(Math.max(day, 1), ps.lengthOfMonth())) : ps.minusDays(day);
            java.math.BigDecimal total = java.math.BigDecimal.ZERO;
            for (String[] line : lines) {
                total = total.add(dec(line[2]));
            }
            for (String[] line : lines) {
                String key = "第" + (n + 1) + "期";
                if (dec(line[2]).signum() <= 0 || kept.contains(ps + line[0])) {
                    continue;
                }
                Map<String, String> bill = new LinkedHashMap<>();
                String[] values = {"ct_id", ct, "key", key, "periodstart", ps.toString(), "periodend", pe.toString(),
                        "charge_name", line[0], "charge_type", line[1], "p_money", money(dec(line[2])),
                        "unpaid_money", money(dec(line[2])), "total_money", money(total), "p_date", due.toString(),
                        "pay_status", "2", "pay_status_ch", "待收款", "ct_periodstart", str(lease, "periodstart"),
                        "ct_periodend", str(lease, "periodend"), "rentername", str(lease, "rentername"),
                        "renterphone", str(lease, "renterphone"), "housedetail", str(lease, "housedetail"),
                        "roomname", str(lease, "roomname")};
                for (int i = 0; i < values.length; i += 2) {
                    if (values[i + 1] != null) {
                        bill.put(values[i], values[i + 1]);
                    }
                }
                store("bill", bill, new ArrayList<String>());
            }
        }
    }

    /** The months a pay method's name stands for: 月付 1, 季付 3, 半年付 6, 年付 12, 押N付M M. */
    private static int payMonths(String name) {
        if (name == null) {
            return 1;
        }
        List<String> numbers = Arrays.asList("", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二");
        int m = numbers.indexOf(name.substring(name.indexOf('付') + 1));
        return m > 0 ? m : name.startsWith("年") ? 12 : name.startsWith("半年") ? 6 : name.startsWith("季") ? 3 : 1;
    }

    /** The name of the config list k's entry (sub-entries, "detail", included) numbered no, or null. */
    private String configName(String k, String no) {
        List<JsonElement> entries = new ArrayList<>();
        seed.getAsJsonObject("config").getAsJsonArray(k).forEach(entries::add);
        for (int i = 0; i < entries.size(); i++) {
            JsonObject e = entries.get(i).getAsJsonObject();
            if (no != null && no.equals(str(e, "fieldNo"))) {
                return str(e, "fieldName");
            }
            if (e.has("detail")) {
                e.getAsJsonArray("detail").forEach(entries::add);
            }
        }
        return null;
    }

    /**
     * A receipt (confirmPay) takes what it lists ({bid, pay_money}) off those bills' unpaid money and is listed on them
     * (payList); a bill with nothing left is 已收款 (pay_status 1). Voided (sign -1), it is undone.
     */
    private void payBills(JsonObject payment, int sign) {
        JsonElement list = payment.get("bill");
        for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            JsonObject bill = find("bill", str(e.getAsJsonObject(), "bid"));
            if (bill == null) {
                continue;
            }
            java.math.BigDecimal left = dec(str(bill, "unpaid_money"))
                    .subtract(dec(str(e.getAsJsonObject(), "pay_money")).multiply(java.math.BigDecimal.valueOf(sign)));
            bill.addProperty("unpaid_money", money(left));
            bill.addProperty("pay_status", left.signum() <= 0 ? "1" : "2");
            bill.addProperty("pay_status_ch", left.signum() <= 0 ? "已收款" : "待收款");
            JsonArray pays = bill.has("payList") ? bill.getAsJsonArray("payList") : new JsonArray();
            if (sign > 0) {
                JsonObject r = new JsonObject();
                r.addProperty("p_id", str(payment, "p_id"));
                r.addProperty("pay_real_money", str(e.getAsJsonObject(), "pay_money"));
                r.addProperty("pay_real_date", str(payment, "pay_date"));
                r.addProperty("pay_type", str(payment, "pay_type"));
                pays.add(r);
            }
            for (Iterator<JsonElement> it = pays.iterator(); sign < 0 && it.hasNext(); ) {
                if (str(payment, "p_id").equals(str(it.next().getAsJsonObject(), "p_id"))) {
                    it.remove();
                }
            }
            if (pays.size() == 0) {
                bill.remove("payList");
            } else {
                bill.add("payList", pays);
            }
        }
    }

    /**
     * What a checkout on stop_date settles (getCheckoutInfo): the deposits received, to give back (return), and what is
     * still owed on the other bills due by then (unpaid), their sums and the net refund (refund_money; under 0 the
     * tenant pays).
     */
    private JsonObject checkoutInfo(JsonObject lease, String stop) {
        JsonObject d = lease.deepCopy();
        d.add("house_detail", lease.get("housedetail"));
        JsonArray back = new JsonArray();
        JsonArray owed = new JsonArray();
        java.math.BigDecimal backSum = java.math.BigDecimal.ZERO;
        java.math.BigDecimal owedSum = java.math.BigDecimal.ZERO;
        for (JsonObject b : items("bill")) {
            if (!str(lease, "ct_id").equals(str(b, "ct_id"))) {
                continue;
            }
            java.math.BigDecimal left = dec(str(b, "unpaid_money"));
            java.math.BigDecimal got = dec(str(b, "p_money")).subtract(left);
            JsonObject line = new JsonObject();
            for (String f : new String[]{"bid", "charge_type", "charge_name", "p_date"}) {
                line.add(f, b.get(f));
            }
            line.add("relation_id", b.get("bid"));
            line.add("period_start", b.get("periodstart"));
            line.add("period_end", b.get("periodend"));
            if ("12".equals(str(b, "charge_type"))) {
                if (got.signum() > 0) {
                    line.addProperty("money", money(got));
                    back.add(line);
                    backSum = backSum.add(got);
                }
            } else if (left.signum() > 0 && (stop == null || str(b, "p_date") == null
                    || str(b, "p_date").compareTo(stop) <= 0)) {
                line.addProperty("money", money(left));
                owed.add(line);
                owedSum = owedSum.add(left);
            }
        }
        d.add("return", back);
        d.add("unpaid", owed);
        d.addProperty("return_money", money(backSum));
        d.addProperty("unpaid_money", money(owedSum));
        d.addProperty("refund_money", money(backSum.subtract(owedSum)));
        return d;
    }

    /**
     * A checkout (checkOut) as the lease's 退房 tab reads it: the stop day and reason, the stay from the first round's
     * start to the stop day (real_period), the rent and the other charges received on its bills (real_rent,
     * real_other_money; deposits apart), the deposits given back as posted (return: real_refund) and the net it
     * settled (money_all: final_return when given back, type 1, else final_unpaid, owed by the tenant); 已退租 (5).
     */
    private void moveOut(JsonObject lease, Map<String, String> p) {
        java.math.BigDecimal rent = java.math.BigDecimal.ZERO;
        java.math.BigDecimal other = java.math.BigDecimal.ZERO;
        java.math.BigDecimal back = java.math.BigDecimal.ZERO;
        for (JsonObject b : items("bill")) {
            java.math.BigDecimal got = dec(str(b, "p_money")).subtract(dec(str(b, "unpaid_money")));
            if (str(lease, "ct_id").equals(str(b, "ct_id")) && "11".equals(str(b, "charge_type"))) {
                rent = rent.add(got);
            } else if (str(lease, "ct_id").equals(str(b, "ct_id")) && !"12".equals(str(b, "charge_type"))) {
                other = other.add(got);
            }
        }
        JsonElement ret = value(String.valueOf(p.get("return")));
        for (JsonElement e : ret.isJsonArray() ? ret.getAsJsonArray() : new JsonArray()) {
            back = back.add(dec(str(e.getAsJsonObject(), "money")));
        }
        JsonArray rounds = lease.has("lease") ? lease.getAsJsonArray("lease") : new JsonArray(); // earlier rounds (round=)
        JsonObject first = rounds.size() == 0 ? lease : rounds.get(rounds.size() - 1).getAsJsonObject();
        boolean owed = "2".equals(p.get("type"));
        String[] values = {"checkout_date", p.get("stop_date"), "checkout_reason", p.get("stop_reason"),
                "real_period", str(first, "periodstart") + "~" + p.get("stop_date"), "real_rent", money(rent),
                "real_other_money", money(other), "real_refund", money(back),
                "final_return", owed ? "0" : money(dec(p.get("money_all"))),
                "final_unpaid", owed ? money(dec(p.get("money_all"))) : "0", "ct_status", "5",
                "ct_status_ch", configName("ct_status", "5"), "edittime", String.valueOf(System.currentTimeMillis() / 1000)};
        for (int i = 0; i < values.length; i += 2) {
            lease.addProperty(values[i], values[i + 1]);
        }
        leaseRoom(lease, true); // the room is vacant again
    }

    /**
     * Whether a lease counts in a lease list's heads k: sign_num an e-contract not yet signed, paper_num a paper
     * contract, due_num one in force (4) ending between today and the login's aheadDays on.
     */
    private boolean tallied(String k, JsonObject lease) {
        boolean e = "1".equals(str(lease, "sign_type"));
        if ("sign_num".equals(k) || "paper_num".equals(k)) {
            return "sign_num".equals(k) ? e && !"2".equals(str(lease, "sign_status")) : !e;
        }
        String end = String.valueOf(str(lease, "periodend"));
        LocalDate today = LocalDate.now();
        int ahead = num(str(seed.getAsJsonObject("user"), "aheadDays"), 0);
        return "4".equals(str(lease, "ct_status")) && end.matches("\\d{4}-\\d{2}-\\d{2}")
                && !LocalDate.parse(end).isBefore(today) && !LocalDate.parse(end).isAfter(today.plusDays(ahead));
    }

    private static java.math.BigDecimal dec(String s) {
        try {
            return new java.math.BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return java.math.BigDecimal.ZERO;
        }
    }

    /** An amount as the screens show it: at most 2 decimals, no trailing zeros ("4500", "12.5"). */
    private static String money(java.math.BigDecimal v) {
        return v.setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * The rooms an apartment is posted with: on each of its floors {floor_no, house_num}, house_num vacant rooms
     * numbered prefix (no_pre_str) + floor + two digits, e.g. 501, 502, and 信息未完善 (r_sign_status 3).
     */
    private void apartmentRooms(JsonObject apartment) {
        if (!apartment.has("floors") || !apartment.get("floors").isJsonArray()) {
            return;
        }
        String prefix = isEmpty(str(apartment, "no_pre_str")) ? "" : str(apartment, "no_pre_str");
        for (JsonElement e : apartment.getAsJsonArray("floors")) {
            String floor = str(e.getAsJsonObject(), "floor_no");
            for (int i = 1; i <= num(str(e.getAsJsonObject(), "house_num"), 0); i++) {
                Map<String, String> room = new LinkedHashMap<>();
                room.put("a_id", str(apartment, "a_id"));
                room.put("xiaoqu_name", str(apartment, "a_name"));
                room.put("floor_no", floor);
                room.put("h_number", prefix + floor + String.format("%02d", i));
                room.put("r_rental_status", "1");
                room.put("r_sign_status", "3");
                JsonObject r = store("room", room, Arrays.asList("house_type=2"));
                r.add("h_id", r.get("r_id"));
            }
        }
    }

    /**
     * The rooms a shared house is posted with (rooms: [{r_name, r_rent, …}]), each a room of its own at the house's
     * place (community, building, unit, number, floors) with its h_id, vacant unless posted otherwise; filled in
     * (isComplished, 已完善) it starts 未展示 (r_sign_status 2, as a completed house), else 信息未完善 (3).
     */
    private void sharedRooms(JsonObject house, JsonArray rooms) {
        for (JsonElement e : rooms) {
            Map<String, String> room = new LinkedHashMap<>();
            for (String f : new String[]{"xiaoqu_id", "xiaoqu_name", "area_name", "h_building", "h_unit", "h_number",
                    "floor_low", "floor_altogether", "h_id"}) {
                if (str(house, f) != null) {
                    room.put(f, str(house, f));
                }
            }
            room.put("r_rental_status", "1");
            room.put("r_sign_status", "true".equals(str(e.getAsJsonObject(), "isComplished")) ? "2" : "3");
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (!isEmpty(str(e.getAsJsonObject(), f.getKey()))) {
                    room.put(f.getKey(), str(e.getAsJsonObject(), f.getKey()));
                }
            }
            store("room", room, Arrays.asList("house_type=1", "lease_mode=2"));
        }
    }

    /**
     * The room (or whole house) a lease is registered on (roomid, else houseid) is let to its renter (lease_id,
     * lease_user, r_rental_status 4 已出租) while the lease holds; ended (checked out, ct_status 5, or deleted), it is
     * vacant again.
     */
    private void leaseRoom(JsonObject lease, boolean ended) {
        JsonObject room = find("house+room", isEmpty(str(lease, "roomid")) ? str(lease, "houseid") : str(lease, "roomid"));
        if (room == null) {
            return;
        }
        String was = str(room, "r_rental_status");
        if (!ended) {
            room.add("lease_id", lease.get("ct_id"));
            room.addProperty("lease_user", str(lease, "rentername"));
            room.addProperty("r_rental_status", "4");
        } else if (str(lease, "ct_id").equals(str(room, "lease_id"))) {
            room.remove("lease_id");
            room.remove("lease_user");
            room.addProperty("r_rental_status", "1");
            vacantSince(room, was);
        }
    }

    /**
     * A reservation holds the vacant house or room it is for (r_id, else h_id): 已预定 (r_rental_status 3) with its
     * reserve_id while it stands (r_status 1); cancelled (2), the room it holds is vacant again.
     */
    private void reserveRoom(JsonObject reserve) {
        JsonObject room = find("house+room", isEmpty(str(reserve, "r_id")) ? str(reserve, "h_id") : str(reserve, "r_id"));
        String was = room == null ? null : str(room, "r_rental_status");
        if ("1".equals(str(reserve, "r_status")) && "1".equals(was)) {
            room.add("reserve_id", reserve.get("id"));
            room.addProperty("r_rental_status", "3");
        } else if ("2".equals(str(reserve, "r_status")) && "3".equals(was)
                && str(reserve, "id").equals(str(room, "reserve_id"))) {
            room.remove("reserve_id");
            room.addProperty("r_rental_status", "1");
            vacantSince(room, was);
        }
    }

    /** The round of a lease its t_id names: an earlier one kept under "lease" (see round=), else the lease itself. */
    private static JsonObject round(JsonObject lease, String tId) {
        JsonElement rounds = lease.get("lease");
        for (JsonElement r : rounds != null && rounds.isJsonArray() ? rounds.getAsJsonArray() : new JsonArray()) {
            if (!isEmpty(tId) && tId.equals(str(r.getAsJsonObject(), "t_id"))) {
                return r.getAsJsonObject();
            }
        }
        return lease;
    }

    /** A house or room that has just turned vacant (r_rental_status 1, from was) notes when (vacant_since). */
    private static void vacantSince(JsonObject item, String was) {
        if ("1".equals(str(item, "r_rental_status")) && was != null && !"1".equals(was)) {
            item.addProperty("vacant_since", String.valueOf(System.currentTimeMillis() / 1000));
        }
    }

    /**
     * A template's rooms (h_ids) take its name, rent, deposit, pay terms and room count, as the house screens read them;
     * with those terms a room 信息未完善 (r_sign_status 3) is complete, 未展示 (2).
     */
    private void layoutRooms(JsonObject layout) {
        String[][] names = {{"l_id", "l_id"}, {"l_name", "l_name"}, {"r_rent", "l_rent"}, {"r_deposit", "l_deposit"},
                {"r_bet", "l_bet"}, {"r_pay", "l_pay"}, {"room", "l_room"}};
        for (String id : ids(str(layout, "h_ids"))) {
            JsonObject room = find("room", id);
            for (String[] n : room == null ? new String[0][] : names) {
                if (layout.has(n[1])) {
                    room.add(n[0], layout.get(n[1]));
                }
            }
            if (room != null && layout.has("l_rent") && "3".equals(str(room, "r_sign_status"))) {
                room.addProperty("r_sign_status", "2");
            }
        }
    }

    /** A house list's rows with house_num, house_info and vacant_days (see the option rows=f). */
    private static List<JsonObject> houseRows(List<JsonObject> items, String f) {
        Map<String, Integer> counts = new HashMap<>();
        for (JsonObject o : items) {
            counts.merge(String.valueOf(str(o, f)), 1, Integer::sum);
        }
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : items) {
            JsonObject r = o.deepCopy();
            r.addProperty("house_num", String.valueOf(counts.get(String.valueOf(str(o, f)))));
            r.addProperty("house_info", houseName(o, false, true));
            if ("1".equals(str(o, "r_rental_status"))) {
                String since = str(o, o.has("vacant_since") ? "vacant_since" : "addtime");
                long from = since == null ? now : Long.parseLong(since);
                r.addProperty("vacant_days", String.valueOf(Math.max(0, (now - from) / 86400)));
            }
            rows.add(r);
        }
        return rows;
    }

    /** Takes out the shared houses (lease_mode 2) posted with a list k whose rooms are stored: those rooms stand for them. */
    private void roomsOnly(List<JsonObject> items, String k) {
        Set<String> let = new HashSet<>();
        for (JsonObject r : items("room")) {
            let.add(str(r, "h_id"));
        }
        items.removeIf(o -> "2".equals(str(o, "lease_mode")) && o.has(k) && let.contains(str(o, "h_id")));
    }

    /**
     * An apartment's floors: those it was posted with, those added later and those its rooms are on, each with its
     * rooms ({floors: [{floor_no, floor_house}]}); with a floor_no, that floor and its rooms are deleted instead.
     */
    private JsonObject floors(JsonObject apartment, String delete) {
        if (apartment == null) {
            return fail(0, "记录不存在");
        }
        String aId = str(apartment, "a_id");
        Map<String, JsonArray> byFloor = new LinkedHashMap<>();
        JsonArray posted = apartment.has("floors") && apartment.get("floors").isJsonArray()
                ? apartment.getAsJsonArray("floors") : new JsonArray();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : posted) {
            all.add(e.getAsJsonObject());
        }
        all.addAll(items("floor+room"));
        for (JsonObject o : all) {
            if ((posted.contains(o) || aId.equals(str(o, "a_id"))) && str(o, "floor_no") != null) {
                if (str(o, "floor_no").equals(delete)) {
                    posted.remove(o);
                    remove("floor+room", o);
                    continue;
                }
                if (!byFloor.containsKey(str(o, "floor_no"))) {
                    byFloor.put(str(o, "floor_no"), new JsonArray());
                }
                if (o.has("r_id")) {
                    byFloor.get(str(o, "floor_no")).add(o);
                }
            }
        }
        if (delete != null) {
            return ok(null);
        }
        JsonArray floors = new JsonArray();
        for (Map.Entry<String, JsonArray> f : byFloor.entrySet()) {
            JsonObject floor = new JsonObject();
            floor.addProperty("floor_no", f.getKey());
            floor.add("floor_house", f.getValue());
            floors.add(floor);
        }
        JsonObject d = apartment.deepCopy();
        d.add("floors", floors);
        return ok(d);
    }

    /**
     * A monthly-pay tenant as the tenant form posts it (AddTenantActivity addRenter, EditInformationActivity
     * updateRenter), kept in the names and forms the detail and lists read back: the contract pictures "a,b" as a
     * list, the lease dates (yyyy-MM-dd) as the epoch seconds the screens format, the typed community as house_block,
     * the phone as rentermoblie, the poster's uid as managerid with that keeper's name from sales, the periods and
     * total rent (totalperiods, totalrental) from the lease dates and monthly rent as the form counts them. A new
     * application starts with the seed's renter_new values (its status and handling status), each unless posted.
     */
    private void renterForm(Map<String, String> p, boolean add) {
        String agreement = p.get("agreement");
        if (agreement != null && !agreement.trim().startsWith("[")) {
            JsonArray pics = new JsonArray();
            for (String pic : agreement.split(",")) {
                if (!pic.trim().isEmpty()) {
                    pics.add(pic.trim());
                }
            }
            p.put("agreement", pics.toString());
        }
        String[][] dates = {{"startdate", "starttime"}, {"enddate", "endtime"}, {"starttime", "starttime"},
                {"endtime", "endtime"}};
        for (String[] d : dates) {
            String v = p.get(d[0]);
            if (v != null && v.matches("\\d{4}-\\d{2}-\\d{2}")) {
                p.put(d[1], String.valueOf(LocalDate.parse(v).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()));
            }
        }
        String[][] names = {{"block", "house_block"}, {"mobile", "rentermoblie"}, {"uid", "managerid"}};
        for (String[] n : names) {
            if (!isEmpty(p.get(n[0])) && !p.containsKey(n[1])) {
                p.put(n[1], p.get(n[0]));
            }
        }
        for (JsonObject keeper : items("sales")) {
            if (!isEmpty(p.get("uid")) && p.get("uid").equals(str(keeper, "uid"))) {
                p.putIfAbsent("salesname", str(keeper, "truename"));
                p.putIfAbsent("truename", str(keeper, "truename"));
            }
        }
        if (!isEmpty(p.get("rental")) && String.valueOf(p.get("startdate")).matches("\\d{4}-\\d{2}-\\d{2}")
                && String.valueOf(p.get("enddate")).matches("\\d{4}-\\d{2}-\\d{2}") && !p.containsKey("totalrental")) {
            // the periods as the form counts them: the lease's whole months less the months paid (more than one),
            // else less one (less those paid when the account's same_rent_periods is 1); the total is the rent times them
            long months = java.time.Period.between(LocalDate.parse(p.get("startdate")),
                    LocalDate.parse(p.get("enddate")).plusDays(1)).toTotalMonths();
            int paid = num(p.get("haspaynum"), 0);
            boolean same = "1".equals(str(seed.getAsJsonObject("user"), "same_rent_periods"));
            long periods = months - (paid > 1 || same ? paid : 1);
            p.put("totalperiods", String.valueOf(periods));
            p.put("totalrental", money(dec(p.get("rental")).multiply(java.math.BigDecimal.valueOf(periods))));
            p.putIfAbsent("restrental", p.get("totalrental"));
        }
        if (add) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("renter_new").entrySet()) {
                p.putIfAbsent(e.getKey(), e.getValue().getAsString());
            }
        }
    }

    /**
     * A bank card as the card form posts it (BankCardAddEditActy addCard: bank_id, account), kept with what the card
     * screen and 我的 read back: the bank's name from the bank list and the account's last 4 digits.
     */
    private void cardForm(Map<String, String> p) {
        for (JsonObject bank : items("bank")) {
            if (!isEmpty(p.get("bank_id")) && p.get("bank_id").equals(str(bank, "id"))) {
                p.put("bank_name", str(bank, "name"));
            }
        }
        String account = p.get("account");
        if (!isEmpty(account)) {
            p.put("account_last4", account.substring(Math.max(0, account.length() - 4)));
        }
    }

    /**
     * A reservation as the reservation form posts it (reserve_add: h_id, r_id), refused for a house that is not there,
     * kept with the name of the house or room it is for as the reservation screens read it (h_detail_info).
     */
    private JsonObject reserveForm(Map<String, String> p) {
        JsonObject room = find("house+room", first(p, "r_id", "h_id"));
        if (room == null) {
            return fail(0, "房源不存在");
        }
        p.put("h_detail_info", houseName(room, true, true));
        return null;
    }

    /** A house's name as the house screens build it: (withCommunity) community, 栋, 单元, 室 (the parts it has); withRoom, "-" room. */
    private static String houseName(JsonObject o, boolean withCommunity, boolean withRoom) {
        String[][] parts = {{"", "xiaoqu_name", ""}, {"", "h_building", "栋"}, {"", "h_unit", "单元"},
                {"", "h_number", "室"}, {"-", "r_name", ""}};
        StringBuilder name = new StringBuilder();
        for (int i = withCommunity ? 0 : 1; i < (withRoom ? parts.length : parts.length - 1); i++) {
            String v = str(o, parts[i][1]);
            name.append(isEmpty(v) ? "" : parts[i][0] + v + parts[i][2]);
        }
        return name.toString();
    }

    /**
     * A withdrawal as the withdraw screen posts it (drawCash: money), refused without a card or over the balance,
     * kept with what the statement and the trade's detail read: its day (trans_time_t, the day's first second;
     * trans_time "12月17日"; trans_week "周四"), the card's last 4 digits (account), the balance left (left_money), its
     * trade type's name (charge_name) and handle_status 0 (提现申请, at step1).
     */
    private JsonObject withdrawal(Map<String, String> p, List<String> sets) {
        java.math.BigDecimal money = dec(p.get("money"));
        List<JsonObject> cards = items("card");
        if (cards.isEmpty()) {
            return fail(0, "请先绑定银行卡");
        }
        if (money.signum() <= 0 || money.compareTo(balance()) > 0) {
            return fail(0, money.signum() <= 0 ? "请输入正确的提现金额" : "提现金额超过可用余额");
        }
        LocalDate today = LocalDate.now();
        p.put("trans_time_t", String.valueOf(today.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()));
        p.put("trans_time", today.getMonthValue() + "月" + today.getDayOfMonth() + "日");
        p.put("trans_week", "周" + "一二三四五六日".charAt(today.getDayOfWeek().getValue() - 1));
        p.put("account", str(cards.get(0), "account_last4"));
        p.put("left_money", money(balance().subtract(money)));
        p.put("handle_status", "0");
        for (String s : sets) {
            String name = s.startsWith("trans_type=") ? configName("trans_type", s.substring(11)) : null;
            if (name != null) {
                p.put("charge_name", name);
            }
        }
        return null;
    }

    /** The account balance: the trades' money in less their money out (bill_type 2). */
    private java.math.BigDecimal balance() {
        java.math.BigDecimal b = java.math.BigDecimal.ZERO;
        for (JsonObject o : items("trans")) {
            b = "2".equals(str(o, "bill_type")) ? b.subtract(dec(str(o, "trans_money"))) : b.add(dec(str(o, "trans_money")));
        }
        return b;
    }

    /**
     * The account statement (get_trans_list): the trades of the asked year, month and, when sent, day (trans_year,
     * trans_month, trans_day; by trans_time_t) and community (xiaoqu_id, which the trades name by xiaoqu_name), newest
     * first, each with its day's money out and in; the period's
     * totals (out_money_all, in_money_all), the balance and the money not yet credited (the seed's).
     */
    private JsonObject statement(List<JsonObject> trades, Map<String, String> p) {
        JsonObject xiaoqu = find("xiaoqu", p.get("xiaoqu_id"));
        trades.removeIf(o -> !isEmpty(p.get("xiaoqu_id"))
                && (xiaoqu == null || !String.valueOf(str(xiaoqu, "xiaoqu_name")).equals(str(o, "xiaoqu_name"))));
        List<JsonObject> asked = new ArrayList<>();
        Map<LocalDate, java.math.BigDecimal[]> days = new HashMap<>();
        java.math.BigDecimal[] all = {java.math.BigDecimal.ZERO, java.math.BigDecimal.ZERO};
        for (JsonObject o : trades) {
            LocalDate d = day(o);
            if (d != null && asked(p.get("trans_year"), d.getYear()) && asked(p.get("trans_month"), d.getMonthValue())
                    && asked(p.get("trans_day"), d.getDayOfMonth())) {
                asked.add(0, o);
                int in = "2".equals(str(o, "bill_type")) ? 0 : 1;
                java.math.BigDecimal[] sums = days.computeIfAbsent(d,
                        k -> new java.math.BigDecimal[]{java.math.BigDecimal.ZERO, java.math.BigDecimal.ZERO});
                sums[in] = sums[in].add(dec(str(o, "trans_money")));
                all[in] = all[in].add(dec(str(o, "trans_money")));
            }
        }
        asked.sort((a, b) -> day(b).compareTo(day(a)));
        JsonArray rows = new JsonArray();
        for (JsonElement e : page(asked, p)) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("out_money_all", money(days.get(day(row))[0]));
            row.addProperty("in_money_all", money(days.get(day(row))[1]));
            rows.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("list", rows);
        d.addProperty("count", String.valueOf(asked.size()));
        d.addProperty("out_money_all", money(all[0]));
        d.addProperty("in_money_all", money(all[1]));
        d.addProperty("account_balance", balance().setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        d.addProperty("unaccount_money", str(seed.getAsJsonObject("balance"), "unaccount_money"));
        return ok(d);
    }

    /** The day of a trade (its trans_time_t, Unix seconds), or null. */
    private static LocalDate day(JsonObject trade) {
        try {
            return java.time.Instant.ofEpochSecond(Long.parseLong(str(trade, "trans_time_t")))
                    .atZone(ZoneId.systemDefault()).toLocalDate();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Whether a date part asked for (a number, "03" or "3"; none = any) is this one. */
    private static boolean asked(String param, int value) {
        return isEmpty(param) || num(param, -1) == value;
    }

    private JsonObject upload(Map<String, byte[]> uploads) {
        if (uploads.isEmpty()) {
            return fail(0, "没有上传文件");
        }
        JsonArray info = new JsonArray();
        for (Map.Entry<String, byte[]> f : uploads.entrySet()) {
            String n = f.getKey();
            String stored = (nextId++) + (n.contains(".") ? n.substring(n.lastIndexOf('.')) : "");
            files.put(stored, f.getValue());
            JsonObject o = new JsonObject();
            o.addProperty("img", baseUrl() + "files/" + stored);
            info.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("info", info);
        return ok(d);
    }

    // ------------------------------------------------------------------------------------------- storage

    /** The items of a collection, or of several for "a+b" (read, update and delete only; adds go to the first). */
    private List<JsonObject> items(String names) {
        List<JsonObject> out = new ArrayList<>();
        for (String name : names.split("\\+")) {
            for (JsonElement e : coll(name)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonArray coll(String name) {
        JsonArray a = data.get(name);
        if (a == null) {
            a = new JsonArray();
            data.put(name, a);
        }
        return a;
    }

    private static String[] idKeys(String coll) {
        for (String[] k : ID_KEYS) {
            if (k[0].equals(coll.split("\\+")[0])) {
                return Arrays.copyOfRange(k, 1, k.length);
            }
        }
        return new String[]{"id"};
    }

    private synchronized JsonObject find(String coll, String id) {
        if (isEmpty(id)) {
            return null;
        }
        for (JsonObject o : items(coll)) {
            if (id.equals(str(o, idKeys(coll)[0])) || id.equals(str(o, "id"))) {
                return o;
            }
        }
        return null;
    }

    private void remove(String coll, JsonObject item) {
        for (String name : coll.split("\\+")) {
            for (Iterator<JsonElement> it = coll(name).iterator(); it.hasNext(); ) {
                if (it.next() == item) {
                    it.remove();
                }
            }
        }
    }

    private JsonObject store(String coll, Map<String, String> p, List<String> sets) {
        JsonObject item = new JsonObject();
        String id = String.valueOf(nextId++);
        item.addProperty("id", id);
        coll = coll.split("\\+")[0];
        for (String k : idKeys(coll)) {
            item.addProperty(k, id);
        }
        item.addProperty("addtime", String.valueOf(System.currentTimeMillis() / 1000));
        put(item, p, sets);
        coll(coll).add(item);
        return item;
    }

    private static void put(JsonObject item, Map<String, String> p, List<String> sets) {
        for (Map.Entry<String, String> e : p.entrySet()) {
            item.add(e.getKey(), value(e.getValue()));
        }
        for (String s : sets) {
            item.addProperty(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
        }
        for (String[] same : SAME) {
            if (item.has(same[0]) && !p.containsKey(same[1])) {
                item.add(same[1], item.get(same[0]));
            } else if (item.has(same[1]) && !item.has(same[0])) {
                item.add(same[0], item.get(same[1]));
            }
        }
    }

    /** A posted value that is JSON (an array or object, as the app sends rooms, bills or fees) is kept as such. */
    private static JsonElement value(String v) {
        String t = v.trim();
        if (t.startsWith("[") || t.startsWith("{")) {
            try {
                return new JsonParser().parse(t);
            } catch (RuntimeException ignored) {
                // plain text that only starts like JSON
            }
        }
        return new JsonPrimitive(v);
    }

    private List<JsonObject> select(String coll, String[] route, Map<String, String> p, List<String> sets) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items(coll)) {
            boolean keep = true;
            for (int i = 3; i < route.length && keep; i++) {
                String t = route[i];
                if (t.startsWith("?") || t.startsWith("~") || t.startsWith("&")) {
                    String[] pf = t.substring(1).split(":");
                    String want = Arrays.asList(route).contains("all=" + p.get(pf[0])) ? null : p.get(pf[0]);
                    String have = str(o, pf.length > 1 ? pf[1] : pf[0]);
                    if (!isEmpty(want) && t.startsWith("&")) {
                        keep = "1".equals(want) != (isEmpty(have) || "[]".equals(have));
                    } else if (!isEmpty(want)) {
                        keep = t.startsWith("?") ? want.equals(have) : have != null && have.contains(want);
                    }
                    for (String f : pf.length > 1 && t.startsWith("~") ? pf[1].split("\\|") : new String[0]) {
                        keep |= !isEmpty(want) && str(o, f) != null && str(o, f).contains(want);
                    }
                } else if (t.startsWith(">") || t.startsWith("<")) {
                    // a date range: the day the item's field starts with (yyyy-MM-dd) is not before / after the param
                    String[] pf = t.substring(1).split(":");
                    String want = p.get(pf[0]);
                    String have = str(o, pf[1]);
                    if (!isEmpty(want)) {
                        int c = (have == null ? "" : have.substring(0, Math.min(10, have.length()))).compareTo(want);
                        keep = have != null && (t.startsWith(">") ? c >= 0 : c <= 0);
                    }
                } else if (t.startsWith("^")) {
                    String have = str(o, t.substring(1));
                    String min = p.get(t.substring(1) + "_min");
                    String max = p.get(t.substring(1) + "_max");
                    keep = (isEmpty(min) || have != null && have.compareTo(min) >= 0)
                            && (isEmpty(max) || have != null && have.compareTo(max) <= 0);
                }
            }
            for (String s : sets) {
                String have = str(o, s.substring(0, s.indexOf('=')));
                keep &= have == null || have.equals(s.substring(s.indexOf('=') + 1));
            }
            if (keep) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonArray page(List<JsonObject> items, Map<String, String> p) {
        int offset = num(p.get("offset"), 0);
        int count = num(p.get("count"), Integer.MAX_VALUE);
        JsonArray a = new JsonArray();
        for (int i = offset; i < items.size() && a.size() < count; i++) {
            a.add(items.get(i));
        }
        return a;
    }

    // ------------------------------------------------------------------------------------------- helpers

    private static JsonObject ok(JsonElement data) {
        return ok(data, "");
    }

    private static JsonObject ok(JsonElement data, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject fail(int result, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String first(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (!isEmpty(p.get(k))) {
                return p.get(k);
            }
        }
        return null;
    }

    /** The ids of a comma list ("11,12"), none for an empty one. */
    private static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String id : isEmpty(list) ? new String[0] : list.split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    private static int num(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Runs the stand-in alone until the process is ended; prints its address. */
    public static void main(String[] args) throws Exception {
        BackendStandIn s = start();
        System.out.println(s.apiUrl());
        Thread.currentThread().join();
    }
}
