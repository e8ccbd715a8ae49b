/*
 * Holds an escape entry: page link, city code, description, nullable integer id and hotel code,
 * with value equality over all five fields and Parcel support. The Parcel layout is three strings,
 * the id with a presence marker, then the hotel code, and the creator reads in that order, so
 * writer and creator must change together. The no-argument constructor leaves every field at its
 * default: empty strings and id 0.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class EscapeModel implements Parcelable
{
    public String pageLink;
    public String cityCode;
    public String description;
    public Integer id;
    public String hotelCode;

    // Each set bit in flags replaces the matching argument with its default value.
    public EscapeModel(String pageLink, String cityCode, String description, Integer id, String hotelCode, int flags) {
        pageLink = (flags & 1) != 0 ? ""  : pageLink;
        cityCode = (flags & 2) != 0 ? ""  : cityCode;
        description = (flags & 4) != 0 ? ""  : description;
        id = (flags & 8) != 0 ? Integer.valueOf(0) : id;
        hotelCode = (flags & 16) != 0 ? ""  : hotelCode;
        this.pageLink = pageLink;
        this.cityCode = cityCode;
        this.description = description;
        this.id = id;
        this.hotelCode = hotelCode;
    }

    public EscapeModel() {
        // Flags 31 has bits 1 through 16 all set, so all five fields take their defaults.
        this((String)null, (String)null, (String)null, (Integer)null, (String)null, 31);
    }

    public EscapeModel(String pageLink, String cityCode, String description, Integer id, String hotelCode) {
        this.pageLink = pageLink;
        this.cityCode = cityCode;
        this.description = description;
        this.id = id;
        this.hotelCode = hotelCode;
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("EscapeModel(pageLink=").append(pageLink).append(", cityCode=").append(cityCode).append(", description=").append(description).append(", id=").append(id).append(", hotelCode=");
        return builder.append(hotelCode).append(")").toString();
    }

    public static final class EscapeModelCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the three strings are read before the id
            // marker; a marker of 0 gives a null id with no value following.
            return new EscapeModel(in.readString(), in.readString(), in.readString(), in.readInt() != 0 ? Integer.valueOf(in.readInt()) : (Integer)null, in.readString());
        }

        public final Object[] newArray(int size) {
            return new EscapeModel[size];
        }
    }

    public static final Parcelable.Creator CREATOR = new EscapeModel.EscapeModelCreator();

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(pageLink);
        parcel.writeString(cityCode);
        parcel.writeString(description);
        Integer idValue = id;
        int intValue = 0;
        // A non-null id writes 1 and then its value; a null id writes a single 0.
        if(idValue != null) {
            parcel.writeInt(1);
            intValue = idValue.intValue();
        }

        parcel.writeInt(intValue);
        parcel.writeString(hotelCode);
    }

    public int hashCode() {
        // Folds each field's hash in declaration order with multiplier 31 and nulls as 0, so
        // objects that are equal under equals hash alike.
        int result = pageLink != null ? pageLink.hashCode() : 0;
        result = result * 31 + (cityCode != null ? cityCode.hashCode() : 0);
        result = result * 31 + (description != null ? description.hashCode() : 0);
        result = result * 31 + (id != null ? id.hashCode() : 0);
        return result * 31 + (hotelCode != null ? hotelCode.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(!(other instanceof EscapeModel)) {
                return false;
            }

            EscapeModel otherObj = (EscapeModel)other;
            // areEqual treats two nulls as equal and otherwise calls equals, so each comparison is
            // null-safe.
            if(!Intrinsics.areEqual(pageLink, otherObj.pageLink) || !Intrinsics.areEqual(cityCode, otherObj.cityCode) || !Intrinsics.areEqual(description, otherObj.description) || !Intrinsics.areEqual(id, otherObj.id) || !Intrinsics.areEqual(hotelCode, otherObj.hotelCode)) {
                return false;
            }
        }

        return true;
    }
}
