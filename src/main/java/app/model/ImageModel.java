/*
 * Holds an image record: a nullable integer id, property id, title, name, url and a nullable
 * integer type. It is built from a cursor row, from a JSON object plus a property id and type
 * supplied by the caller, from a Parcel, or from plain values. Equality and hashing cover all six
 * fields. In the Parcel each Integer is written as a marker (1 with its value, or a lone 0 for
 * null) around the four strings, and the creator reads them back in that order.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ImageModel implements Parcelable
{
    public Integer id;
    public String propertyId;
    public String title;
    public String name;
    public String url;
    public Integer type;

    // Each set bit in flags replaces the matching argument with its default value.
    public ImageModel(Integer id, String propertyId, String title, String name, String url, Integer type, int flags) {
        id = (flags & 1) != 0 ? Integer.valueOf(0) : id;
        propertyId = (flags & 2) != 0 ? ""  : propertyId;
        title = (flags & 4) != 0 ? ""  : title;
        name = (flags & 8) != 0 ? ""  : name;
        url = (flags & 16) != 0 ? ""  : url;
        type = (flags & 32) != 0 ? Integer.valueOf(0) : type;
        this.id = id;
        this.propertyId = propertyId;
        this.title = title;
        this.name = name;
        this.url = url;
        this.type = type;
    }

    public ImageModel() {
        // Flags 63 sets all six bits: id and type become 0 and the strings become empty.
        this((Integer)null, (String)null, (String)null, (String)null, (String)null, (Integer)null, 63);
    }

    public ImageModel(Cursor cursor) {
        // The cursor must be on a row with image_id, property_id, title, name, url and type
        // columns; both Integers are non-null afterwards.
        this((Integer)null, (String)null, (String)null, (String)null, (String)null, (Integer)null, 63);
        id = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("image_id")));
        propertyId = cursor.getString(cursor.getColumnIndex("property_id"));
        title = cursor.getString(cursor.getColumnIndex("title"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        url = cursor.getString(cursor.getColumnIndex("url"));
        type = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("type")));
    }

    /**
     * propertyId and type come from the caller, not from the JSON, so a null type passed in stays
     * null; missing JSON keys give id 0 and empty strings.
     */
    public ImageModel(JSONObject image, String propertyId, Integer type) {
        this((Integer)null, (String)null, (String)null, (String)null, (String)null, (Integer)null, 63);
        this.id = Integer.valueOf(image.optInt("id"));
        this.propertyId = propertyId;
        this.title = image.optString("title");
        this.name = image.optString("name");
        this.url = image.optString("url");
        this.type = type;
    }

    public ImageModel(Integer id, String propertyId, String title, String name, String url, Integer type) {
        this.id = id;
        this.propertyId = propertyId;
        this.title = title;
        this.name = name;
        this.url = url;
        this.type = type;
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ImageModel(id=").append(id).append(", propertyId=").append(propertyId).append(", title=").append(title).append(", name=").append(name).append(", url=").append(url).append(", type=").append(type).append(")");
        return builder.toString();
    }

    public static final class ImageModelCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            // Each Integer is read as a marker and then, only when the marker is non-zero, its
            // value; arguments are evaluated left to right, which keeps the reads in write order.
            return new ImageModel(in.readInt() != 0 ? Integer.valueOf(in.readInt()) : (Integer)null, in.readString(), in.readString(), in.readString(), in.readString(), in.readInt() != 0 ? Integer.valueOf(in.readInt()) : (Integer)null);
        }

        public final Object[] newArray(int size) {
            return new ImageModel[size];
        }
    }

    public static final Parcelable.Creator CREATOR = new ImageModel.ImageModelCreator();

    public void writeToParcel(Parcel parcel, int flags) {
        Integer value = id;
        // Example: id 7 writes 1 and then 7; a null id writes only 0.
        if(value != null) {
            parcel.writeInt(1);
            parcel.writeInt(value.intValue());
        } else {
            parcel.writeInt(0);
        }

        parcel.writeString(propertyId);
        parcel.writeString(title);
        parcel.writeString(name);
        parcel.writeString(url);
        // value is reused for type, which is written with the same marker scheme after the four
        // strings.
        value = type;
        if(value != null) {
            parcel.writeInt(1);
            parcel.writeInt(value.intValue());
        } else {
            parcel.writeInt(0);
        }

    }

    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = result * 31 + (propertyId != null ? propertyId.hashCode() : 0);
        result = result * 31 + (title != null ? title.hashCode() : 0);
        result = result * 31 + (name != null ? name.hashCode() : 0);
        result = result * 31 + (url != null ? url.hashCode() : 0);
        // Example: with only type set to 2, the result is 2, as every earlier term stays 0 through
        // the multiplications.
        return result * 31 + (type != null ? type.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(!(other instanceof ImageModel)) {
                return false;
            }

            ImageModel otherObj = (ImageModel)other;
            // All six fields are compared null-safely with areEqual.
            if(!Intrinsics.areEqual(id, otherObj.id) || !Intrinsics.areEqual(propertyId, otherObj.propertyId) || !Intrinsics.areEqual(title, otherObj.title) || !Intrinsics.areEqual(name, otherObj.name) || !Intrinsics.areEqual(url, otherObj.url) || !Intrinsics.areEqual(type, otherObj.type)) {
                return false;
            }
        }

        return true;
    }
}
