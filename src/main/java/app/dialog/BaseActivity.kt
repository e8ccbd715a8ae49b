/*
 * Activities extending this class call ThemeUtils.hideKeyboardOnTouch on their layout root each
 * time they resume. Any exception from that step is reported to Crashlytics and printed rather
 * than thrown.
 */
package app.dialog

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.booking.network.ThemeUtils

abstract class BaseActivity : AppCompatActivity() {
    override fun onResume() {
        super.onResume()
        try {
            // The root is the first child of the content frame, which is the view passed to
            // setContentView.
            val rootView = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
            ThemeUtils.hideKeyboardOnTouch(this, rootView)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
    }
}
