/*
 * Shows a titled, read-only field for picking a bank: a tap on the field registers the view with
 * the shared CustomObservable and starts BankSelectActy with the view's UUID. When the reply comes
 * back, update stores the Bank, shows its name and tells the optional listener. The stored bank,
 * not the displayed text, backs getValue and getBankName, while setValue and setSelected change
 * only the text. A separate tick icon, shown after canSelect, flips a selected flag on each tap.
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

import java.util.Observable;
import java.util.Observer;

/**
 * 银行选择
 */
public class BankSelectView extends CustomView implements Observer {
    /**
     * Last chosen bank. It is null until setBank or a matching reply in update sets it, and while
     * it is null both getters return "".
     */
    private Bank bank;
    private ImageView ivMust;
    private EditText content;
    private ImageView right_arrow;
    private ImageView select_iv;
    /**
     * Flipped by each tap on select_iv. It starts false, so the first tap shows floor_all.
     */
    private boolean selected = false;
    private OnBankSelectListener onBankSelectListener;

    public BankSelectView(Context context) {
        super(context);
        init();
    }

    public BankSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BankSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void canSelect() {
        select_iv.setVisibility(View.VISIBLE);
    }

    public boolean isSelected() {
        return selected;
    }

    private void init() {
        // The layout is inflated with a null root, so its own root layout params are not applied;
        // it is attached below with addView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.area_select_layout, null);
        name = (TextView) inflate.findViewById(R.id.name);
        content = (EditText) inflate.findViewById(R.id.content);
        // The field is not focusable and has no cursor, so a tap on it opens the bank list through
        // the click listener instead of raising the keyboard.
        content.setCursorVisible(false);
        content.setFocusable(false);
        ivMust = (ImageView) inflate.findViewById(R.id.ivMust);
        right_arrow = (ImageView) inflate.findViewById(R.id.right_arrow);
        right_arrow.setVisibility(View.VISIBLE);

        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelect();
            }
        });
        select_iv = (ImageView) inflate.findViewById(R.id.select_iv);
        select_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the icon only changes the flag and the icon; no listener is told.
                selected = !selected;
                if (selected) {
                    select_iv.setImageResource(R.mipmap.floor_all);
                } else {
                    select_iv.setImageResource(R.mipmap.floor_none);
                }
            }
        });

        addView(inflate);
    }

    @Override
    public void setCanEdit(boolean canEdit) {
        super.setCanEdit(canEdit);
        // Disabling the field also stops taps from opening the bank list, because a disabled view
        // does not deliver clicks.
        content.setEnabled(canEdit);
    }

    /**
     * Only the Config's fieldName is displayed, and a null config clears the text. The stored bank
     * stays as it was, so getValue does not change.
     */
    public void setSelected(Config config) {
        setValue((config == null) ? "" : config.fieldName);
    }

    private void toSelect() {
        // java.util.Observable never adds the same observer twice, so repeated taps register this
        // view once. It is removed in update after a reply with this view's uuid arrives, or when
        // the view is detached from its window.
        CustomObservable.getInstance().addObserver(this);
        // The uuid extra lets update tell this view's reply apart from the replies of other bank
        // fields on the same screen.
        Intent intent = new Intent(context, BankSelectActy.class);
        intent.putExtra("uuid", UUID);
        context.startActivity(intent);
    }

    @Override
    public void setContent(String content) {
        // A null value is shown as an empty field, so setText never receives null.
        content = (content == null) ? "" : content;
        this.content.setText(content);
    }

    @Override
    public void setTitle(String title) {
        title = (title == null) ? "" : title;
        name.setText(title);
    }

    public void setHintStr(String hintStr) {
        super.setHintStr(hintStr);
        // A null or empty hint leaves any earlier hint in place.
        if (!TextUtils.isEmpty(hintStr)) {
            this.content.setHint(hintStr);
        }
    }

    public void setIsMust(boolean isMust) {
        super.setIsMust(isMust);
        if (isMust) {
            ivMust.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so the title does not shift when the field stops
            // being required.
            ivMust.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        setContent(value);
    }

    public String getBankName() {
        return bank == null ? "" : bank.name;
    }

    /**
     * Returns the bank id, not the displayed text. After setValue("x") with no bank chosen, it
     * still returns "".
     */
    public String getValue() {
        return bank == null ? "" : bank.id;
    }

    public void setBank(Bank bank) {
        this.bank = bank;
        setContent((bank == null || bank.name == null) ? "" : bank.name);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof ObserveReturn) {
            ObserveReturn observeReturn = (ObserveReturn) data;
            // Replies meant for other views are ignored, and this view stays registered until its
            // own reply comes or it is detached.
            if (UUID.equals(observeReturn.uuid)) {
                Intent intent = observeReturn.intent;
                // A missing "bank" extra yields null, which clears the field and is passed to the
                // listener as null.
                bank = (Bank) intent.getSerializableExtra("bank");
                setContent((bank == null) ? "" : bank.name);
                if (onBankSelectListener != null) {
                    onBankSelectListener.onBankSelect(bank);
                }
                // Once deregistered, the view ignores later replies with the same uuid until the
                // field is tapped again.
                CustomObservable.getInstance().deleteObserver(this);
            }
        }
    }

    @Override
    public String getTitle() {
        String title = name.getText().toString();
        title = title.replaceAll(" ", "");
        title = title.replaceAll("　", "");

        if (TextUtils.isEmpty(title)) {
            return "";
        }

        return title;
    }

    public void setOnBankSelectListener(OnBankSelectListener onBankSelectListener) {
        this.onBankSelectListener = onBankSelectListener;
    }

    public interface OnBankSelectListener {
        void onBankSelect(Bank bank);
    }
}
