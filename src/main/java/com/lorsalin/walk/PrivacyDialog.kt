/*
 * Shows a consent dialog that cannot be cancelled, with two tappable links in its text, and
 * reports the user's choice through the callback. The init block inflates the layout and sends
 * both buttons to handleChoice. It builds the message from three string resources and places
 * clickable spans at fixed offsets. Each span opens a web page through WebViewActivity and tints
 * its text with the primary color.
 */
package com.lorsalin.walk

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorsalin.video.WebViewActivity
import com.lorsalin.video.base.BaseDialog
import com.walk.sprite.space.raid.eject.R

class PrivacyDialog(
    context: Context,
    callback: (Boolean) -> Unit
) : BaseDialog(context) {

    init {
        setContentView(R.layout.wk_dialog_privacy)
        window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setBackgroundDrawable(ColorDrawable())
        }

        // The back key and outside taps cannot close the dialog, so the callback fires only from
        // the two buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)


        val reject = findViewById<View>(R.id.reject)
        val accept = findViewById<View>(R.id.accept)
        val clickListener = View.OnClickListener {
            handleChoice(
                accept,
                callback,
                it
            )
        }
        reject.setOnClickListener(clickListener)
        accept.setOnClickListener(clickListener)

        val contentTV = findViewById<TextView>(R.id.content)
        val builder = SpannableStringBuilder(
            context.getString(
                R.string.wk_splash_privacy_step1_1,
                context.getString(R.string.app_name)
            )
        )
        // len marks where step1_2 begins, and the spans are set after appending it so the offsets
        // point into its text. For example, with len 20 the first link covers indices 21 to 24 and
        // the second covers 28 to 31, so each translation must put its link words at those
        // positions.
        val len = builder.length
        builder.append(context.getString(R.string.wk_splash_privacy_step1_2))
        builder.setSpan(UserAgreementSpan(context,this), len + 1, len + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(PrivacyPolicySpan(context,this), len + 8, len + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(context.getString(R.string.wk_splash_privacy_step1_3))

        contentTV.text = builder
        contentTV.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Dismisses the dialog first, then passes true only when the clicked view is the accept button
     * by identity; any other view counts as a rejection.
     */
    private fun handleChoice(
        accept: View,
        callback: (Boolean) -> Unit,
        it: View?
    ) {
        dismiss()
        if (it === accept) {
            callback(true)
        } else {
            callback(false)
        }
    }

    class UserAgreementSpan(private val context:Context,private val dialog: PrivacyDialog) : ClickableSpan() {

        override fun onClick(widget: View) {
            WebViewActivity.start(
                context,
                "服务协议",
                "https://docs.example/service-agreement"
            )
        }

        /**
         * super applies the default link look, including the underline, and the color is then
         * replaced with colorPrimary from the dialog's context.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(dialog.context, R.color.colorPrimary)
        }
    }

    class PrivacyPolicySpan(private val context: Context, private val dialog: PrivacyDialog) : ClickableSpan() {

        override fun onClick(widget: View) {
            WebViewActivity.start(
                context,
                "隐私协议",
                "https://docs.example/privacy-policy"
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(dialog.context, R.color.colorPrimary)
        }
    }
}
