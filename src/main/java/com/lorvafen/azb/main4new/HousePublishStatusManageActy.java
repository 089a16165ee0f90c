/*
 * Shows house listings under three tabs, each a HousePublishStatusFragment made with a status
 * code: 3 for the incomplete-info tab, 2 for not displayed and 1 for displayed. All three
 * fragments are created once and swapped into R.id.content with replace. The code-3 fragment is
 * shown first. Each fragment reports its item count through onLoadDataCount along with its state
 * string, and that string picks the tab label to update.
 */
package com.lorvafen.azb.main4new;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house4new.fragments.HousePublishStatusFragment;
import com.cynovo.house.utils.TitleBarUtils;

public class HousePublishStatusManageActy extends BaseActivity implements View.OnClickListener,
        HousePublishStatusFragment.OnLoadDataCountListener {
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.nofull_ll)
    LinearLayout nofull_ll;
    @BindView(R.id.nodisplay_ll)
    LinearLayout nodisplay_ll;
    @BindView(R.id.display_ll)
    LinearLayout display_ll;
    @BindView(R.id.nofull_tv)
    TextView nofull_tv;
    @BindView(R.id.nodisplay_tv)
    TextView nodisplay_tv;
    @BindView(R.id.display_tv)
    TextView display_tv;

    private FragmentManager fragmentManager;
    /**
     * The three fragments are created once in initFragments and reused, so switching tabs brings
     * back the same instance each time.
     */
    private HousePublishStatusFragment nofullFragment;
    private HousePublishStatusFragment displayFragment;
    private HousePublishStatusFragment noDisplayFragment;


    public static void jumpIn(Context context) {
        Intent intent = new Intent(context, HousePublishStatusManageActy.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_publish_status_manage_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        initView();
        initFragments();
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        // Each fragment gets this listener before being shown, so its count can reach the tab
        // labels.
        nofullFragment = HousePublishStatusFragment.getInstance(3);
        nofullFragment.setOnLoadDataCountListener(this);
        noDisplayFragment = HousePublishStatusFragment.getInstance(2);
        noDisplayFragment.setOnLoadDataCountListener(this);
        displayFragment = HousePublishStatusFragment.getInstance(1);
        displayFragment.setOnLoadDataCountListener(this);
        //初始化显示第一个标签
        fragmentManager.beginTransaction().replace(R.id.content, nofullFragment)
                .commit();
    }

    private void initView() {
        back_iv.setOnClickListener(this);
        center_tv.setText("房源推广");
        nofull_ll.setOnClickListener(this);
        nodisplay_ll.setOnClickListener(this);
        display_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                back();
                break;
            case R.id.nofull_ll:
                // changeTab's arguments are tab positions, not fragment codes: tab 1 holds code 3
                // and tab 3 holds code 1.
                changeTab(1);
                break;
            case R.id.nodisplay_ll:
                changeTab(2);
                break;
            case R.id.display_ll:
                changeTab(3);
                break;
            default:
        }
    }

    private void changeTab(int i) {
        // All three tabs are reset to a white background and grey text before the chosen one is
        // highlighted in #00A1E9.
        nofull_ll.setBackgroundColor(Color.parseColor("#ffffff"));
        nodisplay_ll.setBackgroundColor(Color.parseColor("#ffffff"));
        display_ll.setBackgroundColor(Color.parseColor("#ffffff"));
        nofull_tv.setTextColor(Color.parseColor("#666666"));
        nodisplay_tv.setTextColor(Color.parseColor("#666666"));
        display_tv.setTextColor(Color.parseColor("#666666"));
        switch (i) {
            case 1:
                // replace removes whatever is in R.id.content. Tapping the tab already shown
                // replaces its fragment with the same instance.
                fragmentManager.beginTransaction().replace(R.id.content, nofullFragment)
                        .commit();
                nofull_ll.setBackgroundColor(Color.parseColor("#00A1E9"));
                nofull_tv.setTextColor(Color.parseColor("#00A1E9"));
                break;
            case 2:
                fragmentManager.beginTransaction().replace(R.id.content, noDisplayFragment)
                        .commit();
                nodisplay_ll.setBackgroundColor(Color.parseColor("#00A1E9"));
                nodisplay_tv.setTextColor(Color.parseColor("#00A1E9"));
                break;
            case 3:
                fragmentManager.beginTransaction().replace(R.id.content, displayFragment)
                        .commit();
                display_ll.setBackgroundColor(Color.parseColor("#00A1E9"));
                display_tv.setTextColor(Color.parseColor("#00A1E9"));
                break;
            default:
        }
    }

    @Override
    public void onLoadDataCount(String count, String displayState) {
        // displayState is the fragment's code as a string. For example, count "5" with state "2"
        // sets nodisplay_tv to "未展示(5)". Any other state is ignored.
        if ("1".equals(displayState)) {
            display_tv.setText("展示中(" + count + ")");
        } else if ("2".equals(displayState)) {
            nodisplay_tv.setText("未展示(" + count + ")");
        }else if ("3".equals(displayState)) {
            nofull_tv.setText("信息未完善(" + count + ")");
        }
    }
}
