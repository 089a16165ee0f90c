/*
 * Drives one form for creating, editing, approving or renewing a lease contract, where jumpIn
 * picks a subclass by pageType and the subclass fills in the empty handlePageType, handleBottom
 * and request hooks. onCreate reads the intent extras, sets up every field from the option lists
 * in LoginGlobal, then runs the hooks and builds the dialogs. getData loads a saved contract into
 * the fields and decides which of them stay editable. submit checks required fields and fee rows,
 * builds a flat parameter map and passes it to request. Extra terms and paper-contract details
 * come back from child screens as EventBus events, which are delivered between registration in
 * onCreate and unregistration in onDestroy.
 */
package com.lorvafen.azb.lease;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.http.beans.Furniture;
import com.lorvafen.azb.kn.msg.WebActivity;
import com.lorvafen.azb.lease.beans.LeaseDetail;
import com.lorvafen.azb.lease.beans.LeaseInfo;
import com.lorvafen.azb.lease.beans.RenterFee;
import com.lorvafen.azb.lease.events.LeaseExtraInfoEvent;
import com.lorvafen.azb.lease.events.LeasePaperMoreEvent;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.utils.Utils;
import com.lorvafen.azb.view.CustomView;
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.FeeHandleView;
import com.lorvafen.azb.view.ImageSelectView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;
import com.lorvafen.azb.view.WheelSelectViewDynamic;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaseAddEditActy extends BaseActivity {

  @BindView(R.id.rent_money)
  SingleTextView rent_money;
  @BindView(R.id.pay_date)
  WheelSelectViewDynamic pay_date;
  @BindView(R.id.pay_type)
  WheelSelectView pay_type;
  @BindView(R.id.contract_type)
  WheelSelectView contract_type;
  @BindView(R.id.date_range)
  RadioGroup date_range;
  @BindView(R.id.date_end)
  DateSelectView date_end;
  @BindView(R.id.date_start)
  DateSelectView date_start;
  @BindView(R.id.idcard)
  WheelSelectView idcard;
  @BindView(R.id.renter_idcard)
  SingleTextView renter_idcard;
  @BindView(R.id.contract_template)
  WheelSelectView contract_template;
  @BindView(R.id.phone)
  SingleTextView phone;
  @BindView(R.id.house_info)
  TextView house_info;
  @BindView(R.id.e_contract_iv)
  ImageView e_contract_iv;
  @BindView(R.id.paper_contract_iv)
  ImageView paper_contract_iv;
  @BindView(R.id.e_info_ll)
  LinearLayout e_info_ll;
  @BindView(R.id.paper_info_ll)
  LinearLayout paper_info_ll;
  @BindView(R.id.contract_extra)
  TextView contract_extra;
  @BindView(R.id.more_info)
  TextView more_info;
  @BindView(R.id.other_fee)
  FeeHandleView other_fee;
  @BindView(R.id.other_deposit)
  FeeHandleView other_deposit;
  @BindView(R.id.yajin)
  SingleTextView yajin;
  @BindView(R.id.renter_name)
  SingleTextView renter_name;
  @BindView(R.id.contract_preview)
  TextView contract_preview;
  @BindView(R.id.next)
  TextView next;
  @BindView(R.id.modify_tips)
  TextView modify_tips;
  @BindView(R.id.content_ll)
  LinearLayout content_ll;
  @BindView(R.id.card_image)
  ImageSelectView card_image;
  @BindView(R.id.center_tv)
  TextView center_tv;


  /**
   * Listener for the back-confirmation dialog that onBackClick sets up: the left button ("放弃")
   * closes the dialog and leaves the page, and the right button ("继续编辑") only closes it, so the
   * user stays on the form.
   */
  private View.OnClickListener onBackListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      switch (v.getId()) {
        case R.id.dialog_left: {
          dismissDialog();
          back();
          break;
        }
        case R.id.dialog_right: {
          dismissDialog();
          break;
        }
      }
    }
  };
  /**
   * Text view inside tipDilaog, assigned in initTipDialog; both help handlers write into it, so
   * they only work after onCreate has run.
   */
  protected TextView dialog_content;


  /**
   * Set to 0 by selectPaperContract; it is sent as sign_type and decides which group of extra
   * fields submit adds.
   */
  protected int contractType = 1; //1电子合同 other纸质合同
  protected String roomId;
  protected String houseId;
  protected String houseName;
  protected String contractId;
  /**
   * Sent along with contractId when loading the contract and when previewing it; the short jumpIn
   * overload leaves it null.
   */
  protected String t_id;
  protected String startXu;
  /**
   * leaseDetail is the first entry of leaseInfo.lease and stays null until getData succeeds;
   * getFurnitureString, getChargesString and paperMoreInfo in non-add modes depend on it.
   */
  protected LeaseInfo leaseInfo;
  protected LeaseDetail leaseDetail;

  /**
   * One pattern is used both to parse the start date and to format the computed end date, so both
   * fields have to use yyyy-MM-dd.
   */
  protected SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

  /**
   * jumpIn maps 1 to add, 2 to edit, 3 to approve and 4 to renew; only 1 opens child screens with
   * event data and copies the rent into the deposit, and getPreviewAddress switches it to 2.
   */
  protected int pageType = 1;
  /**
   * When false, back and the title-bar back button leave at once with no confirmation.
   */
  protected boolean needShowBackDialog = true;
  /**
   * These hold the latest results from the extra-terms and paper-details screens, or defaults
   * built in getData; submit sends empty strings while they are null.
   */
  protected LeaseExtraInfoEvent leaseExtraInfoEvent;
  protected LeasePaperMoreEvent paperMoreEvent;
  protected AlertDialog tipDilaog;
  protected TextView dialog_right;

  @OnClick(R.id.back_layout)
  public void onBackClick() {
    // Asks before discarding edits; the buttons are handled by onBackListener.
    if (needShowBackDialog) {
      setDialogTextAndListener("提示", "是否放弃对页面的编辑", "放弃", "继续编辑", onBackListener);
      showDialog();
    } else {
      back();
    }
  }

  @OnClick(R.id.contract_e_ll)
  public void selectEContract() {
    // Switches to the electronic contract: the ID-type picker is hidden and the ID field gets the
    // resident-ID title, then handleBottom lets the subclass update its bottom bar. getData calls
    // this too when it loads a contract.
    e_contract_iv.setImageResource(R.mipmap.contract_radio_selected);
    paper_contract_iv.setImageResource(R.mipmap.contract_radio_unselected);
    contractType = 1;
    e_info_ll.setVisibility(View.VISIBLE);
    paper_info_ll.setVisibility(View.GONE);
    idcard.setVisibility(View.GONE);
    renter_idcard.setTitle("承租人身份证");
    handleBottom();
  }

  @OnClick(R.id.contract_w_ll)
  public void selectPaperContract() {
    // Paper mode shows the ID-type picker and a generic document-number title, because paper
    // contracts can use other kinds of ID.
    e_contract_iv.setImageResource(R.mipmap.contract_radio_unselected);
    paper_contract_iv.setImageResource(R.mipmap.contract_radio_selected);
    contractType = 0;
    e_info_ll.setVisibility(View.GONE);
    paper_info_ll.setVisibility(View.VISIBLE);
    idcard.setVisibility(View.VISIBLE);
    renter_idcard.setTitle("证件号码");
    handleBottom();
  }

  @OnClick(R.id.e_contract_help)
  public void onEContractTip() {
    dialog_content.setText("适用于空房新租客签约场景，使用CA电子合同，实名认证租客身份， 公证机构颁发云证书，具备法律效力，同时管理方便。");
    // The dialog is only shown when initTipDialog has built it and it is not already showing, so
    // repeated taps do not stack it.
    if (tipDilaog != null && !tipDilaog.isShowing()) {
      tipDilaog.show();
    }
  }

  @OnClick(R.id.paper_contract_help)
  public void onPaperContractTip() {
    dialog_content.setText("适用于已与租客签约过纸质合同场景，将合同信息补录到系统 "
        + "中，方便统一管理。");
    if (tipDilaog != null && !tipDilaog.isShowing()) {
      tipDilaog.show();
    }
  }

  @OnClick(R.id.contract_extra_ll)
  public void contractExtra() {
    // In add mode the child screen gets the event's current values, or empty strings before the
    // first return; in other modes it gets the loaded detail and the canEditContractExtra flag.
    if (1 == pageType) {
      LeaseContractExtraActy.jumpIn(this, leaseExtraInfoEvent == null ? "" : leaseExtraInfoEvent.fee,
          leaseExtraInfoEvent == null ? "" : leaseExtraInfoEvent.remark,
          leaseExtraInfoEvent == null ? "" : leaseExtraInfoEvent.furniture);
    } else {
      LeaseContractExtraActy.jumpIn(this, leaseDetail, canEditContractExtra);
    }
  }
  @OnClick(R.id.paper_more_info_ll)
  public void paperMoreInfo() {
    if (1 == pageType) {
      LeasePaperMoreInfoActy.jumpIn(context, paperMoreEvent == null ? "" : paperMoreEvent.picIds,
          paperMoreEvent == null ? "" : paperMoreEvent.note);
    } else {
      // Outside add mode, nothing opens until getData has loaded leaseDetail.
      if (leaseDetail != null) {
        LeasePaperMoreInfoActy.jumpIn(context, leaseDetail.contractimgs, leaseDetail.note);
      }
    }
  }


  public static void jumpIn(Context context, String contractId, String houseName,
      String houseId, String roomId, int pageType) {
    jumpIn(context, contractId, null, houseName, houseId, roomId, pageType, null);
  }

  /**
   * Checks permission per pageType (add and renew both need the add-lease right), starts the
   * matching subclass and passes every argument as an extra, nulls included. An unknown pageType
   * returns silently, and onCreate falls back to 1 when the extra is missing.
   */
  public static void jumpIn(Context context, String contractId, String t_id, String houseName,
      String houseId, String roomId, int pageType, String startXu) {
    if (pageType == 1 && !AppUserConfig.getInstance().getUserPermission().getAddLease()) {
      ToastUtils.showShort(R.string.app_permission_tip);
      return;
    }
    if (pageType == 2 && !AppUserConfig.getInstance().getUserPermission().getEditLease()) {
      ToastUtils.showShort(R.string.app_permission_tip);
      return;
    }
    if (pageType == 3 && !AppUserConfig.getInstance().getUserPermission().getAuditLease()) {
      ToastUtils.showShort(R.string.app_permission_tip);
      return;
    }
    if (pageType == 4 && !AppUserConfig.getInstance().getUserPermission().getAddLease()) {
      ToastUtils.showShort(R.string.app_permission_tip);
      return;
    }

    Intent intent = new Intent();
    if (pageType == 1) {
      intent.setClass(context, LeaseAddActy.class);
    } else if (pageType == 2) {
      intent.setClass(context, LeaseEditActy.class);
    } else if (pageType == 3) {
      intent.setClass(context, LeaseApproveActy.class);
    } else if(pageType == 4){
      intent.setClass(context, LeaseXuzuActy.class);
    } else {
      return;
    }

    intent.putExtra("contractId", contractId);
    intent.putExtra("t_id", t_id);
    intent.putExtra("houseName", houseName);
    intent.putExtra("houseId", houseId);
    intent.putExtra("roomId", roomId);
    intent.putExtra("pageType", pageType);
    intent.putExtra("startXu", startXu);
    context.startActivity(intent);
  }


  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.lease_add_acty);
    TitleBarUtils.setColor(this, R.color.color_title_bar);
    // Registered first so the extra-terms and paper-details events reach this screen while it is
    // open; onDestroy removes the registration.
    EventBus.getDefault().register(this);
    contractId = getIntent().getStringExtra("contractId");
    t_id = getIntent().getStringExtra("t_id");
    houseName = getIntent().getStringExtra("houseName");
    houseId = getIntent().getStringExtra("houseId");
    roomId = getIntent().getStringExtra("roomId");
    pageType = getIntent().getIntExtra("pageType", 1);
    startXu = getIntent().getStringExtra("startXu");

    // initView has to run before handlePageType and handleBottom, so subclasses find the fields
    // already configured.
    initView();
    handlePageType();
    handleBottom();
    initAlertDialog();
    initTipDialog();
  }

  private void initTipDialog() {
    // The help dialog is built once and reused, and its only button dismisses it.
    tipDilaog = new AlertDialog.Builder(context).create();
    View v = LayoutInflater.from(context).inflate(R.layout.lease_tip_alert_layout, null);
    tipDilaog.setView(v);
    dialog_content = v.findViewById(R.id.dialog_content);
    dialog_right = v.findViewById(R.id.dialog_right);
    dialog_right.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        tipDilaog.dismiss();
      }
    });
  }

  private void initView() {
    // A missing house name leaves the header empty rather than showing a null.
    if (!TextUtils.isEmpty(houseName)) {
      house_info.setText(houseName);
    } else {
      house_info.setText("");
    }
    contract_template.setTitle("选择合同模板");
    contract_template.setFirstItems(LoginGlobal.getInstance().getTemplate());

    phone.setTitle("手机号");
    // Numeric input capped at 11 characters, matching the hint.
    phone.setMaxLength(11);
    phone.setInputType(SingleTextView.NUMBER);
    phone.setHintStr("请输入11位手机号");
    phone.setIsMust(true);
    renter_name.setTitle("承租人姓名");
    renter_name.setHintStr("请输入承租人姓名");
    renter_name.setIsMust(true);
    renter_idcard.setTitle("承租人身份证");
    renter_idcard.setHintStr("请输入承租人有效证件号码");
    renter_idcard.setIsMust(true);
    date_start.setTitle("租期起始日");
    date_start.setOnlyOneDate(true);
    date_start.setStartHint("请选择时间");
    date_start.setIsMust(true);
    date_end.setTitle("租期截止日");
    date_end.setStartHint("请选择时间");
    date_end.setOnlyOneDate(true);
    date_end.setIsMust(true);
    contract_type.setTitle("合同性质");
    contract_type.setIsMust(true);
    pay_type.setTitle("付款方式");
    pay_type.setIsMust(true);

    rent_money.setTitle("月租金");
    rent_money.setIsMust(true);
    rent_money.setInputType(SingleTextView.DECIMAL);
    rent_money.setHintStr("请输入月租金额");
    yajin.setTitle("押金");
    yajin.setHintStr("请输入押金金额");
    yajin.setInputType(SingleTextView.DECIMAL);
    yajin.setIsMust(true);
    pay_date.setTitle("交租时间");
    pay_date.setIsMust(true);
    pay_date.setHintStr("请选择时间");


    card_image.setTitle("证件照片");

    other_deposit.setTitle("其他押金");
    other_deposit.setHintStr("请输入");

    other_fee.setTitle("其他费用");
    other_fee.setHintStr("元/月");
    idcard.setTitle("证件类型");
    idcard.setFirstItems(LoginGlobal.getInstance().getIdcardType());
    // The default ID type is matched by label with an empty value, while getData later matches
    // loaded choices by value with an empty label.
    idcard.setFirstSelectedItem(new Config("身份证", ""));
    ArrayList<Config> payTimes = LoginGlobal.getInstance().getPayTimeType();
    pay_date.setFirstItems(payTimes);
    other_deposit.setFirstItems(LoginGlobal.getInstance().getDeposit());
    other_fee.setFirstItems(LoginGlobal.getInstance().getOtherFee());
    other_fee.setSecondItems(LoginGlobal.getInstance().getOtherPayMethod());
    contract_type.setFirstItems(LoginGlobal.getInstance().getLeaseType());
    ArrayList<Config> payMethod = LoginGlobal.getInstance().getPayMethod();
    pay_type.setFirstItems(payMethod);
    // The quick-pick radios compute the end date from the start date; see onCheckListener.
    date_range.setOnCheckedChangeListener(onCheckListener); //设置时间changeListener
    rent_money.content.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Only in add mode does the deposit follow the rent as it is typed (entering 3000 sets the
      // deposit to 3000). Other modes skip this so a loaded deposit is not overwritten when
      // getData fills the rent.
      @Override public void afterTextChanged(Editable s) {
        if (pageType == 1) {
          yajin.setValue("" + s.toString());
        }
      }
    });
  }

  /**
   * Empty hook that subclasses override; it runs after every contract-type switch and after a
   * load, so the bottom actions can follow the current state.
   */
  protected void handleBottom() {
  }

  protected void handlePageType() {
  }

  /**
   * Loads the contract by ct_id and t_id, and the subscription is added to compositeDisposable.
   * onNext fills every field from the first lease entry, seeds the event holders, then applies the
   * edit rules from the server flags.
   */
  protected void getData() {
    HashMap<String, String> map = new HashMap<>();
    map.put("ct_id", contractId);
    map.put("t_id", t_id);
    HttpImp.getLeaseContract(map, new BaseObserver<Response<LeaseInfo>>() {
      @Override public void onSubscribe(Disposable d) {
        compositeDisposable.add(d);
      }

      @Override public void onNext(Response<LeaseInfo> response) {
        leaseInfo = response.getData();
        leaseDetail = leaseInfo.lease.get(0);

        // sign_type "1" means an electronic contract, so the template is restored; otherwise the
        // paper branch restores the ID type.
        if ("1".equals(leaseDetail.sign_type)) {
          selectEContract();
          contract_template.setFirstSelectedItem(new Config("", leaseDetail.sign_template));
        } else {
          selectPaperContract();
          idcard.setFirstSelectedItem(new Config("", leaseDetail.idcard_type));
        }

        phone.setValue(leaseDetail.renterphone);
        renter_name.setValue(leaseDetail.rentername);
        renter_idcard.setValue(leaseDetail.renteridcard);
        card_image.setValue(leaseDetail.certs_img);
        date_start.setStartTime(leaseDetail.periodstart);
        date_end.setStartTime(leaseDetail.periodend);
        contract_type.setFirstSelectedItem(new Config("", leaseDetail.ctype));
        pay_type.setFirstSelectedItem(new Config("", leaseDetail.pay_method));
        rent_money.setValue(Utils.cutDecimal(leaseDetail.rental));
        yajin.setValue(Utils.cutDecimal(leaseDetail.deposit));
        other_fee.setFees(leaseDetail.other_fee);
        other_deposit.setFees(leaseDetail.deposit_other);
        pay_date.setFirstSelectedItem(new Config("", leaseDetail.pay_type));
        pay_date.setSecondSelectedItem(new Config("", leaseDetail.pay_day));
        // Seeded only when empty, so values the user already returned from a child screen survive
        // a reload such as the one after a preview.
        if (leaseExtraInfoEvent == null) {
          leaseExtraInfoEvent = new LeaseExtraInfoEvent();
          leaseExtraInfoEvent.remark = leaseDetail.sign_other_condition;
          leaseExtraInfoEvent.furniture = getFurnitureString();
          leaseExtraInfoEvent.fee = getChargesString();
        }

        if (paperMoreEvent == null) {
          paperMoreEvent = new LeasePaperMoreEvent();
          paperMoreEvent.picIds = leaseDetail.contractimgs == null ? "" : leaseDetail.contractimgs;
          paperMoreEvent.note = leaseDetail.note == null ? "" : leaseDetail.note;
        }

        // is_edit locks or unlocks the main terms, while the deposit follows its own deposit_edit
        // flag; the phone and the other fee and deposit lists are not touched here.
        boolean canEdit = "1".equals(leaseDetail.is_edit);
        e_contract_iv.setEnabled(canEdit);
        paper_contract_iv.setEnabled(canEdit);
        contract_template.setCanEdit(canEdit);
        renter_name.setCanEdit(canEdit);
        renter_idcard.setCanEdit(canEdit);
        date_start.setCanEdit(canEdit);
        date_end.setCanEdit(canEdit);
        contract_type.setCanEdit(canEdit);
        pay_type.setCanEdit(canEdit);
        rent_money.setCanEdit(canEdit);
        pay_date.setCanEdit(canEdit);
        // The quick-pick radios are disabled along with the date fields, so the end date cannot
        // change through them either.
        for (int i = 0; i < date_range.getChildCount(); i++) {
          date_range.getChildAt(i).setEnabled(canEdit);
        }
        idcard.setCanEdit(canEdit);
        boolean deposit_edit = "1".equals(leaseDetail.deposit_edit);
        yajin.setCanEdit(deposit_edit);
        // Runs after the flags are applied so the bottom bar sees the final edit state.
        handleBottom();

        // For a renewal (xu_zu "1"), the start date and the renter identity are locked. The end
        // date stays editable only when the contract is editable and last_xu is "1", and the
        // contract type only when lease_no is 1.
        if ("1".equals(leaseInfo.xu_zu)) {
          //续租的只能修改续租截止日期,只能新增续租合同类型
          if (!"1".equals(leaseInfo.sign_type)) {
            idcard.setCanEdit(false);
          }
          date_start.setCanEdit(false);
          phone.setCanEdit(false);
          renter_name.setCanEdit(false);
          renter_idcard.setCanEdit(false);
          //续租截止日是1
          if (canEdit && "1".equals(leaseDetail.last_xu)) {
            date_end.setCanEdit(true);
          } else {
            date_end.setCanEdit(false);
          }

          if (leaseDetail.lease_no == 1) {
            contract_type.setCanEdit(true);
          } else {
            contract_type.setCanEdit(false);
          }
        }
      }
    });
  }

  @OnClick(R.id.next) public void onNext() {
    submit(false);
  }

  @OnClick(R.id.contract_preview) public void onContractPreview() {
    submit(true);
  }

  /**
   * Only submit sets this, just before request, and nothing in this class clears it, so request
   * implementations have to reset it or every later submit shows the please-wait toast.
   */
  protected boolean isLoading = false;

  /**
   * Hook that receives the checked parameter map; isPreview is true for the preview button and
   * false for next.
   */
  protected void request(boolean isPreview, HashMap<String, String> map) {

  }

  /**
   * Checks run in order and stop at the first failure: in-flight guard, required fields, other-fee
   * rows, other-deposit rows, then the template for electronic contracts. Only then is isLoading
   * set and request called.
   */
  private void submit(boolean isPreview) {
    if (isLoading) {
      ToastUtils.showShort("正在提交，请稍后");
      return;
    }


    /**
     * 先检测必填项
     */
    for (int i = 0; content_ll != null && i < content_ll.getChildCount(); i++) {
      if (content_ll.getChildAt(i) instanceof CustomView) {
        CustomView cView = (CustomView) content_ll.getChildAt(i);
        if (cView.isMust && TextUtils.isEmpty(cView.getValue())) {
          ToastUtils.showShort("请输入" + cView.getTitle());
          return;
        }
      }
    }

    HashMap<String, String> map = new HashMap<>();



    map.put("sign_type", contractType + "");

    map.put("renterphone", phone.getValue());
    map.put("rentername", renter_name.getValue());
    map.put("renteridcard", renter_idcard.getValue());
    map.put("periodstart", date_start.getStartDateStr());
    map.put("periodend", date_end.getStartDateStr());
    map.put("ctype", contract_type.getFirstItemValue());
    map.put("pay_method", pay_type.getFirstItemValue());
    map.put("rental", rent_money.getValue());   //月租金额
    map.put("deposit", yajin.getValue());       //押金
    map.put("pay_type", pay_date.getFirstItemValue());
    map.put("pay_day", pay_date.getSecondItemValue());

    //其他费用数据校验，不可为0
    if (!TextUtils.isEmpty(other_fee.getValue())) {
      try {
        JSONArray feeArr = new JSONArray(other_fee.getValue());
        for (int i = 0; i < feeArr.length(); i++) {
          JSONObject fee = feeArr.optJSONObject(i);
          if (TextUtils.isEmpty(fee.optString("money"))) {
            ToastUtils.showShort("其他费用项有未填费用");
            return;
          }
          if (Float.parseFloat(fee.optString("money")) == 0) {
            ToastUtils.showShort("其他费用项金额不能为0");
            return;
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    // Same row checks as for other fees, applied to the extra deposits.
    if (!TextUtils.isEmpty(other_deposit.getValue())) {
      try {
        JSONArray feeArr = new JSONArray(other_deposit.getValue());
        for (int i = 0; i < feeArr.length(); i++) {
          JSONObject fee = feeArr.optJSONObject(i);
          if (TextUtils.isEmpty(fee.optString("money"))) {
            ToastUtils.showShort("其他押金项有未填费用");
            return;
          }
          if (Float.parseFloat(fee.optString("money")) == 0) {
            ToastUtils.showShort("其他押金项金额不能为0");
            return;
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    map.put("otherfee", other_fee.getValue());
    map.put("other_deposits", other_deposit.getValue());
    // Electronic contracts need a template and carry the extra terms; paper contracts carry the
    // image ids, the note and the ID type instead.
    if (contractType == 1) {
      if (TextUtils.isEmpty(contract_template.getFirstItemValue())) {
        ToastUtils.showShort("请选择合同模板");
        return;
      }
      map.put("sign_template", contract_template.getFirstItemValue());
      map.put("sign_charges", leaseExtraInfoEvent == null ? "" : leaseExtraInfoEvent.fee);
      map.put("sign_furniture", leaseExtraInfoEvent == null ? "" : leaseExtraInfoEvent.furniture);
      map.put("sign_other_condition", leaseExtraInfoEvent == null ? "" : leaseExtraInfoEvent.remark);
    } else {
      map.put("contractimgs", paperMoreEvent == null ? "" : paperMoreEvent.picIds);
      map.put("note", paperMoreEvent == null ? "" : paperMoreEvent.note);
      map.put("idcard_type", idcard.getFirstItemValue());
    }

    // Set before request so a second tap while the request runs is refused.
    isLoading = true;
    request(isPreview, map);
  }

  /**
   * Passed to the extra-terms screen outside add mode to say whether that screen may be edited.
   */
  protected boolean canEditContractExtra = true;


  /**
   * 租期结束时间快速选择
   */
  private RadioGroup.OnCheckedChangeListener onCheckListener =
      new RadioGroup.OnCheckedChangeListener() {
        // A start date is required first: without one the tapped radio is unchecked again. The end
        // date is the start plus the chosen period minus one day, so a start on the 1st with one
        // month picked ends on the last day of that month. Calendar clamps month ends: a start on
        // the 31st plus one month into a 30-day month gives the 30th, then the 29th.
        @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
          String startTime = date_start.getStartDateStr();
          if (TextUtils.isEmpty(startTime)) {
            ToastUtils.showShort("请选择" + date_start.getTitle());
            ((RadioButton) group.findViewById(checkedId)).setChecked(false);
            return;
          } else {
            ((RadioButton) group.findViewById(checkedId)).setChecked(true);
          }
          try {
            Date date = sdf.parse(startTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            switch (checkedId) {
              case R.id.one_year: {
                cal.add(Calendar.YEAR, 1);
                cal.add(Calendar.DATE, -1);
                break;
              }
              case R.id.six_month: {
                cal.add(Calendar.MONTH, 6);
                cal.add(Calendar.DATE, -1);
                break;
              }
              case R.id.three_month: {
                cal.add(Calendar.MONTH, 3);
                cal.add(Calendar.DATE, -1);
                break;
              }
              case R.id.one_month: {
                cal.add(Calendar.MONTH, 1);
                cal.add(Calendar.DATE, -1);
                break;
              }
            }
            Date newDate = (cal.getTime());
            String d = sdf.format(newDate);
            date_end.setStartTime(d);
          } catch (ParseException e) {
            e.printStackTrace();
          }
        }
      };

  /**
   * The system back key goes through the same confirmation as the title-bar button.
   */
  @Override public void onBackPressed() {
    onBackClick();
  }

  /**
   * Fetches the preview URL and opens it in a web page. The screen then switches to edit mode and
   * reloads, but only when it already had a contractId; the ct_id argument does not update that
   * field.
   */
  protected void getPreviewAddress(String ct_id, String t_id) {
    HashMap<String, String> map = new HashMap<>();
    map.put("ct_id", ct_id);
    map.put("t_id", t_id);
    HttpImp.signLeasePreview(map, new BaseObserver<Response<String>>() {
      @Override public void onNext(Response<String> response) {
        WebActivity.Companion.open(context, response.getData(),"合同预览");
        //如果添加完之后预览 变成 编辑界面
        pageType = 2;
        if(!TextUtils.isEmpty(contractId)){
          getData();
        }
      }
    });
  }

  /**
   * Delivered on the main thread; a null event is stored too and clears the label, so submit falls
   * back to empty strings.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onContractExtra(LeaseExtraInfoEvent event) {
    leaseExtraInfoEvent = event;
    if (event != null) {
      contract_extra.setText("已选择");
    } else {
      contract_extra.setText("");
    }
  }

  /**
   * Same pattern for the paper-contract images and note.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onPagerMore(LeasePaperMoreEvent event) {
    paperMoreEvent = event;
    if (paperMoreEvent != null) {
      more_info.setText("已选择");
    } else {
      more_info.setText("");
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Builds {"room":[{id,num}],"public":[{id,num}]} from the loaded detail, with a missing list
   * becoming an empty array and a JSON failure returning an empty string. leaseDetail and its
   * sign_furniture must be non-null.
   */
  public String getFurnitureString() {
    ArrayList<Furniture> room = leaseDetail.sign_furniture.room;
    ArrayList<Furniture> pub = leaseDetail.sign_furniture.pub;
    try {
      JSONObject jb = new JSONObject();
      JSONArray roomArr = new JSONArray();
      for (int i = 0; room != null && i < room.size(); i++) {
        JSONObject sub = new JSONObject();
        sub.put("id", room.get(i).id);
        sub.put("num", room.get(i).num);
        roomArr.put(sub);
      }
      jb.put("room", roomArr);
      JSONArray pubArr = new JSONArray();
      for (int i = 0; pub != null && i < pub.size(); i++) {
        JSONObject sub = new JSONObject();
        sub.put("id", pub.get(i).id);
        sub.put("num", pub.get(i).num);
        pubArr.put(sub);
      }
      jb.put("public", pubArr);
      return jb.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Joins the ids of the charges whose checked value is "1" with commas and drops the trailing
   * comma: checked ids 3 and 7 give "3,7", and none gives an empty string.
   */
  public String getChargesString() {
    ArrayList<RenterFee> sign_charges = leaseDetail.sign_charges;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; sign_charges != null && i < sign_charges.size(); i++) {
      if ("1".equals(sign_charges.get(i).checked)) {
        sb.append(sign_charges.get(i).id + ",");
      }
    }
    String str = sb.toString();
    if (str.endsWith(",")) {
      str = str.substring(0, str.length() - 1);
    }
    return str;
  }
}
