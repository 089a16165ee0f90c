/*
 * Displays an electronic contract whose address arrives in the url extra. getData shows a progress
 * dialog and then takes one of two paths. An address ending in .pdf hides the WebView, prunes old
 * files from an apartmentPDF folder on external storage and asks RequestManager.download to save
 * the file there, reporting to handler; any other address is loaded into the WebView. Page script
 * can call back through the JavaScript object named contract, whose sign method opens
 * HouseSignStatusActy for the same contract id, and the refresh icon reruns getData.
 */
package com.lorvafen.azb.house;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.http.RequestManager;
import com.cynovo.house.utils.ProgressUtils;
import com.cynovo.house.utils.TitleBarUtils;

import java.io.File;

/**
 * 查看合同的Activity
 */
public class HouseContractPreviewActy extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.webview)
    WebView webview;

    private String contractId;
    private String url;
    /**
     * Stays empty unless the url is a PDF; then it holds the local folder path plus the file name
     * taken from the url.
     */
    private String pdfPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_contract_preview_acty);
        TitleBarUtils.setColor(this, R.color.white);
        contractId = getIntent().getStringExtra("contractId");
        initView();
        getData();
    }

    private void getData() {
        // The WebChromeClient below dismisses this dialog when a page reaches 100%; for a PDF the
        // download handler dismisses it.
        ProgressUtils.ShowProgressNormal(context, false, false);
        url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url) && url.endsWith(".pdf")) {
            webview.setVisibility(View.GONE);
            // Takes everything after the last slash, so a url ending in /files/lease.pdf yields
            // lease.pdf. With no slash, lastIndexOf gives -1, the start index becomes 0 and the
            // whole url is used.
            String fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
            String fileDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/apartmentPDF/";
            File fileDir = new File(fileDirPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            pdfPath = fileDirPath + fileName;
            // Pruning runs after pdfPath is set but before the download, so a stale copy of the
            // same file is deleted and fetched again.
            clearOldPDF(fileDir);
            downloadPDF();
        } else {
            webview.setVisibility(View.VISIBLE);
            webview.loadUrl(url);
        }
    }

    private void downloadPDF() {
        RequestManager.download(url, pdfPath, handler);
    }

    /**
     * Deletes each entry of the folder whose last-modified time is more than 216000 ms (3.6
     * minutes) old. listFiles returns null for a missing or unreadable folder, and the loop
     * condition then treats the folder as empty.
     */
    private void clearOldPDF(File file) {
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File item = files[i];
            long lastModify = item.lastModified();
            if ((System.currentTimeMillis() - lastModify) > 2160 * 100) {
                item.delete();
            }
        }
    }

    private void loadPDFView() {
        File file = new File(pdfPath);
    }

    /**
     * Receives download results: what 0 is handled as failure with a toast and 1 as completion.
     * Both dismiss the progress dialog that getData showed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    ProgressUtils.dismissProgress();
                    Toast.makeText(context, "查看电子合同失败", Toast.LENGTH_SHORT).show();
                    break;

                case 1:
                    ProgressUtils.dismissProgress();
                    loadPDFView();
                    break;
            }
        }
    };

    private void initView() {
        back_iv.setOnClickListener(this);
        center_tv.setText("查看电子合同");
        right_iv.setOnClickListener(this);
        right_iv.setImageResource(R.mipmap.refresh);
        right_iv.setVisibility(View.VISIBLE);
        webview.getSettings().setJavaScriptEnabled(true);//启用JS脚本
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setAllowFileAccess(false);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        // Below KitKat, images start disabled and onPageFinished turns them on once the page has
        // loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.getSettings().setLoadsImagesAutomatically(true);//支持自动加载图片
        } else {
            webview.getSettings().setLoadsImagesAutomatically(false);//兼容Ｋｉｔｋａｔ
        }
        webview.setWebViewClient(new WebViewClient() {//使网页不调用第三方浏览器打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!webview.getSettings().getLoadsImagesAutomatically()) {
                    webview.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                //当加载到100%的时候 进度条自动消失
                super.onProgressChanged(view, progress);
                if (progress == 100) {
                    ProgressUtils.dismissProgress();
                }
            }
        });
        // Exposes this activity to page script as window.contract; JavaScript must stay enabled
        // above for the page to reach sign().
        webview.addJavascriptInterface(this, "contract");
    }

    /**
     * Only methods with this annotation can be called from the page on API 17 and later, and the
     * call arrives on the WebView's bridge thread, not the main thread.
     */
    @JavascriptInterface
    public void sign() {
        Intent intent = new Intent(context, HouseSignStatusActy.class);
        intent.putExtra("contractId", contractId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                back();
                break;
            case R.id.right_iv:
                // Reruns the whole load from the intent's url, which shows the progress dialog
                // again and, for a PDF, prunes the folder and downloads again.
                getData();
                break;
            default:
                break;
        }
    }
}
