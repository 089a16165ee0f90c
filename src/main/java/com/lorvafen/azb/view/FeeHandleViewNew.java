/*
 * Lets the user build a list of fee rows, each pairing two chosen options with an amount. Tapping
 * the add label opens WheelSelectViewActy with this view's UUID and both option lists, and
 * registers this view with the shared CustomObservable. When a notification with the same uuid
 * arrives, update unregisters, builds a FeeBlankView from the returned "firstValue" and
 * "secondValue" configs and appends it to fee_ll. getValue turns the rows into a JSON array string
 * and getFeeTotal sums their amounts. The change listener is told each time a row is added,
 * deleted or edited, and when removeAllFee runs.
 */
package com.lorvafen.azb.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.utils.Utils;
import com.lorvafen.azb.view.wheelview.WheelSelectViewActy;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeHandleViewNew extends CustomView implements Observer {

    /**
     * May be null, so every call site checks it before calling feeChange.
     */
    private OnFeeHandleChangeListener onFeeHandleChangeListener;

    /**
     * getValue and getFeeTotal cast every child to FeeBlankView, so only FeeBlankView instances
     * may be added here.
     */
    private LinearLayout fee_ll;

    private TextView add_fee_tv;
    private ImageView add_fee;

    public FeeHandleViewNew(Context context) {
        super(context);
        init();
    }

    public FeeHandleViewNew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeeHandleViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.fee_handle_view_new, null);

        name = (TextView) view.findViewById(R.id.name);
        add_fee_tv = (TextView) view.findViewById(R.id.add_fee_tv);
        add_fee = (ImageView) view.findViewById(R.id.add_fee);
        fee_ll = (LinearLayout) view.findViewById(R.id.fee_ll);

        // Only the text label starts a selection; the add_fee image gets no listener in this
        // class.
        add_fee_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WheelSelectViewActy.class);
                intent.putExtra("uuid", UUID);
                intent.putExtra("firstItems", firstItems);
                intent.putExtra("secondItems", secondItems);
                intent.putExtra("title", getTitle());
                context.startActivity(intent);
                // Registration happens on each tap; java.util.Observable.addObserver ignores an
                // observer already in its set, so repeated taps do not add duplicates. update
                // removes the registration once its reply arrives.
                CustomObservable.getInstance().addObserver(FeeHandleViewNew.this);
            }
        });

        addView(view);
    }

    public void setTitle(String title) {
        if (title == null) {
            title = "";
        }
        name.setText(title);
    }

    /**
     * Passed as extras to the picker; the setters below replace these references rather than
     * filling the lists.
     */
    private ArrayList<Config> firstItems = new ArrayList<>();
    private ArrayList<Config> secondItems = new ArrayList<>();

    public void setFirstItems(ArrayList<Config> firstItems) {
        this.firstItems = firstItems;
    }

    public void setSecondItems(ArrayList<Config> secondItems) {
        this.secondItems = secondItems;
    }

    @Override
    public String getValue() {

        // Each row becomes one object, for example {"charge_type":…, "pay_method":…, "money":…};
        // either key is left out when that row has no item set.
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; fee_ll != null && i < fee_ll.getChildCount(); i++) {
            FeeBlankView feeBlankView = (FeeBlankView) fee_ll.getChildAt(i);

            try {
                JSONObject temp = new JSONObject();

                if (feeBlankView.getFirstItem() != null) {
                    temp.put("charge_type", feeBlankView.getFirstItem().fieldNo);
                }
                if (feeBlankView.getSecondItem() != null) {
                    temp.put("pay_method", feeBlankView.getSecondItem().fieldNo);
                }

                temp.put("money", feeBlankView.getValue());
                jsonArray.put(temp);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // With no rows the result is an empty string, not "[]".
        return jsonArray.length() == 0 ? "" : jsonArray.toString();
    }

    public interface OnFeeHandleChangeListener {
        void feeChange();
    }

    /**
     * Keeps a float running total and passes it to Utils.add as text together with the row's
     * amount. Empty amounts are skipped, and a leading dot is padded, so ".5" is passed as "0.5".
     * Returns 0 when there are no rows.
     */
    public float getFeeTotal() {
        float temp = 0;

        for (int i = 0; fee_ll != null && i < fee_ll.getChildCount(); i++) {
            FeeBlankView feeBlankView = (FeeBlankView) fee_ll.getChildAt(i);

            String fee = feeBlankView.getValue();

            if (TextUtils.isEmpty(fee)) {
                continue;
            }

            if (fee.startsWith(".")) {
                fee = "0" + fee;
            }

            temp = Utils.add(temp + "", fee);
        }

        return temp;
    }

    /**
     * Notifies the listener once for the whole clear; does nothing at all while fee_ll is null.
     */
    public void removeAllFee() {
        if (fee_ll != null) {
            fee_ll.removeAllViews();
            if (onFeeHandleChangeListener != null) {
                onFeeHandleChangeListener.feeChange();
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ObserveReturn) {
            ObserveReturn observeReturn = (ObserveReturn) arg;
            if (UUID.equals(observeReturn.uuid)) {
                CustomObservable.getInstance().deleteObserver(this);

                if (observeReturn.intent != null) {

                    // The delete callback and the text watcher both capture this particular row,
                    // so each removes or reports only itself.
                    final FeeBlankView feeBlankView = new FeeBlankView(context);
                    feeBlankView.setOnDeleteListener(new FeeBlankView.OnDeleteListener() {
                        @Override
                        public void onDelete() {
                            fee_ll.removeView(feeBlankView);
                            if (onFeeHandleChangeListener != null) {
                                onFeeHandleChangeListener.feeChange();
                            }
                        }
                    });
                    feeBlankView.setTextWatcher(new FeeBlankView.FeeTextWatcher() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            if (onFeeHandleChangeListener != null) {
                                onFeeHandleChangeListener.feeChange();
                            }
                        }
                    });

                    Config firstConfig = (Config) observeReturn.intent.getSerializableExtra("firstValue");
                    // The first option is applied only when present; the second is set even when
                    // it is null.
                    if (firstConfig != null) {
                        feeBlankView.setFirstItem(firstConfig);
                    }
                    Config secondConfig = (Config) observeReturn.intent.getSerializableExtra("secondValue");
                    feeBlankView.setSecondItem(secondConfig);

                    // The row is attached before the listener fires, so a listener that calls
                    // getFeeTotal already sees it.
                    fee_ll.addView(feeBlankView);
                    if (onFeeHandleChangeListener != null) {
                        onFeeHandleChangeListener.feeChange();
                    }
                }
            }
        }
    }

    public void setOnFeeHandleChangeListener(OnFeeHandleChangeListener onFeeHandleChangeListener) {
        this.onFeeHandleChangeListener = onFeeHandleChangeListener;
    }
}
