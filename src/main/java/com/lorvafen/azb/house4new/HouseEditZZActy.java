/*
 * Edits a whole-house listing and posts it to HttpImp.updateHouse. The listing covers house type,
 * room/hall/toilet layout, area, floors, rent, deposit, payment mode and an optional floor price.
 * The caller uses jumpIn, passing a HouseRoomDetail under "houseDetail" for a result. onCreate
 * calls initView, which configures each field, loads the option lists and pre-fills from the
 * detail, with the header set to h_number. initPermission then sets editability from the
 * edit-house permission. On save, the permission is checked, required fields are validated and
 * h_id is sent with the form values. A non-null reply shows its message, sets RESULT_OK and closes
 * the screen.
 */
package com.lorvafen.azb.house4new;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house4new.bean.HouseRoomDetail;
import com.lorvafen.azb.house4new.utils.HouseUtils;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.lorvafen.azb.view.BlankTextView;
import com.lorvafen.azb.view.CustomView;
import com.lorvafen.azb.view.FloorTextView;
import com.lorvafen.azb.view.WheelSelectView;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.TitleBarUtils;

import java.util.HashMap;

public class HouseEditZZActy extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back_iv;
    @BindView(R.id.center)
    TextView center_tv;
    @BindView(R.id.house_type)
    WheelSelectView house_type;
    @BindView(R.id.layout)
    WheelSelectView layout;
    @BindView(R.id.mianji)
    BlankTextView mianji;
    @BindView(R.id.floor)
    FloorTextView floor;
    @BindView(R.id.rent_money)
    BlankTextView rent_money;
    @BindView(R.id.yajin)
    BlankTextView yajin;
    @BindView(R.id.pay_type)
    WheelSelectView pay_type;
    @BindView(R.id.save)
    TextView save;

    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.bottom_price)
    BlankTextView bottom_price;

    /**
     * Read from the intent at the start of initView. When it is null, the form starts empty and
     * the header keeps its layout text, while submit still reads h_id from it.
     */
    private HouseRoomDetail houseDetail;

    /**
     * context must be an Activity, or the cast throws ClassCastException. The key "houseDetail"
     * must match the key that initView reads.
     */
    public static void jumpIn(Context context, HouseRoomDetail houseDetail, int requestCode) {
        Intent intent = new Intent(context, HouseEditZZActy.class);
        intent.putExtra("houseDetail", houseDetail);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_edit_zz_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        // initPermission runs after initView, so values are pre-filled before the fields are made
        // editable or not.
        initView();
        initPermission();
    }

    private void initView() {

        houseDetail = (HouseRoomDetail) getIntent().getSerializableExtra("houseDetail");
        back_iv.setOnClickListener(this);
        save.setOnClickListener(this);
        house_type.setTitle("房屋类型");
        house_type.setIsMust(true);
        layout.setTitle("户型");
        layout.setIsMust(true);
        mianji.setTitle("面积");
        mianji.setIsMust(true);
        mianji.setContentDes2("㎡");
        mianji.setContentDes1("");
        floor.setTitle("楼层");
        floor.setIsMust(true);
        rent_money.setTitle("月租金");
        rent_money.setIsMust(true);
        rent_money.setContentDes1("");
        rent_money.setContentDes2("元");
        yajin.setTitle("房屋押金");
        yajin.setIsMust(true);
        yajin.setContentDes1("");
        yajin.setContentDes2("元");
        pay_type.setTitle("付款方式");
        pay_type.setIsMust(true);

        bottom_price.setTitle("出房底价");
        bottom_price.setInputType(BlankTextView.DECIMAL);
        bottom_price.setContentDes1("");
        bottom_price.setContentDes2("元/月");
        if (AppUserConfig.getInstance().getUserInfo().isLimitMinPrice()) {
            bottom_price.setIsMust(true);
        }

        // The option lists are loaded before the pre-fill below so the selections by value have
        // entries to match.
        HouseUtils.setLayoutTemplateData(layout);
        HouseUtils.setHouseCategory(house_type);
        HouseUtils.setPayType(pay_type);
        if (houseDetail != null) {
            // Each Config has an empty label and the stored id as its value, so only the value is
            // used for matching.
            Config houseTypeValue = new Config("", houseDetail.house_category);
            house_type.setFirstSelectedItem(houseTypeValue);
            Config roomValue = new Config("", houseDetail.room);
            Config hallValue = new Config("", houseDetail.hall);
            Config toiletValue = new Config("", houseDetail.toilet);
            layout.setFirstSelectedItem(roomValue);
            layout.setSecondSelectedItem(hallValue);
            layout.setThirdSelectedItem(toiletValue);
            mianji.setValue(houseDetail.acreage);
            floor.setFloorValue(houseDetail.floor_low);
            floor.setFloorTotal(houseDetail.floor_altogether);
            rent_money.setValue(houseDetail.r_rent);
            bottom_price.setValue(houseDetail.r_low_rent);
            yajin.setValue(houseDetail.r_deposit);

            // pay_type's first column carries r_bet and its second carries r_pay, the same pairing
            // submit reads back.
            Config moneyValue = new Config("", houseDetail.r_bet);
            Config payValue = new Config("", houseDetail.r_pay);
            pay_type.setFirstSelectedItem(moneyValue);
            pay_type.setSecondSelectedItem(payValue);
            // The title bar shows the house number in place of a fixed heading.
            center_tv.setText(houseDetail.h_number);
        }
    }

    private void initPermission() {
        // Only direct CustomView children of content are affected, and each one gets the same
        // edit-house permission flag.
        for (int i = 0; content != null && i < content.getChildCount(); i++) {
            if (!(content.getChildAt(i) instanceof CustomView)) {
                continue;
            }
            CustomView customView = (CustomView) content.getChildAt(i);
            customView.setCanEdit(AppUserConfig.getInstance().getUserPermission().getEdit_house());
        }
    }

    private void submit() {
        // Stops at the first required CustomView child, in layout order, whose value is empty. For
        // example, an empty area field shows a toast made of "请填写" plus that field's title, and
        // nothing is sent.
        for (int i = 0; content != null && i < content.getChildCount(); i++) {
            if (!(content.getChildAt(i) instanceof CustomView)) {
                continue;
            }
            CustomView child = (CustomView) content.getChildAt(i);
            if (TextUtils.isEmpty(child.getValue()) && child.isMust) {
                Toast.makeText(context, "请填写" + child.getTitle(), Toast.LENGTH_SHORT).show();
                return;

            }
        }
        HashMap<String, String> params = new HashMap<>();
        // h_id identifies the house. Values are taken from the views rather than from houseDetail,
        // so edits made by the user are what get sent.
        params.put("h_id", houseDetail.h_id);
        params.put("house_category", house_type.getFirstItemValue());
        params.put("room", layout.getFirstItemValue());
        params.put("hall", layout.getSecondItemValue());
        params.put("toilet", layout.getThirdItemValue());
        params.put("acreage", mianji.getValue());
        params.put("floor_low", floor.getFloorValue());
        params.put("floor_altogether", floor.getFloorTotal());
        params.put("r_rent", rent_money.getValue());
        params.put("r_deposit", yajin.getValue());
        params.put("r_pay", pay_type.getSecondItemValue());
        params.put("r_bet", pay_type.getFirstItemValue());
        // r_low_rent is sent only for price-limited users, matching the condition that made the
        // field required in initView.
        if (AppUserConfig.getInstance().getUserInfo().isLimitMinPrice()) {
            params.put("r_low_rent", bottom_price.getValue());
        }
        // Only onNext is overridden. Other callbacks keep BaseObserver's behaviour.
        HttpImp.updateHouse(params, new BaseObserver<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData houseRoomDetailResponseModel) {
                // With a null response nothing happens and the screen stays open without a result.
                if (houseRoomDetailResponseModel != null) {
                    String msg = houseRoomDetailResponseModel.getMsg();
                    Toast.makeText(HouseEditZZActy.this.context, msg, Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    back();
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // Saving needs the edit-house permission at click time. Without it, the
                // app_permission_tip toast appears and no request is made.
                if (AppUserConfig.getInstance().getUserPermission().getEdit_house()) {
                    submit();
                } else {
                    ToastUtils.showShort(R.string.app_permission_tip);
                }
                break;
            case R.id.back:
                back();
                break;
        }
    }
}
