/*
 * Base activity that other screens extend for shared lifecycle plumbing. setContentView binds
 * ButterKnife views, and onDestroy unbinds them and disposes the shared CompositeDisposable. An
 * empty-state view is inflated from a ViewStub on first use and later only shown or hidden. A
 * custom alert dialog is built by initAlertDialog, which must run before setDialogTextAndListener,
 * showDialog or getContentTextView do anything useful.
 */
package com.lorvafen.azb.base;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvafen.azb.R;

import io.reactivex.disposables.CompositeDisposable;

public class BaseActivity extends AppCompatActivity {

    public    Context           context;
    protected CompositeDisposable compositeDisposable;
    protected View                noDataView;
    private   Unbinder            unbinder;
    private   AlertDialog         alertDialog;
    private TextView dialog_left;
    private TextView dialog_right;
    private TextView dialog_title;
    private TextView dialog_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before super.onCreate and before any content is
        // set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        context = this;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding here, after inflation, means the bound views exist. onDestroy unbinds without a
        // null check, so subclasses are expected to call this overload.
        unbinder = ButterKnife.bind(this);
    }

    //toggle 一下键盘即可
    public void toggleInputMethod()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard: it hides it if shown and shows it if hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void hideInput(){
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE );
        // Hiding needs a window token, so nothing happens when no view has focus.
        if (getCurrentFocus() != null)
            im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    public void showEmptyView(int type) {
        this.showEmptyView(type, "");
    }

    //1 暂时没有数据 2 数据加载失败 其他 木有网络
    public void showEmptyView(int type, String text) {
        this.showEmptyView(type, text, -1);
    }

    /**
     * @param type 1 暂时没有数据 2 数据加载失败 其他 木有网络
     * @param text 空显示的文字
     * @param resId -1 表示不是用该参数
     */
    public void showEmptyView(int type, String text,int resId) {

        // The first call inflates R.id.view_stub, and later calls only make it visible again.
        // Layouts without that stub make the call do nothing.
        if (noDataView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub);
            if (viewStub == null){
                return;
            }else {
                noDataView = viewStub.inflate();
            }
        }else{
            noDataView.setVisibility(View.VISIBLE);
        }

        TextView textView = (TextView) noDataView.findViewById(R.id.no_data_tv);
        // Empty text picks a default by type: 1 gives the no-content message, 2 gives the
        // load-failure message, and anything else gives the no-network message.
        if (TextUtils.isEmpty(text)){
            if (type == 1){
                text = "您还没有相关内容哦";
            }else if(type == 2){
                text = "数据加载失败\n请稍后再试";
            }else{
                text = "世上最远的距离是无网\n请刷新或检查网络";
            }
        }
        if (textView != null){
            textView.setText(text);
        }
        // The sentinel -1 leaves the current picture unchanged.
        if(resId != -1)
            ((ImageView)noDataView.findViewById(R.id.no_data_pic)).setImageResource(resId);

    }

    public void hiddenEmptyView() {
        if (noDataView != null)
            noDataView.setVisibility(View.GONE);
    }

    /**
     * The back key routes through here, so subclasses override back to change both paths at once.
     */
    public void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * 封装的dialog的方法
     */
    public void initAlertDialog() {
        // Inflates the shared dialog layout and keeps its four text views for the setters below.
        alertDialog=new AlertDialog.Builder(context).create();
        View dialogView= LayoutInflater.from(context).inflate(R.layout.house_alert_layout,null);
        alertDialog.setView(dialogView);
        dialog_left = (TextView)dialogView.findViewById(R.id.dialog_left);
        dialog_right = (TextView)dialogView.findViewById(R.id.dialog_right);
        dialog_title = (TextView)dialogView.findViewById(R.id.dialog_title);
        dialog_content = (TextView)dialogView.findViewById(R.id.dialog_content);
    }

    /**
     * 封装的dialog的方法
     */
    public void setDialogTextAndListener(String titleText, String contentText,String leftText , String rightText,
                                                    View.OnClickListener clickListener){
        // Empty strings keep the layout's text or the text from the previous call.
        if (!TextUtils.isEmpty(titleText)){
            dialog_title.setText(titleText);
        }
        if (!TextUtils.isEmpty(contentText)){
            dialog_content.setText(contentText);
        }
        if (!TextUtils.isEmpty(leftText)){
            dialog_left.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)){
            dialog_right.setText(rightText);
        }
        // Both buttons share one listener, which has to tell them apart by view id.
        dialog_left.setOnClickListener(clickListener);
        dialog_right.setOnClickListener(clickListener);
    }

    public void showDialog(){
        // Showing or dismissing is a no-op until initAlertDialog has run, or when the dialog is
        // already in the requested state.
        if (alertDialog != null && !alertDialog.isShowing()){
            alertDialog.show();
        }
    }

    public void dismissDialog(){
        if (alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
    }
    /**
     * Returns null before initAlertDialog has been called.
     */
    public TextView getContentTextView(){
        return dialog_content;
    }
}
