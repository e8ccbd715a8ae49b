/*
 * Holds one user account record, filled from one of three sources: a JSON object with camelCase
 * keys, the current row of a database Cursor with snake_case columns, or a Parcel. writeToParcel
 * and the private Parcel constructor share one field order, and the three boolean flags travel as
 * single bytes.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class UserProfile implements Parcelable {

    public int userId;
    public String title;
    public String firstName;
    public String lastName;
    public String email;
    public String country;
    public String tel;
    public boolean notificationsCheck;
    public boolean updatesCheck;
    public boolean offersCheck;
    public String resetToken;
    public String creationDate;
    public String modificationDate;
    public String imageUrl;

    /**
     * The opt getters never throw on missing keys. An absent id gives 0, an absent string gives
     * "", and an absent flag gives false.
     */
    public UserProfile(JSONObject jUser) {
        this.userId = jUser.optInt("id");
        this.title = jUser.optString("title");
        this.firstName = jUser.optString("firstName");
        this.lastName = jUser.optString("lastName");
        this.email = jUser.optString("email");
        this.country = jUser.optString("country");
        this.tel = jUser.optString("tel");
        this.notificationsCheck = jUser.optBoolean("notificationsCheck");
        this.updatesCheck = jUser.optBoolean("updatesCheck");
        this.offersCheck = jUser.optBoolean("offersCheck");
        this.resetToken = jUser.optString("resetToken");
        this.creationDate = jUser.optString("creationDate");
        this.modificationDate = jUser.optString("modificationDate");
        this.imageUrl = jUser.optString("imageUrl");
    }

    /**
     * The cursor has to be positioned on a row. Each column is resolved by name on every read.
     */
    public UserProfile(Cursor cursor) {
        this.userId = cursor.getInt(cursor.getColumnIndex("user_id"));
        this.title = cursor.getString(cursor.getColumnIndex("title"));
        this.firstName = cursor.getString(cursor.getColumnIndex("first_name"));
        this.lastName = cursor.getString(cursor.getColumnIndex("last_name"));
        this.email = cursor.getString(cursor.getColumnIndex("email"));
        this.country = cursor.getString(cursor.getColumnIndex("country"));
        this.tel = cursor.getString(cursor.getColumnIndex("tel"));
        // The flags are stored as integers, and only values above 0 count as true, so 0 or a
        // negative number reads as false.
        this.notificationsCheck = cursor.getInt(cursor.getColumnIndex("notifications_check")) > 0;
        this.updatesCheck = cursor.getInt(cursor.getColumnIndex("updates_check")) > 0;
        this.offersCheck = cursor.getInt(cursor.getColumnIndex("offers_check")) > 0;
        this.resetToken = cursor.getString(cursor.getColumnIndex("reset_token"));
        this.creationDate = cursor.getString(cursor.getColumnIndex("creation_date"));
        this.modificationDate = cursor.getString(cursor.getColumnIndex("modification_date"));
        this.imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
    }

    /**
     * The field order mirrors writeToParcel exactly. Inserting a field on only one side misaligns
     * every later read.
     */
    private UserProfile(Parcel in) {
        userId = in.readInt();
        title = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
        country = in.readString();
        tel = in.readString();
        // Any nonzero byte means true, which matches the 1 or 0 that writeToParcel writes.
        notificationsCheck = in.readByte() != 0;
        updatesCheck = in.readByte() != 0;
        offersCheck = in.readByte() != 0;
        resetToken = in.readString();
        creationDate = in.readString();
        modificationDate = in.readString();
        imageUrl = in.readString();
    }

    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(title);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(country);
        dest.writeString(tel);
        // Each boolean is written as one byte, 1 for true and 0 for false, because that is what
        // the Parcel constructor decodes.
        dest.writeByte((byte) (notificationsCheck ? 1 : 0));
        dest.writeByte((byte) (updatesCheck ? 1 : 0));
        dest.writeByte((byte) (offersCheck ? 1 : 0));
        dest.writeString(resetToken);
        dest.writeString(creationDate);
        dest.writeString(modificationDate);
        dest.writeString(imageUrl);
    }
}
