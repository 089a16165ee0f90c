/*
 * Settings screen with a push-notification switch and a cache-clear action. The "turn" pref stores
 * the switch state, 0 for on and 1 for off. initData applies that state to both the toggle and the
 * push service, and turn writes it back whenever the toggle is tapped. The clear action removes
 * the image cache files kept by xUtils.
 */
package com.cynovo.house.activity;

import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.lorvafen.azb.R;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.TitleBarUtils;

import java.io.File;

import org.xutils.x;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.togglebutton)
    ToggleButton toggleButton;

    @Override
    public View initView() {
        View view = View.inflate(this, R.layout.activity_setting, null);
        TitleBarUtils.setColor(SettingActivity.this, R.color.white);
        return view;
    }

    @Override
    public void initData() {
        //获取是否开启接收推送
        int turn = PrefUtils.getInt("turn", -10, this);
        // An unset pref (-10) leaves the toggle at its layout default and does not change the push
        // state.
        if (turn == 0) {
            toggleButton.setChecked(true);
            JPushInterface.resumePush(getApplicationContext());
        } else if (turn == 1) {
            toggleButton.setChecked(false);
            JPushInterface.stopPush(getApplicationContext());

        }
    }

    /**
     * 点击
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_clear:
                // Only the image cache files are removed here.
                x.image().clearCacheFiles();
                Toast.makeText(SettingActivity.this, "已清除缓存", Toast.LENGTH_SHORT).show();
                break;
            case R.id.togglebutton:
                turn();
                break;
            default:
                break;
        }
    }

    /**
     * 通知开关
     */
    public void turn() {
        // Runs after the click has already flipped the toggle, so isChecked gives the state the
        // user now wants.
        if (toggleButton.isChecked()) {
            //恢复推送
            JPushInterface.resumePush(getApplicationContext());
            Toast.makeText(this, "推送已开启", Toast.LENGTH_SHORT).show();
            PrefUtils.putInt("turn", 0, this);
        } else {
            //关闭推送
            JPushInterface.stopPush(getApplicationContext());
            Toast.makeText(this, "推送已关闭", Toast.LENGTH_SHORT).show();
            PrefUtils.putInt("turn", 1, this);
        }
    }

    /**
     * Deletes a file, or a directory tree depth-first. Children go first because a directory must
     * be empty before it can be deleted, and the first failure stops the walk and returns false.
     */
    private boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
