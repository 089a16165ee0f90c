/*
 * A form field that shows how many fees are selected and opens FeeSelectAtcy to choose them. The
 * selection is a list of RenterFee, seeded from a comma-separated id string by setSelectedIds or
 * from a list by setSelectItems. Tapping the content registers this view with CustomObservable and
 * starts the screen with the fees and this view's UUID. update takes the returned fees when the
 * uuid matches. getValue joins the ids back into a comma-separated string.
 */
package com.lorvafen.azb.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.lease.beans.RenterFee;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class HotPositionSelectView extends CustomView implements Observer {
    private TextView content;

    private ImageView ivMust;

    /**
     * Shared by toSelect, which sends it as an extra, and getValue, which serializes it; update
     * replaces it with the returned list.
     */
    private ArrayList<RenterFee> fees;

    public HotPositionSelectView(Context context) {
        super(context);
        init();
    }

    public HotPositionSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HotPositionSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.fee_select_view, null);
        name = view.findViewById(R.id.name);
        ivMust = view.findViewById(R.id.ivMust);
        content = view.findViewById(R.id.content);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toSelect();
            }
        });
        addView(view);
    }


    @Override
    public void setValue(String value) {
        super.setValue(value);
        if (!TextUtils.isEmpty(value)) {
            content.setText(value);
        }
    }

    /**
     * 跳转到选择清单界面
     */
    private void toSelect() {
        //添加到观察者对象中，接受fee更新的数据
        CustomObservable.getInstance().addObserver(this);
        // The current fees and UUID travel as extras, so the screen starts from the existing
        // selection.
        Intent intent = new Intent(context, FeeSelectAtcy.class);
        intent.putExtra("uuid", UUID);
        intent.putExtra("fees", fees);
        intent.putExtra("canEdit", canEdit);
        context.startActivity(intent);

    }

    /**
     * 设置已选的费用清单
     *
     * @param fees
     */
    public void setSelectItems(ArrayList<RenterFee> fees) {
        this.fees = fees;
        // For a null list the text is left unchanged, because setContent ignores empty strings;
        // otherwise it shows the count, for example "3个费用".
        setContent(fees == null ? "" : fees.size() + "个费用");
    }

    /**
     * 返显已选的费用清单
     */
    public void setSelectedIds(String departments) {
        if (fees == null)
            fees = new ArrayList<>();
        fees.clear();
        if (!TextUtils.isEmpty(departments)) {
            // String.split drops trailing empty parts, so "a,b," gives two fees, while "a,,b"
            // gives three, one with an empty id.
            String array[] = departments.split(",");
            for (int i = 0; i < array.length; i++) {
                RenterFee fee = new RenterFee();
                fee.id = array[i];
                fees.add(fee);
            }
        }
        // fees cannot be null here, so this always shows the count, including "0个费用" for empty
        // input.
        setContent(fees == null ? "" : fees.size() + "个费用");
    }


    @Override
    public void setIsMust(boolean isMust) {
        super.setIsMust(isMust);
        if (isMust) {
            ivMust.setVisibility(View.VISIBLE);
        } else {
            ivMust.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (title == null)
            title = "";
        name.setText(title);
    }

    @Override
    public void setHintStr(String hintStr) {
        super.setHintStr(hintStr);
        if (!TextUtils.isEmpty(hintStr)) {
            content.setHint(hintStr);
        }
    }

    @Override
    public void setContent(String content) {
        super.setContent(content);
        if (!TextUtils.isEmpty(content)) {
            this.content.setText(content);
        }
    }

    @Override
    public String getTitle() {
        String title = name.getText().toString().replaceAll(" ", "").replaceAll("　", "");
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        return title;
    }


    @Override
    public void update(Observable observable, Object o) {
        if (o instanceof ObserveReturn) {
            ObserveReturn returnOje = (ObserveReturn) o;
            // Unlike FurnitureView, a broadcast for another uuid is ignored and the subscription
            // stays active until a matching one arrives.
            if (UUID.equals(returnOje.uuid)) {
                fees = (ArrayList<RenterFee>) returnOje.intent.getSerializableExtra("fees");
                setContent(fees == null ? "" : fees.size() + "个费用");
                CustomObservable.getInstance().deleteObserver(this);
            }
        }
    }

    @Override
    public String getValue() {
        // Joins the ids with commas and then drops the trailing comma, so ids a and b give "a,b"
        // and an empty or null list gives "". This is the format setSelectedIds reads.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; fees != null && i < fees.size(); i++) {
            sb.append(fees.get(i).id + ",");
        }
        String ids = sb.toString();
        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }
}
