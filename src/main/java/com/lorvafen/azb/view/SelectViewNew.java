/*
 * Form row for choosing one Config entry: the field shows the entry's fieldName, while getValue
 * and getValueId return its fieldNo. Tapping the non-focusable field registers the row on
 * CustomObservable and opens AreaSelectNewActivity with the options and this row's UUID. update
 * takes the Config from the "district" extra, shows its name and unregisters. setSelected
 * preselects an entry from the stored options, and a separate toggle icon flips a selected flag
 * read through isSelected.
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

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class SelectViewNew extends CustomView implements Observer {
    private EditText content;
    private ImageView ivMust, select_iv;
    /**
     * Options; setDatas appends and never clears, so repeated calls accumulate entries.
     */
    private ArrayList<Config> datas;
    /**
     * Current choice; null means nothing has been chosen, and getValue then reports an empty
     * string.
     */
    private Config area;
    private boolean selected = false;

    public SelectViewNew(Context context) {
        super(context);
        init();
    }

    public SelectViewNew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public void canSelect(){
        select_iv.setVisibility(VISIBLE);
    }
    public boolean isSelected() {
        return selected;
    }
    private void init() {
        datas = new ArrayList<>();
        View v = LayoutInflater.from(context).inflate(R.layout.area_select_layout, null);
        name = v.findViewById(R.id.name);
        content = v.findViewById(R.id.content);
        // Without a cursor or focus, a tap opens the picker instead of the keyboard, while the
        // click listener still fires.
        content.setCursorVisible(false);
        content.setFocusable(false);
        ivMust = v.findViewById(R.id.ivMust);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelect();
            }
        });
        select_iv = v.findViewById(R.id.select_iv);
        select_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = !selected;
                if(selected){
                    select_iv.setImageResource(R.mipmap.floor_all);
                }else {
                    select_iv.setImageResource(R.mipmap.floor_none);
                }
            }
        });
        addView(v);
    }

    @Override
    public void setCanEdit(boolean b) {
        super.setCanEdit(b);
        content.setEnabled(b);
    }

    public void setDatas(ArrayList<Config> _datas) {
        // A null list is ignored; otherwise the entries are appended to those already held.
        if (_datas != null)
            datas.addAll(_datas);
    }

    public void setSelected(Config lease) {
        for (int i = 0; datas != null && i < datas.size(); i++) {
            // Matches on either fieldName or fieldNo, so the first entry sharing either one wins:
            // with entries (A,1) and (B,2), a lease of (B,1) picks (A,1). A null lease or no match
            // leaves area and the text unchanged. Each stored entry needs non-null fields.
            if ((lease != null) && (datas.get(i).fieldName.equals(lease.fieldName) || datas.get(i).fieldNo.equals(lease.fieldNo))) {
                area = datas.get(i);
                // setValue ends in setContent, which only shows the name; area holds the code that
                // getValue returns.
                setValue(area == null ? "" : area.fieldName);
                break;
            }
        }
    }

    private void toSelect() {
        CustomObservable.getInstance().addObserver(SelectViewNew.this);
        Intent intent = new Intent(context, AreaSelectNewActivity.class);
        intent.putExtra("uuid", UUID);
        intent.putExtra("datas", datas);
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
        // Shows the string but leaves area untouched, so getValue still returns the earlier
        // fieldNo.
        super.setValue(value);
        setContent(value);
    }

    @Override
    public String getValue() {
        // Returns the chosen code, not the shown text; it gives the same result as getValueId.
        return area == null ? "" : area.fieldNo;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ObserveReturn) {
            ObserveReturn ob = (ObserveReturn) arg;
            if (UUID.equals(ob.uuid)) {
                // A missing "district" extra makes area null, which clears the text and makes
                // getValue return an empty string.
                area = (Config) ob.intent.getSerializableExtra("district");
                setContent(area == null ? "" : area.fieldName);
                CustomObservable.getInstance().deleteObserver(SelectViewNew.this);
            }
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

    public String getValueId() {
        return area == null ? "" : area.fieldNo;
    }
}
