/*
 * Pairs a spa id with one feature string, loaded from a database cursor or given directly, and
 * passes the pair between components as a Parcelable, with equals and hashCode over both fields.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class SpaFeatureModel implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator();
    public String spaId;
    public String feature;

    public SpaFeatureModel() {
        this.spaId = "";
        this.feature = "";
    }

    /**
     * Reads the cursor's current row, so the caller must position it first; the empty-string
     * defaults are overwritten at once by the spa_id and feature columns.
     */
    public SpaFeatureModel(Cursor c) {
        this.spaId = "";
        this.feature = "";
        this.spaId = c.getString(c.getColumnIndex("spa_id"));
        this.feature = c.getString(c.getColumnIndex("feature"));
    }

    public SpaFeatureModel(String spaId, String feature) {
        this.spaId = spaId;
        this.feature = feature;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.spaId);
        dest.writeString(this.feature);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SpaFeatureModel(spaId=").append(this.spaId).append(", feature=").append(this.feature).append(")");
        return builder.toString();
    }

    public int hashCode() {
        String value = this.spaId;
        // Null fields count as 0, so spaId "a" with a null feature gives 97 * 31 = 3007.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.feature;
        return result + (value != null ? value.hashCode() : 0);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SpaFeatureModel) {
                SpaFeatureModel other = (SpaFeatureModel)o;
                if (Intrinsics.areEqual(this.spaId, other.spaId) && Intrinsics.areEqual(this.feature, other.feature)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        public SpaFeatureModel createFromParcel(Parcel parcel) {
            // Reads spaId then feature, the order writeToParcel writes them, since Java evaluates
            // arguments left to right.
            return new SpaFeatureModel(parcel.readString(), parcel.readString());
        }

        public SpaFeatureModel[] newArray(int size) {
            return new SpaFeatureModel[size];
        }
    }
}
