/*
 * List row with a type icon, a name, a divider and a red dot for new messages. The attribute
 * constructor sets the name, the icon when one is given, and whether the line is shown.
 * showRedPoint toggles the dot from a count or a flag, and isShowPoint reads its current
 * visibility back.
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

public class MsgItemOpBar extends BaseAppBar {
    @BindView(R.id.iv_msg_type)
    public ImageView iv_msg_type;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.iv_has_msg)
    public View iv_has_msg;
    @BindView(R.id.line)
    public View line;

    public MsgItemOpBar(Context context) {
        super(context);
    }

    public MsgItemOpBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MsgItemOpBar);
        String name = a.getString(1);
        tv_name.setText(name);

        // -1 is the default when no icon attribute is set; in that case the layout's own image
        // stays.
        int msg_type_imge_id = a.getResourceId(0, -1);
        if (msg_type_imge_id != -1) {
            iv_msg_type.setImageResource(msg_type_imge_id);
        }
        boolean line_enable = a.getBoolean(2, true);
        if (line_enable) {
            line.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the divider's space, so row height does not change.
            line.setVisibility(INVISIBLE);
        }
        a.recycle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.msg_bar_op_item;
    }

    @Override
    protected void initParams() {

    }

    /**
     * Any count above zero shows the dot; zero or a negative count hides it.
     */
    public void showRedPoint(int count) {
        showRedPoint(count > 0);
    }

    public void showRedPoint(boolean bln) {
        if (bln) {
            iv_has_msg.setVisibility(View.VISIBLE);
        } else {
            iv_has_msg.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the dot's live visibility, so it reflects the most recent showRedPoint call or the
     * layout default.
     */
    public boolean isShowPoint(){
        return iv_has_msg.getVisibility()==View.VISIBLE;
    }
}
