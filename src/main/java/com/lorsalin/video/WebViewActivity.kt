/*
 * Simple in-app page viewer. start puts the title and url into the intent under the same keys that
 * onCreate reads back. onCreate then fills the title bar, makes back call finish and loads the
 * page.
 */
package com.lorsalin.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.lorsalin.video.base.BaseActivity
import com.lorsalin.video.base.R

/**
 * Shows a title bar with a back control and loads the url in a WebView.
 */
class WebViewActivity : BaseActivity() {

    companion object {
        fun start(context: Context, title: String, url: String) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java)
                    .putExtra("title", title)
                    .putExtra("url", url)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        // A missing title extra leaves the title text empty.
        findViewById<TextView>(R.id.title).text = intent.getStringExtra("title")
        val webView = findViewById<WebView>(R.id.web_view)
        // Keeps followed links inside this WebView instead of handing them to a browser.
        webView.webViewClient = WebViewClient()
        // A missing url extra loads an empty string instead of passing null.
        webView.loadUrl(intent.getStringExtra("url").orEmpty())
    }
}
