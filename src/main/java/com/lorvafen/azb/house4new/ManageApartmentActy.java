/*
 * Shows one apartment loaded by its id, lists its layouts as tappable rows, and lets the user
 * delete it, add layouts, edit a layout or open floor info. getData requests the apartment; on a
 * response it fills the name, address and floor views and rebuilds the layout rows through
 * setLayoutView. A returned isModify from the layout editor, or a FloorInfoEdit event on the
 * EventBus, sets isModify and reloads. Deletion goes through a permission check and a confirm
 * dialog. back() finishes with RESULT_OK and reports isDelete, apartmentId and isModify so the
 * caller can refresh or drop its entry.
 */
package com.lorvafen.azb.house4new;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house4new.bean.HouseLayout;
import com.lorvafen.azb.house4new.bean.ManageApartment;
import com.lorvafen.azb.house4new.event.FloorInfoEdit;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.lorvafen.azb.view.SingleTextView;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 管理公寓界面
 */

public class ManageApartmentActy extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    //返回按钮
    ImageView back_iv;
    @BindView(R.id.center_tv)
    //标题
    TextView center_tv;
    @BindView(R.id.right_tv)
    //右侧文字
    TextView right_tv;
    @BindView(R.id.add_layout_ll)
    //添加栋室
    LinearLayout add_layout_ll;
    @BindView(R.id.layout_ll)
    //添加部分
    LinearLayout layout_ll;
    @BindView(R.id.floor_info)
    LinearLayout floor_info;//楼层信息
    @BindView(R.id.apartment_name)
    SingleTextView apartment_name;//公寓名称
    @BindView(R.id.address)
    SingleTextView address;//具体地址
    @BindView(R.id.floor_no)
    TextView floor_no;//所在楼层
    /**
     * Read from the launching Intent in onCreate and sent as a_id with both the load request and
     * the delete request.
     */
    private String apartmentId;//公寓id
    /**
     * Null until the first load succeeds; add_layout_ll clicks do nothing while it is null.
     */
    private ManageApartment manageApartment;
    /**
     * Set only after the server answers the delete request, and reported by back().
     */
    private boolean isDelete = false;//是否删除
    /**
     * Once an edit sets it, it stays true for the life of the activity, so later reloads do not
     * clear it.
     */
    private boolean isModify = false;//是否进行了编辑操作
    /**
     * Request code for HouseLayoutEditActy, checked in onActivityResult.
     */
    public static final int TO_EIDT_LAYOUT = 100;//去编辑栋室

    private String alertDialogContent = "您确定删除此公寓吗？\n删除后数据不可恢复！";// 提示框内容

    /**
     * context must be an Activity, since it is cast in order to start the screen for a result.
     */
    public static void jumpIn(Context context, String apartmentId, int requestCode) {
        Intent intent = new Intent(context, ManageApartmentActy.class);
        intent.putExtra("apartmentId", apartmentId);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Returns the Intent instead of starting it, so the caller chooses how to start it and where
     * the result is delivered.
     */
    public static Intent framentJumpIn(Context context, String apartmentId) {
        Intent intent = new Intent(context, ManageApartmentActy.class);
        intent.putExtra("apartmentId", apartmentId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        setContentView(R.layout.house_manage_apartment_acty);
        apartmentId = getIntent().getStringExtra("apartmentId");
        initView();
        // The dialog is created before its text and alertClickListener are set on it.
        initAlertDialog();
        setDialogTextAndListener(null, alertDialogContent, null, null, alertClickListener);
        getData();
        // Registered here and unregistered in onDestroy, so floorInfoBack receives events while
        // the screen exists.
        EventBus.getDefault().register(this);
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("a_id", apartmentId);//公寓id
        HttpImp.apartmentManage(params, new BaseObserver<Response<ManageApartment>>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Response<ManageApartment> value) {
                if (value != null) {
                    manageApartment = value.getData();
                    address.setValue(manageApartment.a_address);
                    apartment_name.setValue(manageApartment.a_name);
                    floor_no.setText(manageApartment.floor_num);
                    setLayoutView();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void setLayoutView() {
        if (manageApartment == null || layout_ll == null) {
            return;
        }
        // Old rows are removed first so a reload after an edit does not duplicate them; a null
        // layout_info leaves the container empty.
        layout_ll.removeAllViews();
        for (int i = 0; manageApartment.layout_info != null && i < manageApartment.layout_info.size(); i++) {
            HouseLayout houseLayout = manageApartment.layout_info.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.house_edit_layout_item_view, null);
            TextView layout_name = view.findViewById(R.id.layout_name);
            TextView house_num = view.findViewById(R.id.house_num);
            layout_name.setText(houseLayout.l_name);
            // For example, a room_num of 3 shows 共3间.
            house_num.setText("共" + houseLayout.room_num + "间");
            // The HouseLayout is stored on the row so the shared click code can read its l_id
            // without keeping the loop index.
            view.setTag(houseLayout);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HouseLayout layout = (HouseLayout) v.getTag();
                    HouseLayoutEditActy.jumpIn(context, apartmentId, layout.l_id, TO_EIDT_LAYOUT);
                }
            });
            layout_ll.addView(view);
        }
    }

    /**
     * 初始化各个控件
     */
    private void initView() {
        back_iv.setOnClickListener(this);
        center_tv.setText("管理公寓");
        right_tv.setText("删除");
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setOnClickListener(this);
        add_layout_ll.setOnClickListener(this);
        floor_info.setOnClickListener(this);
        apartment_name.setTitle("项目名称");
        address.setTitle("详细地址");
        apartment_name.setCanEdit(false);
        address.setCanEdit(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                back();
                break;
            case R.id.right_tv:
                // Deleting needs the del_apart permission; without it only a toast is shown and no
                // dialog opens.
                if (AppUserConfig.getInstance().getUserPermission().getDel_apart()) {
                    showDialog();
                } else {
                    ToastUtils.showShort(R.string.app_permission_tip);
                }
                break;
            case R.id.add_layout_ll:
                // Adding needs add_apart and a loaded apartment; the apartment's name and id are
                // passed on, with an empty first argument.
                if (AppUserConfig.getInstance().getUserPermission().getAdd_apart()) {
                    if (manageApartment != null) {
                        HouseAddJZSLayoutActy.jumpIn(context, "", manageApartment.a_name, manageApartment.a_id);
                    }
                } else {
                    ToastUtils.showShort(R.string.app_permission_tip);
                }
                break;
            case R.id.floor_info:
                //跳转到楼层信息
                HouseFloorInfoActy.jumpIn(context, apartmentId);
                break;
            default:
                break;
        }
    }

    private void deleteApartment() {
        HashMap<String, String> params = new HashMap<>();
        params.put("a_id", apartmentId);//公寓id
        HttpImp.deleteApartment(params, new BaseObserver<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseNoData value) {
                if (value != null) {
                    // Set before back() so the result tells the caller the apartment is gone; the
                    // server's message is shown as a toast.
                    isDelete = true;
                    Toast.makeText(context, value.getMsg(), Toast.LENGTH_SHORT).show();
                    back();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private View.OnClickListener alertClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_left:
                    dismissDialog();
                    break;
                case R.id.dialog_right:
                    // The request runs asynchronously, so the dialog closes at once and the screen
                    // closes later from onNext.
                    deleteApartment();
                    dismissDialog();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when the editor replies with isModify true; a reply with no data
        // changes nothing.
        if (requestCode == TO_EIDT_LAYOUT) {
            if (data != null) {
                // This local variable shadows the field, which is why the field is set through
                // this.isModify.
                boolean isModify = data.getBooleanExtra("isModify", false);
                if (isModify) {
                    this.isModify = true;
                    getData();
                }
            }
        }
    }

    @Override
    public void back() {
        // Overrides the base back so the back icon and a finished delete both return RESULT_OK
        // with the three flags; the caller tells the outcomes apart by the extras.
        Intent intent = new Intent();
        intent.putExtra("isDelete", isDelete);
        intent.putExtra("apartmentId", apartmentId);
        intent.putExtra("isModify", isModify);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void floorInfoBack(FloorInfoEdit edit) {
        if (edit != null) {
            isModify = true;
            getData();
        }
    }
}
