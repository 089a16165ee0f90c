/*
 * Shows one configuration row whose value is a comma-separated id string, displayed only as
 * configured or not. Tapping the content text opens LayoutSelectViewActy with this view's UUID,
 * current ids and title, and registers the view with CustomObservable. When an ObserveReturn with
 * the same uuid arrives, update stores the returned ids through setValue and unregisters.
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

/**
 * @Title: LayoutSelectView
 * @Package com.lorvafen.azb.view
 * @Description: 配置项选择控件，点击后打开多选页面
 */

public class LayoutSelectView extends CustomView implements Observer {

    private TextView content;
    private ImageView ivMust;
    private String selectedIds;

    public LayoutSelectView(Context context) {
        super(context);
        init();
    }

    public LayoutSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LayoutSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_select_view, null);
        name = (TextView) mView.findViewById(R.id.name);
        content = (TextView) mView.findViewById(R.id.content);
        ivMust = (ImageView) mView.findViewById(R.id.ivMust);


        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LayoutSelectViewActy.class);
                intent.putExtra("uuid", UUID);
                intent.putExtra("selectedIds", selectedIds);
                intent.putExtra("title", getTitle());
                context.startActivity(intent);
                // Registering only when the screen opens ties this view to the reply of the
                // selection it launched; update removes it again once its own answer arrives.
                CustomObservable.getInstance().addObserver(LayoutSelectView.this);
            }
        });
        addView(mView);
    }

    @Override
    public void setCanEdit(boolean canEdit) {
        super.setCanEdit(canEdit);
        content.setEnabled(canEdit);
    }

    /**
     * UUID 用于判断接受信息是否为同一实例
     *
     * @param o
     * @param arg
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ObserveReturn) {
            ObserveReturn observerReturn = (ObserveReturn) arg;
            // Only replies whose uuid equals this view's UUID are taken, so other registered views
            // ignore them and stay registered.
            if (UUID.equals(observerReturn.uuid)) {

                Intent returnIntent = observerReturn.intent;
                // A reply with no intent still unregisters the view but keeps the old value.
                if (returnIntent != null)
                    setValue(returnIntent.getStringExtra("selectedIds"));
                CustomObservable.getInstance().deleteObserver(this);
            }
        }
    }

    @Override
    public void setTitle(String text) {
        if (text == null)
            text = "";
        name.setText(text);
    }

    @Override
    public void setIsMust(boolean isMust) {
        super.setIsMust(isMust);
        if (isMust)
            ivMust.setVisibility(VISIBLE);
        else
            ivMust.setVisibility(INVISIBLE);
    }

    @Override
    public String getValue() {
        if (selectedIds == null)
            return "";
        return selectedIds;
    }

    @Override
    public void setValue(String value) {
        selectedIds = value;
        // Null and empty both count as unset and show 请选择.
        if (!TextUtils.isEmpty(selectedIds)) {
            content.setText("已配置");
        } else {
            content.setText("请选择");
        }

    }

    @Override
    public String getTitle() {
        String titleS = name.getText().toString();
        // Strips ASCII and full-width spaces, so "设 备" is sent to the selection screen as "设备".
        titleS = titleS.replaceAll(" ", "");
        titleS = titleS.replaceAll("　", "");
        if (TextUtils.isEmpty(titleS))
            titleS = "";
        return titleS;
    }
}
