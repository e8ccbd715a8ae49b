/*
 * Holds a code, type and description string and carries them between Android components as a
 * Parcelable. The parcel format is the three strings in that order, read back by PolicyCreator
 * into the three-argument constructor, and NightlyRateModel embeds this format inside its own.
 * equals, hashCode and toString use the same three fields.
 */
package app.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import app.util.OutlineSupport;

public final class PolicyModel implements Parcelable {
    // Each set bit of defaultMask replaces the matching argument with an empty string.
    public PolicyModel(String code, String type, String description, int defaultMask) {
        // Bit 1 blanks code, 2 blanks type and 4 blanks description; mask 5, for instance, gives
        // empty code and description and keeps type as passed.
        String codeValue = (defaultMask & 1) != 0 ? "" : code;
        String typeValue = (defaultMask & 2) != 0 ? "" : type;
        String descriptionValue = (defaultMask & 4) != 0 ? "" : description;
        this.code = codeValue;
        this.type = typeValue;
        this.description = descriptionValue;
    }

    public PolicyModel() {
        // Mask 7 sets all three bits, so every field starts as an empty string.
        this(null, null, null, 7);
    }

    public PolicyModel(String code, String type, String description) {
        this.code = code;
        this.type = type;
        this.description = description;
    }

    public static final Parcelable.Creator CREATOR = new PolicyModel.PolicyCreator();
    public String code;
    public String type;
    public String description;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PolicyModel) {
                PolicyModel model = (PolicyModel)other;
                if (Intrinsics.areEqual(this.code, model.code) && Intrinsics.areEqual(this.type, model.type) && Intrinsics.areEqual(this.description, model.description)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Computes (codeHash * 31 + typeHash) * 31 + descriptionHash, with a null field
        // contributing 0, so equal models hash equally.
        String text = this.code;
        int descriptionHash = 0;
        int result;
        if (text != null) {
            result = text.hashCode();
        } else {
            result = 0;
        }

        result *= 31;
        text = this.type;
        if (text != null) {
            result += text.hashCode();
        }

        result *= 31;
        text = this.description;
        if (text != null) {
            descriptionHash = text.hashCode();
        }

        return result + descriptionHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = OutlineSupport.start("PolicyModel(code=");
        builder.append(this.code);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", description=");
        return OutlineSupport.finish(builder, this.description, ")");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Order must match PolicyCreator's three readString calls; writeString accepts null, so
        // null fields survive the round trip.
        parcel.writeString(this.code);
        parcel.writeString(this.type);
        parcel.writeString(this.description);
    }

    public static final class PolicyCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Java evaluates arguments left to right, so the three reads land in code, type and
            // description in the order they were written.
            return new PolicyModel(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new PolicyModel[size];
        }
    }

}
