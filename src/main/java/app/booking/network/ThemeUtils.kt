/*
 * Applies the app's configurable theme colours to views at runtime, and adds small helpers for
 * dimensions, network state, validation, JSON error responses, keyboard handling and navigation.
 * Every colour path reads the config from HotelApp.helper, takes themeColor for "COLOUR_ACCENT"
 * and themeTint for "COLOUR_CONTRAST", and converts it with parseHexColour. Most paths fall back
 * to the colorGray50 resource when no config exists. applyThemeAttributes is the entry point for
 * styled attributes and calls tintText, setBackgroundTheme, tintWidget and tintCompoundDrawables
 * in a fixed order, so a later step can overwrite a background set by an earlier one. Many helpers
 * dereference HotelApp.instance with !!, so the application object must be set before they run.
 */
package app.booking.network

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Patterns
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import com.zalbevo.timehotels.HotelApp
import com.zalbevo.timehotels.MainActivity
import com.zalbevo.timehotels.R
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso
import app.dialog.LoadingDialog
import app.listener.OnActionListener
import androidx.core.content.ContextCompat
import app.util.OutlineSupport
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject

object ThemeUtils {
@JvmStatic
fun applyThemeAttributes(view: View, attrs: TypedArray) {
    // Corner radii are read as plain integers in dp and default to 0, so an unset corner stays
    // square. They are converted to pixels only if the rounded border is built.
    val radiusTopLeft = attrs.getInt(R.styleable.Theme_cornerTopLeft, 0)
    val radiusTopRight = attrs.getInt(R.styleable.Theme_cornerTopRight, 0)
    val radiusBottomRight = attrs.getInt(R.styleable.Theme_cornerBottomRight, 0)
    val radiusBottomLeft = attrs.getInt(R.styleable.Theme_cornerBottomLeft, 0)

    // Each flag is tested on its own, so one view can take several steps, and the steps run in the
    // order written here.
    when {
        attrs.getBoolean(R.styleable.Theme_fontColorAccent, false) -> tintText(
            view,
            "COLOUR_ACCENT"
        )
    }

    when {
        attrs.getBoolean(R.styleable.Theme_backgroundColorAccent, false) -> setBackgroundTheme(
            view,
            "COLOUR_ACCENT"
        )
    }
    when {
        attrs.getBoolean(R.styleable.Theme_tintColorAccent, false) -> tintWidget(
            view,
            "COLOUR_ACCENT"
        )

    }
    when {
        // This runs after the accent background step and replaces the view's whole background, so
        // a view with both flags keeps only the rounded shape. The contrast background step below
        // runs later still and would replace this shape with a flat colour.
        attrs.getBoolean(R.styleable.Theme_borderRoundedRectangle, false) -> {
            val border = GradientDrawable()
            border.shape = GradientDrawable.RECTANGLE
            // GradientDrawable expects eight values, an x and a y radius for each corner, in the
            // order top-left, top-right, bottom-right, bottom-left. Each corner repeats its value
            // for a circular arc; cornerTopLeft = 4 on a density 2.0 screen makes the first two
            // entries 8f.
            border.cornerRadii = floatArrayOf(
                dpToPx(radiusTopLeft).toFloat(),
                dpToPx(radiusTopLeft).toFloat(),
                dpToPx(radiusTopRight).toFloat(),
                dpToPx(radiusTopRight).toFloat(),
                dpToPx(radiusBottomRight).toFloat(),
                dpToPx(radiusBottomRight).toFloat(),
                dpToPx(radiusBottomLeft).toFloat(),
                dpToPx(radiusBottomLeft).toFloat()
            )
            // The fill is the parsed themeColor when a config exists, otherwise the gray resource.
            border.setColor(
                (HotelApp.helper?.getConfig()?.let {
                    parseHexColour(it.themeColor)
                } ?: ContextCompat.getColor(HotelApp.instance!!, R.color.colorGray50))
            )
            view.background = border
        }
    }


    when {
        attrs.getBoolean(R.styleable.Theme_fontColorContrast, false) -> tintText(
            view,
            "COLOUR_CONTRAST"
        )
    }

    when {
        attrs.getBoolean(R.styleable.Theme_tintColorContrast, false) -> tintWidget(
            view,
            "COLOUR_CONTRAST"
        )
    }

    when {
        attrs.getBoolean(R.styleable.Theme_backgroundColorContrast, false) -> setBackgroundTheme(
            view,
            "COLOUR_CONTRAST"
        )
    }

    when {
        attrs.getBoolean(3, false) -> tintCompoundDrawables(
            view,
            "COLOUR_CONTRAST"
        )
    }

    when {
        attrs.getBoolean(R.styleable.Theme_imageBackground, false) -> {
            // Picasso holds targets only weakly, so storing the target in the view's tag keeps a
            // strong reference while the load runs; this replaces any tag the view already had.
            // The image is the config's backgroundImage, or the bundled bg drawable when there is
            // no config.
            val target = BackgroundTarget(view)
            view.tag = target

            val config = HotelApp.helper?.getConfig()
            val loader = Picasso.get()
            (if (config != null) loader.load(config.backgroundImage) else loader.load(R.drawable.bg))
                .into(target)
        }
    }
}

@JvmStatic
fun buildTintList(type: String?): ColorStateList? {
    // The returns inside let leave the function at once, so a config with an unknown type yields
    // null. The gray list after ?: is reached only when the helper or its config is null. Both
    // state rows get the same colour, so checked and unchecked look alike.
    HotelApp.helper?.getConfig()?.let { config ->
        return when (type) {
            "COLOUR_ACCENT" -> {
                val accentColor = parseHexColour(config.themeColor)
                val colorStateLists = arrayOf(
                    intArrayOf(
                        -android.R.attr.state_checked
                    ),
                    intArrayOf(
                        android.R.attr.state_checked
                    )
                )
                ColorStateList(colorStateLists, intArrayOf(accentColor, accentColor))
            }
            "COLOUR_CONTRAST" -> {
                val contrastColor = parseHexColour(config.themeTint)
                val colorStateLists = arrayOf(
                    intArrayOf(
                        -android.R.attr.state_checked
                    ),
                    intArrayOf(
                        android.R.attr.state_checked
                    )
                )
                ColorStateList(colorStateLists, intArrayOf(contrastColor, contrastColor))
            }
            else -> null
        }
    }
        ?: return ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            ),
            intArrayOf(
                ContextCompat.getColor(HotelApp.instance!!, R.color.colorGray50),
                HotelApp.instance!!.getColor(R.color.colorGray50)
            )
        )
}

@JvmStatic
fun tintCompoundDrawables(view: View?, type: String?) {
    // With no config, every drawable is tinted gray whatever the type. With a config, an
    // unrecognised type leaves the drawables untouched. SRC_IN keeps each drawable's shape and
    // alpha and replaces its colours with the tint.
    val config = HotelApp.helper?.getConfig()

    if (view is TextView) {
        // compoundDrawables has four slots, and empty ones are null and skipped. Views that are
        // not TextViews are ignored.
        view.compoundDrawables.filterNotNull().forEach { drawable ->
            if (config != null) {
                when (type) {
                    "COLOUR_ACCENT" -> {
                        drawable.colorFilter = PorterDuffColorFilter(
                            parseHexColour(config.themeColor),
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                    "COLOUR_CONTRAST" -> {
                        drawable.colorFilter = PorterDuffColorFilter(
                            parseHexColour(config.themeTint),
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                    "COLOUR_DEFAULT" -> {
                        drawable.colorFilter = PorterDuffColorFilter(
                            ContextCompat.getColor(HotelApp.instance!!, R.color.colorGray50),
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                    else -> {
                    }
                }
            } else {
                drawable.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(HotelApp.instance!!, R.color.colorGray50),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
    }
}

@JvmStatic
fun tintWidget(view: View, type: String?) {
    // Does nothing when there is no config or when the type is neither accent nor contrast.
    val config = HotelApp.helper?.getConfig()
    if (config != null) {
        when (type) {
            "COLOUR_ACCENT" -> {
                val accentColor = parseHexColour(config.themeColor)

                // Branch order matters here. EditText, CheckBox, Switch and RadioButton are all
                // TextView subclasses, so they must be tested before the final TextView branch, or
                // they would get only a compound drawable tint.
                if (view is ImageView)
                    view.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
                else if (view is EditText)
                    view.backgroundTintList = buildTintList(type)
                else if (view is CheckBox) {
                    // A ColorStateList uses the first row that matches, and the empty array
                    // matches anything. So disabled and checked buttons take the accent colour,
                    // and an enabled unchecked button falls through to gray.
                    val colorStateLists = arrayOf(
                        intArrayOf(-android.R.attr.state_enabled),
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf()
                    )
                    view.buttonTintList = ColorStateList(
                        colorStateLists,
                        intArrayOf(
                            accentColor,
                            accentColor,
                            ContextCompat.getColor(HotelApp.instance!!, R.color.colorGray50)
                        )
                    )
                } else if (view is SeekBar) {
                    // Thumb, progress and progress background all get the same single-colour list,
                    // so progress and track are drawn in one colour.
                    view.thumbTintList = buildTintList(type)
                    view.progressTintList = buildTintList(type)
                    view.progressBackgroundTintList = buildTintList(type)
                } else if (view is Switch) {
                    val colorStateLists = arrayOf(
                        intArrayOf(-android.R.attr.state_enabled),
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf()
                    )
                    view.thumbTintList = ColorStateList(
                        colorStateLists,
                        intArrayOf(
                            accentColor,
                            accentColor,
                            ContextCompat.getColor(HotelApp.instance!!, R.color.colorGray50)
                        )
                    )
                    // The track is tinted only on SDK 24 and above; below that only the thumb
                    // changes. The track list is accent when disabled and gray otherwise, blended
                    // with OVERLAY over the track drawable.
                    if (Build.VERSION.SDK_INT >= 24) {
                        val trackColorStateLists = arrayOf(
                            intArrayOf(-android.R.attr.state_enabled),
                            intArrayOf()
                        )
                        view.trackTintList = ColorStateList(
                            trackColorStateLists,
                            intArrayOf(
                                accentColor,
                                HotelApp.instance!!.getColor(R.color.colorGray50)
                            )
                        )
                        view.trackTintMode = PorterDuff.Mode.OVERLAY
                    }
                } else if (view is RadioButton) {
                    val colorStateLists = arrayOf(
                        intArrayOf(-android.R.attr.state_enabled),
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf()
                    )
                    view.buttonTintList = ColorStateList(
                        colorStateLists,
                        intArrayOf(
                            accentColor,
                            accentColor,
                            ContextCompat.getColor(HotelApp.instance!!, R.color.colorGray50)
                        )
                    )
                } else if (view is TextView)
                    view.compoundDrawableTintList = buildTintList(type)
            }
            "COLOUR_CONTRAST" -> {
                // Same dispatch as the accent branch, using themeTint instead of themeColor.
                val tintColor = parseHexColour(config.themeTint)
                if (view is ImageView)
                    view.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
                else if (view is EditText)
                    view.backgroundTintList = buildTintList(type)
                else if (view is CheckBox) {
                    val colorStateLists = arrayOf(
                        intArrayOf(-android.R.attr.state_enabled),
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf()
                    )
                    view.buttonTintList = ColorStateList(
                        colorStateLists,
                        intArrayOf(
                            tintColor,
                            tintColor,
                            ContextCompat.getColor(HotelApp.instance!!, R.color.colorGray50)
                        )
                    )
                } else if (view is SeekBar) {
                    view.thumbTintList = buildTintList(type)
                    view.progressTintList = buildTintList(type)
                    view.progressBackgroundTintList = buildTintList(type)
                } else if (view is Switch) {
                    val colorStateLists = arrayOf(
                        intArrayOf(-android.R.attr.state_enabled),
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf()
                    )
                    view.thumbTintList = ColorStateList(
                        colorStateLists,
                        intArrayOf(
                            tintColor,
                            tintColor,
                            ContextCompat.getColor(HotelApp.instance!!, R.color.colorGray50)
                        )
                    )
                    if (Build.VERSION.SDK_INT >= 24) {
                        val trackColorStateLists = arrayOf(
                            intArrayOf(-android.R.attr.state_enabled),
                            intArrayOf()
                        )
                        view.trackTintList = ColorStateList(
                            trackColorStateLists,
                            intArrayOf(
                                tintColor,
                                HotelApp.instance!!.getColor(R.color.colorGray50)
                            )
                        )
                        view.trackTintMode = PorterDuff.Mode.OVERLAY
                    }
                } else if (view is RadioButton) {
                    val colorStateLists = arrayOf(
                        intArrayOf(-android.R.attr.state_enabled),
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf()
                    )
                    view.buttonTintList = ColorStateList(
                        colorStateLists,
                        intArrayOf(
                            tintColor,
                            tintColor,
                            ContextCompat.getColor(HotelApp.instance!!, R.color.colorGray50)
                        )
                    )
                } else if (view is TextView)
                    view.compoundDrawableTintList = buildTintList(type)
            }
        }
    }
}

@JvmStatic
fun tintText(view: View, type: String?) {
    // TabLayout is not a TextView, so at most one check per branch applies. Because both entries
    // of the buildTintList list are equal, tab text looks the same selected or not. Without a
    // config the text colour is left as it is.
    val config = HotelApp.helper?.getConfig()

    if (config != null) {
        when (type) {
            "COLOUR_ACCENT" -> {
                if (view is TextView)
                    view.setTextColor(parseHexColour(config.themeColor))
                if (view is TabLayout)
                    view.setTabTextColors(buildTintList(type))
            }
            "COLOUR_CONTRAST" -> {
                if (view is TextView)
                    view.setTextColor(parseHexColour(config.themeTint))
                if (view is TabLayout)
                    view.setTabTextColors(buildTintList(type))
            }
            else -> {
            }
        }
    }
}

@JvmStatic
fun parseHexColour(hex: String): Int {
    // Accepts strings with or without a leading "#": with it, at least seven characters are
    // needed, without it at least six, and a missing "#" is prepended. "1A2B3C" is parsed as
    // "#1A2B3C", while "#FFF" is too short and returns the gray resource. Long enough strings go
    // to Color.parseColor, which throws IllegalArgumentException for anything it cannot parse.
    return if ((hex.startsWith("#", ignoreCase = true) && hex.length > 6) || (!hex.startsWith(
            "#",
            ignoreCase = true
        ) && hex.length > 5)
    ) {
        Color.parseColor(if (!hex.startsWith("#", ignoreCase = true)) "#$hex" else hex)
    } else
        ContextCompat.getColor(HotelApp.instance!!, R.color.colorGray50)
}

@JvmStatic
fun dpToPx(dp: Int): Int {
    // applyDimension multiplies by the display density, and toInt truncates the result, so 3 dp at
    // density 1.5 gives 4.5 and returns 4.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        HotelApp.instance!!.resources.displayMetrics
    ).toInt()
}

@JvmStatic
fun createRoundedBackground(dp: Int, type: String?): GradientDrawable {
    val border = GradientDrawable()
    border.shape = GradientDrawable.RECTANGLE
    // All four corners share one radius, repeated for x and y.
    val radius = dpToPx(dp).toFloat()
    border.cornerRadii = floatArrayOf(
        radius, radius, radius, radius,
        radius, radius, radius, radius
    )
    // return@let leaves let with Unit, which is not null, so a config with an unrecognised type
    // skips the ?: fallback and the drawable gets no fill colour. Only a missing config gives the
    // gray fill.
    HotelApp.helper?.getConfig()?.let { config ->
        border.setColor(
            when (type) {
                "COLOUR_ACCENT" -> parseHexColour(config.themeColor)
                "COLOUR_CONTRAST" -> parseHexColour(config.themeTint)
                else -> return@let
            }
        )
    } ?: border.setColor(ContextCompat.getColor(HotelApp.instance!!, R.color.colorGray50))

    return border
}

@JvmStatic
fun restartToMain(act: Activity) {
    // CLEAR_TASK together with NEW_TASK removes every activity in the task before MainActivity
    // starts, so Back cannot return to the old screens.
    val newAct = Intent(act, MainActivity::class.java)
    newAct.flags =
        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    // The cached hotel list is cleared before the restart, so it has to be loaded again
    // afterwards.
    DataCache.getInstance()?.let {
        it.hotels = null
    }
    act.startActivity(newAct)
    act.finish()
}

@JvmStatic
fun isNetworkAvailable(): Boolean {
    // Returns false only when there is no active network or it reports not connected. If reading
    // the connectivity service throws, the exception is logged and the method still returns true.
    try {
        val conMgr =
            HotelApp.instance!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = conMgr.activeNetworkInfo
        if (netInfo == null || !netInfo.isConnected) {
            return false
        }
    } catch (e: Exception) {
        OutlineSupport.log(e, e)
    }

    return true
}

@JvmStatic
fun setBackgroundTheme(view: View, type: String?) {
    // Leaves the background unchanged when there is no config or the type is neither accent nor
    // contrast.
    HotelApp.helper?.getConfig()?.let { config ->
        when (type) {
            "COLOUR_ACCENT" ->
                view.setBackgroundColor(
                    parseHexColour(config.themeColor)
                )
            "COLOUR_CONTRAST" ->
                view.setBackgroundColor(
                    parseHexColour(config.themeTint)
                )
        }
    }
}

@JvmStatic
fun createMarkerBitmap(context: Context, pic: Int, color: String): Bitmap {
    // Renders the custom marker layout into a bitmap. The icon resource is tinted with the given
    // hex colour, the view is measured and laid out against the display size, then drawn onto an
    // ARGB_8888 canvas of its measured size. context is cast to Activity to reach the window
    // manager, so callers must pass an Activity.
    val mInflater =
        Objects.requireNonNull(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
    // Inflating with no parent drops the XML root's layout params, which is why params are set on
    // the view below.
    val mMarker = mInflater.inflate(R.layout.custom_marker_layout, null)
    mMarker.findViewById<ImageView>(R.id.user_dp).apply {
        setImageResource(pic)
        setColorFilter(parseHexColour(color), PorterDuff.Mode.SRC_IN)
    }

    val metrics = DisplayMetrics()
    (context as Activity).windowManager.defaultDisplay.getMetrics(metrics)
    mMarker.layoutParams =
        ViewGroup.LayoutParams(52, ViewGroup.LayoutParams.WRAP_CONTENT)
    mMarker.measure(metrics.widthPixels, metrics.heightPixels)
    mMarker.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
    mMarker.buildDrawingCache()
    val measuredWidth: Int = mMarker.measuredWidth
    val measuredHeight: Int = mMarker.measuredHeight
    val b = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
    val c = Canvas(b)
    mMarker.draw(c)
    return b
}

/**
 * Locale.US keeps digits and month and day names in English whatever the device locale is.
 */
@JvmStatic
fun formatDate(date: Date?, format: String?): String = SimpleDateFormat(
    format, Locale.US
).format(date)

@JvmStatic
fun extractErrorMessages(resp: JSONObject): String {
    // Each error's userMessage is appended with a trailing newline, so errors "A" and "B" give
    // "A\nB\n", and an entry without userMessage adds an empty line. With no errors array, or an
    // empty one, the top-level message is returned, or "" when it is absent. A parse failure is
    // logged, and whatever was built so far is returned.
    var str = ""
    try {
        if (resp.has("errors") && resp.getJSONArray("errors").length() > 0) {
            for (i in 0 until (resp.getJSONArray("errors").length())) {
                str += resp.getJSONArray("errors").getJSONObject(i)
                    .optString("userMessage") + "\n"
            }
        } else {
            str = resp.optString("message")
        }
    } catch (e: Exception) {
        OutlineSupport.log(e, e)
    }

    return str
}

@SuppressLint("ClickableViewAccessibility")
@JvmStatic
fun hideKeyboardOnTouch(act: Activity, view: View) {
    // EditText views get no listener, so touching a field keeps the keyboard open, while any other
    // view, containers included, hides it. Returning false leaves the touch unconsumed, so clicks
    // and scrolling still work.
    if (view !is EditText) {
        view.setOnTouchListener { _, _ ->
            hideKeyboard(act)
            false
        }
    }

    // Recurses through every child, so a call on the root covers the whole hierarchy as it is now;
    // views added later get no listener.
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            val innerView = view.getChildAt(i)
            hideKeyboardOnTouch(act, innerView)
        }
    }
}

@JvmStatic
fun showLoadingThen(
    context: Context?, message: String? = null, cancelable: Boolean = true,
    callback: OnActionListener
) {
    // Shows the shared loading dialog, then after 1500 ms runs the callback and only afterwards
    // dismisses the dialog, so the dialog stays visible while the callback runs. Handler() binds
    // to the calling thread's Looper, so this must be called from a thread that has one, such as
    // the main thread.
    LoadingDialog.getInstance()?.show(context, message, cancelable)
    Handler().postDelayed({
        callback.onAction()
        LoadingDialog.getInstance()?.dismiss()
    }, 1500L)
}

@JvmStatic
fun isValidEmail(target: CharSequence?): Boolean {
    // Null and empty input return false before the pattern runs; the ?: "" only satisfies the
    // nullable parameter type.
    return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target ?: "")
        .matches()
}

@JvmStatic
fun hideKeyboard(act: Activity) {
    val imm: InputMethodManager =
        act.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // Only the focused view's window token is used, so with no focused view nothing is hidden.
    val view = act.currentFocus

    if (view != null)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmStatic
fun isValidPassword(password: CharSequence?): Boolean {
    // The lookaheads require at least one digit, one lowercase letter, one uppercase letter and
    // one of @#$%^&+=, with no whitespace and at least eight characters in total. "Abcdef1@"
    // matches, "abcdef1@" fails for lack of an uppercase letter, and "Abc 1@xyz" fails on the
    // space. The pattern is compiled again on every call.
    return Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{8,}$")
        .matcher(password).matches()
}

@Throws(JSONException::class)
@JvmStatic
fun hasNoNumericErrorCodes(resp: JSONObject): Boolean {
    // Returns true only when the errors array is present and non-empty and no entry's errorCode is
    // an Int. [{"errorCode":"X"}] gives true, [{"errorCode":5}] gives false, and no errors gives
    // false. An entry that is not an object, or has no errorCode, throws JSONException to the
    // caller.
    var result = false
    if (
        resp.has("errors") &&
        resp.getJSONArray("errors").length() > 0
    ) {
        result = true
        // every entry is read, even after a numeric code was found
        for (i in 0 until (resp.getJSONArray("errors").length())) {
            if (resp.getJSONArray("errors").getJSONObject(i)["errorCode"] is Int)
                result = false
        }
    }
    return result
}

/**
 * optBoolean yields false when "success" is missing, so a response without the key counts as a
 * failure.
 */
@JvmStatic
fun isSuccess(resp: JSONObject) = resp.optBoolean("success")
}
