/*
 * Form row that shows a title, a required marker, a content text and an optional toggle icon, and
 * opens RenterFeeActy for a fee pick. Tapping the content registers the row on the shared
 * CustomObservable, then starts the activity with this row's UUID and contractId. The reply comes
 * back through update, which acts only on a matching uuid and then unregisters the row. The toggle
 * is independent of the pick: it only flips a flag that callers read through isSelected.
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

import java.util.Observable;
import java.util.Observer;

public class RenterFeeView extends CustomView implements Observer {
    private ImageView ivMust, select_iv;
    private TextView content;
    private String contractId;
    /**
     * Flipped by taps on select_iv and read only through isSelected; it starts false.
     */
    private boolean selected = false;

    public RenterFeeView(Context context) {
        super(context);
        init();
    }

    public RenterFeeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RenterFeeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    /**
     * Only shows the toggle icon; nothing in this class hides it again.
     */
    public void canSelect(){
        select_iv.setVisibility(VISIBLE);
    }
    public boolean isSelected() {
        return selected;
    }

    private void init() {
        View v = LayoutInflater.from(context).inflate(R.layout.fee_select_view, null);
        // name is not declared here, so it is a field from CustomView; setTitle writes it and
        // getTitle reads it.
        name = v.findViewById(R.id.name);
        ivMust = v.findViewById(R.id.ivMust);
        select_iv = v.findViewById(R.id.select_iv);
        content = v.findViewById(R.id.content);
        select_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the icon, so after any tap the icon matches
                // selected.
                selected = !selected;
                if(selected){
                    select_iv.setImageResource(R.mipmap.floor_all);
                }else {
                    select_iv.setImageResource(R.mipmap.floor_none);
                }
            }
        });
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelect();
            }
        });
        addView(v);
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // A null or empty value leaves the earlier text in place instead of clearing it.
        if (!TextUtils.isEmpty(value))
            content.setText(value);
    }

    private void toSelect() {
        // Registration must come before the activity starts, because the result arrives through
        // the shared observable, not onActivityResult; update removes the row again.
        CustomObservable.getInstance().addObserver(RenterFeeView.this);
        Intent intent = new Intent(context, RenterFeeActy.class);
        // UUID, from CustomView, tags the request so update can ignore notifications meant for
        // other rows.
        intent.putExtra("uuid", UUID);
        intent.putExtra("contractId", contractId);
        context.startActivity(intent);
    }

    @Override
    public void setIsMust(boolean is) {
        super.setIsMust(is);
        if (is) {
            ivMust.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so the row layout does not shift when the flag
            // changes.
            ivMust.setVisibility(INVISIBLE);
        }
    }
    @Override
    public void setCanEdit(boolean is) {
        super.setCanEdit(is);
        content.setEnabled(is);
    }
    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // A null title is shown as empty text.
        if (title == null)
            title = "";
        name.setText(title);
    }

    @Override
    public void setHintStr(String str) {
        super.setHintStr(str);
        if (!TextUtils.isEmpty(str)) {
            content.setHint(str);
        }
    }

    @Override
    public void setContent(String con) {
        super.setContent(con);
        if (!TextUtils.isEmpty(con))
            content.setText(con);
    }

    @Override
    public String getTitle() {
        String temp = name.getText().toString().replaceAll(" ", "");
        temp = temp.replaceAll("　", "");

        if (TextUtils.isEmpty(temp)) {
            temp = "";
        }
        return temp;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ObserveReturn) {
            ObserveReturn ob = (ObserveReturn) arg;
            // equals is called on this row's own UUID, so a notification with a null uuid simply
            // fails the match.
            if (UUID.equals(ob.uuid)) {
                if (ob.intent!=null) {
                    setContent("");
                } else {
                    setContent("");
                }

                // Unregistering after a match stops later picks for other rows from reaching this
                // one; the next tap registers again.
                CustomObservable.getInstance().deleteObserver(RenterFeeView.this);
            }
        }
    }

    @Override
    public String getValue() {
        // Returns the text shown in the field, not what was passed to super.setValue.
        return content.getText().toString();
    }
}
