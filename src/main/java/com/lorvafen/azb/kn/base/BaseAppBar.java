package com.lorvafen.azb.kn.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * Base of the kn bars: a compound view that inflates getLayoutId() into itself, binds the
 * subclass's ButterKnife fields, then calls initParams(). All this happens in the constructor, so
 * the views are ready when a subclass constructor continues after super().
 */
public abstract class BaseAppBar extends FrameLayout {

    public Context mContext;

    public BaseAppBar(Context context) {
        this(context, null);
    }

    public BaseAppBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this, this);
        initParams();
    }

    protected abstract int getLayoutId();

    protected abstract void initParams();

    public <T extends View> T _findViewById(int id) {
        return (T) findViewById(id);
    }
}
