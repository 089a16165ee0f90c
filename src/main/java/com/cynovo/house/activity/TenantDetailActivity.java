/*
 * Shows one tenant's lease record, selected by the "oid" intent extra, and offers actions on it.
 * initData hides the edit and delete icons, wires the edit click and calls getData, which fetches
 * the renter info with an xUtils GET, parses it with Gson and fills the views according to the
 * numeric status. onClick checks user permissions before the manager change, clear-out and delete
 * actions. Clear-out runs cue, whose response feeds showDialog, whose confirm button calls remove
 * with the end-order URL. Results from the manager picker and the edit screen come back through
 * onActivityResult, and isModify decides whether onBackPressed notifies CustomObservable observers
 * with the "uuid" extra.
 */
package com.cynovo.house.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.kn.event.UseEvent;
import com.lorvafen.azb.photopicker.intent.PhotoPreviewIntent;
import com.lorvafen.azb.utils.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.cynovo.house.bean.GetRenterInfoBean;
import com.cynovo.house.utils.IntUtils;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.ProgressUtils;
import com.cynovo.house.utils.StringUtils;
import com.cynovo.house.utils.TimeUtils;
import com.cynovo.house.utils.TitleBarUtils;
import com.cynovo.house.utils.UrlUtils;
import com.cynovo.house.view.CustomObservable;
import com.cynovo.house.view.ObserveReturn;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TenantDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_edit)
    ImageView        iv_edit;
    @BindView(R.id.title_root_ll)
    RelativeLayout   title_root_ll;
    @BindView(R.id.tv_state)
    TextView         tv_state;
    @BindView(R.id.tv_zuyue)
            TextView tv_zuyue;


    @BindView(R.id.tv_rental)
    TextView          tv_rental;
    @BindView(R.id.tv_paidrental)
    TextView          tv_paidrental;
    @BindView(R.id.tv_restrental)
    TextView          tv_restrental;
    @BindView(R.id.tv_totalrental)
            TextView  tv_totalrental;
    @BindView(R.id.tv_paydate)
    TextView          tv_paydate;
    @BindView(R.id.tv_currentperiod)
    TextView          tv_currentperiod;
    @BindView(R.id.tv_totalperiods)
    TextView          tv_totalperiods;
    @BindView(R.id.tv_rentermoblie)
    TextView          tv_rentermoblie;
    @BindView(R.id.tv_block)
    TextView          tv_block;
    @BindView(R.id.tv_address)
            TextView  tv_address;
    @BindView(R.id.tv_salesname)
    TextView          tv_salesname;
    @BindView(R.id.tv_rentername)
    TextView          tv_rentername;
    @BindView(R.id.tv_restdays)
    TextView          tv_restdays;
    @BindView(R.id.ll_date)
            RelativeLayout  ll_date;
    @BindView(R.id.ll_scan)
    RelativeLayout          ll_scan;
    @BindView(R.id.iv_code)
    ImageView               iv_code;
    @BindView(R.id.bt_qingtui)
    Button                  bt_qingtui;
    @BindView(R.id.view_contract)
    TextView                view_contract;
    @BindView(R.id.manager_arrow)
    ImageView               manager_arrow;
    @BindView(R.id.ll_error_reason)
    LinearLayout            ll_error_reason;
    @BindView(R.id.tv_reason)
    TextView                tv_reason;
    @BindView(R.id.fenqi_title)
    TextView                fenqi_title;
    @BindView(R.id.first_return)
    TextView                first_return;
    /**
     * Holds the last text shown in the clear-out dialog. It is written only in cue's success
     * handler, right before being passed to showDialog.
     */
    String dialogMsg;

    /**
     * Request code for EditInformationActivity. onActivityResult tells it apart from request code
     * 1, which is used for ChangeManagerActivity.
     */
    public static final int TO_EDIT = 1001;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    /**
     * Set from the edit screen's result and read by onBackPressed. Nothing shown sets it back to
     * false, so one successful edit keeps it true for the rest of this activity's life.
     */
    private boolean isModify = false;

    /**
     * Puts only the "oid" extra on the intent. An instance started this way gets null from
     * getStringExtra("uuid"), and that null is what it later passes to observers.
     */
    public static void jumpIn(Context context, String oid) {
        Intent intent = new Intent(context, TenantDetailActivity.class);
        intent.putExtra("oid", oid);
        context.startActivity(intent);
    }

    @Override
    public View initView() {
        // Inflates the detail layout and tints the title bar, then returns the view as the screen
        // content.
        View tv = View.inflate(this, R.layout.activity_tenantdetail2, null);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        return tv;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_change_manage:
                // Each action is gated by a flag in the current user's permission set. A denied
                // action only shows the shared permission tip toast.
                if (AppUserConfig.getInstance().getUserPermission().getChange_manager_renter()) {
                    // Request code 1 is matched in onActivityResult, which passes the returned
                    // "newid" and "name" extras to changeManager.
                    startActivityForResult(new Intent(TenantDetailActivity.this, ChangeManagerActivity.class), 1);
                } else {
                    ToastUtils.showShort(R.string.app_permission_tip);
                }
                break;
            case R.id.bt_qingtui:
                if (AppUserConfig.getInstance().getUserPermission().getBreach_renter()) {
                    // The clear-out dialog is not shown directly: cue first fetches the refund
                    // breakdown, and only its response opens showDialog.
                    cue();
                } else {
                    ToastUtils.showShort(R.string.app_permission_tip);
                }
                break;
            case R.id.tv_rentermoblie:
                // The number is read back from the displayed text that getData filled from
                // rentermoblie. ACTION_CALL dials immediately rather than opening the dialer, and
                // it requires the CALL_PHONE permission.
                String moblie = tv_rentermoblie.getText().toString();
                if (!TextUtils.isEmpty(moblie)) {
                    Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + moblie));
                    startActivity(mIntent);
                }
                break;
            case R.id.view_contract:
                // The tag is the agreement list that getData stores. A null tag and an empty list
                // both show the same toast. The ArrayList cast at the preview call relies on Gson
                // deserializing List fields as ArrayList, which is its default.
                if (view_contract.getTag() != null) {
                    List<String> datas
                            = (List<String>) view_contract.getTag();
                    if (datas != null && datas.size() > 0) {
                        PhotoPreviewIntent intent = new PhotoPreviewIntent(this);
                        intent.setCurrentItem(0);
                        intent.setPhotoPaths(((ArrayList<String>) datas));
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "暂无合同", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "暂无合同", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.iv_delete:
                if (AppUserConfig.getInstance().getUserPermission().getDel_renter()) {
                // The button labels are the reverse of their roles here. The positive button
                // dismisses the dialog, and the negative button performs the delete.
                AlertDialog.Builder builder = new AlertDialog.Builder(TenantDetailActivity.this);
                builder.setMessage("\n     确定删除租客？\n");
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete URL goes through the same remove routine as the end-order
                        // request. The preference flag is written right away, before the server
                        // answers, so it is set even when the deletion is rejected.
                        remove(UrlUtils.delRenter());
                        PrefUtils.putInt("tenantfragment", 1, TenantDetailActivity.this);
                    }
                });
                builder.show();
                } else {
                    ToastUtils.showShort(R.string.app_permission_tip);
                }
                break;
        }
    }

    @Override
    public void initData() {

        // Makes the title bar transparent so the header background shows through.
        title_root_ll.setBackgroundColor(Color.TRANSPARENT);

        // The delete icon uses the shared onClick switch, while the edit icon gets its own
        // listener below.
        iv_delete.setOnClickListener(this);

        // Both icons stay hidden until getData decides, from the status and the manager id,
        // whether the current user may use them.
        iv_delete.setVisibility(View.GONE);
        iv_edit.setVisibility(View.GONE);
        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TenantDetailActivity.this, EditInformationActivity.class);
                // Forwards the same record id and marks the caller as "detail". A TO_EDIT result
                // carrying isModify=true triggers a reload.
                intent.putExtra("oid", getIntent().getStringExtra("oid"));
                intent.putExtra("from", "detail");
                startActivityForResult(intent, TO_EDIT);
            }
        });


        getData();

    }

    /**
     * Loads the record and renders it. It can run more than once, from initData and again after an
     * edit, so every visibility it relies on is set explicitly at the start of the response
     * handler.
     */
    private void getData() {
        // The progress indicator is dismissed in onFinished and onCancelled, and also in the
        // non-success branch.
        ProgressUtils.ShowProgressNormal(this, false, false);
        RequestParams params = new RequestParams(UrlUtils.getRenterInfo());
        params.addBodyParameter("oid", getIntent().getStringExtra("oid"));
        // The session token comes from preferences, with an empty default when none is stored.
        params.addBodyParameter("token", PrefUtils.getString("token", "", TenantDetailActivity.this));
        // The devicetype parameter carries the same phone model value that is sent as phonemodel.
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);
        params.addBodyParameter("deviceid", AZBApplication.deviceid);
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        params.addBodyParameter("version", AZBApplication.version);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.d("结果", result);
                System.out.println(result);
                // Hides both icons again before the status switch, so a reload after an edit does
                // not leave icons visible from an earlier status.
                iv_edit.setVisibility(View.GONE);
                iv_delete.setVisibility(View.GONE);
                GetRenterInfoBean getRenterInfoBean = new Gson().fromJson(result, GetRenterInfoBean.class);
                // Result 9999 is handled before any data field is read. It posts
                // UseEvent(TYPE_ACCOUNT_DISABLED) with the server message and leaves the rest of
                // the screen untouched.
                if (9999 == getRenterInfoBean.getResult()) {
                    String msg = getRenterInfoBean.getMsg();
                    final UseEvent authEvent = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                    authEvent.setMsg(msg);
                    EventBus.getDefault().post(authEvent);
                    return;
                }
                // The agreement list is stored whenever data is present, even when the result is
                // not 1. The contract preview therefore works independently of the status
                // rendering.
                if (getRenterInfoBean.getData() != null) {
                    view_contract.setTag(getRenterInfoBean.getData().getAgreement());
                }
                // Only result 1 fills the fields. Any other result dismisses the progress and
                // toasts the server message, leaving the previous content in place.
                if (getRenterInfoBean.getResult() == 1) {
                    // The status arrives as a string and is parsed to an int. The switch sets the
                    // badge text and picks one of three color and shape pairs. A status missing
                    // from the switch leaves the badge unchanged.
                    int status = Integer.valueOf(getRenterInfoBean.getData().getStatus());
                    switch (status) {

                        case -1:         //禁止通过
                            tv_state.setText("禁止通过");
                            ll_scan.setVisibility(View.GONE);
                            tv_state.setTextColor(Color.parseColor("#7996da"));
                            tv_state.setBackgroundResource(R.drawable.shape_done);
                            break;
                        case 1:        //租客待审核
                            tv_state.setText("待审核");
                            ll_scan.setVisibility(View.GONE);
                            tv_state.setTextColor(Color.parseColor("#31acd5"));
                            tv_state.setBackgroundResource(R.drawable.shape_zc);
                            break;
                        case 2:        //租客审核通过
                            tv_state.setText("审核通过");
                            ll_scan.setVisibility(View.GONE);
                            tv_state.setTextColor(Color.parseColor("#31acd5"));
                            tv_state.setBackgroundResource(R.drawable.shape_zc);
                            break;
                        case 3:        //驳回待修改
                            tv_state.setText("驳回修改");
                            ll_scan.setVisibility(View.GONE);
                            // Edit is offered only when the stored uid equals the record's
                            // managerid and user_apply_edit is 1. For example, uid "15", managerid
                            // "15" and user_apply_edit 1 show the icon, while user_apply_edit 0
                            // hides it.
                            if (PrefUtils.getString("uid", "", TenantDetailActivity.this)
                                    .equals(getRenterInfoBean.getData().managerid)
                                    && getRenterInfoBean.getData().getUser_apply_edit() == 1) {
                                iv_edit.setVisibility(View.VISIBLE);
                            } else {
                                iv_edit.setVisibility(View.GONE);
                            }
                            tv_state.setTextColor(Color.parseColor("#ff668c"));
                            tv_state.setBackgroundResource(R.drawable.shape_yc);
                            break;
                        case 4:        //不通过待修改
                            tv_state.setText("不通过修改");
                            ll_scan.setVisibility(View.GONE);
                            tv_state.setTextColor(Color.parseColor("#ff668c"));
                            tv_state.setBackgroundResource(R.drawable.shape_yc);
                            break;
                        case 5:        //正常还款中
                            tv_state.setText("正常还款");
                            ll_scan.setVisibility(View.GONE);
                            tv_state.setTextColor(Color.parseColor("#31acd5"));
                            tv_state.setBackgroundResource(R.drawable.shape_zc);
                            break;
                        case 6:        //逾期
                            tv_state.setText("逾期");
                            ll_scan.setVisibility(View.GONE);
                            tv_state.setTextColor(Color.parseColor("#ff668c"));
                            tv_state.setBackgroundResource(R.drawable.shape_yc);
                            break;
                        case 7:        //违约
                            tv_state.setText("违约");
                            ll_scan.setVisibility(View.GONE);
                            tv_state.setTextColor(Color.parseColor("#7996da"));
                            tv_state.setBackgroundResource(R.drawable.shape_done);
                            break;
                        case 8:        //提前结清
                            tv_state.setText("提前结清");
                            ll_scan.setVisibility(View.GONE);
                            tv_state.setTextColor(Color.parseColor("#7996da"));
                            tv_state.setBackgroundResource(R.drawable.shape_done);
                            break;
                        case 9:        //违约结清
                            tv_state.setText("违约结清");
                            ll_scan.setVisibility(View.GONE);
                            tv_state.setTextColor(Color.parseColor("#7996da"));
                            tv_state.setBackgroundResource(R.drawable.shape_done);
                            break;
                        case 10:        //还款完成
                            tv_state.setText("还款完成");
                            ll_scan.setVisibility(View.GONE);
                            tv_state.setTextColor(Color.parseColor("#31acd5"));
                            tv_state.setBackgroundResource(R.drawable.shape_zc);
                            break;
                        case 11:   //待扫码
                            tv_state.setText("租客未扫码");
                            // Only status 11 shows the scan panel. Its image is loaded by xUtils
                            // from the qrcode value.
                            ll_scan.setVisibility(View.VISIBLE);
                            x.image().bind(iv_code, getRenterInfoBean.getData().getQrcode());
                            // In this status the managing user gets both delete and edit, without
                            // the user_apply_edit check that statuses 3 and 12 apply.
                            if (PrefUtils.getString("uid", "", TenantDetailActivity.this)
                                    .equals(getRenterInfoBean.getData().managerid)) {
                                iv_delete.setVisibility(View.VISIBLE); //删除
                                iv_edit.setVisibility(View.VISIBLE);
                            } else {
                                iv_delete.setVisibility(View.GONE); //删除
                                iv_edit.setVisibility(View.GONE);
                            }
                            tv_state.setTextColor(Color.parseColor("#31acd5"));
                            tv_state.setBackgroundResource(R.drawable.shape_zc);
                            break;
                        case 12:      //待申请
                            tv_state.setText("租客申请中");
                            ll_scan.setVisibility(View.GONE);
                            // In status 12, delete depends only on being the manager, while edit
                            // additionally requires user_apply_edit to be 1.
                            if (PrefUtils.getString("uid", "", TenantDetailActivity.this)
                                    .equals(getRenterInfoBean.getData().managerid)) {
                                iv_delete.setVisibility(View.VISIBLE); //删除
                            } else {
                                iv_delete.setVisibility(View.GONE); //删除
                            }

                            if (PrefUtils.getString("uid", "", TenantDetailActivity.this)
                                    .equals(getRenterInfoBean.getData().managerid)
                                    && getRenterInfoBean.getData().getUser_apply_edit() == 1) {
                                iv_edit.setVisibility(View.VISIBLE);
                            } else {
                                iv_edit.setVisibility(View.GONE);
                            }
                            tv_state.setTextColor(Color.parseColor("#31acd5"));
                            tv_state.setBackgroundResource(R.drawable.shape_zc);
                            break;
                        case 88:     //(清退)
                            tv_state.setText("清退");
                            ll_scan.setVisibility(View.GONE);
                            tv_state.setTextColor(Color.parseColor("#7996da"));
                            tv_state.setBackgroundResource(R.drawable.shape_done);
                            break;
                    }
                    // These statuses have no repayment data yet. The paid amount shows a dash
                    // placeholder, and the remaining-days and current-period views are made
                    // invisible.
                    if (status == 11 || status == 12 || status == 1 || status == 3 || status == -1) {
                        tv_paidrental.setText("————");
                        tv_restdays.setVisibility(View.INVISIBLE);
                        tv_currentperiod.setVisibility(View.INVISIBLE);
                    } else {
                        // The paid rental is converted to text, run through IntUtils.getInt and
                        // converted to text again before display.
                        tv_paidrental.setText("" + IntUtils.getInt("" + getRenterInfoBean.getData().getPaidrental()));
                    }

                    if (status == 10) {
                        tv_restdays.setVisibility(View.INVISIBLE);
                        tv_currentperiod.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(getRenterInfoBean.getData().getRentername())) {
                        tv_rentername.setText(getRenterInfoBean.getData().getRentername());
                    } else {
                        tv_rentername.setText("————");
                    }

                    // Status 3 lists the rejection reasons. Each reason is appended with a
                    // trailing comma, and the last comma is cut off: ["A","B"] builds "A,B," and
                    // shows "A,B". An empty list builds "", so the reason text is left as it was.
                    if (status == 3) {
                        ll_error_reason.setVisibility(View.VISIBLE);
                        String s = "";
                        for (int i = 0; i < getRenterInfoBean.getData().getReason_data().size(); i++) {
                            s = s + getRenterInfoBean.getData().getReason_data().get(i) + ",";
                        }
                        if (!TextUtils.isEmpty(s)) {
                            tv_reason.setText("驳回原因:" + s.substring(0, s.length() - 1));
                        }
                    } else {
                        ll_error_reason.setVisibility(View.GONE);
                    }
                    // The clear-out button appears only for statuses 2, 5 and 6, so only these
                    // records can reach cue.
                    if (status == 2 || status == 5 || status == 6) {
                        bt_qingtui.setVisibility(View.VISIBLE);
                    } else {
                        bt_qingtui.setVisibility(View.GONE);
                    }

                    tv_totalrental.setText(StringUtils.isEmpty(IntUtils.getInt("" + getRenterInfoBean.getData().getTotalrental())));
                    tv_restrental.setText("" + IntUtils.getInt("" + getRenterInfoBean.getData().getRestrental()));
                    String paydate = StringUtils.isEmpty2(getRenterInfoBean.getData().getPaydate());
                    tv_paydate.setText("每月" + paydate + "日");
                    // Shows the progress as current/total, for example currentperiodth 3 and
                    // totalperiods 12 give "3/12".
                    tv_totalperiods.setText(getRenterInfoBean.getData().getCurrentperiodth() + "/" + getRenterInfoBean.getData().getTotalperiods());
                    tv_rentermoblie.setText(StringUtils.isEmpty(getRenterInfoBean.getData().getRentermoblie()));
                    tv_block.setText(StringUtils.isEmpty(getRenterInfoBean.getData().getHouse_block()));
                    // This address text is overwritten a few lines below by the building, unit,
                    // number and room composite.
                    tv_address.setText(StringUtils.isEmpty(getRenterInfoBean.getData().getHouse_address()));

                    // Joins the non-empty parts, each followed by its own unit character. For
                    // example, building "2", unit "1", number "301" and an empty room produce the
                    // three parts in that order with no room suffix.
                    String address = "";
                    if (!TextUtils.isEmpty(getRenterInfoBean.getData().h_building)) {
                        address = address + getRenterInfoBean.getData().h_building + "栋";
                    }
                    if (!TextUtils.isEmpty(getRenterInfoBean.getData().h_unit)) {
                        address = address + getRenterInfoBean.getData().h_unit + "单元";
                    }
                    if (!TextUtils.isEmpty(getRenterInfoBean.getData().h_number)) {
                        address = address + getRenterInfoBean.getData().h_number + "室";
                    }
                    if (!TextUtils.isEmpty(getRenterInfoBean.getData().h_room)) {
                        address = address + getRenterInfoBean.getData().h_room + "间";
                    }
                    tv_address.setText(StringUtils.isEmpty(address));

                    // Usergroup 1 or 2 shows the arrow beside the manager name. Both branches show
                    // the same sales name, and only the arrow visibility differs.
                    int newInt = AppUserConfig.getInstance().getUsergroup();
                    if (newInt == 1 || newInt == 2) {
                        tv_salesname.setText(StringUtils.isEmpty(getRenterInfoBean.getData().getSalesname()));
                        manager_arrow.setVisibility(View.VISIBLE);
                    } else {
                        tv_salesname.setText(StringUtils.isEmpty(getRenterInfoBean.getData().getSalesname()));
                        manager_arrow.setVisibility(View.INVISIBLE);
                    }

                    tv_currentperiod.setText(StringUtils.isEmpty2(getRenterInfoBean.getData().getCurrentperiod() + "") + "期");

                    // Status 6 combined with a negative restdays value uses the overdue wording,
                    // and every other case uses the remaining wording. Both take the absolute
                    // value, so restdays -5 shows "5".
                    if (status == 6 && getRenterInfoBean.getData().getRestdays() < 0) {//逾期

                        String restdays = StringUtils.isEmpty2(Math.abs(getRenterInfoBean.getData().getRestdays()) + "");
                        CharSequence s = "逾期" + restdays + "天";
                        SpannableString builder = new SpannableString(s);
                        // The spans cover only the digits: they start after the two-character
                        // prefix and run for restdays.length() characters. For "5", the span is
                        // [2,3). AbsoluteSizeSpan's true flag makes the 20 a dip size.
                        builder.setSpan(new AbsoluteSizeSpan(20, true), 2, 2
                                + restdays.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#7996da")), 2, 2
                                + restdays.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new StyleSpan(Typeface.BOLD), 2, 2
                                + restdays.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_restdays.setText(builder);
                    } else {
                        String restdays = StringUtils.isEmpty2(Math.abs(getRenterInfoBean.getData().getRestdays()) + "");
                        CharSequence s = "剩余" + restdays + "天";
                        SpannableString builder = new SpannableString(s);
                        builder.setSpan(new AbsoluteSizeSpan(20, true), 2, 2
                                + restdays.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#7996da")), 2, 2
                                + restdays.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new StyleSpan(Typeface.BOLD), 2, 2
                                + restdays.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_restdays.setText(builder);
                    }

                    // For statuses 88 and 9, this runs after the remaining-days text has been set
                    // and overwrites it with the formatted close time. The period label is
                    // replaced as well.
                    if (status == 88 || status == 9) {
                        tv_currentperiod.setText("清退时间");
                        tv_restdays.setText(TimeUtils.TimeUtils(getRenterInfoBean.getData().getClose_time()));
                    }

                    tv_rental.setText("" + IntUtils.getInt("" + getRenterInfoBean.getData().getRental()));


                    // The lease span is shown as the start and end times, each formatted by
                    // TimeUtils.TimeUtils and joined by a separator.
                    tv_zuyue.setText(TimeUtils.TimeUtils(getRenterInfoBean.getData().getStarttime()) + " 至 " + TimeUtils.TimeUtils(getRenterInfoBean.getData().getEndtime()));

                    first_return.setText("首次还款日为" + getRenterInfoBean.getData().getFirstpaydate());
                } else {
                    ProgressUtils.dismissProgress();
                    Toast.makeText(TenantDetailActivity.this, getRenterInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // The progress is not dismissed here, because xUtils always calls onFinished after
                // onError.
                Toast.makeText(TenantDetailActivity.this, "网络错误请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                ProgressUtils.dismissProgress();
            }

            @Override
            public void onFinished() {
                ProgressUtils.dismissProgress();
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }


    /**
     * Sends the record id with the session and device parameters to the URL the caller chooses. It
     * serves both the delete action and the confirmed clear-out. On result 1 it toasts the
     * message, sets RESULT_OK, notifies observers with the "uuid" extra and finishes. Result 9999
     * posts the account-disabled event. Any other result toasts the server message.
     */
    public void remove(String url) {
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("oid", getIntent().getStringExtra("oid"));
        params.addBodyParameter("token", PrefUtils.getString("token", "", TenantDetailActivity.this));
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);
        params.addBodyParameter("deviceid", AZBApplication.deviceid);
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        params.addBodyParameter("version", AZBApplication.version);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String arg0) {
                return false;
            }

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                Toast.makeText(TenantDetailActivity.this, "网络错误请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String arg0) {
                try {
                    JSONObject obj = new JSONObject(arg0);
                    // A missing "result" or "msg" key throws JSONException. The catch block only
                    // prints the stack trace, so the user sees nothing in that case.
                    if (obj.getInt("result") == 1) {
                        Toast.makeText(TenantDetailActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        ObserveReturn observeReturn = new ObserveReturn();
                        observeReturn.uuid = getIntent().getStringExtra("uuid");
                        CustomObservable.getInstance().notifyObservers(observeReturn);
                        finish();
                    } else {
                        if (9999 == obj.getInt("result")) {
                            String msg = obj.optString("msg");
                            final UseEvent authEvent = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                            authEvent.setMsg(msg);
                            EventBus.getDefault().post(authEvent);
                            return;
                        }
                        Toast.makeText(TenantDetailActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The manager change is applied only when RESULT_OK comes back with a
                    // non-empty "newid". The "name" extra is shown as-is, even when it is null.
                    if (data != null && !TextUtils.isEmpty(data.getStringExtra("newid"))) {
                        changeManager(data.getStringExtra("newid"), data.getStringExtra("name"));
                    }
                }
                break;
            case TO_EDIT:   //修改后更新界面
                if (data != null) {
                    // Reloads only when the edit screen reports a change. The same flag is kept so
                    // that going back later notifies observers.
                    if (data.getBooleanExtra("isModify", false)) {
                        isModify = data.getBooleanExtra("isModify", false);
                        getData();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Observers are notified on back only after an edit. A successful remove notifies them on
        // its own before finishing.
        if (isModify) {
            ObserveReturn observeReturn = new ObserveReturn();
            observeReturn.uuid = getIntent().getStringExtra("uuid");
            CustomObservable.getInstance().notifyObservers(observeReturn);
        }
        finish();
    }

    /**
     * Sends the new manager id. On success it updates only the displayed sales name with the
     * picked name and does not reload the record.
     */
    public void changeManager(String newUid, final String name) {
        RequestParams params = new RequestParams(UrlUtils.changeSales());
        params.addBodyParameter("oid", getIntent().getStringExtra("oid"));
        params.addBodyParameter("newUid", newUid);
        params.addBodyParameter("token", PrefUtils.getString("token", "", this));
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);
        params.addBodyParameter("deviceid", AZBApplication.deviceid);
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        params.addBodyParameter("version", AZBApplication.version);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String arg0) {
                return false;
            }

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                Toast.makeText(TenantDetailActivity.this, "网络错误请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String arg0) {
                try {
                    JSONObject obj = new JSONObject(arg0);
                    if (obj.getInt("result") == 1) {
                        Toast.makeText(TenantDetailActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                        tv_salesname.setText(name);
                    } else {
                        if (9999 == obj.getInt("result")) {
                            String msg = obj.optString("msg");
                            final UseEvent authEvent = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                            authEvent.setMsg(msg);
                            EventBus.getDefault().post(authEvent);
                            return;
                        }
                        Toast.makeText(TenantDetailActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Fetches the refund breakdown for the clear-out. Unlike the other requests, it sends only the
     * record id and token, without the device fields.
     */
    public void cue() {
        RequestParams params = new RequestParams(UrlUtils.getQTinfo());
        params.addBodyParameter("oid", getIntent().getStringExtra("oid"));
        params.addBodyParameter("token", PrefUtils.getString("token", "", this));

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String arg0) {
                return false;
            }

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                Toast.makeText(TenantDetailActivity.this, "网络错误请重试", Toast.LENGTH_SHORT).show();
            }

            // The dialog is built in onSuccess, right after dialogMsg is set from the response.
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String arg0) {
                try {
                    JSONObject obj = new JSONObject(arg0);
                    if (obj.getInt("result") == 1) {
                        // getString returns the "data" value as text, including when it is a
                        // nested object, and that text is parsed again as JSON.
                        String msg = obj.getString("data");
                        JSONObject json = new JSONObject(msg);

                        // Builds the message line by line. The penalty and interest lines are
                        // added only when nonzero, so capital "1000", break "0", other "12.5" and
                        // refund "1012.5" yield the capital, interest and total lines, with no
                        // penalty line.
                        String content = "  清退：" + json.getString("username") + ",您将进行退款:";
                        content += "\n  返还本金:" + Utils.twoDecimal(json.getString("capital")) + "元";
                        // JSONObject.getDouble parses a string value as a double, so any nonzero
                        // amount, for example "0.50", is shown with two decimals.
                        if (json.getDouble("break") != 0) {
                            content += "\n  违约金:" + Utils.twoDecimal(json.getString("break")) + "元";
                        }
                        if (json.getDouble("other") != 0) {
                            content += "\n  当月利息:" + Utils.twoDecimal(json.getString("other")) + "元";
                        }
                        content += "\n  合计应退" + Utils.twoDecimal(json.getString("refund")) + "元";
                        dialogMsg = content;
                        showDialog(dialogMsg);
                    } else {
                        if (9999 == obj.getInt("result")) {
                            String msg = obj.optString("msg");
                            final UseEvent authEvent = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                            authEvent.setMsg(msg);
                            EventBus.getDefault().post(authEvent);
                            return;
                        }
                        // A non-success, non-9999 response opens the same dialog with the server
                        // message, and its confirm button still calls remove with the end-order
                        // URL.
                        dialogMsg = obj.getString("msg");
                        showDialog(dialogMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Confirm writes the "refresh" and "tenantfragment" preference flags, starts remove with the
     * end-order URL and then finishes at once, without waiting for the response. remove's success
     * path also calls finish.
     */
    public void showDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(TenantDetailActivity.this);
        builder.setMessage("\n" + msg + "\n");
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PrefUtils.putInt("refresh", 1, TenantDetailActivity.this);
                PrefUtils.putInt("tenantfragment", 1, TenantDetailActivity.this);
                remove(UrlUtils.endRenterOrder());
                finish();
            }
        });
        builder.show();
    }


}
