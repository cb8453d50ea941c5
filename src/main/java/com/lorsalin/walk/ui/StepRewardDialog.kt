/*
 * Builds the step dialog in init and wires both buttons. Each button dismisses the dialog before
 * calling back. Share first starts a plain-text chooser holding the step count.
 */
package com.lorsalin.walk.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lorsalin.video.base.BaseDialog
import com.walk.sprite.space.raid.eject.R

/**
 * Shows today's steps. Share hands a text with them to the system share sheet and answers true;
 * close answers false.
 */
class StepRewardDialog(
    context: Context,
    steps: Int,
    callback: (Boolean) -> Unit
) : BaseDialog(context) {

    init {
        setContentView(View.inflate(context, R.layout.wk_dialog_step_reward, null))
        findViewById<TextView>(R.id.steps).text = steps.toString()
        findViewById<View>(R.id.share).setOnClickListener {
            val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.wk_share_text, steps))
            // A null chooser title leaves the system's default heading.
            context.startActivity(Intent.createChooser(send, null))
            dismiss()
            // The callback runs after dismiss, so it may show another dialog straight away.
            callback(true)
        }
        findViewById<View>(R.id.close).setOnClickListener {
            dismiss()
            callback(false)
        }
    }
}
