/*
 * Keeps a list of fee rows (FeeBlankView) in fee_ll and turns them into a JSON array string. Rows
 * come from three places: setFees rebuilds them from bill fees, createDefultFee adds one per item
 * whose selected is "1", and the add button opens WheelSelectViewActy with the first and second
 * item lists, after which update() turns the picked pair into a new row. The stored hint is
 * applied only when a row is created, so setHintStr must run before rows are built to reach them.
 * Each row removes itself from fee_ll through its own delete listener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.lease.beans.LeaseBillFee;
import com.lorvafen.azb.utils.Utils;
import com.lorvafen.azb.view.wheelview.WheelSelectViewActy;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class FeeHandleView extends CustomView implements Observer {

    private ImageView add_fee;

    private LinearLayout fee_ll;

    /**
     * 费用类型,传给选择弹窗
     */
    private ArrayList<Config> firstItems = new ArrayList<>();
    /**
     * Offered as second choices in the picker; in createDefultFee its first entry becomes the
     * secondary item of every default row.
     */
    private ArrayList<Config> secondItems = new ArrayList<>();
    private String hint;

    public FeeHandleView(Context context) {
        super(context);
        init();
    }

    public FeeHandleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeeHandleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setTitle(String title) {
        title = title == null ? "" : title;
        name.setText(title);
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.fee_handle_view, null, false);
        name = (TextView) view.findViewById(R.id.name);
        add_fee = (ImageView) view.findViewById(R.id.add_fee);
        fee_ll = (LinearLayout) view.findViewById(R.id.fee_ll);

        add_fee.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's UUID travels with the request so update() can tell its own result
                // from those of other views.
                Intent i = new Intent(context,
                        WheelSelectViewActy.class);
                i.putExtra("uuid", UUID);
                i.putExtra("firstItems", firstItems);
                i.putExtra("secondItems", secondItems);
                i.putExtra("title", getTitle());
                context.startActivity(i);
                CustomObservable.getInstance().addObserver(FeeHandleView.this);

            }
        });

        addView(view);
    }

    public void setFirstItems(ArrayList<Config> firstItems) {
        this.firstItems = firstItems;
    }

    public void setSecondItems(ArrayList<Config> secondItems) {
        this.secondItems = secondItems;
    }

    /**
     * [{"charge_type": "1", "pay_method": "2", "money": "2"},
     * {"charge_type": "1", "plan": "第1期 1月01日至1月02日", "money": "2"},
     * {"charge_type": "2", "plan": "第1期 1月01日至1月02日", "money": "2"},
     * {"charge_type": "2", "money": "2"}]
     */
    @Override
    public String getValue() {
        // Each child is cast to FeeBlankView, so fee_ll must hold only rows; charge_type,
        // pay_method and plan are written only when present, while money is always written as the
        // row's raw text.
        JSONArray feeArray = new JSONArray();

        for (int i = 0; fee_ll != null && i < fee_ll.getChildCount(); i++) {

            FeeBlankView v = (FeeBlankView) fee_ll.getChildAt(i);

            try {
                JSONObject o = new JSONObject();
                if (v.getFirstItem() != null) {
                    o.put("charge_type", v.getFirstItem().fieldNo);
                }
                if (v.getSecondItem() != null) {
                    o.put("pay_method", v.getSecondItem().fieldNo);
                }
                if (!TextUtils.isEmpty(v.getPlan())) {
                    o.put("plan", v.getPlan());
                }

                o.put("money", v.getValue());

                feeArray.put(o);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // No rows gives "" rather than "[]".
        if (feeArray.length() == 0) {
            return "";
        }
        return feeArray.toString();
    }

    /**
     * 根据账单费用重建费用填空视图
     */
    public void setFees(List<LeaseBillFee> fees) {
        // Clears existing rows first, so the call replaces rather than appends; a null list leaves
        // the container empty.
        fee_ll.removeAllViews();
        for (int i = 0; fees != null && i < fees.size(); i++) {

            final LeaseBillFee fee = fees.get(i);

            final FeeBlankView f = new FeeBlankView(context);
            //是否可编辑, 不能编辑时禁用删除按钮
            f.setCanEdit("1".equals(fee.is_edit) ? true : false);
            f.setOnDeleteListener(new FeeBlankView.OnDeleteListener() {
                @Override
                public void onDelete() {
                    fee_ll.removeView(f);
                }
            });
            // Kept for getValue only; a null or empty plan is left out of the JSON.
            f.setPlan(fee.plan);

            f.setValue(Utils.cutDecimal(fee.money));
            f.setHintStr(this.hint);
            Config first = new Config(fee.charge_name, fee.charge_type);
            // fee.money must parse as a float, otherwise Float.parseFloat throws and the rebuild
            // stops with only the earlier rows added.
            first.price = Float.parseFloat(fee.money);
            f.setFirstItem(first);
            // A bill fee without pay_method gets no secondary item, which hides that label on the
            // row.
            if (!TextUtils.isEmpty(fee.pay_method)) {
                Config second = new Config(fee.pay_method_ch,
                        fee.pay_method);

                f.setSecondItem(second);
            } else {
                f.setSecondItem(null);

            }

            fee_ll.addView(f);
        }

    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ObserveReturn) {
            ObserveReturn r = (ObserveReturn) arg;
            if (UUID.equals(r.uuid)) {
                // Unregisters before handling, so one pick adds at most one row; a null result
                // intent adds nothing.
                CustomObservable.getInstance().deleteObserver(this);
                Intent result = r.intent;
                if (result != null) {
                    final FeeBlankView f = new FeeBlankView(context);
                    //此处设置了Hint
                    f.setHintStr(hint);
                    f.setOnDeleteListener(new FeeBlankView.OnDeleteListener() {
                        @Override
                        public void onDelete() {
                            fee_ll.removeView(f);
                        }
                    });
                    Config first = (Config) result
                            .getSerializableExtra("firstValue");
                    // Without a first value the row keeps the layout's default title, and getValue
                    // leaves out charge_type for it.
                    if (first != null) {
                        f.setFirstItem(first);
                    }
                    Config second = (Config) result
                            .getSerializableExtra("secondValue");
                    f.setSecondItem(second);
                    fee_ll.addView(f);

                }
            }
        }

    }

    /**
     * 默认费用处理: 为每个默认费用项创建一个FeeBlankView填空视图并添加到容器中
     */
    public void createDefultFee() {
        // Replaces all rows; firstItems must be non-null here, while secondItems is null-checked
        // below.
        fee_ll.removeAllViews();

        for (int i = 0; i < firstItems.size(); i++) {
            final Config c = firstItems.get(i);
            //1代表是默认的费用项
            if ("1".equals(c.selected)) {
                final FeeBlankView f = new FeeBlankView(context);
                f.setHintStr(hint);
                f.setOnDeleteListener(new FeeBlankView.OnDeleteListener() {
                    @Override
                    public void onDelete() {
                        fee_ll.removeView(f);
                    }
                });

                f.setFirstItem(c);
                Config second = null;
                if (secondItems != null && secondItems.size() > 0) {
                    second = secondItems.get(0);
                }
                f.setSecondItem(second);
                // The price is turned to text first, so a price of 2.0 reaches Utils.cutDecimal as
                // "2.0".
                f.setValue(Utils.cutDecimal("" + c.price));

                fee_ll.addView(f);
            }
        }
    }

    @Override
    public void setCanEdit(boolean canEdit) {
        super.setCanEdit(canEdit);
        // Only rows already in fee_ll are changed; rows added later keep the state they are
        // created with.
        for (int i = 0; i < fee_ll.getChildCount(); i++) {
            if (fee_ll.getChildAt(i) instanceof FeeBlankView) {
                ((FeeBlankView) fee_ll.getChildAt(i)).setCanEdit(canEdit);
            }
        }
    }

    @Override
    public void setHintStr(String str) {
        super.setHintStr(str);
        // Saved for rows created afterwards; rows already shown keep their hint.
        this.hint = str;
    }
}
