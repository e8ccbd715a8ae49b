/*
 * Holds one room's text fields and image list, filled from the current row of a database cursor or
 * from explicit arguments, and passed between Android components as a Parcelable. The cursor
 * constructor first runs the all-defaults constructor, so every field starts as an empty string
 * with an empty image list, then overwrites each field from its column and loads images keyed by
 * the room code. Only the nine string fields travel through the parcel and take part in equals,
 * hashCode and toString, so a room rebuilt by ParcelCreator arrives with an empty image list.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.booking.network.DatabaseQueriesKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class RoomModel implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator();
    public String hotelId;
    public String code;
    public String trustCode1;
    public String trustCode2;
    public String title;
    public String summary;
    public String thumb;
    public String description;
    public String amenities;
    public ArrayList<ImageModel> images;

    public RoomModel() {
        // Mask 511 is 0x1FF, which sets all nine low bits, so each of the nine string fields
        // becomes an empty string.
        this(null, null, null, null, null, null, null, null, null, 511);
    }

    /**
     * Reads the cursor's current row, so the caller must move the cursor onto a row first; the
     * trust code columns use snake_case names while the rest match the field names.
     */
    public RoomModel(Cursor c) {
        this();
        this.hotelId = c.getString(c.getColumnIndex("hotelId"));
        this.code = c.getString(c.getColumnIndex("code"));
        this.title = c.getString(c.getColumnIndex("title"));
        this.summary = c.getString(c.getColumnIndex("summary"));
        this.thumb = c.getString(c.getColumnIndex("thumb"));
        this.description = c.getString(c.getColumnIndex("description"));
        this.amenities = c.getString(c.getColumnIndex("amenities"));
        this.trustCode1 = c.getString(c.getColumnIndex("trust_code_1"));
        this.trustCode2 = c.getString(c.getColumnIndex("trust_code_2"));
        // Replaces the empty list set by this(); the lookup uses code, so it must run after code
        // is read from the cursor.
        this.images = DatabaseQueriesKt.getImages(this.code, 2);
    }

    public int describeContents() {
        return 0;
    }

    // Images are not written to the parcel.
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in ParcelCreator.createFromParcel, so adding,
        // removing or reordering a field must change both sides.
        dest.writeString(this.hotelId);
        dest.writeString(this.code);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.thumb);
        dest.writeString(this.description);
        dest.writeString(this.amenities);
        dest.writeString(this.trustCode1);
        dest.writeString(this.trustCode2);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RoomModel(hotelId=").append(this.hotelId).append(", code=").append(this.code).append(", title=").append(this.title).append(", summary=").append(this.summary).append(", thumb=").append(this.thumb).append(", description=").append(this.description).append(", amenities=").append(this.amenities).append(", trustCode1=").append(this.trustCode1).append(", trustCode2=").append(this.trustCode2).append(")");
        return builder.toString();
    }

    public int hashCode() {
        String value = this.hotelId;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.code;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.title;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.summary;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.thumb;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.description;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.amenities;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.trustCode1;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.trustCode2;
        return result + (value != null ? value.hashCode() : 0);
    }

    /**
     * Compares the nine string fields with null-safe equality, so two null fields count as equal;
     * the image lists are not compared, matching hashCode.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RoomModel) {
                RoomModel other = (RoomModel)o;
                if (Intrinsics.areEqual(this.hotelId, other.hotelId) && Intrinsics.areEqual(this.code, other.code) && Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.summary, other.summary) && Intrinsics.areEqual(this.thumb, other.thumb) && Intrinsics.areEqual(this.description, other.description) && Intrinsics.areEqual(this.amenities, other.amenities) && Intrinsics.areEqual(this.trustCode1, other.trustCode1) && Intrinsics.areEqual(this.trustCode2, other.trustCode2)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    public RoomModel(String hotelId, String code, String title, String summary, String thumb, String description, String amenities, String trustCode1, String trustCode2) {
        this.hotelId = hotelId;
        this.code = code;
        this.title = title;
        this.summary = summary;
        this.thumb = thumb;
        this.description = description;
        this.amenities = amenities;
        this.trustCode1 = trustCode1;
        this.trustCode2 = trustCode2;
        // Each instance built through these constructors gets its own empty image list, so callers
        // can add images without a null check.
        this.images = new ArrayList();
    }

    // Each set bit in defaultsMask replaces the matching argument with an empty string.
    public RoomModel(String hotelId, String code, String title, String summary, String thumb, String description, String amenities, String trustCode1, String trustCode2, int defaultsMask) {
        // Bit 1 is hotelId, bit 2 code, and so on in argument order up to 0x100 for trustCode2;
        // for example mask 5 (1 plus 4) blanks hotelId and title and keeps the other arguments.
        this((defaultsMask & 1) != 0 ? "" : hotelId, (defaultsMask & 2) != 0 ? "" : code,
                (defaultsMask & 4) != 0 ? "" : title, (defaultsMask & 8) != 0 ? "" : summary,
                (defaultsMask & 0x10) != 0 ? "" : thumb, (defaultsMask & 0x20) != 0 ? "" : description,
                (defaultsMask & 0x40) != 0 ? "" : amenities, (defaultsMask & 0x80) != 0 ? "" : trustCode1,
                (defaultsMask & 0x100) != 0 ? "" : trustCode2);
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        public RoomModel createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the nine reads fill hotelId through
            // trustCode2 in the order writeToParcel wrote them.
            return new RoomModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString());
        }

        public RoomModel[] newArray(int size) {
            return new RoomModel[size];
        }
    }
}
