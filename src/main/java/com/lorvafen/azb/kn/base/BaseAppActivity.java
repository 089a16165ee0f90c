/*
 * Provides a base screen for paged lists. onCreate sets the layout and status bar color, stores
 * Retrofit and the context fields, then calls initParams and then loadData. The paging state is
 * shared by the refresh handlers: mPageIndex, mPageSize and mTotalSize, where -1 means the total
 * is unknown. A subclass overrides loadData to fetch page mPageIndex, reports the total through
 * setTotalSize, and calls oErrorDeal when a load fails. The pull direction chooses between
 * onRefreshTop and onRefreshBottom.
 */
package com.lorvafen.azb.kn.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.net.HttpManager;
import com.lorvafen.azb.utils.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.sum.lib.rvadapter.RecyclerAdapter;

import retrofit2.Retrofit;

public abstract class BaseAppActivity extends BaseActivity{
    /**
     * A new random value is made for each activity instance.
     */
    public String UUID = java.util.UUID.randomUUID().toString();

    public abstract int getLayoutId();   //绑定布局

    /**
     * @desc 初始化列表及刷新控件
     */
    protected void initRefreshRecyclerView(){
        // Needs views with ids recycler_view and refresh in the layout. It works when called from
        // initParams, because onCreate sets the content view first.
        mAdapter = new RecyclerAdapter();
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        // Only looks the refresh view up; its direction and listener are set in
        // initSwipeRefreshLayout.
        mRefresh = (SwipyRefreshLayout)this.findViewById(R.id.refresh);
    }

    protected void initSwipeRefreshLayout(SwipyRefreshLayoutDirection direction){
        mRefresh = (SwipyRefreshLayout)this.findViewById(R.id.refresh);
        mRefresh.setDirection(direction);
        mRefresh.setColorSchemeResources(R.color.colorAccent);
        mRefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A bottom pull asks for the next page; any other direction restarts from the
                // first page.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    onRefreshBottom();
                } else {
                    onRefreshTop();
                }
            }
        });
    }

    /**
     * @desc 设置数据总量
     * @param total
     */
    protected void setTotalSize(int total){
        // The total decides both the end-of-list check and whether the empty view shows.
        this.mTotalSize = total;
        emptyDataDeal();
    }

    /**
     * @desc 加载数据
     */
    public void loadData(){

    }

    /**
     * @desc 顶部刷新
     */
    public void onRefreshTop(){
        if(mRecyclerView != null){
            mRecyclerView.scrollToPosition(0);
        }
        // The index is reset before loadData so that loadData fetches the first page again.
        mPageIndex = 0;
        loadData();
    }

    /**
     * @desc 底部刷新
     */
    public void onRefreshBottom(){
        // Example with size 20 and index 2: a total of 55 gives 3*20=60 >= 55, so the end is
        // reached. A total of 65 gives 60 < 65, so page 3 loads. While the total is -1, paging
        // always advances.
        if((mPageIndex + 1)*mPageSize >= mTotalSize && mTotalSize != -1){
            mToEnd = true;
            if(mRefresh != null){
                // No load will run, so the spinner is stopped here.
                mRefresh.setRefreshing(false);
                ToastUtils.showShort(R.string.app_page_end);
            }
        }else {
            // The index is raised before loadData so it requests the next page; oErrorDeal lowers
            // it again on failure.
            mPageIndex++;
            mToEnd = false;
            loadData();
        }
    }

    public void setEmptyImgRes(int res){
        this.mEmptyImgRes = res;
    }

    /**
     * @desc 无数据处理逻辑
     */
    public void emptyDataDeal(){
        // Only exactly 0 shows the empty view; -1 (unknown) hides it.
        if(mTotalSize == 0){
            showEmptyView(1,"",mEmptyImgRes);
        }else{
            hiddenEmptyView();
        }
    }

    /**
     * @desc 数据加载异常处理逻辑
     */
    public void oErrorDeal(){
        // A failed page is asked again by the next pull.
        if(mPageIndex > 0){
            // Example: a failed load of page 3 sets the index back to 2, so the next bottom pull
            // requests 3 again.
            mPageIndex--;
        }
        // The error view (type 2) shows only when no data has been counted yet; when rows already
        // exist, the list stays as it is.
        if(mTotalSize == -1 || mTotalSize == 0){
            showEmptyView(2,"",mEmptyImgRes);
        }
    }

    /**
     * @desc 初始化标题栏
     * @param titleStr
     */
    protected void initTitle(String titleStr){
        TextView tvTitle  = findViewById(R.id.tv_title);
        // An empty title keeps the layout's own text.
        if(!TextUtils.isEmpty(titleStr)){
            tvTitle.setText(titleStr);
        }
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
    }

    public void startActivity(Class<?> activity){
        this.startActivity(new Intent(this,activity));
    }

    /**
     * @desc 设置着色
     * @param drawable
     * @param color
     */
    public void setTintDrawable(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, ContextCompat.getColor(this, color));
    }

    /**
     * @desc 显示加载条
     * @param context
     * @param title
     * @param message
     * @param cancelable
     * @return
     */
    public ProgressDialog showProgress(Context context, CharSequence title, CharSequence message, boolean cancelable) {
        // The dialog is kept in mDialog so hideProgressDialog can dismiss it; only the latest
        // dialog is kept. A touch outside never cancels it, and the back key cancels it only when
        // cancelable is true.
        ProgressDialog dual = ProgressDialog.show(context, title, message);
        dual.setTitle(title);
        dual.setMessage(message);
        dual.setCanceledOnTouchOutside(false);
        dual.setCancelable(cancelable);
        dual.show();
        mDialog = dual;
        return  dual;
    }

    /**
     * @desc 隐藏加载条
     */
    public void hideProgressDialog(){
        // Does nothing when no dialog was shown or it is already closed.
        if(null != mDialog && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    /**
     * Subclasses override this for another color; onCreate passes the value to AppUtils.setColor.
     */
    public int setStatusBarColor(){
        return ContextCompat.getColor(this, R.color.color_title_bar);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initParams so views can be found; Retrofit and the context
        // are set before loadData uses them.
        setContentView(getLayoutId());
        AppUtils.setColor(this,setStatusBarColor());
        mRetrofit = HttpManager.getHttpManager().getBaseRetrofit();
        mContext = this;
        mActivity = this;
        initParams();
        loadData();
    }

    public FragmentActivity mActivity;
    public Context mContext;
    public Retrofit mRetrofit;
    protected int mPageIndex = 0; // 当前页
    protected int mPageSize  = 20; // 默认每页多少数据
    /**
     * -1 means the total is not yet known.
     */
    protected int mTotalSize  = -1;      //数据总量
    /**
     * Set to true when a bottom pull finds no more pages, and false when a further page is
     * requested.
     */
    protected boolean mToEnd = false;        //已到尽头
    public abstract void initParams();      //初始化参数

    protected RecyclerAdapter mAdapter;
    protected RecyclerView    mRecyclerView;
    protected SwipyRefreshLayout mRefresh; //加载器
    private ProgressDialog mDialog; //加载器等待层
    /**
     * -1 means no custom image, so the empty view keeps its default.
     */
    private int mEmptyImgRes = -1;
}
