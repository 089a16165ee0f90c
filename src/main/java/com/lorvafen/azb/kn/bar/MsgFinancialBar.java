/*
 * Tab-style item with an icon, a label and a read marker. The attribute constructor stores a
 * normal and a checked image and text colour, sets the label, and applies the initial checked
 * state through setCheck. setCheck swaps the image and colour pair, and showRead toggles the
 * marker.
 */
package com.lorvafen.azb.kn.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.kn.base.BaseAppBar;

public class MsgFinancialBar extends BaseAppBar {
    @BindView(R.id.iv_tab_image)
    ImageView iv_tab_image;
    @BindView(R.id.tv_tab_name)
    TextView tv_tab_name;
    @BindView(R.id.iv_read)
    View iv_read;

    private int mImgNor;
    private int mImgChecked;
    private boolean mIsChecked;
    private int mTextColorChecked;
    private int mTextColorNor;


    public MsgFinancialBar(Context context) {
        super(context);
    }

    public MsgFinancialBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MsgFinancialBar);
        // Indexes follow styleable order: 0 normal image, 1 checked image, 2 initial checked, 3
        // name, 4 normal colour, 5 checked colour. Missing images and colours default to -1.
        mImgNor = a.getResourceId(0, -1);
        mImgChecked = a.getResourceId(1, -1);
        mTextColorNor = a.getColor(4, -1);
        mTextColorChecked = a.getColor(5, -1);

        String name = a.getString(3);
        tv_tab_name.setText(name);
        mIsChecked = a.getBoolean(2, false);
        setCheck(mIsChecked);
        a.recycle();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.msg_bar_financial;
    }


    /**
     * Only changes what is shown; it does not update mIsChecked, which keeps the value read from
     * the attributes.
     */
    public void setCheck(boolean checked) {
        if (checked) {
            iv_tab_image.setImageResource(mImgChecked);
            tv_tab_name.setTextColor(mTextColorChecked);
        } else {
            tv_tab_name.setTextColor(mTextColorNor);
            iv_tab_image.setImageResource(mImgNor);
        }
    }

    public void showRead(boolean isShow) {
        if (isShow) {
            iv_read.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the marker's space as well as hiding it.
            iv_read.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initParams() {
    }

}
