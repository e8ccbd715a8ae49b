package app.model;

import android.database.Cursor;

import org.json.JSONObject;

/**
 * The app config: theme colours, background image, logo, font and the two legal texts. Built from
 * the getAppConfig "data.config" object or from a wla_config row.
 */
public class ThemeData {
    public String logoUrl;
    public String backgroundImage;
    public String themeColor;
    public String themeTint;
    public String font;
    public String privacyPolicyUrl;
    public String termsAndConditions;

    public ThemeData(JSONObject object) {
        // Missing JSON keys become the empty string rather than null.
        logoUrl = object.optString("logoUrl");
        backgroundImage = object.optString("backgroundImage");
        themeColor = object.optString("themeColor");
        themeTint = object.optString("themeTint");
        font = object.optString("font");
        privacyPolicyUrl = object.optString("privacyPolicyUrl");
        termsAndConditions = object.optString("termsAndConditions");
    }

    public ThemeData(Cursor cursor) {
        logoUrl = cursor.getString(cursor.getColumnIndex("logo_url"));
        backgroundImage = cursor.getString(cursor.getColumnIndex("background_url"));
        themeColor = cursor.getString(cursor.getColumnIndex("colour"));
        themeTint = cursor.getString(cursor.getColumnIndex("tint"));
        font = cursor.getString(cursor.getColumnIndex("font"));
        privacyPolicyUrl = cursor.getString(cursor.getColumnIndex("privacy_policy_url"));
        termsAndConditions = cursor.getString(cursor.getColumnIndex("terms_and_conditions"));
    }
}
