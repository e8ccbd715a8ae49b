package app.dialog

import android.view.View
import android.view.ViewGroup
import app.booking.network.ThemeUtils

abstract class BaseActivity : h.b.k.e() {
    override fun onResume() {
        super.onResume()
        // Any failure here, such as a missing content view, is reported and printed; resume still
        // completes.
        try {
            val rootView = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
            ThemeUtils.hideKeyboardOnTouch(this, rootView)
        } catch (e: Exception) {
            a.d.b.m.d.a().a(e)
            e.printStackTrace()
        }
    }
}
