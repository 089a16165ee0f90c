/*
 * Third step of adding an apartment: collects a room layout template for the apartment created in
 * the previous step and posts it to the server. The template holds a name, room, hall and toilet
 * counts, area and rent ranges, a payment type, a deposit and photos. jumpIn is the entry point
 * and supplies the extras that initData reads. initData runs before initView, because initView
 * uses roomNum to decide whether the room count row is shown. When roomNum is non-empty, leaving
 * asks for confirmation and confirming returns to MainActivity; when it is empty, back closes at
 * once. After validation in addLayoutRequest, a successful reply opens
 * HouseAddJZSLayoutToRoomActy.
 */
package com.lorvafen.azb.house4new;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house4new.bean.HouseAddLayout;
import com.lorvafen.azb.house4new.utils.HouseUtils;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.main.MainActivity;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.utils.Utils;
import com.lorvafen.azb.view.CustomView;
import com.lorvafen.azb.view.ImageSelectViewNew;
import com.lorvafen.azb.view.RangeTextView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 类功能：添加户型模板(3/4)，添加完之后跳转到户型分配房间
 */

public class HouseAddJZSLayoutActy extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.room_num)
    TextView room_num;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.template_name)
    SingleTextView template_name;
    @BindView(R.id.mianji)
    RangeTextView mianji;
    @BindView(R.id.money)
    RangeTextView money;
    @BindView(R.id.yajin)
    SingleTextView yajin;
    @BindView(R.id.template_img)
    ImageSelectViewNew template_img;
    @BindView(R.id.apartment_name)
    TextView apartment_name;
    @BindView(R.id.pay_type)
    WheelSelectView pay_type;
    @BindView(R.id.layout_template)
    WheelSelectView layout_template;
    @BindView(R.id.house_num_ll)
    LinearLayout house_num_ll;
    @BindView(R.id.content)
    LinearLayout content;

    /**
     * Value of the house_num extra. Whether it is empty decides both whether the room count row
     * shows and whether leaving asks for confirmation.
     */
    private String roomNum;
    private String apartmentName;

    /**
     * Starts this screen. The apartmentId extra is not kept in a field; it is read from the intent
     * again in addLayoutRequest, for the request and for the next screen.
     */
    public static void jumpIn(Context context, String houseNum, String apartmentName, String apartmentId) {
        Intent intent = new Intent(context, HouseAddJZSLayoutActy.class);
        intent.putExtra("house_num", houseNum);
        intent.putExtra("apartmentName", apartmentName);
        intent.putExtra("apartmentId", apartmentId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_add_jzs_layout_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);

        initData();

        initView();

        initAlertDialog();
        // With this as listener, the dialog's buttons arrive in onClick's dialog_left and
        // dialog_right cases.
        setDialogTextAndListener("提示", "是否放弃对页面的编辑？", "取消", "确定", this);
    }

    private void initView() {
        // A null or empty house_num hides the whole row instead of showing blank text.
        if (TextUtils.isEmpty(roomNum)) {
            house_num_ll.setVisibility(View.GONE);
        } else {
            house_num_ll.setVisibility(View.VISIBLE);
            room_num.setText(roomNum);
        }
        apartment_name.setText(apartmentName);

        back_iv.setOnClickListener(this);
        center_tv.setText("添加户型模板(3/4)");
        next.setOnClickListener(this);

        template_name.setTitle("模板名称");
        layout_template.setTitle("户型模板");
        mianji.setTitle("房间面积(㎡)");
        mianji.setFirstHint("最小面积");
        mianji.setSecondHint("最大面积");
        // Passes the area title, its unit suffix and a colour to Utils.textSpanColor; the rent row
        // below makes the same call with its own strings.
        Utils.textSpanColor(mianji.name, "房间面积(㎡)", "(㎡)", Color.parseColor("#BFBFBF"));
        money.setTitle("月租金(元/月)");

        money.setFirstHint("最小金额");
        money.setSecondHint("最大金额");
        Utils.textSpanColor(money.name, "月租金(元)", "(元)", Color.parseColor("#BFBFBF"));
        pay_type.setTitle("付款方式");
        yajin.setTitle("押金");
        yajin.setInputType(SingleTextView.DECIMAL);
        yajin.setDecimalFilter(2);
        template_img.setTitle("模板照片");
        // The photo picker allows up to 10 images; its value is sent as l_list_images.
        template_img.setMaxPics(10);
        mianji.setInputType(RangeTextView.DECIMAL);
        money.setInputType(RangeTextView.DECIMAL);
        //设置付款方式
        HouseUtils.setPayType(pay_type);

        HouseUtils.setLayoutTemplateData(layout_template);
        // Default picker selection before any user choice: 1室, 1厅 and 1卫, each with value "1".
        layout_template.setFirstSelectedItem(new Config("1室", "1"));
        layout_template.setSecondSelectedItem(new Config("1厅", "1"));
        layout_template.setThirdSelectedItem(new Config("1卫", "1"));


    }

    private void initData() {
        roomNum = getIntent().getStringExtra("house_num");
        apartmentName = getIntent().getStringExtra("apartmentName");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Confirmation is asked for only when roomNum is present; otherwise back() leaves
                // directly, the same as onBackPressed.
                if (!TextUtils.isEmpty(roomNum)) {
                    showDialog();
                } else {
                    back();
                }

                break;
            case R.id.next:
                addLayoutRequest();
                break;

            case R.id.dialog_left:
                dismissDialog();
                break;

            case R.id.dialog_right:
                dismissDialog();
                // Confirming leaves the whole flow by going to MainActivity, not back to the
                // previous step.
                MainActivity.jumpInSingleTask(context, 1, 1);
                break;

        }
    }

    private void addLayoutRequest() {
        // Checks only the direct children of content, in layout order. It stops at the first
        // CustomView with an empty value and names that view by its title.
        if (content != null) {
            for (int i = 0; i < content.getChildCount(); i++) {
                if (content.getChildAt(i) instanceof CustomView) {
                    CustomView key = (CustomView) (content.getChildAt(i));
                    if (TextUtils.isEmpty(key.getValue())) {
                        ToastUtils.showShort("请填写" + key.getTitle());
                        return;
                    }
                }
            }
        }

        // Both ends of a range must be filled in before they are compared.
        if (TextUtils.isEmpty(mianji.getFirstValue()) || TextUtils.isEmpty(mianji.getSecondValue())) {
            ToastUtils.showShort("请填写" + mianji.getTitle());
            return;
        }

        // Equal ends are allowed, but the low value may not exceed the high value. For example, 30
        // to 20 is rejected while 20 to 20 passes. Text that is not a number, such as ".", is
        // rejected too.
        try {
            if (Float.parseFloat(mianji.getFirstValue()) > Float.parseFloat(mianji.getSecondValue())) {
                ToastUtils.showShort("面积范围填写错误");
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtils.showShort("面积范围填写错误");
            return;
        }
        if (TextUtils.isEmpty(money.getFirstValue()) || TextUtils.isEmpty(money.getSecondValue())) {
            ToastUtils.showShort("请填写" + money.getTitle());
            return;
        }

        try {
            // Same rule as for area: 2000 to 1500 is rejected, 1500 to 1500 passes, and text that
            // cannot be parsed gets the same message.
            if (Float.parseFloat(money.getFirstValue()) > Float.parseFloat(money.getSecondValue())) {
                ToastUtils.showShort("月租金范围填写错误");
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtils.showShort("月租金范围填写错误");
            return;
        }

        // Values are sent exactly as typed; the parsed floats are used only for the range checks.
        HashMap<String, String> stringStringHashMap = new HashMap<>();

        stringStringHashMap.put("a_id", getIntent().getStringExtra("apartmentId"));
        stringStringHashMap.put("l_name", template_name.getValue());
        stringStringHashMap.put("l_room", layout_template.getFirstItemValue());
        stringStringHashMap.put("l_hall", layout_template.getSecondItemValue());
        stringStringHashMap.put("l_toilet", layout_template.getThirdItemValue());
        stringStringHashMap.put("l_acreage", mianji.getFirstValue());
        stringStringHashMap.put("l_acreage_high", mianji.getSecondValue());
        stringStringHashMap.put("l_rent", money.getFirstValue());
        stringStringHashMap.put("l_rent_high", money.getSecondValue());
        // pay_type supplies two values: its first item is sent as l_bet and its second as l_pay.
        stringStringHashMap.put("l_bet", pay_type.getFirstItemValue());
        stringStringHashMap.put("l_pay", pay_type.getSecondItemValue());
        stringStringHashMap.put("l_deposit", yajin.getValue());
        stringStringHashMap.put("l_list_images", template_img.getValue());

        HttpImp.addLayout(stringStringHashMap, new BaseObserver<Response<HouseAddLayout>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<HouseAddLayout> houseAddLayoutResponse) {
                // Result 1 means success. A null response shows nothing, and any other result
                // shows the server's message.
                if (houseAddLayoutResponse != null && houseAddLayoutResponse.getResult() == 1) {
                    HouseAddLayout data = houseAddLayoutResponse.getData();

                    // Passes on the returned layout with the apartment name and id from this
                    // screen's extras. roomNum is passed too, so the next screen gets the same
                    // house count.
                    HouseAddJZSLayoutToRoomActy.jumpIn(context, data, apartmentName,
                            getIntent().getStringExtra("apartmentId"), 1, roomNum);
                } else if (houseAddLayoutResponse != null) {
                    Toast.makeText(context, houseAddLayoutResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(roomNum)) {
            showDialog();
        } else {
            back();
        }
    }
}
