/*
 * Opens the page whose url and title come in the intent extras that open sets, with JavaScript
 * enabled.
 */
package com.lorvafen.azb.kn.msg

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient

import com.lorvafen.azb.R
import com.lorvafen.azb.kn.base.BaseAppActivity

/**
 * 网页：标题栏加一个WebView，显示传入的地址
 */
class WebActivity : BaseAppActivity() {

    override fun getLayoutId(): Int {
        return R.layout.msg_activity_web
    }

    override fun initParams() {
        initTitle(intent.getStringExtra("title"))

        val webView = findViewById<WebView>(R.id.web_view)
        // Pages that need scripts to work need this.
        webView.settings.javaScriptEnabled = true
        // Links open inside this page instead of an outside browser.
        webView.webViewClient = WebViewClient()
        // A missing url extra falls back to an empty string, so loadUrl never gets null.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    companion object {
        /**
         * Either value may be null, and initParams handles the null url.
         */
        fun open(context: Context, url: String?, title: String?) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
