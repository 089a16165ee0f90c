/*
 * Provides a simpler image field that hands picking to AddPhotoActy and keeps its value as a
 * comma-joined list. Tapping the content text registers this view on the shared CustomObservable
 * and opens that activity with the current list, this view's UUID and the limit. The update call
 * then takes picList from the matching result, sets the content text and deregisters. Nothing is
 * compressed or uploaded here.
 */
package com.lorvafen.azb.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.AddPhotoActy;
import com.lorvafen.azb.utils.Utils;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class ImageSelectViewNew extends CustomView implements Observer {


    private TextView content;
    private ImageView ivMust;
    private ArrayList<String> imagePaths;
    private int maxNum = 9;

    public ImageSelectViewNew(Context context) {
        super(context);
        init();
    }

    public ImageSelectViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageSelectViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        View localView = LayoutInflater.from(context).inflate(R.layout.image_select_view, null);
        name = localView.findViewById(R.id.name);
        ivMust = localView.findViewById(R.id.ivMust);
        content = localView.findViewById(R.id.content);
        // There is no popup here; a tap goes straight to selectPic.
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPic();
            }
        });
        if (imagePaths == null) imagePaths = new ArrayList<>();
        addView(localView);
    }

    @Override
    public void setCanEdit(boolean canEdit) {
        super.setCanEdit(canEdit);
        // Disabling content blocks the only way into selectPic, so a read-only field can't be
        // changed.
        content.setEnabled(canEdit);
    }

    public void setSelectedPics(ArrayList<String> picList) {
        this.imagePaths = picList;
    }

    public ArrayList<String> getSelectedPics() {
        return imagePaths == null ? new ArrayList<String>() : imagePaths;
    }

    @Override
    public String getValue() {
        return getPicsStr();
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // A non-empty value is split on commas, so "a,b" gives two entries; an empty one gives an
        // empty list.
        if (!TextUtils.isEmpty(value)) {
            setSelectedPics(Utils.splitStr(value, ','));
            setContent("上传完成");
        } else {
            setSelectedPics(new ArrayList<String>());
        }
    }

    /**
     * 获取选择图片的字符串
     */
    public String getPicsStr() {
        // [a, b] gives "a,b"; a null or empty list gives "".
        String imagePathsStr = "";

        for (int i = 0; imagePaths != null && i < imagePaths.size(); i++) {
            imagePathsStr += imagePaths.get(i) + ",";
        }
        if (imagePathsStr.endsWith(",")) {
            imagePathsStr = imagePathsStr.substring(0, imagePathsStr.length() - 1);
        }

        return imagePathsStr;
    }

    public void setMaxPics(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * 选择图片
     */
    private void selectPic() {
        // The current list is joined with commas, as in getPicsStr, and handed to AddPhotoActy
        // together with UUID, so that update can match the result.
        CustomObservable.getInstance().addObserver(this);
        String pictureList = "";
        for (int i = 0; imagePaths != null && i < imagePaths.size(); i++) {
            pictureList += imagePaths.get(i) + ",";
        }
        if (pictureList.endsWith(",")) {
            pictureList = pictureList.substring(0, pictureList.length() - 1);
        }
        AddPhotoActy.jumpIn(context, pictureList, UUID, maxNum);
    }


    /**
     * Setter methods ---------------
     */
    @Override
    public void setTitle(String titleValue) {
        if (titleValue == null) {
            titleValue = "";
        }
        name.setText(titleValue);
    }

    @Override
    public void setContent(String contentValue) {
        if (contentValue == null) {
            contentValue = "";
        }
        content.setText(contentValue);
    }

    @Override
    public void setHintStr(String hint) {
        super.setHintStr(hint);
        if (!TextUtils.isEmpty(hint)) {
            content.setText(hint);
        }
    }

    @Override
    public void setIsMust(boolean is_must) {
        super.setIsMust(is_must);
        if (is_must)
            ivMust.setVisibility(VISIBLE);
        else
            ivMust.setVisibility(INVISIBLE);
    }


    /**
     * Getter methods ---------------
     */
    @Override
    public String getTitle() {
        String get_value = name.getText().toString().replaceAll(" ", "").replaceAll("　", "");
        if (TextUtils.isEmpty(get_value))
            get_value = "";

        return get_value;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ObserveReturn) {
            ObserveReturn observeReturn = (ObserveReturn) arg;
            String UUID = observeReturn.uuid;
            if (this.UUID.equals(UUID)) {
                Intent result = observeReturn.intent;
                imagePaths = (ArrayList<String>) result.getSerializableExtra("picList");
                if (imagePaths != null && imagePaths.size() > 0) {
                    setContent("上传完成");
                } else {
                    setValue("");
                    setContent("请选择照片");
                }
                CustomObservable.getInstance().deleteObserver(this);
            }
        }
    }

}
