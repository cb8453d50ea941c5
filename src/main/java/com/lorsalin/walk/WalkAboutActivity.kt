/*
 * About screen with a white status bar, a back button and two entries that open the service
 * agreement and privacy policy pages in WebViewActivity.
 */
package com.lorsalin.walk

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.lorsalin.video.WebViewActivity
import com.lorsalin.video.base.BaseActivity
import com.lorsalin.walk.databinding.WkAboutBinding

class WalkAboutActivity : BaseActivity() {
    /**
     * Inflated lazily on first access, which happens at setContentView in onCreate, so views
     * cannot be used before that call.
     */
    private val binding by lazy { WkAboutBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.statusBarColor = Color.WHITE
        binding.back.setOnClickListener(::onBackClicked)
        binding.serviceAgreement.setOnClickListener(::openServiceAgreement)
        binding.privacyPolicy.setOnClickListener(::openPrivacyPolicy)
    }

    /**
     * Reports a light status bar to BaseActivity to match the white color set in onCreate.
     */
    override fun isLightStatusBar(): Boolean = true

    /**
     * Delegates to onBackPressed so the on-screen back button behaves like the system back key.
     */
    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun openServiceAgreement(view: View) {
        WebViewActivity.start(
            this,
            "服务协议",
            "https://docs.example/service-agreement"
        )
    }

    private fun openPrivacyPolicy(view: View) {
        WebViewActivity.start(
            this,
            "隐私协议",
            "https://docs.example/privacy-policy"
        )
    }
}
