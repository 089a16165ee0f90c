/*
 * Form field that lets the user pick a person on ManagerSelectAtcy and shows that person's name.
 * Tapping the content text registers this view with CustomObservable and starts the picker with
 * this field's UUID. When an ObserveReturn with the same uuid arrives, update turns the returned
 * GetSalesListBean.Data into a Config, shows its fieldName and unregisters. getValue returns the
 * chosen Config's fieldNo, or "" while none is chosen. A tick icon separately toggles a selected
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
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.http.beans.Config;
import com.cynovo.house.bean.GetSalesListBean;

import java.util.Observable;
import java.util.Observer;

/**
 * 输入框View
 */
public class ManagerSelectView extends CustomView implements Observer
{
    private TextView content;
    private ImageView select_iv;
    private boolean selected = false;
    /**
     * Chosen person; it stays null until update or a non-null setValue supplies one, and until
     * then getValue returns "".
     */
    private Config config;
    private ImageView ivMust;

    public ManagerSelectView(Context context)
    {
        super(context);
        init();
    }

    public ManagerSelectView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ManagerSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 多选
     */
    public void canSelect()
    {
        // Only reveals the tick icon; the selected flag and its toggle behave the same either way.
        select_iv.setVisibility(View.VISIBLE);
    }

    public boolean isSelected()
    {
        return selected;
    }

    private void init()
    {

        // Inflated without a parent and added as a child at the end of init; name is the inherited
        // title view.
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
                // Each tap flips the flag and swaps the icon; the chosen person is unaffected.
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
     * 管理员选择
     */
    private void toSelect()
    {
        // Observable ignores duplicate registrations, so repeated taps before an answer register
        // this view only once; update removes it again.
        CustomObservable.getInstance().addObserver(this);
        Intent intent = new Intent(context, ManagerSelectAtcy.class);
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
            // INVISIBLE keeps the marker's space so the title does not move.
            ivMust.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setCanEdit(boolean canEdit)
    {
        super.setCanEdit(canEdit);
        // Only the content text is disabled, which stops a read-only field from opening the
        // picker; the tick icon stays active.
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
        // A null or empty hint keeps the hint already shown.
        if (!TextUtils.isEmpty(str))
        {
            content.setHint(str);
        }
    }

    @Override
    public String getTitle()
    {
        // Removes ASCII and full-width spaces from the shown title before returning it.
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
        // The Config built in update carries the picked person's uid, and this returns its
        // fieldNo.
        return config != null ? config.fieldNo : "";
    }

    /**
     * 设置内容
     *
     * @param con
     */
    public void setContent(String con)
    {
        super.setContent(con);
        // Null or empty clears the shown text, since the text is always set here.
        content.setText(TextUtils.isEmpty(con) ? "" : con);
    }

    @Override
    public void update(Observable o, Object arg)
    {
        if (arg instanceof ObserveReturn)
        {
            ObserveReturn observeReturn = (ObserveReturn) arg;
            // Only the field whose UUID opened the picker accepts the answer; other registered
            // fields ignore it.
            if (UUID.equals(observeReturn.uuid))
            {
                // The returned "data" extra is wrapped in a new Config built from the person's
                // true name and uid, replacing any earlier choice.
                GetSalesListBean.Data data = (GetSalesListBean.Data) observeReturn.intent.getSerializableExtra("data");
                config = new Config(data.getTruename(), data.getUid());
                setContent(config == null ? "" : config.fieldName);
                // Unregistering here means the next pick must register again through toSelect.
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
        // A null config is ignored, so an earlier choice stays both stored and displayed.
        if (config != null)
        {
            this.config = config;
            setContent(config == null ? "" : config.fieldName);
        }
    }

}
