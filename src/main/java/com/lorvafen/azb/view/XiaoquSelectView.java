/*
 * A form row for picking a compound inside an area chosen elsewhere. setArea must be called first.
 * Without an area a tap only shows a toast; with one, the tap registers the row with the
 * CustomObservable singleton and opens XiaoquSelectActivity with the row's UUID and area.fieldNo.
 * update takes the ObserveReturn whose uuid matches, stores the Config from its "district" extra,
 * shows the name and unregisters the row. getValue and getValueId both return the compound's
 * fieldNo, and getValueName returns its fieldName.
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
import android.widget.Toast;

import com.lorvafen.azb.R;
import com.lorvafen.azb.http.beans.Config;

import java.util.Observable;
import java.util.Observer;

public class XiaoquSelectView extends CustomView implements Observer {

    private EditText content;
    private ImageView ivMust;

    /**
     * Set by setArea. Its fieldNo is sent as area_id, and a change of area can clear the picked
     * compound.
     */
    private Config area;
    /**
     * The picked compound. getValue reports its fieldNo, or "" while it is null.
     */
    private Config xiaoqu;

    public XiaoquSelectView(Context context) {
        super(context);
        init();
    }

    public XiaoquSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XiaoquSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setArea(Config area){
        // && binds tighter than ||. The text and the picked compound are cleared when no area was
        // set, or when both name and number differ. If either one matches, both are kept.
        if(this.area==null || !this.area.fieldName.equals(area.fieldName)&&!this.area.fieldNo.equals(area.fieldNo)){
            setContent("");
            xiaoqu = null;
        }
        this.area = area;
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.area_select_layout, null);
        name = (TextView) view.findViewById(R.id.name);
        content = view.findViewById(R.id.content);
        // The field cannot take focus or show a cursor, so it cannot be typed into; a click opens
        // the picker instead.
        content.setCursorVisible(false);
        content.setFocusable(false);
        ivMust = view.findViewById(R.id.ivMust);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toSelect();
            }
        });
        addView(view);
    }


    @Override
    public void setCanEdit(boolean canEdit) {
        super.setCanEdit(canEdit);
        content.setEnabled(canEdit);
    }

    private void toSelect() {
        if(area==null){
            Toast.makeText(context,"请选择区域",Toast.LENGTH_SHORT).show();
        }else{
            CustomObservable.getInstance().addObserver(this);
            Intent intent = new Intent(context, XiaoquSelectActivity.class);
            intent.putExtra("uuid", UUID);

            intent.putExtra("area_id",area==null?"":area.fieldNo);
            context.startActivity(intent);
        }
    }

    @Override
    public void setContent(String contentStr) {
        // Only the text field changes here; the value reported by getValue is unaffected.
        String str = (contentStr == null) ? "" : contentStr;
        content.setText(str);
    }

    @Override
    public void setTitle(String title) {
        String str = (title == null) ? "" : title;
        name.setText(str);
    }

    @Override
    public void setHintStr(String str) {
        super.setHintStr(str);
        if (!TextUtils.isEmpty(str)) {
            content.setHint(str);
        }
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
    public void setValue(String value) {
        super.setValue(value);
        // The string only sets the shown text, while getValue still returns xiaoqu.fieldNo, or ""
        // if no compound is stored.
        setContent(value);
    }

    @Override
    public String getValue() {
        return xiaoqu == null?"":xiaoqu.fieldNo;
    }

    public String getValueName(){
        return xiaoqu == null?"":xiaoqu.fieldName;
    }

    @Override
    public void update(Observable observable, Object o) {
        if (o instanceof ObserveReturn) {
            ObserveReturn or = (ObserveReturn) o;
            if (UUID.equals(or.uuid)) {
                // The key "district" matches the extra that XiaoquSelectActivity puts on the
                // broadcast intent.
                xiaoqu = (Config) or.intent.getSerializableExtra("district");
                setContent(xiaoqu== null ? "" : xiaoqu.fieldName);
                CustomObservable.getInstance().deleteObserver(this);
            }
        }
    }

    @Override
    public String getTitle() {
        // Both ASCII spaces and full-width spaces are stripped before the title is returned.
        String title = name.getText().toString().replaceAll(" ", "").replaceAll("　", "");
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        return title;
    }

    public void setValue(Config config){
        if (config == null){
            return;
        }
        xiaoqu = config;
        // Stores the compound, then routes its name through setValue(String), which passes it to
        // the parent and shows it. A null config is ignored and keeps the current compound.
        setValue((xiaoqu == null) ? "" : xiaoqu.fieldName);
    }

    public String getValueId(){
        return xiaoqu==null?"":xiaoqu.fieldNo;
    }
}
