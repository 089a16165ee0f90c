/*
 * Shows a labeled phone field whose number stays hidden until tapped. setContent only stores the
 * number in phone; setF_id stores the record id and, when has_viewed is 1, displays the number at
 * once, so setContent has to come first. Tapping content while its text differs from phone
 * disables the field and calls HttpImp.phone_click with f_id; an OK reply displays the number, and
 * onComplete re-enables the field and posts a ViewPhoneNumber event through EventBus. Once the
 * text matches phone, a tap opens the dialer instead. A select icon, shown by canSelect, toggles
 * the flag isSelected reports.
 */
package com.lorvafen.azb.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.event.ViewPhoneNumber;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.ResponseNoData;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 电话选择框
 */
public class PhoneTextView extends CustomView {

    public final static int PASSWORD = 1;
    public final static int NUMBER = 2;
    public final static int TEXT = 3;
    public final static int DECIMAL = 4;//带小数的数字
    public final static int PASSWORD_NUMBER = 5;

    public TextView content;
    private ImageView ivMust;

    private View bottom_line;

    private ImageView select_iv;
    /**
     * Toggled only by taps on select_iv; no image is set until the first tap, so the layout
     * decides the starting icon.
     */
    private boolean selected = false;

    /**
     * Sent as the f_id parameter of the click report and copied into the posted event's
     * findHouseId.
     */
    private String f_id;

    public void canSelect() {
        select_iv.setVisibility(VISIBLE);
    }

    public boolean isSelected() {
        return selected;
    }

    public PhoneTextView(Context context) {
        super(context);
        init();
    }

    public PhoneTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.phone_textview, null);
        bottom_line = view.findViewById(R.id.bottom_line);
        ivMust = view.findViewById(R.id.ivMust);
        name = (TextView) view.findViewById(R.id.name);
        content = (TextView) view.findViewById(R.id.content);

        content.setEnabled(canEdit);
        select_iv = view.findViewById(R.id.select_iv);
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

        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until setContent gives a non-empty number. The displayed text
                // equals phone only after showPhoneNumber, so the first tap reports and reveals,
                // and later taps open the dialer.
                if (!TextUtils.isEmpty(phone)) {
                    if (phone.equals(content.getText().toString())) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        context.startActivity(intent);
                    } else {
                        // A disabled view takes no clicks, so disabling first keeps a second
                        // request from being sent while this one is pending.
                        setCanEdit(false);
                        request();
                    }
                }
            }
        });
        addView(view);
    }

    /**
     * Starts null and stays null until setContent, which turns null into "".
     */
    private String phone;
    private int has_viewed;

    private void showPhoneNumber() {
        content.setText(phone);
        // Resource id 0 removes whatever background content had from the layout.
        content.setBackgroundResource(0);
    }

    public void setF_id(String f_id, int has_viewed) {
        this.f_id = f_id;
        this.has_viewed = has_viewed;
        // Only 1 reveals immediately; any other value leaves the layout's text until a tap.
        if (has_viewed == 1) {
            showPhoneNumber();
        }
    }

    private void request() {
        HashMap<String, String> map = new HashMap<>();
        map.put("f_id", f_id);
        HttpImp.phone_click(map, new BaseObserver<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData responseNoData) {
                // Only a non-null OK reply shows the number; otherwise the text still differs from
                // phone, so the next tap sends the request again.
                if (responseNoData != null && responseNoData.isOK()) {
                    showPhoneNumber();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Re-enabling lets the user tap again; no event is posted on this path.
                setCanEdit(true);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs whatever onNext decided, so the event is posted even when the reply was not
                // OK.
                setCanEdit(true);
                ViewPhoneNumber event = new ViewPhoneNumber();
                event.findHouseId = f_id;
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public void setCanEdit(boolean canEdit) {
        super.setCanEdit(canEdit);
        content.setEnabled(canEdit);
    }

    @Override
    public void setIsMust(boolean isMust) {
        super.setIsMust(isMust);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        title = title == null ? "" : title;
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
        // Stores the number without displaying it; the view changes only through showPhoneNumber.
        this.phone = content == null ? "" : content;
    }

    @Override
    public String getValue() {
        // Returns the stored number even while it is hidden, or null if setContent was never
        // called.
        return phone;
    }

    @Override
    public void setValue(String s) {
        setContent(s);
    }

    /**
     * 去掉半角空格和全角空格
     */
    @Override
    public String getTitle() {
        String s = this.name.getText().toString().replaceAll(" ", "").replaceAll("\u3000", "");
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        return s;
    }
}
