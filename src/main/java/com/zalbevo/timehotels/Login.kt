/*
 * Runs the sign-in screen, where a user can log in with email and password, skip to the main
 * screen, open registration, ask for a password reset, or view a bulleted benefits list. A single
 * click listener handles every tappable view and branches on the tapped view's id. onCreate
 * decides whether the back icon or the skip link is visible from the "callingActivity" extra, then
 * pre-fills the remembered email and image. Sign-in runs validateInputs and then performLogin, and
 * password reset runs a confirmation dialog and then requestPasswordReset.
 */
package com.zalbevo.timehotels

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.booking.EmailRequest
import app.booking.ForgotPasswordResponse
import app.booking.PasswordResetErrorListener
import app.booking.LoginRequest
import app.booking.LoginErrorListener
import app.booking.LoginResponseListener
import app.booking.ViewIds
import app.dialog.DialogHelper
import app.dialog.DismissClickListener
import app.dialog.LoadingDialog
import app.listener.OnConfirmListener
import app.booking.network.PrefsHelper
import app.booking.network.RequestManager
import app.booking.network.ThemeUtils
import app.booking.network.DatabaseQueriesKt.getBenefits
import com.zalbevo.timehotels.widgets.MHEditText
import com.zalbevo.timehotels.widgets.MHImageView
import com.zalbevo.timehotels.widgets.MHTextView
import de.hdodenhof.circleimageview.CircleImageView
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.DefaultRetryPolicy
import com.squareup.picasso.Picasso

class Login : AppCompatActivity() {
    /**
     * One listener object serves all six views registered at the end of onCreate, so a new
     * tappable view needs both a branch here and a setOnClickListener call there.
     */
    val clickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.ivBack -> {
                    finish()
                }
                R.id.tvSkip -> {
                    // Finishing after starting MainActivity removes this screen from the back
                    // stack, so Back from the main screen does not come back here.
                    startActivity(Intent(this@Login, MainActivity::class.java))
                    finish()
                }
                R.id.tvSignIn -> {
                    // validateInputs shows its own notice dialog when it fails, so this branch
                    // only needs to skip the login.
                    if (validateInputs(this@Login)) {
                        val etEmail = findViewById<MHEditText>(ViewIds.etMembershipEmail).text.toString()
                        val etPassword = findViewById<MHEditText>(ViewIds.etPassword).text.toString()
                        performLogin(this@Login, etEmail, etPassword)
                    }
                }
                R.id.tvRegister -> {
                    startActivity(Intent(this@Login, Register::class.java))
                    // Register opens in every case, but this screen closes only when the caller's
                    // name contains "RoomRates". Otherwise Login stays underneath Register.
                    if (intent.extras == null)
                        return
                    if (intent.extras?.getString("callingActivity")?.contains("RoomRates") == true) {
                        finish()
                    }
                }
                R.id.tvForgot -> {
                    val etEmail = findViewById<MHEditText>(ViewIds.etMembershipEmail)
                    if (etEmail != null && etEmail.text!!.length <= 5) {
                        DialogHelper.createNoticeDialog(this@Login, true, getString(R.string.oops), getString(R.string.please_enter_valid_email), getString(R.string.ok), null).show()
                        return
                    }
                    if (ThemeUtils.isValidEmail(findViewById<MHEditText>(ViewIds.etMembershipEmail).text)) {
                        // No reset request is sent unless the user confirms, because
                        // requestPasswordReset runs only from onConfirm.
                        DialogHelper.createChoiceDialog(
                                this@Login,
                                true,
                                getString(R.string.are_you_sure),
                                getString(R.string.reset_password_confirm),
                                getString(R.string.no),
                                getString(R.string.yes),
                                null,
                                object : OnConfirmListener {
                                    override fun onConfirm() {
                                        requestPasswordReset(this@Login)
                                    }
                                }).show()
                    } else {
                        DialogHelper.createNoticeDialog(this@Login, true, getString(R.string.oops), getString(R.string.please_enter_valid_email), getString(R.string.ok), null).show()
                    }
                }
                R.id.tvViewBenefits -> {
                    val ssbBenefits = SpannableStringBuilder()
                    // Each benefit value becomes its own bulleted line. If getBenefits returns an
                    // empty collection, the dialog shows an empty text view.
                    for (benefit in getBenefits()) {
                        ssbBenefits.append(" ${benefit.value} \n", BulletSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    val okText = getString(R.string.ok)
                    val dialog = Dialog(this@Login)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.benefits_notice_dialog)
                    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // The window background is transparent, so only the layout's own background
                    // shows behind the dialog content.
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.setTitle("")
                    // Because the dialog can't be cancelled, Back and taps outside do nothing. The
                    // neutral button, wired to DismissClickListener below, is the way to close it.
                    dialog.setCancelable(false)
                    (dialog.findViewById<View>(R.id.tvBenefits) as TextView).text = ssbBenefits
                    (dialog.findViewById<View>(R.id.btnNeutral) as Button).text = okText
                    dialog.findViewById<View>(R.id.btnNeutral).backgroundTintList = ThemeUtils.buildTintList("COLOUR_ACCENT")
                    dialog.findViewById<View>(R.id.btnNeutral).setOnClickListener(DismissClickListener(dialog, null))
                    dialog.show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.login)

        // By default the back icon is hidden and skip is shown. The block below swaps them when
        // the screen was opened with a "callingActivity" extra containing "RoomRates".
        findViewById<MHImageView>(ViewIds.ivBack).visibility = View.GONE
        findViewById<TextView>(ViewIds.tvSkip).visibility = View.VISIBLE

        if (intent.extras != null) {
            if (intent.extras?.getString("callingActivity")?.contains("RoomRates") == true) {
                findViewById<MHImageView>(ViewIds.ivBack).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.tvSkip).visibility = View.GONE
            }
        }

        val etEmail = findViewById<EditText>(ViewIds.etMembershipEmail)
        etEmail.setText(PrefsHelper.getInstance()?.prefs?.getString("REMEMBER_ME_EMAIL", ""))

        // The remembered image loads only when the stored value is non-blank, and ic_user is shown
        // both while loading and if the load fails.
        if(PrefsHelper.getInstance() != null && PrefsHelper.getInstance()?.prefs?.getString("REMEMBER_ME_IMAGE", "") != null && !PrefsHelper.getInstance()?.prefs?.getString("REMEMBER_ME_IMAGE", "")?.isBlank()!!) {
            val requestCreator = Picasso.get().load(PrefsHelper.getInstance()!!.prefs?.getString("REMEMBER_ME_IMAGE", ""))
            requestCreator.placeholder(R.drawable.ic_user)
            requestCreator.error(R.drawable.ic_user)
            requestCreator.into(findViewById<CircleImageView>(ViewIds.ivUserImage), null)
        }

        findViewById<MHImageView>(ViewIds.ivBack).setOnClickListener(clickListener)
        findViewById<TextView>(ViewIds.tvSkip).setOnClickListener(clickListener)
        findViewById<MHTextView>(ViewIds.tvSignIn).setOnClickListener(clickListener)
        findViewById<MHTextView>(ViewIds.tvRegister).setOnClickListener(clickListener)
        findViewById<MHTextView>(ViewIds.tvForgot).setOnClickListener(clickListener)
        findViewById<MHTextView>(ViewIds.tvViewBenefits).setOnClickListener(clickListener)
    }

    companion object {
        @JvmStatic
        fun performLogin(login: Login, email: String, password: String) {
            val jsonRequest: LoginRequest = LoginRequest(
                login,
                    email,
                    password,
                    "application/x-www-form-urlencoded; charset=UTF-8",
                    1,
                    "https://api.hotel-app.example/member/login",
                    LoginResponseListener<String>(login, email, password),
                    LoginErrorListener(login, email, password))
            // Volley retry policy: each attempt has a 15000 ms timeout, with one retry allowed,
            // and the 1.0 backoff multiplier keeps the retry at that same timeout.
            jsonRequest.setRetryPolicy(DefaultRetryPolicy(
                    15 * 1000,
                    1,
                    1.0f))
            LoadingDialog.getInstance()?.show(login, login.getString(R.string.please_wait), false)
            // The dialog is shown before the request is queued, so it is already visible if a
            // response arrives quickly.
            RequestManager.getInstance()?.add(login, jsonRequest, false, "TAG_SDA_LOGIN", "10000")
        }

        /**
         * Returns false on the first failing field and shows one notice for it. The email is
         * rejected at five characters or fewer, and the password below eight characters, so a
         * seven-character password fails. A field whose view is not found skips its check, so with
         * neither view present the method returns true.
         */
        fun validateInputs(login: Login) : Boolean {
            if (login.findViewById<MHEditText>(ViewIds.etMembershipEmail) != null && login.findViewById<MHEditText>(ViewIds.etMembershipEmail).text!!.length <= 5) {
                DialogHelper.createNoticeDialog(login, true, login.getString(R.string.oops), login.getString(R.string.please_enter_valid_email), login.getString(R.string.ok), null).show()
                return false
            }
            if (login.findViewById<MHEditText>(ViewIds.etPassword) != null && login.findViewById<MHEditText>(ViewIds.etPassword).text!!.length < 8) {
                DialogHelper.createNoticeDialog(login, true, login.getString(R.string.oops), login.getString(R.string.please_enter_valid_password), login.getString(R.string.ok), null).show()
                return false
            }
            return true
        }

        @JvmStatic
        fun requestPasswordReset(login: Login) {
            val jsonRequest: EmailRequest = EmailRequest(
                    login,
                    "application/x-www-form-urlencoded; charset=UTF-8",
                    1,
                    "https://api.hotel-app.example/member/forgetPassword",
                    ForgotPasswordResponse<String>(login),
                    PasswordResetErrorListener(login))
            jsonRequest.setRetryPolicy(DefaultRetryPolicy(
                    15 * 1000,
                    1,
                    1.0f))
            LoadingDialog.getInstance()?.show(login, login.getString(R.string.please_wait), false)
            RequestManager.getInstance()?.add(login, jsonRequest, false, "TAG_SDA_FORGOT_PASSWORD", "10040")
        }
    }
}
