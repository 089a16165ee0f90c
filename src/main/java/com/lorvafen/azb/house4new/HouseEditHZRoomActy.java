/*
 * Edits one room together with its house's fields in a single form and posts the result to
 * HttpImp.editRoom. The caller uses jumpIn, which serializes a HouseRoomDetail under "roomDetail"
 * and starts the activity for a result. onCreate runs in a fixed order: initView sets titles,
 * required flags, units and option lists; initPermission turns editing on or off; initData
 * pre-fills the fields from the detail. On save, onClick checks the edit permission. submit then
 * blocks on the first empty required field, builds a flat string map keyed by server field names
 * and sends it. A non-null reply shows its message, sets RESULT_OK and closes the screen.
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
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class HouseEditHZRoomActy extends BaseActivity implements View.OnClickListener {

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
    @BindView(R.id.house_mianji)
    BlankTextView house_mianji;
    @BindView(R.id.pay_type)
    WheelSelectView pay_type;
    @BindView(R.id.room_type)
    SingleTextView room_type;
    @BindView(R.id.orientation)
    WheelSelectView orientation;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.bottom_price)
    BlankTextView bottom_price;
    /**
     * Read from the intent in initView. When it is null, initData skips all pre-filling, while
     * submit still reads r_id from it.
     */
    private HouseRoomDetail roomDetail;


    /**
     * context must be an Activity, or the cast throws ClassCastException. The extra key
     * "roomDetail" must match the key that initView reads back with getSerializableExtra.
     */
    public static void jumpIn(Context context, HouseRoomDetail roomDetail, int requestCode) {
        Intent intent = new Intent(context, HouseEditHZRoomActy.class);
        intent.putExtra("roomDetail", roomDetail);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_edit_hz_room_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        // The order matters. initView loads roomDetail and the wheel option lists before initData
        // applies selections and values from that detail.
        initView();
        initPermission();
        initData();
    }

    private void initPermission() {
        // Only direct children of content that are CustomView instances are affected. Other
        // children, and any CustomView nested deeper, are skipped, and a null content skips the
        // loop.
        for (int i = 0; content != null && i < content.getChildCount(); i++) {
            if (!(content.getChildAt(i) instanceof CustomView)) {
                continue;
            }
            CustomView customView = (CustomView) content.getChildAt(i);
            // Every CustomView child gets the same flag from getEdit_house, so without edit
            // permission the whole form is locked.
            customView.setCanEdit(AppUserConfig.getInstance().getUserPermission().getEdit_house());
        }
    }

    private void initView() {
        roomDetail = (HouseRoomDetail) getIntent().getSerializableExtra("roomDetail");
        back_iv.setOnClickListener(this);
        save.setOnClickListener(this);
        center_tv.setText("编辑房间");

        room_type.setTitle("房间名称");
        room_type.setIsMust(true);
        mianji.setTitle("房间面积");
        mianji.setIsMust(true);
        mianji.setContentDes1("");
        mianji.setContentDes2("㎡");
        orientation.setTitle("房间朝向");
        orientation.setIsMust(true);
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

        house_type.setTitle("房源类型");
        house_type.setIsMust(true);
        layout.setTitle("户型");
        layout.setIsMust(true);
        floor.setTitle("楼层");
        floor.setIsMust(true);
        house_mianji.setTitle("面积");
        house_mianji.setIsMust(true);
        house_mianji.setContentDes1("");
        house_mianji.setContentDes2("㎡");


        bottom_price.setTitle("出房底价");
        bottom_price.setContentDes1("");
        bottom_price.setContentDes2("元/月");
        // Restricts the floor price to decimal input, for example 1500.5.
        bottom_price.setInputType(BlankTextView.DECIMAL);
        // The floor price is required only for users limited to a minimum price. submit checks the
        // same flag to decide whether r_low_rent is sent at all.
        if (AppUserConfig.getInstance().getUserInfo().isLimitMinPrice()) {
            bottom_price.setIsMust(true);
        }


        // Fills the option sources of the four wheel selectors, which initData later selects from
        // by value.
        HouseUtils.setPayType(pay_type);
        HouseUtils.setOrientation(orientation);
        HouseUtils.setLayoutTemplateData(layout);
        HouseUtils.setHouseCategory(house_type);
    }

    private void initData() {

        if (roomDetail != null) {
            room_type.setValue(roomDetail.r_name);
            mianji.setValue(roomDetail.r_acreage);
            // Each Config carries an empty label and the stored id as its value, so a selection is
            // matched by value alone.
            Config orientationConfig = new Config("", roomDetail.r_orientation_id);
            orientation.setFirstSelectedItem(orientationConfig);

            rent_money.setValue(roomDetail.r_rent);
            bottom_price.setValue(roomDetail.r_low_rent);
            yajin.setValue(roomDetail.r_deposit);

            Config moneyTypeValue = new Config("", roomDetail.r_pay);
            Config moneyValue = new Config("", roomDetail.r_bet);
            // The first pay_type column holds r_bet and the second holds r_pay. submit reads them
            // back in the same order, so the mapping must stay symmetric on both sides.
            pay_type.setFirstSelectedItem(moneyValue);
            pay_type.setSecondSelectedItem(moneyTypeValue);
            Config house_typeValue = new Config("", roomDetail.house_category);
            house_type.setFirstSelectedItem(house_typeValue);
            Config roomValue = new Config("", roomDetail.room);
            Config hallValue = new Config("", roomDetail.hall);
            Config toiletValue = new Config("", roomDetail.toilet);
            // The three layout columns are room, hall and toilet, in that order. submit reads
            // first, second and third back into the same keys.
            layout.setFirstSelectedItem(roomValue);
            layout.setSecondSelectedItem(hallValue);
            layout.setThirdSelectedItem(toiletValue);
            floor.setFloorValue(roomDetail.floor_low);
            floor.setFloorTotal(roomDetail.floor_altogether);
            house_mianji.setValue(roomDetail.acreage);
        }
    }

    private void submit() {
        // Checks the fields in layout order and stops at the first required CustomView whose value
        // is empty. For example, an empty required room-name field shows a toast made of "请填写"
        // plus that field's title, and nothing is sent. The user therefore sees one missing field
        // at a time.
        for (int i = 0; content != null && i < content.getChildCount(); i++) {
            if (!(content.getChildAt(i) instanceof CustomView)) {
                continue;
            }
            CustomView child = (CustomView) content.getChildAt(i);
            if (TextUtils.isEmpty(child.getValue()) && child.isMust) {
                ToastUtils.showShort("请填写" + child.getTitle());
                return;

            }
        }
        // Every value is sent as a string under the server's field name. r_id identifies the room
        // being edited.
        HashMap<String, String> params = new HashMap<>();
        params.put("r_id", roomDetail.r_id);
        params.put("r_name", room_type.getValue());
        params.put("r_acreage", mianji.getValue());
        params.put("r_orientation_id", orientation.getFirstItemValue());
        params.put("r_rent", rent_money.getValue());
        params.put("r_deposit", yajin.getValue());
        params.put("r_pay", pay_type.getSecondItemValue());
        params.put("r_bet", pay_type.getFirstItemValue());
        params.put("house_category", house_type.getFirstItemValue());
        params.put("room", layout.getFirstItemValue());
        params.put("hall", layout.getSecondItemValue());
        params.put("toilet", layout.getThirdItemValue());
        params.put("floor_low", floor.getFloorValue());
        params.put("floor_altogether", floor.getFloorTotal());
        params.put("acreage", house_mianji.getValue());
        // r_low_rent is left out of the request when the user is not price-limited, even if the
        // field holds a value.
        if (AppUserConfig.getInstance().getUserInfo().isLimitMinPrice()) {
            params.put("r_low_rent", bottom_price.getValue());
        }
        // The empty onSubscribe and onComplete override the observer's callbacks with no action.
        // All work happens in onNext.
        HttpImp.editRoom(params, new BaseObserver<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseNoData houseRoomDetailResponseModel) {
                // With a null response nothing is shown, no result is set and the screen stays
                // open.
                if (houseRoomDetailResponseModel != null) {
                    ToastUtils.showShort(houseRoomDetailResponseModel.getMsg());
                    setResult(RESULT_OK);
                    back();
                }
            }


            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only save and back have this activity registered as their click listener in initView.
        switch (v.getId()) {
            case R.id.save:
                // The permission is checked again at click time. Without it, the
                // app_permission_tip toast appears and no request is made, even though
                // initPermission already set the fields' editability.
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
