/*
 * Form field that lets the user pick a fee type on a separate screen and then shows the chosen
 * name. Tapping the content text registers this view with the shared CustomObservable and starts
 * FeeTypeListActy with this field's UUID. When an ObserveReturn carrying the same uuid arrives,
 * update reads the "feeType" Config from its intent, shows its fieldName and unregisters. getValue
 * and getValueName return the chosen Config's fieldNo and fieldName, or empty strings while none
 * is set. A separate tick icon toggles a selected flag that has no effect on the chosen value.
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
import com.lorvafen.azb.http.beans.Config;

import java.util.Observable;
import java.util.Observer;

/**
 * 输入框View
 */
public class FeeTypeSelectView extends CustomView implements Observer
{
    private TextView content;
    private ImageView select_iv;
    /**
     * Flipped only by the tick icon's click listener and read through isSelected; it starts false.
     */
    private boolean selected = false;
    /**
     * Chosen fee type; it stays null until update or setValue supplies one, and while it is null
     * getValue and getValueName return "".
     */
    private Config feeType;
    private ImageView ivMust;

    public FeeTypeSelectView(Context context)
    {
        super(context);
        init();
    }

    public FeeTypeSelectView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public FeeTypeSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 多选
     */
    public void canSelect()
    {
        // Only makes the tick icon visible; the selected flag and its click toggle exist whether
        // or not this is called.
        select_iv.setVisibility(View.VISIBLE);
    }

    public boolean isSelected()
    {
        return selected;
    }

    private void init()
    {

        // Inflated without a parent and added as this view's child at the end of init; name is
        // inherited from CustomView and filled here.
        View view = LayoutInflater.from(context).inflate(R.layout.fee_select_view, null);

        name = (TextView) view.findViewById(R.id.name);
        ivMust = (ImageView) view.findViewById(R.id.ivMust);
        select_iv = (ImageView) view.findViewById(R.id.select_iv);
        content = (TextView) view.findViewById(R.id.content);

        select_iv.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each tap flips the flag and swaps between the two images, e.g. false to true
                // shows floor_all; the chosen fee type is not touched.
                selected = !selected;
                if (selected)
                {
                    select_iv.setImageResource(R.mipmap.floor_all);
                } else
                {
                    select_iv.setImageResource(R.mipmap.floor_none);
                }
            }
        });

        content.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toSelect();
            }
        });

        addView(view);
    }

    /**
     * 收费类型
     */
    private void toSelect()
    {
        // java.util.Observable ignores an observer that is already registered, so repeated taps
        // before an answer register this view once. The registration lasts until update receives
        // an answer with this field's uuid.
        CustomObservable.getInstance().addObserver(this);
        Intent intent = new Intent(context, FeeTypeListActy.class);
        intent.putExtra("uuid", UUID);
        context.startActivity(intent);
    }

    /**
     * 设置必填
     */
    public void setIsMust(boolean isMust)
    {
        super.setIsMust(isMust);
        if (isMust)
        {
            ivMust.setVisibility(View.VISIBLE);
        } else
        {
            // INVISIBLE rather than GONE keeps the marker's space, so the title does not shift
            // when the field stops being required.
            ivMust.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setCanEdit(boolean canEdit)
    {
        super.setCanEdit(canEdit);
        // Disables only the content text, so a read-only field cannot open the picker; the tick
        // icon stays clickable.
        content.setEnabled(canEdit);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title)
    {
        super.setTitle(title);
        if (title == null)
        {
            title = "";
        }
        name.setText(title);
    }

    /**
     * 设置提示语
     *
     * @param str
     */
    public void setHintStr(String str)
    {
        super.setHintStr(str);
        // A null or empty hint leaves the hint already shown unchanged.
        if (!TextUtils.isEmpty(str))
        {
            content.setHint(str);
        }
    }

    /**
     * 设置内容
     *
     * @param con
     */
    public void setContent(String con)
    {
        super.setContent(con);
        // A null or empty value leaves the text already shown unchanged, so update or setValue
        // with no fee type keeps the previous name on screen.
        if (!TextUtils.isEmpty(con))
        {
            content.setText(con);
        }
    }

    @Override
    public String getTitle()
    {
        String title = name.getText().toString().replaceAll(" ", "").replaceAll("　", "");
        if (TextUtils.isEmpty(title))
        {
            title = "";
        }
        return title;
    }

    @Override
    public String getValue()
    {
        // fieldNo is the value handed back to the form, while fieldName is only displayed.
        return feeType == null ? "" : feeType.fieldNo;
    }

    public String getValueName()
    {
        return feeType == null ? "" : feeType.fieldName;
    }

    @Override
    public void update(Observable o, Object arg)
    {
        if (arg instanceof ObserveReturn)
        {
            ObserveReturn observeReturn = (ObserveReturn) arg;
            // Every registered field receives each notification, so the uuid check makes only the
            // field that opened the picker accept the answer.
            if (UUID.equals(observeReturn.uuid))
            {
                // A missing extra leaves feeType null, so getValue then returns "", but the shown
                // text stays as it was because setContent ignores empty values.
                feeType = (Config) observeReturn.intent.getSerializableExtra("feeType");
                setContent(feeType == null ? "" : feeType.fieldName);
                // Removing the observer here means the next pick has to register again through
                // toSelect.
                CustomObservable.getInstance().deleteObserver(this);
            }
        }
    }

    /**
     * 设置默认值
     *
     * @param config
     */
    public void setValue(Config config)
    {
        // Sets the value directly without opening the picker; passing null clears getValue but, as
        // in update, not the displayed text.
        this.feeType = config;
        setContent(feeType == null ? "" : feeType.fieldName);
    }
}
