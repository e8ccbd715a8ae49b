/*
 * Builds three kinds of untitled dialog with a transparent background from layout templates,
 * without showing them: a near-fullscreen HTML viewer, a one-button notice and a two-button
 * choice. Each factory inflates its layout, sizes the window, fills the text views and hands
 * button clicks to listener classes that receive both the dialog and the caller's listener. The
 * caller must call show on the returned dialog. A null context throws from the !! before any view
 * work.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.booking.network.ThemeUtils
import app.listener.OnConfirmListener
import app.listener.OnDismissListener
import app.listener.OnTriggerListener
import com.zalbevo.timehotels.R
import unnamed.DialogDismissClickListener

/**
 * Utility to create dialogs using custom templates.
 * Call [Dialog.show] on the returned dialog to display it.
 * */
object DialogHelper {
    // Display any HTML content in a WebView
    @JvmStatic
    fun createWebDialog(context: Context?, cancelable: Boolean, content: String?) : Dialog {
        val dialog = Dialog(context!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.webview_dialog)
        // In this method the size set here is replaced by the 95% width and height computed below.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(cancelable)

        //to set dialog width and height
        val width = (context.resources.displayMetrics.widthPixels * 0.95).toInt()
        val height = (context.resources.displayMetrics.heightPixels * 0.95).toInt()
        dialog.window?.setLayout(width, height)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Set view references and actions
        val icClose = dialog.findViewById<ImageView>(R.id.ivClose)
        val wvContent = dialog.findViewById<WebView>(R.id.wvContent)
        // Besides the back key when cancelable is true, this close icon is the only way to close
        // the web dialog.
        icClose.setOnClickListener {
            dialog.dismiss()
        }

        // The HTML string is rendered directly from memory, declared as UTF-8 text/html, with
        // empty strings for the base and history URLs.
        wvContent.loadDataWithBaseURL("", content, "text/html", "UTF-8", "")
        // A transparent WebView background lets the page sit on the dialog's transparent window.
        wvContent.setBackgroundColor(Color.TRANSPARENT)
        return dialog
    }

    // Display a dialog with one button
    @SuppressLint("CutPasteId")
    @JvmStatic
    fun createNoticeDialog(context: Context?, cancelable: Boolean, title: String?, message: String?, btnText: String?,
                           listener: OnDismissListener?) : Dialog {
        val dialog = Dialog(context!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.notice_dialog)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Because FEATURE_NO_TITLE was requested, no title bar is drawn, so the visible title
        // comes from tvTitle.
        dialog.setTitle(title)
        dialog.setCancelable(cancelable)

        (dialog.findViewById<View>(R.id.tvTitle) as TextView).text = title
        (dialog.findViewById<View>(R.id.tvMessage) as TextView).text = message
        (dialog.findViewById<View>(R.id.btnNeutral) as Button).text = btnText
        // The button tint comes from the colour that ThemeUtils resolves for the COLOUR_ACCENT
        // key.
        dialog.findViewById<View>(R.id.btnNeutral).backgroundTintList = ThemeUtils.buildTintList("COLOUR_ACCENT")
        // The click goes to DismissAndCallbackClickListener, which receives the dialog and the
        // caller's listener. That listener may be null.
        dialog.findViewById<View>(R.id.btnNeutral)
                .setOnClickListener(DismissAndCallbackClickListener(dialog, listener))
        return dialog
    }

    // Display a dialog with two buttons
    @SuppressLint("CutPasteId")
    @JvmStatic
    fun createChoiceDialog(context: Context?, cancelable: Boolean, title: String?, message: String?, negBtnText: String?, posBtnText: String?,
                           negListener: OnTriggerListener?, posListener: OnConfirmListener?) : Dialog {
        val dialog = Dialog(context!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.choice_dialog)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.setTitle(title)
        // With cancelable set to false, neither the back key nor an outside tap closes the dialog,
        // so only the two buttons can.
        dialog.setCancelable(cancelable)

        (dialog.findViewById<View>(R.id.tvTitle) as TextView).text = title
        (dialog.findViewById<View>(R.id.tvMessage) as TextView).text = message
        (dialog.findViewById<View>(R.id.btnNegative) as Button).text = negBtnText
        dialog.findViewById<View>(R.id.btnNegative).backgroundTintList = ThemeUtils.buildTintList("COLOUR_ACCENT")
        // Both buttons use DialogDismissClickListener. The two instances differ only in the first
        // argument, 0 here and 1 for the positive button, and in which listener is passed.
        dialog.findViewById<View>(R.id.btnNegative)
                .setOnClickListener(DialogDismissClickListener(0, dialog, negListener))

        (dialog.findViewById<View>(R.id.btnPositive) as Button).text = posBtnText
        dialog.findViewById<View>(R.id.btnPositive).backgroundTintList = ThemeUtils.buildTintList("COLOUR_ACCENT")
        dialog.findViewById<View>(R.id.btnPositive)
                .setOnClickListener(DialogDismissClickListener(1, dialog, posListener))

        return dialog
    }
}
