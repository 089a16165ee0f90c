/*
 * Form field that shows how many renter fees are chosen and yields their ids joined by commas.
 * Tapping the content registers with CustomObservable and opens FeeSelectAtcy with this view's
 * UUID, the current fees and canEdit. update takes the reply with the matching uuid, replaces the
 * fees, refreshes the text and unregisters. setSelectedIds builds RenterFee stubs that carry only
 * ids, which FeeSelectAtcy matches by id.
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

/**
 * 费用选择
 */

public class FeeSelectView extends CustomView implements Observer {

    private TextView content;
    private ImageView ivMust;
    /**
     * The contract the selection belongs to; kept for the contract screens that set it.
     */
    private String contractId;

    public FeeSelectView(Context context) {
        super(context);
        init();
    }

    public FeeSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeeSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.fee_select_view, null);

        name = (TextView) view.findViewById(R.id.name);
        ivMust = (ImageView) view.findViewById(R.id.ivMust);
        content = (TextView) view.findViewById(R.id.content);

        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelect();
            }
        });

        addView(view);
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // An empty value leaves the text already shown.
        if (!TextUtils.isEmpty(value)) {
            content.setText(value);
        }
    }

    private void toSelect() {
        // Added before the activity starts; Observable ignores an observer that is already
        // registered.
        CustomObservable.getInstance().addObserver(this);
        Intent intent = new Intent(context, FeeSelectAtcy.class);
        intent.putExtra("uuid", UUID);
        intent.putExtra("fees", fees);
        intent.putExtra("canEdit", canEdit);
        context.startActivity(intent);
    }

    private ArrayList<RenterFee> fees;

    public void setSelectItems(ArrayList<RenterFee> fees) {
        this.fees = fees;
        // Shows the count followed by a fixed suffix; for null, setContent receives an empty
        // string and ignores it, so the old text stays.
        setContent(fees == null ? "" : fees.size() + "个费用");
    }

    /**
     * For example, "7,9" gives two stubs with ids "7" and "9" and a count of 2; an empty string
     * gives a count of 0. clear() empties in place the same list object an earlier setSelectItems
     * call stored.
     */
    public void setSelectedIds(String ids) {
        if (fees == null) {
            fees = new ArrayList<>();
        }
        fees.clear();
        if (!TextUtils.isEmpty(ids)) {
            String[] idsArray = ids.split(",");

            for (int i = 0; i < idsArray.length; i++) {
                RenterFee fee = new RenterFee();
                fee.id = idsArray[i];
                fees.add(fee);
            }
        }

        setContent(fees == null ? "" : fees.size() + "个费用");
    }

    @Override
    public void setIsMust(boolean isMust) {
        super.setIsMust(isMust);
        if (isMust) {
            ivMust.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so the layout does not shift.
            ivMust.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (title == null) {
            title = "";
        }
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
    public void setContent(String value) {
        super.setContent(value);
        if (!TextUtils.isEmpty(value)) {
            content.setText(value);
        }
    }


    @Override
    public String getTitle() {
        // Removes both ASCII spaces and full-width spaces from the label before returning it.
        String title = name.getText().toString().replaceAll(" ", "").replaceAll("　", "");
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ObserveReturn) {
            ObserveReturn observeReturn = (ObserveReturn) arg;
            if (UUID.equals(observeReturn.uuid)) {
                // Replaces fees even when the extra is null; FeeSelectAtcy always attaches an
                // intent to its reply.
                fees = (ArrayList<RenterFee>) observeReturn.intent.getSerializableExtra("fees");
                setContent(fees == null ? "" : fees.size() + "个费用");
                CustomObservable.getInstance().deleteObserver(this);
            }
        }
    }

    @Override
    public String getValue() {
        // For example, ids "7" and "9" give "7,9"; no fees give an empty string.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; fees != null && i < fees.size(); i++) {
            ids.append(fees.get(i).id + ",");
        }
        String idStr = ids.toString();
        if (idStr.endsWith(",")) {
            idStr = idStr.substring(0, idStr.length() - 1);
        }

        return idStr;
    }
}
