/*
 * Shows a tenant list split into status pages, with a title that also works as a status picker.
 * onCreate binds the views, builds an empty pager and asks the server for a count per status.
 * onResume repeats that request when the "refresh" pref is 0 or 1. The first successful reply
 * fills publishStatus with labelled statuses, rebuilds the pager with one MyTenantFragment per
 * status and creates the popup, whose selection moves the pager to the matching page. The justMe
 * flag, read from the launch intent, limits both the count request and each fragment to the
 * current manager.
 */
package com.cynovo.house.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.house.view.HouseFieldWithIdSelectPop;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.utils.SPUtil;
import com.cynovo.house.fragment.MyTenantFragment;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.TitleBarUtils;
import com.cynovo.house.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyTenantActivity extends FragmentActivity {
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.id_vp)
    public ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    /**
     * Holds one fragment per entry in publishStatus, in the same order, so a page index equals the
     * status index chosen in the popup.
     */
    private List<Fragment> mTabContents = new ArrayList<Fragment>();
    /**
     * Holds status labels and codes from the count request: index 0 is the overall total and 1 to
     * 5 are the single statuses.
     */
    private ArrayList<Config> publishStatus = new ArrayList<>();
    /**
     * Stays null until the first successful count reply creates it; while it is null, taps on the
     * title do nothing.
     */
    private HouseFieldWithIdSelectPop pop;
    private Unbinder unbinder;
    /**
     * When true, requests and pages cover only the logged-in user's own tenants, and the "全部"
     * label is shown as "我的租客".
     */
    private boolean justMe = false;
    /**
     * Set in onDestroy so that a late network reply returns before touching views that unbind has
     * already cleared.
     */
    private boolean destroyed = false;

    /**
     * Starts the screen with the given scope; the flag travels as the "justMe" extra, which
     * onCreate reads back.
     */
    public static void jumpIn(Context frontContext, boolean justMe) {
        Intent intent = new Intent(frontContext, MyTenantActivity.class);
        intent.putExtra("justMe", justMe);
        frontContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tenant);
        unbinder = ButterKnife.bind(this);
        justMe = getIntent().getBooleanExtra("justMe", false);
        //设置系统通知栏颜色
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        // publishStatus is still empty here, so this installs an adapter with no pages; the real
        // pages come after the count reply.
        initDatas();
        getCount();
        if (justMe) {
            center_tv.setText("我的租客");
        } else {
            center_tv.setText("全部");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        int refresh = PrefUtils.getInt("refresh", 0, this);
        // A value of 0, which is also the default when the pref was never set, or 1 triggers a
        // refetch. Storing -10 afterwards stops later resumes from refetching until the pref is
        // set back to 0 or 1.
        if (refresh == 1 || refresh == 0) {
            getCount();
            PrefUtils.putInt("refresh", -10, this);
        }
    }

    /**
     * Requests the tenant count for each status and, on the first success, turns the counts into
     * popup entries and pager pages.
     */
    public void getCount() {
        RequestParams params = new RequestParams(UrlUtils.getUserRenterCount());
        params.addBodyParameter("uid", PrefUtils.getString("uid", "", this));
        params.addBodyParameter("token", PrefUtils.getString("token", "", this));
        // An empty manager_id asks for all tenants; with justMe, the current user's uid narrows
        // the counts.
        params.addBodyParameter("manager_id", justMe ? AppUserConfig.getInstance().getUserInfo().getUid() : "");
        // dep_id is sent only when a department has been stored; otherwise the request carries no
        // such parameter.
        if (!TextUtils.isEmpty(SPUtil.getPreference(this, "department_id", ""))) {
            params.addBodyParameter("dep_id", SPUtil.getPreference(this, "department_id", ""));
        }
        //deviceid	设备ID		version	客户端版本号
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);
        params.addBodyParameter("deviceid", AZBApplication.deviceid);
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        params.addBodyParameter("version", AZBApplication.version);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (destroyed) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A result of 1 marks success; any other value shows the server's msg as a
                    // toast.
                    if (jsonObject.getInt("result") == 1) {
                        publishStatus.clear();
                        // Each count string becomes a label whose code is its index. For example,
                        // data ["12","3",...] gives "全部(12)" with code "0" and "申请中(3)" with code
                        // "1".
                        for (int i = 0; i < jsonObject.getJSONArray("data").length(); i++) {
                            Config config = null;
                            switch (i) {
                                case 0:
                                    config = new Config("全部(" + (String) jsonObject.getJSONArray("data").get(i) + ")", "0");
                                    break;
                                case 1:
                                    config = new Config("申请中(" + (String) jsonObject.getJSONArray("data").get(i) + ")", "1");
                                    break;
                                case 2:
                                    config = new Config("待审核(" + (String) jsonObject.getJSONArray("data").get(i) + ")", "2");
                                    break;
                                case 3:
                                    config = new Config("待处理(" + (String) jsonObject.getJSONArray("data").get(i) + ")", "3");
                                    break;
                                case 4:
                                    config = new Config("禁止通过(" + (String) jsonObject.getJSONArray("data").get(i) + ")", "4");
                                    break;
                                case 5:
                                    config = new Config("成功办理(" + (String) jsonObject.getJSONArray("data").get(i) + ")", "5");
                                    break;
                                default:
                                    break;
                            }
                            publishStatus.add(config);
                        }
                        // Only the first successful reply builds the pages and the popup; later
                        // replies only refill publishStatus.
                        if (pop == null) {
                            // Must run after publishStatus is filled, so that a fragment exists
                            // for every status the popup offers.
                            initDatas();
                            pop = new HouseFieldWithIdSelectPop(MyTenantActivity.this, publishStatus);
                            pop.setTextView(center_tv);
                            pop.setOnHouseFieldSelectListener(new HouseFieldWithIdSelectPop.OnHouseFieldSelectListener() {
                                @Override
                                public void fieldSelected(int selectedId, Config config) {
                                    // Page 0 is the total and is relabelled when the screen is
                                    // scoped to the user, e.g. "全部(12)" becomes "我的租客(12)".
                                    if (selectedId == 0 && justMe) {
                                        center_tv.setText(config.fieldName.replace("全部", "我的租客"));
                                    } else {
                                        center_tv.setText(config.fieldName);
                                    }
                                    mViewPager.setCurrentItem(selectedId);
                                }
                            });
                            // The title starts on page 0's label, matching setCurrentItem(0) in
                            // initDatas.
                            if (justMe) {
                                center_tv.setText(publishStatus.get(0).fieldName.replace("全部", "我的租客"));
                            } else {
                                center_tv.setText(publishStatus.get(0).fieldName);
                            }
                        }
                    } else {
                        Toast.makeText(MyTenantActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("onErrorNet", ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.d("onErrorNet", cex.getMessage());
            }

            @Override
            public void onFinished() {
                Log.d("onErrorNet", "onFinished");
            }

            @Override
            public boolean onCache(String result) {
                return false; // true: 信任缓存数据, 不在发起网络请求; false不信任缓存数据.
            }
        });
    }

    /**
     * Rebuilds the pager from publishStatus: one fragment per status, a fresh adapter, and page 0
     * selected.
     */
    private void initDatas() {

        // Keeps every page in memory, so switching statuses does not recreate fragments.
        mViewPager.setOffscreenPageLimit(publishStatus.size());
        mTabContents.clear();
        for (int i = 0; i < publishStatus.size(); i++) {
            mTabContents.add(MyTenantFragment.newInstance(publishStatus.get(i).fieldName, justMe));
        }
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mTabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }

        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Handles clicks on the back button, the search button and the title.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                startActivity(new Intent(MyTenantActivity.this, MyTenantSearchActivity.class).putExtra("searchType", "我的租客"));
                break;
            case R.id.center_tv:
                // The popup opens only after the counts have arrived, and only if it is not
                // already showing.
                if (pop != null && !pop.isShowing()) {
                    pop.show(center_tv);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Clears the bound view fields; the destroyed flag set just before keeps pending callbacks
        // away from them.
        unbinder.unbind();
    }
}
