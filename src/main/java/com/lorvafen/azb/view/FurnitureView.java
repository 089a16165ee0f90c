/*
 * A form field that shows how many furniture items are selected and opens FurnitureActy to edit
 * them. The selection is held in the rooms and publics lists, seeded either from JSON by
 * setSelectedJson or from lists by setDatas. Tapping the content registers this view with
 * CustomObservable and starts the screen with the lists and this view's UUID. update takes the
 * returned lists, recounts them and unregisters. getValue writes the lists back as JSON with room
 * and public arrays of id/num pairs.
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
import com.lorvafen.azb.http.beans.Furniture;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FurnitureView extends CustomView implements Observer {


    private TextView content;

    private ImageView ivMust;

    /**
     * Shared by toSelect, which sends it as an extra, and getValue, which serializes it; update
     * replaces it with the list returned by the screen.
     */
    private ArrayList<Furniture> rooms;

    private ArrayList<Furniture> publics;
    /**
     * The contract the selection belongs to; kept for the contract screens that set it.
     */
    private String contractId;


    public FurnitureView(Context context) {
        super(context);
        init();
    }

    public FurnitureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FurnitureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * name is inherited from CustomView; the inflated layout is added as this view's only child
     * here.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.fee_select_view, null);
        name = view.findViewById(R.id.name);
        ivMust = view.findViewById(R.id.ivMust);
        content = view.findViewById(R.id.content);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toSelect();
            }
        });
        addView(view);
    }


    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // An empty value leaves the displayed text unchanged.
        if (!TextUtils.isEmpty(value)) {
            content.setText(value);
        }
    }

    /**
     * 跳转到选择清单界面
     */
    private void toSelect() {
        //添加到观察者对象中，接受更新的数据
        CustomObservable.getInstance().addObserver(this);
        // The current lists and UUID travel as extras, so the screen starts from the existing
        // selection.
        Intent intent = new Intent(context, FurnitureActy.class);
        intent.putExtra("uuid", UUID);
        intent.putExtra("rooms", rooms);
        intent.putExtra("publics", publics);
        intent.putExtra("canEdit", canEdit);
        context.startActivity(intent);
    }

    /**
     * 返显已选的家具清单
     */
    public void setSelectedJson(String valule) {
        // The existing lists are reused and cleared, so empty input resets the selection to
        // nothing and shows "0项".
        if (rooms == null)
            rooms = new ArrayList<>();
        if (publics == null)
            publics = new ArrayList<>();
        rooms.clear();
        publics.clear();
        // Counts entries with num above zero, not all entries. For example, room [{r1, 2}, {r2,
        // 0}] and public [{p1, 1}] give three stored entries but show "2项".
        int select = 0;
        if (TextUtils.isEmpty(valule)) {
            setContent(select + "项");
            return;
        }
        try {
            JSONObject jo = new JSONObject(valule);
            if (jo.has("room")) {
                JSONArray roomItems = jo.optJSONArray("room");
                for (int i = 0; i < roomItems.length(); i++) {
                    JSONObject item = roomItems.optJSONObject(i);
                    Furniture furniture = new Furniture();
                    // optInt yields 0 when "num" is missing, so such an entry is stored but not
                    // counted.
                    furniture.num = item.optInt("num");
                    furniture.id = item.optString("id");
                    rooms.add(furniture);
                    if (furniture.num > 0) {
                        select++;
                    }
                }
            }
            if (jo.has("public")) {
                JSONArray publicItems = jo.optJSONArray("public");
                for (int i = 0; i < publicItems.length(); i++) {
                    JSONObject item = publicItems.optJSONObject(i);
                    Furniture furniture = new Furniture();
                    furniture.num = item.optInt("num");
                    furniture.id = item.optString("id");
                    publics.add(furniture);
                    if (furniture.num > 0) {
                        select++;
                    }
                }
            }
        } catch (JSONException e) {
            // On a parse error, whatever was added before the failure is kept and counted.
            e.printStackTrace();
        }
        setContent(select + "项");
    }

    /**
     * 设置已选的家具清单并显示已选数量
     */
    public void setDatas(ArrayList<Furniture> rooms, ArrayList<Furniture> publics) {
        // The caller's lists are stored as they are, not copied, so later changes to them show up
        // in getValue.
        this.rooms = rooms;
        this.publics = publics;
        int select = 0;
        for (int i = 0; rooms != null && i < rooms.size(); i++) {
            if (rooms.get(i).num > 0) {
                select++;
            }
        }
        for (int i = 0; publics != null && i < publics.size(); i++) {
            if (publics.get(i).num > 0) {
                select++;
            }
        }
        setContent(select + "项");
    }

    @Override
    public void setIsMust(boolean isMust) {
        super.setIsMust(isMust);
        if (isMust) {
            ivMust.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so the title does not shift when it is hidden.
            ivMust.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (title == null)
            title = "";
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
        if (!TextUtils.isEmpty(content)) {
            this.content.setText(content);
        }
    }

    @Override
    public String getTitle() {
        // Strips both ASCII spaces and full-width spaces from the displayed title.
        String title = name.getText().toString().replaceAll(" ", "").replaceAll("　", "");
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        return title;
    }


    @Override
    public void update(Observable observable, Object o) {
        if (o instanceof ObserveReturn) {
            ObserveReturn returnOje = (ObserveReturn) o;
            // The uuid sent by FurnitureActy decides whether the result belongs to this field.
            if (UUID.equals(returnOje.uuid)) {
                Intent intent = returnOje.intent;
                if (intent != null) {
                    rooms = (ArrayList<Furniture>) intent.getSerializableExtra("rooms");
                    publics = (ArrayList<Furniture>) intent.getSerializableExtra("publics");
                    setDatas(rooms, publics);
                }
            }else {
                // Because setContent skips empty strings, this leaves the shown text as it was.
                setContent("");
            }
            // Reached for any ObserveReturn, matching or not, so the first broadcast after a tap
            // ends this view's subscription.
            CustomObservable.getInstance().deleteObserver(this);
        }
    }

    @Override
    public String getValue() {
        // Both keys are always written; a null list yields an empty array. For example, rooms
        // [{r1, 2}] and null publics give a room array with one object and an empty public array.
        try {
            JSONObject jo = new JSONObject();
            JSONArray roomItems = new JSONArray();
            for(int i=0;rooms != null && i<rooms.size();i++) {
                JSONObject item = new JSONObject();
                item.put("id",rooms.get(i).id);
                item.put("num", rooms.get(i).num);
                roomItems.put(item);
            }
            jo.put("room", roomItems);
            JSONArray publicItems = new JSONArray();
            for(int i=0;publics != null && i<publics.size();i++) {
                JSONObject item = new JSONObject();
                item.put("id",publics.get(i).id);
                item.put("num", publics.get(i).num);
                publicItems.put(item);
            }
            jo.put("public", publicItems);
            return jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned only when building the JSON throws.
        return "";
    }
}
