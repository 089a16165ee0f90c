/*
 * Form row for choosing a store: the field shows the store's c_name, while getValue and getValueId
 * return its c_id. A tap on the non-focusable field registers the row with CustomObservable and
 * opens StoreSelectActivity with this row's UUID. update reads the HouseApartment from the "store"
 * extra, shows its name and unregisters the row.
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
import com.lorvafen.azb.http.beans.HouseApartment;

import java.util.Observable;
import java.util.Observer;

public class StoreSelectView extends CustomView implements Observer {
    private EditText content;
    private ImageView ivMust;

    public StoreSelectView(Context context) {
        super(context);
        init();
    }

    public StoreSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoreSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The chosen store; until update sets one, getValue, getValueName and getValueId return empty
     * strings.
     */
    private HouseApartment store;


    private void init() {
        View v = LayoutInflater.from(context).inflate(R.layout.store_select_layout, null);
        name = v.findViewById(R.id.name);
        content = v.findViewById(R.id.content);
        // Without a cursor or focus, a tap opens the store list instead of the keyboard.
        content.setCursorVisible(false);
        content.setFocusable(false);
        ivMust = v.findViewById(R.id.ivMust);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelect();
            }
        });
        addView(v);
    }

    @Override
    public void setCanEdit(boolean b) {
        super.setCanEdit(b);
        content.setEnabled(b);
    }

    private void toSelect() {
        CustomObservable.getInstance().addObserver(StoreSelectView.this);
        Intent intent = new Intent(context, StoreSelectActivity.class);
        intent.putExtra("uuid", UUID);
        // Only the uuid is passed; StoreSelectActivity loads its own list from the server.
        context.startActivity(intent);
    }

    @Override
    public void setContent(String con) {
        // super.setContent is not called, so only the text field changes; null is shown as empty.
        if (con == null) {
            con = "";
        }

        content.setText(con);
    }

    @Override
    public void setTitle(String title) {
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
    public void setIsMust(boolean is) {
        super.setIsMust(is);
        if (is) {
            ivMust.setVisibility(VISIBLE);
        } else {
            ivMust.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // Shows the string but leaves store untouched, so getValue keeps the last picked c_id, or
        // "" before any pick.
        setContent(value);
    }

    @Override
    public String getValue() {
        return store == null ? "" : store.c_id;
    }

    public String getValueName() {
        return store == null ? "" : store.c_name;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ObserveReturn) {
            ObserveReturn ob = (ObserveReturn) arg;
            // Only the notification carrying this row's own UUID is handled; other rows' picks
            // pass by.
            if (UUID.equals(ob.uuid)) {
                // A missing "store" extra makes store null, which clears the text and empties the
                // returned values.
                store = (HouseApartment) ob.intent.getSerializableExtra("store");
                setContent(store == null ? "" : store.c_name);
                // Unregistering here means the next tap must register again before another pick
                // can reach this row.
                CustomObservable.getInstance().deleteObserver(StoreSelectView.this);
            }
        }
    }

    @Override
    public String getTitle() {
        // Strips ASCII and full-width spaces, so padded titles compare by their visible characters
        // only.
        String temp = name.getText().toString().replaceAll(" ", "");
        temp = temp.replaceAll("　", "");

        if (TextUtils.isEmpty(temp)) {
            temp = "";
        }
        return temp;
    }

    public String getValueId() {
        return store == null ? "" : store.c_id;
    }
}
