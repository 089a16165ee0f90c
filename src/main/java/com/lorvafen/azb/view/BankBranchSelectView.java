/*
 * Form field that shows a chosen bank branch and opens BankBranchSelectActy to pick one.
 * setBankInfo and setBankCity store the bank and city ids and clear the current branch whenever
 * either id changes; a tap on the text registers this view with CustomObservable and starts the
 * picker with the UUID field, but only once both ids are set. update accepts only a result
 * carrying that UUID, stores the Bank, shows its name and unregisters. getValue returns the stored
 * bank's id, or "" before a branch is picked; a separate image toggles an independent selected
 * flag.
 */
package com.lorvafen.azb.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.kn.self.beans.Bank;
import com.blankj.utilcode.util.ToastUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 支行选择控件
 */
public class BankBranchSelectView extends CustomView implements Observer {

    /**
     * Changed only by taps on select_iv and unrelated to the chosen branch; because isSelected
     * overrides View.isSelected, framework code asking for the view's selected state sees this
     * flag.
     */
    private boolean selected = false;
    private EditText content;
    private ImageView right_arrow;

    private ImageView select_iv;
    private ImageView ivMust;

    private String city_id;
    private Bank bank;
    private String bank_id;

    /**
     * Shows the toggle image, which otherwise keeps the visibility set in the layout.
     */
    public void canSelect() {
        select_iv.setVisibility(View.VISIBLE);
    }

    public boolean isSelected() {
        return selected;
    }

    public BankBranchSelectView(Context context) {
        super(context);
        init();
    }

    public BankBranchSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BankBranchSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 加载布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.area_select_layout, null);
        // 通过ID获取view
        name = (TextView) view.findViewById(R.id.name);
        content = (EditText) view.findViewById(R.id.content);
        // Without cursor and focus the text cannot be typed into, so a tap only triggers the click
        // listener that opens the picker.
        content.setCursorVisible(false);
        content.setFocusable(false);
        ivMust = (ImageView) view.findViewById(R.id.ivMust);

        right_arrow = (ImageView) view.findViewById(R.id.right_arrow);
        right_arrow.setVisibility(View.VISIBLE);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelect();
            }
        });

        select_iv = (ImageView) view.findViewById(R.id.select_iv);
        select_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = !selected;
                if (selected) {
                    select_iv.setImageResource(R.mipmap.floor_all);
                } else {
                    select_iv.setImageResource(R.mipmap.floor_none);
                }
            }
        });

        addView(view);
    }

    public void setCanEdit(boolean canEdit) {
        super.setCanEdit(canEdit);
        content.setEnabled(canEdit);
    }

    public void setBankInfo(String bank_info) {
        // A null or different bank id clears the chosen branch and its text, while the same id
        // keeps it: after "5", calling with "5" keeps the branch and calling with "6" clears it.
        if (!(bank_info != null && bank_info.equals(bank_id))) {
            bank = null;
            setContent(bank == null ? "" : bank.name);
        }
        this.bank_id = bank_info;
    }

    public void setBankCity(String city_info) {
        // Same rule for the city id, so a branch never stays selected for a city it was not chosen
        // in.
        if (!(city_info != null && city_info.equals(city_id))) {
            bank = null;
            setContent(bank == null ? "" : bank.name);
        }
        this.city_id = city_info;
    }

    /**
     * Only the displayed text changes; the stored bank stays as it was, so getValue is not
     * affected.
     */
    public void setSelected(Config config) {
        setValue(config == null ? "" : config.fieldName);
    }

    // 跳转选择
    private void toSelect() {
        // Both ids are required because the picker sends them as query parameters for the branch
        // list.
        if (TextUtils.isEmpty(bank_id) || TextUtils.isEmpty(city_id)) {
            ToastUtils.showShort("请选择银行和城市");
        } else {
            // Registering before the screen starts makes sure the result is not missed;
            // java.util.Observable ignores a second add of the same observer, so repeated taps do
            // not register it twice.
            CustomObservable.getInstance().addObserver(this);
            Intent intent = new Intent(context, BankBranchSelectActy.class);
            intent.putExtra("uuid", UUID);
            intent.putExtra("bank_id", bank_id);
            intent.putExtra("city_id", city_id);
            context.startActivity(intent);
        }
    }

    public void setContent(final String text) {
        content.setText(text == null ? "" : text);
    }

    public void setTitle(String titleStr) {
        name.setText(titleStr == null ? "" : titleStr);
    }

    @Override
    public void setHintStr(String text) {
        super.setHintStr(text);
        if (!TextUtils.isEmpty(text)) {
            content.setHint(text);
        }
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
    public void setValue(String value) {
        super.setValue(value);
        setContent(value);
    }

    @Override
    public String getValue() {
        return bank == null ? "" : bank.id;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ObserveReturn) {
            ObserveReturn obs = (ObserveReturn) arg;
            if (UUID.equals(obs.uuid)) {
                // If the result carries no "bank" extra, bank becomes null and the text is
                // cleared.
                bank = (Bank) obs.intent.getSerializableExtra("bank");
                setContent(bank == null ? "" : bank.name);
                // Unregistering after the first matching result means each tap yields at most one
                // update.
                CustomObservable.getInstance().deleteObserver(this);
            }
        }
    }

    @Override
    public String getTitle() {
        // Removes ordinary spaces and full-width spaces that pad the label, so "开 户 行" returns
        // "开户行".
        String title = name.getText().toString().replaceAll(" ", "").replaceAll("　", "");
        return TextUtils.isEmpty(title) ? "" : title;
    }
}
