/*
 * Holds a title and a description, read from a JSON object or given directly, and passes them
 * between components as a Parcelable, with equals and hashCode over both fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ServiceDirectoryModel implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator();
    public String title;
    public String description;

    /**
     * Bit 1 of noImage replaces title with an empty string and bit 2 replaces description; the
     * no-argument constructor passes 3 to blank both.
     */
    public ServiceDirectoryModel(String title, String description, int noImage) {
        title = (noImage & 1) != 0 ? "" : title;
        description = (noImage & 2) != 0 ? "" : description;
        this.title = title;
        this.description = description;
    }

    public ServiceDirectoryModel() {
        this(null, null, 3);
    }

    public ServiceDirectoryModel(String title, String description) {
        this.title = title;
        this.description = description;
    }

    /**
     * optString gives an empty string for a missing key, so neither field ends up null when built
     * from JSON.
     */
    public ServiceDirectoryModel(JSONObject sd) {
        this();
        this.title = sd.optString("title");
        this.description = sd.optString("description");
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.description);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ServiceDirectoryModel(title=").append(this.title).append(", description=").append(this.description).append(")");
        return builder.toString();
    }

    /**
     * Null counts as 0; for example title "a" (hash 97) with a null description gives 97 * 31 + 0
     * = 3007.
     */
    public int hashCode() {
        String value = this.title;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.description;
        return result + (value != null ? value.hashCode() : 0);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ServiceDirectoryModel) {
                ServiceDirectoryModel other = (ServiceDirectoryModel)o;
                if (Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.description, other.description)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        public ServiceDirectoryModel createFromParcel(Parcel parcel) {
            // Left-to-right argument evaluation reads title before description, the order
            // writeToParcel writes them.
            return new ServiceDirectoryModel(parcel.readString(), parcel.readString());
        }

        public ServiceDirectoryModel[] newArray(int size) {
            return new ServiceDirectoryModel[size];
        }
    }
}
