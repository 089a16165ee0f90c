/*
 * Form row whose field opens SelectViewActivity with a list of strings and shows the string picked
 * there. toSelect registers the row on the shared CustomObservable and passes the options together
 * with this row's UUID. The activity broadcasts an intent carrying "item", and update copies that
 * into the field and unregisters. setContent, and setValue through it, also forward the text to an
 * optional OnSelectedListener, so programmatic values reach the listener as well as picks.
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

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class SelectView extends CustomView implements Observer {
    private EditText content;
    private ImageView ivMust;
    private OnSelectedListener listener;

    public SelectView(Context context) {
        super(context);
        init();
    }

    public SelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Options owned by this row; setDatas copies into it, so later changes to the caller's list do
     * not affect it.
     */
    private ArrayList<String> datas;

    private void init() {
        View v = LayoutInflater.from(context).inflate(R.layout.select_view_layout, null);
        datas = new ArrayList<>();
        name = v.findViewById(R.id.name);
        // Default title, in place until setTitle is called.
        name.setText("付款方式");
        ivMust = v.findViewById(R.id.ivMust);
        content = v.findViewById(R.id.content);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelect();
            }
        });

        // Reads canEdit from CustomView as it stands at construction; setCanEdit changes it later.
        content.setEnabled(canEdit);
        addView(v);
    }

    private void toSelect() {
        CustomObservable.getInstance().addObserver(SelectView.this);
        Intent intent = new Intent(context, SelectViewActivity.class);
        // ArrayList is Serializable, so the list travels as an extra that SelectViewActivity reads
        // back under the same key.
        intent.putExtra("datas", datas);
        intent.putExtra("uuid", UUID);
        context.startActivity(intent);
    }

    @Override
    public void setCanEdit(boolean b) {
        super.setCanEdit(b);
        content.setEnabled(b);
    }

    public void setDatas(ArrayList<String> datas) {
        // Clears, then copies; the argument must be non-null because addAll is called on it
        // directly.
        this.datas.clear();
        this.datas.addAll(datas);
    }

    @Override
    public void setHintStr(String str) {
        super.setHintStr(str);
        // A null or empty hint replaces any earlier hint with none.
        if (TextUtils.isEmpty(str))
            str = "";
        content.setHint(str);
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
    public String getTitle() {
        String temp = name.getText().toString().replaceAll(" ", "");
        temp = temp.replaceAll("　", "");

        if (TextUtils.isEmpty(temp)) {
            temp = "";
        }
        return temp;
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (!TextUtils.isEmpty(title))
            name.setText(title);
        else
            name.setText("");
    }

    @Override
    public void setContent(String con) {
        super.setContent(con);
        if (!TextUtils.isEmpty(con))
            content.setText(con);
        else
            content.setText("");
        // The listener fires on every call, including null or empty values and calls made through
        // setValue, and receives the raw con rather than the text shown.
        if (listener != null)
            listener.onSelected(con);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ObserveReturn) {
            ObserveReturn ob = (ObserveReturn) arg;
            if (UUID.equals(ob.uuid)) {
                // ob.intent is dereferenced directly, so the notifier must supply an intent; a
                // missing "item" extra gives null, which setContent shows as empty.
                String item = ob.intent.getStringExtra("item");
                setContent(item);
                CustomObservable.getInstance().deleteObserver(SelectView.this);
            }
        }
    }

    @Override
    public String getValue() {
        return content.getText().toString();
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // Routed through setContent, so setting a value also notifies the listener.
        setContent(value);
    }

    public void setOnSelectListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(String item);
    }
}
