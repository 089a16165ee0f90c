/*
 * A form row that shows a chosen renter and keeps that renter's contract id as its value. Tapping
 * the text registers the row with the CustomObservable singleton and opens TenantSelectActy with
 * the row's UUID. When that screen broadcasts an ObserveReturn carrying the same uuid, update
 * reads the Renter, shows its name, stores its ct_id and unregisters the row. A separate image
 * toggles selected, which isSelected reports and which has no link to the picked renter.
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
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.http.beans.Renter;

import java.util.Observable;
import java.util.Observer;

/**
 * 租客选择
 */

public class TenantSelectView extends CustomView implements Observer {
    private TextView content;
    private ImageView select_iv;
    /**
     * Flipped only by taps on select_iv, which canSelect makes visible.
     */
    private boolean selected = false;

    private ImageView ivMust;

    /**
     * Returned by getValue, with null reported as "". It is set from a picked renter's ct_id or
     * directly by setValue(String).
     */
    private String contractId;
    private Config config;

    public TenantSelectView(Context context) {
        super(context);
        init();
    }

    public TenantSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TenantSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.fee_select_view, null);
        name = view.findViewById(R.id.name);
        ivMust = view.findViewById(R.id.ivMust);
        select_iv = view.findViewById(R.id.select_iv);
        content = view.findViewById(R.id.content);
        select_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = !selected;
                if (selected) {
                    select_iv.setImageResource(R.mipmap.floor_all);
                } else {
                    select_iv.setImageResource(R.mipmap.floor_none);
                }
            }
        });
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toSelect();
            }
        });
        addView(view);
    }

    private void toSelect(){
        // java.util.Observable does not add an observer that is already in its set, so repeated
        // taps register the row once; update removes it after a matching result arrives.
        CustomObservable.getInstance().addObserver(this);
        Intent intent = new Intent(context, TenantSelectActy.class);
        intent.putExtra("uuid", UUID);
        context.startActivity(intent);
    }

    @Override
    public void setIsMust(boolean isMust) {
        super.setIsMust(isMust);
        if (isMust) {
            ivMust.setVisibility(VISIBLE);
        } else {
            ivMust.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setCanEdit(boolean canEdit) {
        super.setCanEdit(canEdit);
        content.setEnabled(canEdit);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        title = (title == null) ? "" : title;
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
    public String getTitle() {
        String title = name.getText().toString().replaceAll(" ", "").replaceAll("　", "");
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        return title;
    }

    @Override
    public String getValue() {
        return (contractId != null) ? contractId : "";
    }

    /**
     * Shows config.fieldName but leaves contractId unchanged, so getValue still returns whatever
     * was stored before; a null config is ignored.
     */
    public void setValue(Config config){
        if (config == null){
            return;
        }
        this.config = config;
        setContent((config == null) ? "" : config.fieldName);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        contractId = value;
    }

    @Override
    public void setContent(String con) {
        super.setContent(con);
        con = (TextUtils.isEmpty(con)) ? "" : con;
        content.setText(con);
    }

    public void canSelect(){
        select_iv.setVisibility(VISIBLE);
    }

    @Override
    public boolean isSelected(){
        return selected;
    }

    @Override
    public void update(Observable observable, Object o) {
        if (o instanceof ObserveReturn){
            ObserveReturn or = (ObserveReturn)o;
            // UUID comes from the parent view. A result tagged for another row is skipped and
            // leaves this row registered.
            if (UUID.equals(or.uuid)){
                Renter renter = (Renter)or.intent.getSerializableExtra("renter");
                config = new Config(renter.rentername,"");
                // The shown text is the renter's name while the value becomes the contract id, so
                // getValue and the visible text come from different fields.
                contractId = renter.ct_id;
                setContent((config == null) ? "" : config.fieldName);
                CustomObservable.getInstance().deleteObserver(this);
            }
        }
    }
}
