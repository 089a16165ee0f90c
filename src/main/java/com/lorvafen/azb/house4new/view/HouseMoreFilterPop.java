/*
 * Shows a drop-down filter panel with three single-choice groups (photos, rent type, room count)
 * and reports the chosen codes when confirm is tapped. Each option tap calls setPicView,
 * setRentView or setLayoutView, which reset the whole group's look and its code and label fields,
 * then mark one button and store its code and label. Confirm passes the three codes to the
 * listener, writes the joined labels into the bound TextView and closes the popup, while reset and
 * clearStatus empty all three groups. setTextView must be called before clearStatus, or before a
 * confirm with a listener set, because both write to the bound text without a null check.
 */
package com.lorvafen.azb.house4new.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.Solve7PopupWindow;

public class HouseMoreFilterPop implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;

    private View pop_root;
    private TextView reset, confirm, pic_all, pic_have, pic_none, rent_all, rent_hz, rent_zz, one_room, two_room, three_room, four_room, five_room;

    private Solve7PopupWindow popupWindow;

    public final static int JZS = 1;
    public final static int FSS = 2;

    private int type = 1; //1:建筑室；2：分散式

    public HouseMoreFilterPop(Context context, int type) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        // Inflated with a null parent because the popup window becomes the view's container.
        View pop_view = LayoutInflater.from(context).inflate(R.layout.house_more_filter_layout, null);
        pop_root = pop_view.findViewById(R.id.pop_root);
        // Taps on pop_root reach this class's own onClick, which closes the popup.
        pop_root.setOnClickListener(this);

        popupWindow = new Solve7PopupWindow(pop_view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Giving the popup a background and outside-touchable lets a tap outside it close it;
        // focusable lets it receive key events such as back.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // However the popup closes (outside tap, back, confirm or pop_root), the bound text gets
        // the gray down arrow as its right-hand drawable.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (showText != null) {
                    Drawable drawable = HouseMoreFilterPop.this.context.getResources().getDrawable(R.mipmap.down_arrow_gray);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    showText.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });

        //照片
        pic_all = pop_view.findViewById(R.id.pic_all);
        pic_have = pop_view.findViewById(R.id.pic_have);
        pic_none = pop_view.findViewById(R.id.pic_none);

        //性质
        rent_all = pop_view.findViewById(R.id.rent_all);
        rent_hz = pop_view.findViewById(R.id.rent_hz);
        rent_zz = pop_view.findViewById(R.id.rent_zz);

        //户型
        one_room = pop_view.findViewById(R.id.one_room);
        two_room = pop_view.findViewById(R.id.two_room);
        three_room = pop_view.findViewById(R.id.three_room);
        four_room = pop_view.findViewById(R.id.four_room);
        five_room = pop_view.findViewById(R.id.five_room);

        //重置和确定
        reset = pop_view.findViewById(R.id.reset);
        confirm = pop_view.findViewById(R.id.confirm);
        pic_all.setOnClickListener(filterClickListener);
        pic_have.setOnClickListener(filterClickListener);
        pic_none.setOnClickListener(filterClickListener);
        rent_all.setOnClickListener(filterClickListener);
        rent_hz.setOnClickListener(filterClickListener);
        rent_zz.setOnClickListener(filterClickListener);
        one_room.setOnClickListener(filterClickListener);
        two_room.setOnClickListener(filterClickListener);
        three_room.setOnClickListener(filterClickListener);
        four_room.setOnClickListener(filterClickListener);
        five_room.setOnClickListener(filterClickListener);
        reset.setOnClickListener(filterClickListener);
        confirm.setOnClickListener(filterClickListener);
        // Reads the constructor argument: JZS hides the photo and rent-type groups, and any other
        // value shows them.
        if (type == JZS) {
            pop_view.findViewById(R.id.pic_ll).setVisibility(View.GONE);
            pop_view.findViewById(R.id.rent_ll).setVisibility(View.GONE);
        } else {
            pop_view.findViewById(R.id.pic_ll).setVisibility(View.VISIBLE);
            pop_view.findViewById(R.id.rent_ll).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties all three groups and then refreshes the bound text; since every label is empty at
     * that point, the text becomes the default "更多筛选". The listener is not told.
     */
    public void clearStatus() {
        resetStatus();
        String showStatus = picStatusName + rentStatusName + layoutStatusName;
        if (!TextUtils.isEmpty(showStatus)) {
            showText.setText(showStatus);
        } else {
            showText.setText("更多筛选");
        }
    }

    private void resetStatus() {
        // Room count 0 and -1 for the other two groups match no switch case, so each group ends
        // with an empty code and label.
        setLayoutView(0);
        setRentView(-1);
        setPicView(-1);
    }

    /**
     * Code passed to the listener ("0", "1", "2" or empty) and label joined into the bound text,
     * for the photo group.
     */
    private String picStatus = "";
    private String picStatusName = "";

    private void setPicView(int status) {
        pic_all.setBackgroundResource(R.drawable.more_filter_unselected);
        pic_have.setBackgroundResource(R.drawable.more_filter_unselected);
        pic_none.setBackgroundResource(R.drawable.more_filter_unselected);

        pic_all.setTextColor(Color.parseColor("#666666"));
        pic_have.setTextColor(Color.parseColor("#666666"));
        pic_none.setTextColor(Color.parseColor("#666666"));
        picStatus = "";
        picStatusName = "";
        // A status outside 0 to 2 matches no case and leaves the group unselected, with empty code
        // and label.
        switch (status) {
            case 0:
                pic_all.setBackgroundResource(R.drawable.more_filter_selected);
                pic_all.setTextColor(Color.parseColor("#ffffff"));
                picStatus = "0";
                picStatusName = "全部";
                break;
            case 1:
                pic_have.setBackgroundResource(R.drawable.more_filter_selected);
                pic_have.setTextColor(Color.parseColor("#ffffff"));
                picStatus = "1";
                picStatusName = "有照片";
                break;
            case 2:
                pic_none.setBackgroundResource(R.drawable.more_filter_selected);
                pic_none.setTextColor(Color.parseColor("#ffffff"));
                picStatus = "2";
                picStatusName = "无照片";
                break;
        }
    }

    /**
     * Code and label for the rent-type group; empty when nothing in it is picked.
     */
    private String rentStatus = "";
    private String rentStatusName = "";

    private void setRentView(int status) {
        rent_all.setBackgroundResource(R.drawable.more_filter_unselected);
        rent_hz.setBackgroundResource(R.drawable.more_filter_unselected);
        rent_zz.setBackgroundResource(R.drawable.more_filter_unselected);

        rent_all.setTextColor(Color.parseColor("#666666"));
        rent_hz.setTextColor(Color.parseColor("#666666"));
        rent_zz.setTextColor(Color.parseColor("#666666"));
        rentStatus = "";
        rentStatusName = "";
        // Code "1" goes with rent_zz and "2" with rent_hz, matching the ids used in
        // filterClickListener; changing one side alone would store the wrong label for the tapped
        // button.
        switch (status) {
            case 0:
                rent_all.setBackgroundResource(R.drawable.more_filter_selected);
                rent_all.setTextColor(Color.parseColor("#ffffff"));
                rentStatus = "0";
                rentStatusName = "全部";
                break;
            case 1:
                rent_zz.setBackgroundResource(R.drawable.more_filter_selected);
                rent_zz.setTextColor(Color.parseColor("#ffffff"));
                rentStatus = "1";
                rentStatusName = "整租";
                break;
            case 2:
                rent_hz.setBackgroundResource(R.drawable.more_filter_selected);
                rent_hz.setTextColor(Color.parseColor("#ffffff"));
                rentStatus = "2";
                rentStatusName = "合租";
                break;
        }
    }


    /**
     * Code and label for the room-count group; the code is the room number as a string, or empty.
     */
    private String layoutStatus = "";
    private String layoutStatusName = "";

    /**
     * Valid values are 1 to 5. Any other value, such as 0 from reset, leaves nothing selected.
     */
    private void setLayoutView(int status) {
        one_room.setBackgroundResource(R.drawable.more_filter_unselected);
        two_room.setBackgroundResource(R.drawable.more_filter_unselected);
        three_room.setBackgroundResource(R.drawable.more_filter_unselected);
        four_room.setBackgroundResource(R.drawable.more_filter_unselected);
        five_room.setBackgroundResource(R.drawable.more_filter_unselected);

        one_room.setTextColor(Color.parseColor("#666666"));
        two_room.setTextColor(Color.parseColor("#666666"));
        three_room.setTextColor(Color.parseColor("#666666"));
        four_room.setTextColor(Color.parseColor("#666666"));
        five_room.setTextColor(Color.parseColor("#666666"));
        layoutStatus = "";
        layoutStatusName = "";
        switch (status) {
            case 1:
                one_room.setBackgroundResource(R.drawable.more_filter_selected);
                one_room.setTextColor(Color.parseColor("#ffffff"));
                layoutStatus = "1";
                layoutStatusName = "1室";
                break;
            case 2:
                two_room.setBackgroundResource(R.drawable.more_filter_selected);
                two_room.setTextColor(Color.parseColor("#ffffff"));
                layoutStatus = "2";
                layoutStatusName = "2室";
                break;
            case 3:
                three_room.setBackgroundResource(R.drawable.more_filter_selected);
                three_room.setTextColor(Color.parseColor("#ffffff"));
                layoutStatus = "3";
                layoutStatusName = "3室";
                break;
            case 4:
                four_room.setBackgroundResource(R.drawable.more_filter_selected);
                four_room.setTextColor(Color.parseColor("#ffffff"));
                layoutStatus = "4";
                layoutStatusName = "4室";
                break;
            case 5:
                five_room.setBackgroundResource(R.drawable.more_filter_selected);
                five_room.setTextColor(Color.parseColor("#ffffff"));
                layoutStatus = "5";
                layoutStatusName = "5室";
                break;
        }
    }

    /**
     * Sends each option tap to its group setter with a fixed code. Tapping an already selected
     * button selects it again rather than clearing it.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pic_all:
                    setPicView(0);
                    break;
                case R.id.pic_have:
                    setPicView(1);
                    break;
                case R.id.pic_none:
                    setPicView(2);
                    break;
                case R.id.rent_all:
                    setRentView(0);
                    break;
                case R.id.rent_hz:
                    setRentView(2);
                    break;
                case R.id.rent_zz:
                    setRentView(1);
                    break;
                case R.id.one_room:
                    setLayoutView(1);
                    break;
                case R.id.two_room:
                    setLayoutView(2);
                    break;
                case R.id.three_room:
                    setLayoutView(3);
                    break;
                case R.id.four_room:
                    setLayoutView(4);
                    break;
                case R.id.five_room:
                    setLayoutView(5);
                    break;
                case R.id.reset:
                    resetStatus();
                    break;
                case R.id.confirm:
                    // Codes go to the listener in the order layout, rent, photo, while the shown
                    // text joins labels as photo, rent, layout. For example, with 有照片, 整租 and 2室
                    // picked the text reads "有照片整租2室". Without a listener the text stays
                    // unchanged, though the popup still closes.
                    if (listener != null) {
                        listener.fieldSelected(layoutStatus, rentStatus, picStatus);
                        String showStatus = picStatusName + rentStatusName + layoutStatusName;
                        if (!TextUtils.isEmpty(showStatus)) {
                            showText.setText(showStatus);
                        } else {
                            showText.setText("更多筛选");
                        }
                    }
                    dismiss();
                    break;
            }
        }
    };

    private TextView showText;

    public void setTextView(TextView text) {
        showText = text;
    }

    /**
     * Toggles the popup: it opens below the anchor when closed and closes otherwise. On opening,
     * the bound text gets the same gray down arrow the dismiss listener sets.
     */
    public void show(View view) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(view);
            if (showText != null) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.down_arrow_gray);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                showText.setCompoundDrawables(null, null, drawable, null);
            }
        } else if (popupWindow != null) {
            dismiss();
        }
    }

    /**
     * Does nothing when the popup is not showing.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    @Override
    public void onClick(View v) {
        // pop_root is the only view registered with this listener, so any other id is ignored.
        switch (v.getId()) {
            case R.id.pop_root:
                dismiss();
                break;
        }
    }

    /**
     * Called on confirm; each argument is the group's code, or an empty string when nothing in
     * that group is picked.
     */
    public interface OnHouseMoreFilterListener {
        void fieldSelected(String layoutStatus, String rentStatus, String picStatus);
    }

    public void setOnHouseMoreFilterListener(OnHouseMoreFilterListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null, in which case confirm only closes the popup.
     */
    private OnHouseMoreFilterListener listener;
}
