/*
 * Shows a titled, scrollable list of strings in a dialog whose screen share depends on familySize.
 * The entry a user picks reaches callback through a DialogSelectionListener that wraps this dialog
 * and is given to the list adapter. The size ratios are fixed once at construction. Layout, window
 * sizing and list setup happen in onCreate, which runs when the dialog is first shown.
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
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.booking.network.ThemeUtils
import app.listener.OnListItemPickListener
import app.ui.adapters.DialogListAdapter
import com.zalbevo.timehotels.R
import java.util.ArrayList

class ListDialog(context: Context?, val title: String, val items: ArrayList<String>,
                 familySize: Int, val callback: OnListItemPickListener) : Dialog(context!!) {

    /**
     * These are fractions of the screen width and height. They stay 0 for any familySize other
     * than 1, 2 or 3, and a ratio of 0 makes that window dimension 0 pixels.
     */
    var widthRatio = 0f
    var heightRatio = 0f

    //Init
    init {
        when (familySize) {
            1 -> {
                heightRatio = 0.45f
                widthRatio = 0.7f
            }
            2 -> {
                heightRatio = 0.7f
                widthRatio = 0.8f
            }
            3 -> {
                heightRatio = 0.9f
                widthRatio = 0.9f
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.list_dialog)
        // For example, familySize 2 on a 1080x2340 screen gives 1080 × 0.8 = 864 wide and 2340 ×
        // 0.7 = 1638 tall.
        val width = (context.resources.displayMetrics.widthPixels * widthRatio).toInt()
        val height = (context.resources.displayMetrics.heightPixels * heightRatio).toInt()
        window?.setLayout(width, height)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        findViewById<View>(R.id.llListDialogContainer).background = ThemeUtils.createRoundedBackground(8, "COLOUR_ACCENT")
        // clipToOutline clips the list rows to the outline of the inner container's background.
        findViewById<View>(R.id.llListContainer).clipToOutline = true
        (findViewById<View>(R.id.tvListTitle) as TextView).text = title

        // Setup child views and actions
        val adapter = DialogListAdapter(items, DialogSelectionListener(this))
        // The adapter gets this dialog through DialogSelectionListener, so picks flow from a row
        // to callback.
        val rvMinutes = findViewById<RecyclerView>(R.id.rvList)
        rvMinutes.layoutManager = LinearLayoutManager(context)
        rvMinutes.itemAnimator = DefaultItemAnimator()
        rvMinutes.adapter = adapter
    }
}
