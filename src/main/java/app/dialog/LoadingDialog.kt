/*
 * Holds at most one loading dialog per instance, and getInstance creates a shared instance on
 * first use. show dismisses any dialog the instance already holds, then builds and shows a new one
 * with the message. dismiss closes the current dialog and clears the reference.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.zalbevo.timehotels.R

class LoadingDialog {
    private var dialog: Dialog? = null

    fun show(context: Context?, message: String?, isCancellable: Boolean) {
        // Each call replaces the reference, so an earlier dialog still on screen is closed
        // first.
        dialog?.dismiss()
        // A null context throws here, after any earlier dialog has already been dismissed.
        dialog = Dialog(context!!)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setContentView(R.layout.mh_loading)
        (dialog?.findViewById<View>(R.id.progress_text) as TextView).text = message
        dialog?.findViewById<View>(R.id.progress_text)?.visibility = View.VISIBLE
        dialog?.setCancelable(isCancellable)
        // One flag controls both cancelling with the back key and cancelling with an outside tap.
        dialog?.setCanceledOnTouchOutside(isCancellable)
        dialog?.show()
    }

    fun dismiss() {
        if (dialog!=null){
            dialog!!.dismiss()
            // Clearing the field makes a second dismiss call do nothing.
            dialog = null
        }
    }

    companion object {
        private var instance: LoadingDialog? = null
        @JvmStatic
        fun getInstance(): LoadingDialog
            {
                // The check and the assignment are not synchronized, so a single instance is
                // guaranteed only when calls come from one thread.
                if (instance == null) {
                    instance = LoadingDialog()
                }
                return instance!!
            }
    }
}
