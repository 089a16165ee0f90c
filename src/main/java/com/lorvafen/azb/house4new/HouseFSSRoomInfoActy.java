/*
 * Collects one entry per room for a shared listing and submits them together with the request
 * parameters passed in from the previous screen. onCreate reads the "params" map and the community
 * object from the intent, sets up the views and the popup, and pre-fills houseRooms with as many
 * rooms as the "room" parameter gives. houseRooms is the same list the adapter renders, so every
 * add or swipe-delete changes it in place and then calls notifyDataSetChanged. Both action buttons
 * set needContinue and call submit, which sends houseRooms as JSON under "rooms" on a copy of
 * params. On success, needContinue decides between opening the follow-up popup and returning to
 * MainActivity.
 */
package com.lorvafen.azb.house4new;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house4new.adapter.HousePerfectRoomAdapter;
import com.lorvafen.azb.house4new.bean.HouseRoom;
import com.lorvafen.azb.house4new.bean.HouseXiaoqu;
import com.lorvafen.azb.house4new.utils.HouseUtils;
import com.lorvafen.azb.main.MainActivity;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.cynovo.house.utils.TitleBarUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adding a shared listing: room information step.
 */

public class HouseFSSRoomInfoActy extends BaseActivity implements View.OnClickListener, SwipeItemClickListener {
    @BindView(R.id.back_iv)
    ImageView back_iv;

    @BindView(R.id.center_tv)
    TextView center_tv;

    @BindView(R.id.continue_input)
    TextView continue_input;

    @BindView(R.id.complish)
    TextView complish;

    @BindView(R.id.recyclerview)
    SwipeMenuRecyclerView recyclerview;

    /**
     * Created in initView over the houseRooms list itself, so changes to the list show up after a
     * notify call.
     */
    private HousePerfectRoomAdapter adapter;

    private HouseXiaoqu xiaoqu;

    /**
     * Read by createRooms for the room count and copied into every submit request. The map itself
     * is never modified here.
     */
    private HashMap<String, String> params;

    /**
     * Set by onClick just before submit and read only in the success callback, so it reflects the
     * button tapped most recently.
     */
    private boolean needContinue = false;//whether to keep adding after submit

    //rooms
    private ArrayList<HouseRoom> houseRooms = new ArrayList<>();

    /**
     * Removes the swiped entry straight from houseRooms, so the adapter position must map
     * one-to-one onto the list index.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Close the menu before doing anything else.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // left or right menu
            int adapterPosition = menuBridge.getAdapterPosition(); // position of the item in the RecyclerView
            int menuPosition = menuBridge.getPosition(); // position of the menu entry within the item

            // -1: right-side menu
            if (direction == -1) {
                // Removal by index shifts the later entries up, and the full refresh redraws them
                // at their new positions.
                houseRooms.remove(adapterPosition);
                adapter.notifyDataSetChanged();
            }
        }
    };

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

            // Menu width is read from a dimension resource as pixels, and the height fills the
            // row.
            int width = getResources().getDimensionPixelSize(R.dimen.menu_width);
            // Only rows of view type 1 get a delete button. Rows of any other type get no swipe
            // menu.
            if (1 == viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context).setBackground(R.drawable.swipe_menu_delete).setText("\u5220\u9664")
                        .setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);// add a button to the right-side menu
            }
        }
    };

    /**
     * Built once in initPop during onCreate, before any submit can reach showPop.
     */
    private PopupWindow popupWindow;

    /**
     * @param hashMap parameters needed for the create-listing request
     * @param xiaoqu  community info, used when going back
     * @dec start this activity
     */
    public static void jumpIn(Context context, HashMap<String, String> hashMap, HouseXiaoqu xiaoqu) {
        Intent intent = new Intent(context, HouseFSSRoomInfoActy.class);
        intent.putExtra("params", hashMap);
        intent.putExtra("xiaoqu", xiaoqu);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.house_fss_room_info_acty);

        TitleBarUtils.setColor(this, R.color.color_title_bar);

        // Unchecked cast. The extra must be the HashMap that jumpIn put in.
        params = (HashMap<String, String>) getIntent().getSerializableExtra("params");
        xiaoqu = (HouseXiaoqu) getIntent().getSerializableExtra("xiaoqu");

        initView();

        initPop();

        // Must run after initView, because it calls notifyDataSetChanged on the adapter that
        // initView creates.
        createRooms();
    }

    //create the rooms
    private void createRooms() {
        // Names are taken from HouseUtils.roomNames in a cycle. For example, with 3 names and room
        // "5", the indices are 0,1,2,0,1. A missing "room" leaves the list empty, and a
        // non-numeric value makes parseInt throw. The 20-room cap in onAddRoom is not applied
        // here.
        String room = params.get("room");
        if (room != null) {
            int room_count = Integer.parseInt(room);
            for (int i = 0; i < room_count; i++) {
                HouseRoom houseRoom = new HouseRoom();
                houseRoom.r_name = HouseUtils.roomNames.get(i % HouseUtils.roomNames.size());
                houseRooms.add(houseRoom);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The two submit buttons differ only in the needContinue value they set before calling
        // submit.
        switch (v.getId()) {
            case R.id.back_iv://back
                back();
                break;

            case R.id.complish://done
                needContinue = false;
                submit();
                break;

            case R.id.continue_input://continue entering
                needContinue = true;
                submit();
                break;
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {

    }

    /**
     * Sets the swipe creator and the menu listener on the RecyclerView before the adapter is
     * attached.
     */
    private void initView() {
        back_iv.setOnClickListener(this);
        center_tv.setText("\u623f\u95f4\u4fe1\u606f");
        continue_input.setOnClickListener(this);
        complish.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.devider)));
        recyclerview.setSwipeItemClickListener(this);
        recyclerview.setSwipeMenuCreator(swipeMenuCreator);
        recyclerview.setSwipeMenuItemClickListener(mMenuItemClickListener);

        adapter = new HousePerfectRoomAdapter(context, houseRooms);
        recyclerview.setAdapter(adapter);

        adapter.setOnRoomListener(new HousePerfectRoomAdapter.OnRoomListener() {
            @Override
            public void onAddRoom() {//add a room
                // The cap counts every entry currently in houseRooms. The next name index is the
                // current size modulo the name count, so with 4 rooms and 3 names the new room
                // gets index 1.
                if (houseRooms.size() < 20){//at most 20 rooms
                    HouseRoom houseRoom = new HouseRoom();
                    houseRoom.r_name = HouseUtils.roomNames.get(houseRooms.size() % HouseUtils.roomNames.size());
                    houseRooms.add(houseRoom);
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtils.showShort("\u6700\u591a\u589e\u52a020\u4e2a\u623f\u95f4");
                }
            }

            @Override
            public void onDeleteRoom(int position) {//delete a room
            }
        });
    }

    /**
     * @dec upload the data
     */
    private void submit() {
        // houseRooms is serialised at the moment of the call, so any edits made while the request
        // is in flight are not sent.
        Gson gson = new Gson();
        String string = gson.toJson(houseRooms);

        HashMap<String, String> hashMap = new HashMap<>();
        // Copies params so the intent map stays unchanged and can be sent again on a later tap.
        // The "rooms" entry overrides any "rooms" key already present.
        hashMap.putAll(params);
        hashMap.put("rooms", string);

        HttpImp.addShareHouse(hashMap, new BaseObserver<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(ResponseNoData responseNoData) {
                // A null response leaves the screen as it is: no toast, no popup and no
                // navigation.
                if (responseNoData != null){
                    Toast.makeText(context, "\u65b0\u589e\u5408\u79df\u623f\u6e90\u6210\u529f", Toast.LENGTH_SHORT).show();
                    if(needContinue){//show the popup to pick the same or another community
                        showPop();
                    }else {
                        //go to the my-listings page
                        MainActivity.jumpInSingleTask(context,1,2);
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void initPop(){
        // Inflated with no parent, so the popup's own width and height below decide its size.
        View view = LayoutInflater.from(context).inflate(R.layout.continue_add_zz_house, null);
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Together with setOutsideTouchable, a non-null background lets a touch outside the
        // content dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        view.findViewById(R.id.same_xiaoqu).setOnClickListener(popClickListener);
        view.findViewById(R.id.another_xiaoqu).setOnClickListener(popClickListener);
        view.findViewById(R.id.cancle).setOnClickListener(popClickListener);
    }

    private void showPop(){
        // The isShowing guard keeps a second success from trying to show the popup again while it
        // is already visible.
        if (popupWindow != null && !popupWindow.isShowing()){
            // Anchored below the window's decor view and sized MATCH_PARENT both ways, so it
            // covers the whole screen.
            popupWindow.showAsDropDown(getWindow().getDecorView());
        }
    }

    private void dismissPop(){
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /**
     * Each choice dismisses the popup before navigating, so it is not left open over the next
     * screen. Both community choices pass 102 to the next screen.
     */
    private View.OnClickListener popClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.same_xiaoqu://same community
                    dismissPop();
                    HouseFSSAddInfoActy.jumpInSingleTop(context,xiaoqu, 102);
                    break;
                case R.id.another_xiaoqu://another community
                    dismissPop();
                    HouseAddFSSXiaoquListActy.jumpInSingleTop(context, 102);
                    break;
                case R.id.cancle://cancel
                    dismissPop();
                    MainActivity.jumpInSingleTask(context,1,2);
                    break;
            }
        }
    };
}
