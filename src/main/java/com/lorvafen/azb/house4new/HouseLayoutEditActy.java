/*
 * Lets the user create or edit a layout template of an apartment, and from a popup menu jump to
 * adding or removing its rooms or delete the template. onCreate reads apartmentId and layoutId
 * from the intent, prepares the form and popup, applies the user's edit right to the form, and
 * loads the template from the server only when layoutId is set. Saving, deleting and returning
 * from the room screen each update isModify, and back() hands that flag to the caller in the
 * result intent before finishing. Each server action first checks the user's edit or delete
 * permission.
 */
package com.lorvafen.azb.house4new;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house4new.bean.HouseAddLayout;
import com.lorvafen.azb.house4new.bean.HouseFloorInfo;
import com.lorvafen.azb.house4new.bean.HouseLayout;
import com.lorvafen.azb.house4new.utils.HouseUtils;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.lorvafen.azb.view.CustomView;
import com.lorvafen.azb.view.ImageSelectViewNew;
import com.lorvafen.azb.view.LayoutSelectView;
import com.lorvafen.azb.view.MultiTextView;
import com.lorvafen.azb.view.RangeTextView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.Solve7PopupWindow;
import com.lorvafen.azb.view.WheelSelectView;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * Serves as the click listener for the title bar, the save button and all three popup items, so
 * every action is dispatched from onClick.
 */
public class HouseLayoutEditActy extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_iv) ImageView back_iv;
    @BindView(R.id.center_tv) TextView center_tv;
    @BindView(R.id.right_iv) ImageView right_iv;

    /**
     * Form views: setUI writes houseLayout into them, and saveLayoutRequest reads the values to
     * send from their getters, not from houseLayout.
     */
    @BindView(R.id.apartment_name) TextView apartment_name;
    @BindView(R.id.template_name) SingleTextView template_name;
    @BindView(R.id.layout_template) WheelSelectView layout_template;
    @BindView(R.id.mianji) RangeTextView mianji;
    @BindView(R.id.money) RangeTextView money;
    @BindView(R.id.pay_type) WheelSelectView pay_type;
    @BindView(R.id.yajin) SingleTextView yajin;
    @BindView(R.id.template_img) ImageSelectViewNew template_img;

    @BindView(R.id.config_select) LayoutSelectView config_select;
    @BindView(R.id.remark) MultiTextView remark;

    @BindView(R.id.save) TextView save;
    @BindView(R.id.content) LinearLayout content;

    /**
     * Created once in initPop; showPop and dismissPop test it for null and for its showing state,
     * so repeated taps neither stack popups nor fail.
     */
    private Solve7PopupWindow popupWindow;

    private String apartmentId;
    private String layoutId; //如果是点击添加模板进来，为空，编辑模板，则不为空
    /**
     * Set only by getLayoutDetail, so it stays null for a new template and setUI then has nothing
     * to copy.
     */
    private HouseLayout houseLayout;

    private boolean isModify = false;//是否提交过了修改，如果提交过了，回退一个页面做刷新

    /**
     * Starts this screen for a result, so the caller gets isModify back in onActivityResult under
     * requestCode. context must be an Activity because it is cast to one. A null or empty layoutId
     * opens an empty form for a new template.
     */
    public static void jumpIn(Context context, String apartmentId, String layoutId, int requestCode) {
        Intent intent = new Intent(context, HouseLayoutEditActy.class);
        intent.putExtra("apartmentId", apartmentId);
        intent.putExtra("layoutId", layoutId);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        setContentView(R.layout.house_edit_layout_acty);
        // A missing extra gives null; TextUtils.isEmpty treats null and empty alike, so both skip
        // the detail load below.
        apartmentId = getIntent().getStringExtra("apartmentId");
        layoutId = getIntent().getStringExtra("layoutId");
        // The views are set up and the popup built before any detail load, whose callback calls
        // setUI on these same views.
        initView();
        initPermission();
        initPop();
        if (!TextUtils.isEmpty(layoutId)) {
            getLayoutDetail();
        }
    }

    /**
     * Copies houseLayout into the form and does nothing when it is null. Room, hall and toilet
     * counts and the bet and pay values are each wrapped in a Config, with an empty first argument
     * and the stored value as the second, and passed to the wheel views as their selected items.
     * The low and high acreage and rent values fill the two halves of the range views.
     */
    private void setUI() {
        if (houseLayout != null) {
            apartment_name.setText(houseLayout.a_name);
            template_name.setValue(houseLayout.l_name);
            Config room = new Config("", houseLayout.l_room);
            Config hall = new Config("", houseLayout.l_hall);
            Config toilet = new Config("", houseLayout.l_toilet);
            layout_template.setFirstSelectedItem(room);
            layout_template.setSecondSelectedItem(hall);
            layout_template.setThirdSelectedItem(toilet);
            mianji.setFirstValue(houseLayout.l_acreage_low);
            mianji.setSecondValue(houseLayout.l_acreage_high);
            money.setFirstValue(houseLayout.l_rent_low);
            money.setSecondValue(houseLayout.l_rent_high);
            pay_type.setFirstSelectedItem(new Config("", houseLayout.l_bet));
            pay_type.setSecondSelectedItem(new Config("", houseLayout.l_pay));
            yajin.setValue(houseLayout.l_deposit);
            template_img.setValue(houseLayout.l_list_images);
            config_select.setValue(houseLayout.l_facilities);
            remark.setValue(houseLayout.l_description);
            // The 200 character limit is set only here, so it applies only once a template has
            // loaded.
            remark.setMaxLength(200);
        }
    }
     /*
        * 页面上可以编辑的权限是编辑公寓；进入页面判断权限
        * */
    private void initPermission(){
        // Only direct children of content that are CustomView get an edit state, and the null
        // check on content also ends the loop. With the edit right each becomes editable,
        // otherwise it is set read only.
        for (int i = 0; content !=null && i  < content.getChildCount() ; i++) {
            if (content.getChildAt(i)  instanceof CustomView) {
                if(AppUserConfig.getInstance().getUserPermission().getEdit_apart()){
                    ((CustomView) content.getChildAt(i)).setCanEdit(true);
                }else {
                    ((CustomView) content.getChildAt(i)).setCanEdit(false);
                }
            }

        }
    }
    /**
     * Requests the template by a_id and l_id. On a non-null response it keeps the data, takes l_id
     * from the server as layoutId so later saves and deletes use it, and fills the form.
     */
    private void getLayoutDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("a_id", apartmentId);
        params.put("l_id", layoutId);
        HttpImp.layoutDetail(params, new BaseObserver<Response<HouseLayout>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<HouseLayout> response) {
                if (response != null) {
                    houseLayout = response.getData();
                    layoutId = houseLayout.l_id;
                    setUI();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * One request serves both create and edit: l_id is added only when layoutId is non-empty, so
     * its absence marks a new template. Every other value is read as a string from the form views.
     */
    private void saveLayoutRequest() {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(layoutId)) {
            params.put("l_id", layoutId);
        }
        params.put("a_id", apartmentId);
        params.put("l_name", template_name.getValue());
        params.put("l_room", layout_template.getFirstItemValue());
        params.put("l_hall", layout_template.getSecondItemValue());
        params.put("l_toilet", layout_template.getThirdItemValue());
        // The low ends of the ranges are sent as l_acreage and l_rent, while setUI reads them from
        // l_acreage_low and l_rent_low; only the high ends use the same key both ways.
        params.put("l_acreage", mianji.getFirstValue());
        params.put("l_acreage_high", mianji.getSecondValue());
        params.put("l_rent", money.getFirstValue());
        params.put("l_rent_high", money.getSecondValue());
        params.put("l_bet", pay_type.getFirstItemValue());
        params.put("l_pay", pay_type.getSecondItemValue());
        params.put("l_deposit", yajin.getValue());
        params.put("l_list_images", template_img.getValue());
        params.put("l_facilities", config_select.getValue());
        params.put("l_description", remark.getValue());


        HttpImp.addLayout(params, new BaseObserver<Response<HouseAddLayout>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<HouseAddLayout> houseAddLayoutResponse) {
                // A result of 1 counts as success: isModify is set before back() so the caller is
                // told of the change, and the screen closes. Any other result only shows the
                // server message and keeps the form open; a null response does nothing.
                if (houseAddLayoutResponse != null && houseAddLayoutResponse.getResult() == 1) {
                    HouseAddLayout houseAddLayout = houseAddLayoutResponse.getData();
                    isModify = true;
                    back();
                    Toast.makeText(context, houseAddLayoutResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }else if (houseAddLayoutResponse != null){
                    Toast.makeText(context, houseAddLayoutResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds the popup menu once, full width and wrap height. With a transparent background,
     * outside touch and focus enabled, a tap outside it closes it. Its three items report to
     * onClick under their own ids.
     */
    private void initPop() {
        // This local content is the popup's view and hides the bound content field within this
        // method.
        View content = LayoutInflater.from(context).inflate(R.layout.house_edit_layout_more_pop, null);
        popupWindow = new Solve7PopupWindow(content, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                .WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        content.findViewById(R.id.add_house).setOnClickListener(this);
        content.findViewById(R.id.delete_house).setOnClickListener(this);
        content.findViewById(R.id.delete_template).setOnClickListener(this);
    }

    /**
     * Gives the form views their titles, input modes and choices, and sends back, more and save
     * clicks to onClick. mianji accepts decimals while money and yajin accept whole numbers, and
     * template_img allows at most 10 pictures.
     */
    private void initView() {
        right_iv.setImageResource(R.mipmap.dot_more);
        right_iv.setOnClickListener(this);
        right_iv.setVisibility(View.VISIBLE);

        back_iv.setOnClickListener(this);
        save.setOnClickListener(this);
        center_tv.setText("编辑户型");
        template_name.setTitle("模板名称");
        layout_template.setTitle("模板户型");

        mianji.setTitle("面积");
        mianji.setInputType(RangeTextView.DECIMAL);

        money.setTitle("月租金");
        money.setInputType(RangeTextView.NUMBER);

        pay_type.setTitle("付款方式");

        yajin.setTitle("押金");
        yajin.setInputType(SingleTextView.NUMBER);

        template_img.setTitle("模板照片");
        template_img.setMaxPics(10);

        config_select.setTitle("模板配置");

        remark.setTitle("模板描述");

        // onCreate calls initView before getLayoutDetail, so pay_type and layout_template are
        // prepared here before setUI selects items in them.
        HouseUtils.setPayType(pay_type);
        HouseUtils.setLayoutTemplateData(layout_template);
    }

    /**
     * Save and add room need the edit right, and both delete items need the delete right; without
     * it a permission toast is shown. Every popup item closes the popup whether or not its action
     * ran.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                back();
                break;
            case R.id.right_iv:
                showPop();
                break;
            case R.id.save:/*编辑权限判断*/
                if(AppUserConfig.getInstance().getUserPermission().getEdit_apart()){
                    saveLayoutRequest();
                } else {
                    ToastUtils.showShort(R.string.app_permission_tip);
                }
                break;
            case R.id.add_house://添加租房，转跳到新增房屋
                if(AppUserConfig.getInstance().getUserPermission().getEdit_apart()) {
                    // houseLayout is null until a detail load succeeds, so on a new template this
                    // item only closes the popup.
                    if (houseLayout != null) {
                        //3 添加租赁的，转跳到新增房间，带过来参数apartment_name
                        HouseAddJZSLayoutToRoomActy.jumpIn(context, layoutId, houseLayout.a_name, apartmentId, 3,
                                TO_EDIT_ROOM);
                    }
                } else {
                    ToastUtils.showShort(R.string.app_permission_tip);
                }
                dismissPop();
                break;
            case R.id.delete_house:///删除房间。    叫做删除房间。转跳到删除列表。和新增出租页面同一个，传不同的type过来
                if(AppUserConfig.getInstance().getUserPermission().getDel_apart()) {
                    if (houseLayout != null) {
                        HouseAddJZSLayoutToRoomActy.jumpIn(context, layoutId, houseLayout.a_name, apartmentId, 2,
                                TO_EDIT_ROOM);
                    }
                } else {
                    ToastUtils.showShort(R.string.app_permission_tip);
                }
                dismissPop();
                break;
            case R.id.delete_template://删除模板
                if(AppUserConfig.getInstance().getUserPermission().getDel_apart()) {
                    // Without a layoutId no delete request is sent.
                    if (!TextUtils.isEmpty(layoutId)) {
                        deleteLayout();
                    }
                } else {
                    ToastUtils.showShort(R.string.app_permission_tip);
                }
                dismissPop();
                break;
        }
    }

    /**
     * Deletes the template by a_id and l_id, then sets isModify, shows the server message and
     * returns to the caller without checking the result code.
     */
    private void deleteLayout() {
        HashMap<String, String> params = new HashMap<>();
        params.put("a_id", apartmentId);
        params.put("l_id", layoutId);
        HttpImp.deleteLayout(params, new BaseObserver<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseNoData responseNoData) {
                isModify = true;
                Toast.makeText(context, responseNoData.getMsg(), Toast.LENGTH_SHORT).show();
                back();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void deleteHouse() {
        HashMap<String, String> params = new HashMap<>();
        params.put("a_id", apartmentId);
        params.put("l_id", layoutId);
        params.put("is_delete", "1");
        HttpImp.floorInfo(params, new BaseObserver<Response<HouseFloorInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<HouseFloorInfo> houseFloorInfoResponse) {
                if (houseFloorInfoResponse != null) {
                    Toast.makeText(context, houseFloorInfoResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    back();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Opens the menu below right_iv, only when it is not already showing.
     */
    private void showPop() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(right_iv);
        }
    }

    private void dismissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Request code for the room screen launched from the popup; onActivityResult reads results
     * only under this code.
     */
    public static final int TO_EDIT_ROOM = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The room screen's isModify extra replaces the current flag and defaults to false when
        // absent; null data leaves the flag unchanged.
        if (requestCode == TO_EDIT_ROOM) {
            if (data != null) {
                isModify = data.getBooleanExtra("isModify", false);
            }
        }
    }
    /**
     * Always reports RESULT_OK with isModify so the caller can decide whether to reload, then
     * finishes. The back icon and every successful save or delete end here.
     */
    @Override
    public void back() {
        Intent intent = new Intent();
        intent.putExtra("isModify", isModify);
        setResult(RESULT_OK, intent);
        finish();
    }
}
