/*
 * An Android screen that creates or edits the lease contract for one room. onCreate takes a House
 * from the intent, sets up the form rows in initView, and prefills area, building and room in
 * initData; if the room already has a contract, it fetches the details, and setUI copies them into
 * the form. Saving checks the required rows in container, then sends an add or an edit through
 * RequestImp. Every request in the code reports back to the one Handler, which updates contractId,
 * isModify and mContract and moves between screens. The type field is set before each save so the
 * handler knows whether to open the completion screen afterwards.
 */
package com.lorvafen.azb.house;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.RequestImp;
import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.http.beans.Contract;
import com.lorvafen.azb.http.beans.House;
import com.lorvafen.azb.http.response.RspAddLeaseContract;
import com.lorvafen.azb.http.response.RspContract;
import com.lorvafen.azb.http.response.RspContractPreview;
import com.lorvafen.azb.http.response.RspDeleteContract;
import com.lorvafen.azb.http.response.RspEditContract;
import com.lorvafen.azb.view.AreaSelectView;
import com.lorvafen.azb.view.BlankTextView;
import com.lorvafen.azb.view.CheckView;
import com.lorvafen.azb.view.CustomView;
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.FeeSelectView;
import com.lorvafen.azb.view.ImageSelectView;
import com.lorvafen.azb.view.ManagerSelectView;
import com.lorvafen.azb.view.MyAlertDialog;
import com.lorvafen.azb.view.SelectViewNew;
import com.lorvafen.azb.view.SingleTextView;
import com.cynovo.house.activity.AddTenantActivity;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.ProgressUtils;
import com.cynovo.house.utils.TitleBarUtils;

import java.util.HashMap;

/**
 * 添加出租合同
 */
public class HouseAddContractActy extends BaseActivity implements
        View.OnClickListener {
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.left_tv)
    TextView left_tv;
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.area_select)
    AreaSelectView area_select;// 区域
    @BindView(R.id.building)
    SingleTextView building;// 房间楼栋
    @BindView(R.id.contract)
    ImageSelectView contract;// 签约纸质合同
    @BindView(R.id.zuyue)
    DateSelectView zuyue;// 租约
    @BindView(R.id.rent_money)
    SingleTextView rent_money;// 租金
    @BindView(R.id.pay_type)
    SelectViewNew pay_type;// 支付方式
    @BindView(R.id.return_money)
    BlankTextView return_money;// 还款时间
    @BindView(R.id.yajin)
    SingleTextView yajin;// 押金
    @BindView(R.id.other_fee)
    FeeSelectView other_fee;// 其他费用
    @BindView(R.id.tenant_name)
    SingleTextView tenant_name;// 租客
    @BindView(R.id.idcard)
    SingleTextView idcard;// 身份证
    @BindView(R.id.phone)
    SingleTextView phone;// 租客手机
    @BindView(R.id.house_keeper)
    ManagerSelectView house_keeper; // 选择房管家
    @BindView(R.id.need_contract)
    CheckView need_contract; // 纸质合同
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.e_contract)
    TextView e_contract;
    @BindView(R.id.contract_status)
    TextView contract_status;
    /**
     * saveResult walks this layout's children in order, so a row's position inside it decides
     * whether it is validated.
     */
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.room_name)
    SingleTextView room_name;// 房间名称
    /**
     * Confirms deletion; built once in initView and shown from the left_tv click.
     */
    private MyAlertDialog deleteAlert;
    /**
     * Holds the last contract loaded through RSP_CONTRACT_DETAIL and is null until then; onClick
     * reads its sign_status to choose between plain signing and re-signing.
     */
    private Contract mContract;
    /**
     * Shown only for a contract already signed (sign_status "5"), before it is signed again.
     */
    private MyAlertDialog reSignDialog;
    /**
     * Server responses come back here, told apart by msg.what. Each code casts msg.obj to its own
     * response type: RSP_ADD_CONTRACT, RSP_CONTRACT_DETAIL, RSP_EDIT_CONTRACT, RSP_CONTRACT_PREVIEW,
     * RSP_DELETE_CONTRACT. isSuccess false is treated as a network error.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RspBase.RSP_ADD_CONTRACT:
                    RspAddLeaseContract rsp = (RspAddLeaseContract) msg.obj;
                    if (rsp.isSuccess) {
                        Toast.makeText(context, rsp.msg, Toast.LENGTH_SHORT)
                                .show();
                        // Code 1 puts the screen into edit mode: the stored contractId makes later
                        // saves take the edit branch of saveResult, and isModify makes leaving
                        // report success to the caller.
                        if (rsp.code == 1) {
                            isModify = true;
                            contractId = rsp.contractId;
                            // Reloads the new contract so setUI can show the server's view of it,
                            // such as the delete link, the sign status and mContract for later
                            // clicks.
                            getContractDetail();
                            // Only a save started from the signing button opens the completion
                            // screen, and only when the server returned a non-empty id.
                            if (type == TYPE_SIGN && !TextUtils.isEmpty(contractId)) {
                                Intent viewContract = new Intent(context, HouseCompleteContractActy.class);
                                viewContract.putExtra("contractId", contractId);
                                startActivity(viewContract);
                            }
                        }
                    } else {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RspBase.RSP_CONTRACT_DETAIL:
                    RspContract rspContract = (RspContract) msg.obj;
                    if (rspContract.isSuccess) {
                        if (rspContract.code == 1) {
                            // A successful reply with no contract leaves the form and mContract as
                            // they were.
                            if (rspContract.contract != null) {
                                mContract = rspContract.contract;
                                setUI(rspContract.contract);
                            }
                        } else {
                            Toast.makeText(context, rspContract.msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RspBase.RSP_EDIT_CONTRACT:
                    RspEditContract rspEditContract = (RspEditContract) msg.obj;
                    if (rspEditContract.isSuccess) {
                        if (rspEditContract.code == 1) {
                            // On a successful edit, a signing save opens the completion screen and
                            // a plain save only shows the server message. When code is not 1,
                            // the server message is shown.
                            if (type == TYPE_SIGN && !TextUtils.isEmpty(contractId)) {
                                Intent viewContract = new Intent(context, HouseCompleteContractActy.class);
                                viewContract.putExtra("contractId", contractId);
                                startActivity(viewContract);
                            } else {
                                Toast.makeText(context, rspEditContract.msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, rspEditContract.msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RspBase.RSP_DELETE_CONTRACT:
                    // The progress is dismissed before any other check, so it closes on failure as
                    // well as success.
                    ProgressUtils.dismissProgress();
                    RspDeleteContract rspDeleteContract = (RspDeleteContract) msg.obj;
                    if (rspDeleteContract.isSuccess) {
                        Toast.makeText(context, rspDeleteContract.msg, Toast.LENGTH_SHORT)
                                .show();
                        // Code 1 returns success true to the caller regardless of isModify, then
                        // closes the screen.
                        if (rspDeleteContract.code == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("success", true);
                            setResult(RESULT_OK, intent);
                            back();
                        }
                    } else {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RspBase.RSP_CONTRACT_PREVIEW:
                    RspContractPreview rspContractPreview = (RspContractPreview) msg.obj;
                    if (rspContractPreview.isSuccess) {
                        if (rspContractPreview.code == 1) {
                            Intent viewContract = new Intent(context, HouseContractPreviewActy.class);
                            viewContract.putExtra("contractId", contractId);
                            // The server's htmlStr travels under the same "url" key that onClick
                            // uses for a stored signimg, so the preview screen gets its page
                            // source from the same extra either way.
                            viewContract.putExtra("url", rspContractPreview.htmlStr);
                            startActivity(viewContract);
                        } else {
                            Toast.makeText(context, rspContractPreview.msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    /**
     * Taken from the intent in onCreate; when the extra is absent it stays null and initData
     * leaves the form empty.
     */
    private House house;// 房间
    /**
     * Empty for a new contract; set from house.ct_id in initData or from the add response, and its
     * presence decides edit versus add in saveResult.
     */
    private String contractId;// 合同id
    /**
     * Set only after a successful add; it becomes the "success" extra when the user leaves through
     * back_iv or the back key.
     */
    private boolean isModify = false;
    public static final int TYPE_SAVE = 1;
    public static final int TYPE_SIGN = 2;
    /**
     * Set to TYPE_SAVE or TYPE_SIGN just before each saveResult call, and read by the add and edit
     * handlers.
     */
    private int type = TYPE_SAVE;
    /**
     * Copied from the loaded contract: "1" or "2" shows the monthly-payment action, and "2" makes
     * it show a toast instead of opening the tenant screen.
     */
    private String monthly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_add_contract_acty);
        TitleBarUtils.setColor(this, R.color.white);
        house = (House) getIntent().getSerializableExtra("house");
        initView();
        initData();
        // initData must run before this check, since it sets contractId when the room has a
        // contract. For a new contract, the signed-in user becomes the default manager when their
        // user group is 3 or a non-empty "sid" preference is stored.
        if (TextUtils.isEmpty(contractId) && (AppUserConfig.getInstance()
                .getUsergroup() == 3 ||
                !TextUtils.isEmpty(PrefUtils.getString("sid", "", context)))) {
            // Config takes the display name first and the id second, as the area Config in
            // initData does; the numeric kid is turned into a string by appending it to "".
            Config managerConfig = new Config(AppUserConfig.getInstance()
                    .getUserInfo().getTruename(), AppUserConfig.getInstance()
                    .getUserInfo().getKid() + "");
            house_keeper.setValue(managerConfig);
        }
    }

    private void initData() {
        if (house != null) {
            Config area = new Config(house.area_name, house.area_id);
            area_select.setValue(area);
            building.setValue(house.h_detail_info);
            // The room-name row is shown only when the house carries a room name.
            if (!TextUtils.isEmpty(house.r_name)) {
                room_name.setValue(house.r_name);
                room_name.setVisibility(View.VISIBLE);
            } else {
                room_name.setVisibility(View.GONE);
            }
            // A ct_id above 0 means the room already has a contract. The screen switches to edit
            // mode and loads it, and the response arrives as message RSP_CONTRACT_DETAIL.
            if (house.ct_id > 0) {
                // The numeric ct_id is turned into the string form that the request parameters
                // use.
                contractId = house.ct_id + "";
                center_tv.setText("编辑出租合同");
                getContractDetail();
            }
        }
    }

    /**
     * Fetches the contract named by contractId. The result is handled under message
     * RSP_CONTRACT_DETAIL, which fills the form through setUI.
     */
    private void getContractDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ct_id", contractId + "");
        RequestImp.getLeaseContract(params, handler);
    }

    private void initView() {
        back_iv.setOnClickListener(this);
        left_tv.setOnClickListener(this);
        // Starting title; initData or setUI replaces it with the edit title when a contract
        // exists.
        center_tv.setText("添加出租合同");
        right_tv.setOnClickListener(this);
        area_select.setTitle("区　　域");
        area_select.setIsMust(true);
        area_select.setCanEdit(false);
        building.setTitle("房屋楼栋");
        building.setIsMust(true);
        building.setCanEdit(false);
        room_name.setTitle("房间名称");
        room_name.setIsMust(true);
        room_name.setCanEdit(false);
        zuyue.setTitle("租　　约");
        zuyue.setIsMust(true);
        pay_type.setTitle("支付方式");
        pay_type.setIsMust(true);
        // The payment options come from LoginGlobal; setUI later selects one by code alone.
        pay_type.setDatas(LoginGlobal.getInstance().getPayType());
        rent_money.setTitle("月  租  金");
        rent_money.setInputType(SingleTextView.DECIMAL);
        // Rent and deposit accept decimals, limited to two places by the filter.
        rent_money.setDecimalFilter(2);
        rent_money.setIsMust(true);
        return_money.setTitle("还款时间");
        return_money.setIsMust(true);
        return_money.setInputType(BlankTextView.NUMBER);
        yajin.setTitle("押　　金");
        yajin.setInputType(SingleTextView.DECIMAL);
        yajin.setDecimalFilter(2);
        yajin.setIsMust(true);
        other_fee.setTitle("其他费用");
        house_keeper.setTitle("管　　家");
        house_keeper.setIsMust(true);
        tenant_name.setTitle("租客姓名");
        tenant_name.setIsMust(true);
        idcard.setTitle("身  份  证");
        idcard.setHintStr("必须为租客本人身份证");
        idcard.setIsMust(true);
        phone.setTitle("租客手机");
        phone.setHintStr("必须为租客本人手机号");
        phone.setIsMust(true);
        // The phone row takes digits only, up to 11.
        phone.setMaxLength(11);
        phone.setInputType(SingleTextView.NUMBER);
        need_contract.setTitle("已签纸质合同");
        contract.setTitle("上传纸质合同");
        // The upload row starts optional and locked until the paper-contract checkbox is ticked.
        contract.setIsMust(false);
        contract.setCanEdit(false);
        need_contract.setOnCheckViewListener(new CheckView.OnCheckViewListener() {

            @Override
            public void checked(boolean isChecked) {
                // Ticking the box makes the upload row editable and required, so saveResult then
                // demands images; unticking releases both.
                contract.setCanEdit(isChecked);
                contract.setIsMust(isChecked);
            }
        });
        save.setOnClickListener(this);
        e_contract.setOnClickListener(this);
        contract_status.setOnClickListener(this);
        // TYPE_TWO gives two buttons: button1 confirms and button2 only closes.
        deleteAlert = new MyAlertDialog(context, "", "", MyAlertDialog.TYPE_TWO,
                new MyAlertDialog.MyAlertDialogListener() {

                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.button1:
                                // The delete request is sent before the dialog closes. Its result
                                // arrives as message RSP_DELETE_CONTRACT.
                                deleteContract();
                                deleteAlert.dismiss();
                                break;
                            case R.id.button2:
                                deleteAlert.dismiss();
                                break;
                        }
                    }
                });
        deleteAlert.setMessage("您确定删除此合同吗？\n删除后数据不可恢复");
        reSignDialog = new MyAlertDialog(context, "", "", MyAlertDialog.TYPE_TWO,
                new MyAlertDialog.MyAlertDialogListener() {

                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.button1:
                                // Setting TYPE_SIGN before the save makes the response handler
                                // open the completion screen for the re-signed contract.
                                type = TYPE_SIGN;
                                saveResult();
                                reSignDialog.dismiss();
                                break;
                            case R.id.button2:
                                reSignDialog.dismiss();
                                break;
                        }
                    }
                });
        reSignDialog.setMessage("您确定重新签约吗？\n已签约的电子合同将不再保留");
    }

    private void toSign() {
    }

    private void setUI(Contract contractBean) {
        center_tv.setText("编辑出租合同");
        // The server's delete flag "1" shows the delete link; any other value hides it.
        if ("1".equals(contractBean.delete)) {
            left_tv.setText("删除");
            left_tv.setVisibility(View.VISIBLE);
        } else {
            left_tv.setVisibility(View.GONE);
        }
        // Kept for the right_tv click, which reads it again.
        monthly = contractBean.monthly;
        if ("1".equals(contractBean.monthly) || "2".equals(contractBean.monthly)) {
            right_tv.setText("办理月付");
            right_tv.setVisibility(View.VISIBLE);
        } else {
            right_tv.setVisibility(View.GONE);
        }
        building.setValue(contractBean.housedetail);
        // The later calls below replace these two: other_fee ends with the contract's own ct_id
        // and an empty value.
        other_fee.setContractId(contractId);
        other_fee.setValue(contractBean.otherfee_count);
        zuyue.setStartTime(contractBean.periodstart);
        zuyue.setEndTime(contractBean.periodend);
        // Only the payment code comes with the contract, so the name part is left empty.
        Config payTypeConfig = new Config("", contractBean.paytype);
        pay_type.setSelected(payTypeConfig);
        rent_money.setValue(contractBean.rental);
        return_money.setValue(contractBean.aheaddays);
        yajin.setValue(contractBean.deposit);
        other_fee.setValue("");
        other_fee.setContractId(contractBean.ct_id);
        Config managerConfig = new Config(contractBean.managername,
                contractBean.managerid);
        house_keeper.setValue(managerConfig);
        tenant_name.setValue(contractBean.rentername);
        idcard.setValue(contractBean.renteridcard);
        phone.setValue(contractBean.renterphone);
        // The checkbox follows the stored images: "img1.jpg" gives "1", and an empty value gives
        // "0".
        need_contract.setValue(TextUtils.isEmpty(contractBean.contractimgs) ? "0"
                : "1");
        contract.setValue(contractBean.contractimgs);
        e_contract.setText("电子签约");
        // sign_status "5" shows an underlined link and renames the button to re-sign, "0" or an
        // empty status hides the status line, and any other value shows the server's text
        // sign_status_ch.
        if (!TextUtils.isEmpty(contractBean.sign_status)) {
            contract_status.setVisibility(View.VISIBLE);
            if ("5".equals(contractBean.sign_status)) {
                SpannableString ss = new SpannableString("电子签约已成功，请查看合同");
                ss.setSpan(new UnderlineSpan(), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contract_status.setText(ss);
                e_contract.setText("重新签约");
            } else if ("0".equals(contractBean.sign_status)) {
                contract_status.setVisibility(View.GONE);
            } else {
                contract_status.setText(contractBean.sign_status_ch);
            }
        } else {
            contract_status.setVisibility(View.GONE);
        }
        // Once ispaid is "1", lease dates, payment type, rent, repayment days and deposit are
        // locked, while tenant details, paper contract, fees, manager and phone stay editable;
        // otherwise every listed row is editable.
        if ("1".equals(contractBean.ispaid)) {
            zuyue.setCanEdit(false);
            pay_type.setCanEdit(false);
            rent_money.setCanEdit(false);
            return_money.setCanEdit(false);
            yajin.setCanEdit(false);
            idcard.setCanEdit(true);
            tenant_name.setCanEdit(true);
            need_contract.setCanEdit(true);
            contract.setCanEdit(true);
            other_fee.setCanEdit(true);
            house_keeper.setCanEdit(true);
            phone.setCanEdit(true);
        } else {
            zuyue.setCanEdit(true);
            pay_type.setCanEdit(true);
            rent_money.setCanEdit(true);
            return_money.setCanEdit(true);
            yajin.setCanEdit(true);
            tenant_name.setCanEdit(true);
            idcard.setCanEdit(true);
            need_contract.setCanEdit(true);
            contract.setCanEdit(true);
            other_fee.setCanEdit(true);
            house_keeper.setCanEdit(true);
            phone.setCanEdit(true);
        }
    }

    private void saveResult() {
        // The first three rows (area, building, room) are preset and not checked
        for (int i = 0; container != null && i < container.getChildCount(); i++) {
            // Only CustomView children take part; other views in container are passed over.
            View childView = container.getChildAt(i);
            if (childView instanceof CustomView) {
                CustomView cv = (CustomView) childView;
                // Checking stops at the first required row with an empty value: if the row at
                // index 3 is required and empty, the toast reads "请录入" plus that row's title and
                // nothing is sent.
                if (i > 2 && cv.isMust) {
                    if (TextUtils.isEmpty(cv.getValue())) {
                        Toast.makeText(context,
                                "请录入" + cv.getTitle(),
                                Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                }
            }
        }
        HashMap<String, String> params = new HashMap<>();
        // Each parameter key is the server's field name for the row it is read from.
        params.put("managerid", house_keeper.getValue());
        params.put("houseid", house.h_id);
        params.put("roomid", house.r_id);
        params.put("periodstart", zuyue.getStartDateStr());
        params.put("periodend", zuyue.getEndDateStr());
        params.put("rental", rent_money.getValue());
        params.put("paytype", pay_type.getValue());
        params.put("aheaddays", return_money.getValue());
        params.put("deposit", yajin.getValue());
        params.put("rentername", tenant_name.getValue());
        params.put("renteridcard", idcard.getValue());
        params.put("renterphone", phone.getValue());
        params.put("ct_paper", need_contract.getValue());
        params.put("contractimgs", contract.getValue());
        // An existing contract is edited with its ct_id and without otherfee; a new one is added
        // with otherfee. The replies come back as RSP_EDIT_CONTRACT or RSP_ADD_CONTRACT.
        if (!TextUtils.isEmpty(contractId)) {
            params.put("ct_id", contractId);
            RequestImp.editLeaseContract(params, handler);
        } else {
            params.put("otherfee", other_fee.getValue());
            RequestImp.addLeaseContract(params, handler);
        }
    }

    private void deleteContract() {
        // The progress is shown here and dismissed in the handler for message RSP_DELETE_CONTRACT.
        ProgressUtils.ShowProgressNormal(context, false, false);
        HashMap<String, String> params = new HashMap<>();
        // Reachable only through the delete link, which setUI shows after a contract has loaded,
        // so contractId is set by then.
        params.put("ct_id", contractId);
        RequestImp.deleteLease(params, handler);
    }

    @Override
    public void onBackPressed() {
        // Same result as the back_iv click: the caller learns through "success" whether a contract
        // was added here.
        Intent intent = new Intent();
        intent.putExtra("success", isModify);
        setResult(RESULT_OK, intent);
        back();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                Intent intent = new Intent();
                intent.putExtra("success", isModify);
                setResult(RESULT_OK, intent);
                back();
                break;
            case R.id.left_tv:
                if (deleteAlert != null) {
                    deleteAlert.show();
                }
                break;
            case R.id.right_tv:
                // Monthly payment is blocked with a toast when monthly is "2"; otherwise the
                // tenant screen opens with the house and the form's current phone, lease dates,
                // rent and contract images.
                if ("2".equals(monthly)) {
                    Toast.makeText(context, "请先完成合同签订", Toast.LENGTH_SHORT).show();
                } else {
                    Intent addTenant = new Intent(context, AddTenantActivity.class);
                    addTenant.putExtra("house", house);
                    addTenant.putExtra("phone", phone.getValue());
                    addTenant.putExtra("start", zuyue.getStartDateStr());
                    addTenant.putExtra("end", zuyue.getEndDateStr());
                    addTenant.putExtra("money", rent_money.getValue());
                    addTenant.putExtra("imgs", contract.getValue());
                    startActivity(addTenant);
                }
                break;
            case R.id.save:
                // Resetting to TYPE_SAVE keeps an earlier signing attempt from making a plain save
                // open the completion screen.
                type = TYPE_SAVE;
                saveResult();
                break;
            case R.id.e_contract:
                // A contract already signed needs confirmation through reSignDialog first; any
                // other state signs at once by saving with TYPE_SIGN.
                if (mContract != null && "5".equals(mContract.sign_status)) {
                    reSignDialog.show();
                } else {
                    type = TYPE_SIGN;
                    saveResult();
                }
                break;
            case R.id.contract_status:
                // This acts only on a signed contract. A stored signimg opens at once; otherwise
                // the preview is requested and opens from message RSP_CONTRACT_PREVIEW.
                if (mContract != null && "5".equals(mContract.sign_status)) {
                    if (!TextUtils.isEmpty(mContract.signimg)) {
                        Intent viewContract = new Intent(context, HouseContractPreviewActy.class);
                        viewContract.putExtra("contractId", contractId);
                        viewContract.putExtra("url", mContract.signimg);
                        startActivity(viewContract);
                    } else {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("ct_id", contractId);
                        RequestImp.preview(params, handler);
                    }
                }
                break;
        }
    }
}
