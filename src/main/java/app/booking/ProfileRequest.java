/*
 * Builds the JSON body for a profile update request. It takes the parent request's body and adds
 * the title, first and last name, email, country and phone. It also adds the three notification
 * preference checkboxes, all read from the Profile screen's cached views, and returns the result
 * as UTF-8 bytes.
 */
package app.booking;

import app.booking.network.RequestManager;
import app.util.OutlineSupport;

import com.android.volley.Response;

import android.widget.CheckBox;

import com.zalbevo.timehotels.Profile;
import com.zalbevo.timehotels.widgets.MHCheckbox;
import com.zalbevo.timehotels.widgets.MHEditText;
import com.zalbevo.timehotels.widgets.MHTextView;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileRequest extends RequestManager.ApiRequest {
	public ProfileRequest(Profile profile, String clientFinal, int method, String url, Response.Listener listenerFinal, Response.ErrorListener errorListener) {
		super(clientFinal, method, url, listenerFinal, errorListener);
		this.profile = profile;
	}
	
	public final Profile profile;
	
	@Override
	public byte[] getBody() {
		byte[] base_body = super.getBody();
		JSONObject body;
		// The parent body must parse as a JSON object. getBody cannot throw the checked
		// JSONException, so a parse failure is rethrown as IllegalStateException.
		try { body = new JSONObject(new String(base_body, kotlin.text.Charsets.UTF_8)); } catch (JSONException e) { throw new IllegalStateException(e); }
		// All view reads share one try block. If any lookup or cast fails, the exception is only
		// logged, the fields already added stay, later ones are missing, and the body is still
		// returned and sent.
		try {
			MHTextView tvTitle = (MHTextView) profile.findCachedView(ViewIds.tvTitle);
			body.put("title", tvTitle.getText().toString());
			MHEditText etFirstName = (MHEditText) profile.findCachedView(ViewIds.etFirstName);
			body.put("firstName", String.valueOf(etFirstName.getText()));
			MHEditText etLastName = (MHEditText) profile.findCachedView(ViewIds.etLastName);
			body.put("lastName", String.valueOf(etLastName.getText()));
			MHEditText etEmail = (MHEditText) profile.findCachedView(ViewIds.etEmail);
			body.put("email", String.valueOf(etEmail.getText()));
			MHTextView tvCountry = (MHTextView) profile.findCachedView(ViewIds.tvCountry);
			body.put("country", tvCountry.getText().toString());
			MHEditText etPhone = (MHEditText) profile.findCachedView(ViewIds.etPhone);
			body.put("tel", String.valueOf(etPhone.getText()));
			CheckBox cbNotifications = (MHCheckbox) profile.findCachedView(ViewIds.cbNotifications);
			// The checkbox states go in as JSON booleans, not as strings.
			body.put("notificationsCheck", cbNotifications.isChecked());
			CheckBox cbUpdates = (MHCheckbox) profile.findCachedView(ViewIds.cbUpdates);
			body.put("updatesCheck", cbUpdates.isChecked());
			CheckBox cbOffers = (MHCheckbox) profile.findCachedView(ViewIds.cbOffers);
			body.put("offersCheck", cbOffers.isChecked());
		} catch (Exception ex) {
			OutlineSupport.log(ex, ex);
		}
		String message = body.toString();
		byte[] out = message.getBytes(kotlin.text.Charsets.UTF_8);
		return out;
	}
}
