/*
 * Shows a square dialog with a title and a TimePicker. Apply passes the chosen hour and minute to
 * callback and closes the dialog, and Cancel only closes it. Views are looked up in onCreate, so
 * timePicker is null until the dialog is first shown.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.TimePicker
import app.booking.network.ThemeUtils
import app.listener.OnTimePickListener
import com.zalbevo.timehotels.R

class TimeDialog(context: Context?, private val title: String, private val callback: OnTimePickListener) : Dialog(context!!) {

    private var timePicker: TimePicker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.time_dialog)
        // Both sides are 90% of the screen width, so a 1080-pixel-wide screen gives a 972x972
        // window whatever the screen height.
        val widthHeight = (context.resources.displayMetrics.widthPixels * 0.9).toInt()
        window?.setLayout(widthHeight, widthHeight)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        findViewById<View>(R.id.llTimeDialogContainer).background = ThemeUtils.createRoundedBackground(8, "COLOUR_ACCENT")
        findViewById<View>(R.id.llTimeContainer).clipToOutline = true

        // Setup child views and actions
        (findViewById<View>(R.id.tvTimeTitle) as TextView).text = title
        timePicker = findViewById(R.id.tpTime)
        findViewById<View>(R.id.tvApply).setOnClickListener(clickListener)
        findViewById<View>(R.id.tvCancel).setOnClickListener(clickListener)
    }

    // Create click handlers
    private val clickListener = View.OnClickListener { view ->
        val id = view.id
        when (id) {
            R.id.tvApply -> {
                // TimePicker.hour is in 24-hour form, from 0 to 23, and the hour and minute
                // getters need API 23.
                val targetHour = timePicker!!.hour
                // The callback runs before dismiss, while the dialog is still on screen.
                callback.onTimePicked(targetHour, timePicker!!.minute)
                dismiss()
            }
            R.id.tvCancel -> dismiss()
        }
    }
}
