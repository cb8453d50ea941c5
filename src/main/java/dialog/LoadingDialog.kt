/*
 * A dialog holding only a progress bar, which back and outside touches cannot cancel.
 */
package dialog

import android.content.Context
import android.widget.ProgressBar
import com.lorsalin.video.base.BaseDialog

class LoadingDialog(context: Context) : BaseDialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
