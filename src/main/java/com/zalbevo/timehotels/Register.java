/*
 * Registration form: onCreate fills the title and country lists from string arrays, binds the
 * inputs and routes taps to one click listener. Title and country are picked through list dialogs
 * whose listeners receive the choice. The register button runs an ordered chain of checks and
 * shows only the first failure; when none fails, submitRegistration posts the form as JSON through
 * RequestManager. A success response saves the user and finishes on OK; error codes 800 to 809
 * trigger a token request that calls submitRegistration again; other failures show messages, and
 * transport or HTTP errors offer a retry that resubmits.
 */
package com.zalbevo.timehotels;

import app.util.OutlineSupport;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.booking.RegisterDropdownListener;
import app.booking.RegisterSpinnerListener;
import app.listener.OnTokenIssuedListener;
import app.model.UserProfile;
import app.dialog.BaseActivity;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.dialog.ListDialog;
import app.booking.network.DatabaseQueriesKt;
import app.booking.network.RequestManager;
import app.booking.network.AuthErrorListener;
import app.booking.network.ApiRequest;
import app.booking.network.TokenResponseListener;
import app.booking.network.ThemeUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.zalbevo.timehotels.widgets.MHCheckbox;
import com.zalbevo.timehotels.widgets.MHEditText;
import com.zalbevo.timehotels.widgets.MHTextView;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Register extends BaseActivity {
    /*CONTROLS*/
    public MHTextView titleView;

    /**
     * Its text must exactly match an entry of countries to pass validation.
     */
    public MHTextView countryView;

    /**
     * First and last names must each be 2 to 30 characters long.
     */
    public MHEditText firstNameInput;

    public MHEditText lastNameInput;

    public MHEditText emailInput;

    /**
     * Checked with ThemeUtils.isValidPassword both when it loses focus and on submit, and compared
     * with confirmPasswordInput.
     */
    public MHEditText passwordInput;

    public MHEditText confirmPasswordInput;

    /**
     * Only the length is checked: any 8 or more characters pass.
     */
    public MHEditText phoneInput;

    public MHCheckbox termsCheckbox;

    /**
     * This and the two checkboxes below are not validated and are sent as booleans in the request
     * body.
     */
    public MHCheckbox notificationsCheckbox;

    public MHCheckbox updatesCheckbox;

    public MHCheckbox offersCheckbox;

    /*DATA*/
    @SuppressWarnings("FieldCanBeLocal")
    public final ArrayList<String> countries = new ArrayList<>();

    /**
     * Filled in onCreate before any tap reaches the listener, since validation calls contains on
     * this list and on countries.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public final ArrayList<String> titles = new ArrayList<>();

    /*TOUCH CONTROLS*/
    public final View.OnClickListener clickListener = view -> {
        // One variable serves all branches; in the register branch it stays null only when every
        // check passes.
        final Dialog dialog;
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.tvTitle:
                // The chosen title comes back through RegisterSpinnerListener, and the chosen
                // country through RegisterDropdownListener.
                dialog = new ListDialog(this, getString(R.string.title), titles, 1, new RegisterSpinnerListener(this));
                dialog.show();
                break;

            case R.id.tvCountry:
                dialog = new ListDialog(this, getString(R.string.country), countries, 3, new RegisterDropdownListener(this));
                dialog.show();
                break;

            case R.id.btnRegister:
                // Starts true and is cleared only when no error dialog was built.
                boolean errorExists = true;
                // Checks run in a fixed order and stop at the first failure: with a one-letter
                // first name and a bad email, only the first-name notice appears.
                if (Objects.requireNonNull(titleView.getText()).length() <= 0 || !titles.contains(titleView.getText().toString())) {
                    dialog = DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), getString(R.string.please_select_valid_title), getString(R.string.ok), null);
                } else if (Objects.requireNonNull(firstNameInput.getText()).length() < 2 || Objects.requireNonNull(firstNameInput.getText()).length() > 30) {
                    dialog = DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), getString(R.string.please_enter_valid_first_name), getString(R.string.ok), null);
                } else if (Objects.requireNonNull(lastNameInput.getText()).length() < 2 || Objects.requireNonNull(lastNameInput.getText()).length() > 30) {
                    dialog = DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), getString(R.string.please_enter_valid_last_name), getString(R.string.ok), null);
                } else if (!ThemeUtils.isValidEmail(emailInput.getText())) {
                    dialog = DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), getString(R.string.please_enter_valid_email), getString(R.string.ok), null);
                } else if (!ThemeUtils.isValidPassword(Objects.requireNonNull(passwordInput.getText()).toString())) {
                    dialog = DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), getString(R.string.please_enter_valid_password_register), getString(R.string.ok), null);
                } else if (!Objects.requireNonNull(passwordInput.getText()).toString().equals(Objects.requireNonNull(confirmPasswordInput.getText()).toString())) {
                    dialog = DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), getString(R.string.passwords_do_not_match), getString(R.string.ok), null);
                } else if (Objects.requireNonNull(countryView.getText()).length() <= 0 || !countries.contains(countryView.getText().toString())) {
                    dialog = DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), getString(R.string.please_select_valid_country), getString(R.string.ok), null);
                } else if (Objects.requireNonNull(phoneInput.getText()).length() < 8) {
                    dialog = DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), getString(R.string.please_enter_valid_phone), getString(R.string.ok), null);
                } else if (!termsCheckbox.isChecked()) {
                    dialog = DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), getString(R.string.accept_terms_conditions), getString(R.string.ok), null);
                } else {
                    dialog = null;
                }

                if (dialog != null)
                    dialog.show();
                else
                    errorExists = false;

                /*All data is OK! Submit registration.*/
                if (!errorExists)
                    submitRegistration();
                break;
        }
    };

    /**
     * Can run several times for one tap, since token renewal and the retry dialogs call it again;
     * each call builds a fresh request and shows the loading dialog again.
     */
    public final void submitRegistration() {
        // The request carries a JSON content type; the body comes from the getBody override below,
        // and both listeners start by dismissing the loading dialog.
        final Request request = new RequestManager.ApiRequest("application/json; charset=UTF-8", Request.Method.POST, "https://portal.example/SDA/registerMobileUser", response -> {
            //Loading over? Dismiss!
            Objects.requireNonNull(LoadingDialog.getInstance()).dismiss();

            // Any JSONException or other failure while handling the response lands in the catch
            // block below and shows the generic registration error.
            try {
                final JSONObject resp = new JSONObject(response);

                //Check if response contains expected data
                if (ThemeUtils.isSuccess(resp) && resp.has("data")) {
                    // The result of saveUser chooses the message: true gives success_registration,
                    // false gives success_registration_with_login; both dialogs finish the screen
                    // on OK.
                    final Dialog dialog = DatabaseQueriesKt.saveUser(new UserProfile(resp.getJSONObject("data"))) ?
                            DialogHelper.createNoticeDialog(this, true, getString(R.string.hurray), getString(R.string.success_registration), getString(R.string.ok).toUpperCase(), this::finish)
                            : DialogHelper.createNoticeDialog(this, true, getString(R.string.hurray), getString(R.string.success_registration_with_login), getString(R.string.ok).toUpperCase(), this::finish);
                    dialog.show();
                } else {
                    //Collect the status code and all of the error codes of the response
                    final ArrayList<Integer> codes = new ArrayList<>();
                    // optInt yields 0 when statusCode is missing, which lies outside the token
                    // range.
                    codes.add(resp.optInt("statusCode"));
                    // A missing errors array throws here, so such a response also ends in the
                    // generic error notice.
                    final int length = resp.getJSONArray("errors").length();
                    boolean needsNewToken = false;
                    for (int i = 0; i < length; i++)
                        codes.add(resp.getJSONArray("errors").getJSONObject(i).optInt("errorCode"));
                    // Example: codes [400, 802] make the loop stop at 802 and set needsNewToken;
                    // codes [400, 810] leave it false.
                    for (int code = 800; code < 810; code++) {
                        if (codes.contains(code)) {
                            needsNewToken = true;
                            break;
                        }
                    }

                    //Any code from 800 to 809: generate a new token and submit the registration again
                    if (needsNewToken) {
                        // Once the token is issued the whole registration is submitted again, with
                        // a new body built from the current fields.
                        final OnTokenIssuedListener callback = result -> submitRegistration();
                        final Request tokenRequest = new ApiRequest("kioskOWS", callback, this, "application/json; charset=UTF-8", "kioskOWS", Request.Method.POST,
                                "https://portal.example/ncs/token/generateToken", new TokenResponseListener<>(callback, this), new AuthErrorListener(this));
                        // 15000 ms timeout, one retry and a backoff multiplier of 1.0, the same as
                        // for the registration request.
                        tokenRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
                        final RequestManager requestManager = RequestManager.getInstance();
                        // Without a RequestManager the token request is not queued, yet the method
                        // still returns, so no dialog is shown.
                        if (requestManager != null)
                            requestManager.add(this, tokenRequest, false, "TAG_NCS_GENERATE_TOKEN", "10062");
                        return;
                    }

                    // Other failures show the messages ThemeUtils.extractErrorMessages builds from
                    // the response.
                    final Dialog dialog = DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), ThemeUtils.extractErrorMessages(resp), getString(R.string.ok).toUpperCase(), null);
                    dialog.show();
                }
            } catch (final Exception e) {
                e.printStackTrace();
                // The exception is printed and reported to Crashlytics before the user sees a
                // notice.
                FirebaseCrashlytics.getInstance().recordException(e);

                final Dialog dialog = DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), getString(R.string.error_registration), getString(R.string.ok).toUpperCase(), null);
                dialog.show();
            }
        }, error -> {
            //Loading over? Dismiss!
            Objects.requireNonNull(LoadingDialog.getInstance()).dismiss();

            //Check if response's body (Backend error.message) is accessible (not null, etc)
            if (error != null && error.networkResponse != null && error.networkResponse.statusCode >= HttpURLConnection.HTTP_BAD_REQUEST && error.networkResponse.data != null) {
                // The body is parsed only for HTTP 400 or above with data; its message field, or
                // an empty string when absent, heads the retry prompt.
                try {
                    final JSONObject resp = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8));
                    // Choosing yes calls submitRegistration again; cancel has no action attached.
                    final Dialog dialog = DialogHelper.createChoiceDialog(this, true, getString(R.string.oops), resp.optString("message") + "\n\nRetry?",
                            getString(R.string.cancel).toUpperCase(), getString(R.string.yes).toUpperCase(), null, this::submitRegistration);
                    dialog.show();
                } catch (final Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);

                    final Dialog dialog = DialogHelper.createChoiceDialog(this, true, getString(R.string.oops), getString(R.string.error_registration) + "\n\nRetry?",
                            getString(R.string.cancel).toUpperCase(), getString(R.string.yes).toUpperCase(), null, this::submitRegistration);
                    dialog.show();
                }
            } else {
                // No error object, no response, a status below 400 or no body: a generic retry
                // prompt is shown.
                final Dialog dialog = DialogHelper.createChoiceDialog(this, true, getString(R.string.oops), getString(R.string.error_registration) + "\n\nRetry?",
                        getString(R.string.cancel).toUpperCase(), getString(R.string.yes).toUpperCase(), null, this::submitRegistration);
                dialog.show();
            }
        }) {
            // Called when Volley serializes the request, so the values reflect the fields at that
            // moment, including on resubmission; the base body is parsed and each form field is
            // written over it.
            @Override
            public byte[] getBody() {
                try {
                    final JSONObject obj = new JSONObject(new String(super.getBody()));
                    obj.put("password", Objects.requireNonNull(passwordInput.getText()).toString());
                    obj.put("title", Objects.requireNonNull(titleView.getText()).toString());
                    obj.put("firstName", Objects.requireNonNull(firstNameInput.getText()).toString());
                    obj.put("lastName", Objects.requireNonNull(lastNameInput.getText()).toString());
                    obj.put("email", Objects.requireNonNull(emailInput.getText()).toString());
                    obj.put("country", Objects.requireNonNull(countryView.getText()).toString());
                    obj.put("tel", Objects.requireNonNull(phoneInput.getText()).toString());
                    obj.put("notificationsCheck", notificationsCheckbox.isChecked());
                    obj.put("updatesCheck", updatesCheckbox.isChecked());
                    obj.put("offersCheck", offersCheckbox.isChecked());
                    // Both decoding the base body and encoding the result use the platform default
                    // charset.
                    return obj.toString().getBytes();
                } catch (final Exception e) {
                    // On any error the unmodified base body is sent.
                    OutlineSupport.log(e, e);
                    return super.getBody();
                }
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));

        //Show a please wait loading dialog
        Objects.requireNonNull(LoadingDialog.getInstance()).show(this, getString(R.string.please_wait), false);

        //Add request to the queue
        Objects.requireNonNull(RequestManager.getInstance()).add(this, request, false,
                "TAG_SDA_REGISTER", "100010");
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);

        //Populate country and title lists
        countries.addAll(Arrays.asList(getResources().getStringArray(R.array.countries_array)));
        titles.addAll(Arrays.asList(getResources().getStringArray(R.array.titles_array)));

        //Initiate controls
        titleView = findViewById(R.id.tvTitle);
        countryView = findViewById(R.id.tvCountry);

        firstNameInput = findViewById(R.id.etFirstName);
        lastNameInput = findViewById(R.id.etLastName);
        emailInput = findViewById(R.id.etEmail);
        passwordInput = findViewById(R.id.etPassword);
        confirmPasswordInput = findViewById(R.id.etConfirmPassword);
        phoneInput = findViewById(R.id.etPhone);
        // Leaving the password field with an invalid value shows a notice at once; the same check
        // runs again on submit.
        passwordInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus && !ThemeUtils.isValidPassword(Objects.requireNonNull(passwordInput.getText()).toString())) {
                final Dialog dialog = DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), getString(R.string.please_enter_valid_password_register), getString(R.string.ok), null);
                dialog.show();
            }
        });

        termsCheckbox = findViewById(R.id.cbTermsConditions);
        notificationsCheckbox = findViewById(R.id.cbNotifications);
        updatesCheckbox = findViewById(R.id.cbUpdates);
        offersCheckbox = findViewById(R.id.cbOffers);

        //Register click listener
        findViewById(R.id.ivBack).setOnClickListener(clickListener);
        // Back, register, title and country all share clickListener, which switches on the view
        // id.
        findViewById(R.id.btnRegister).setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);
        countryView.setOnClickListener(clickListener);
    }
}
