/*
 * Wraps a single string that can come from a constructor argument, from the "value" column of a
 * Cursor's current row, or from a Parcel. It is written back to a Parcel as that one string.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class ValueItem implements Parcelable {

    public String value;

    public ValueItem(String value) {
        this.value = value;
    }

    public ValueItem(Cursor cursor) {
        // Reads from the row the cursor is on, finding the column by name on each call.
        this.value = cursor.getString(cursor.getColumnIndex("value"));
    }

    private ValueItem(Parcel in) {
        // Reads the single string that writeToParcel writes, so a null value comes back as null.
        value = in.readString();
    }

    public static final Creator<ValueItem> CREATOR = new Creator<ValueItem>() {
        @Override
        public ValueItem createFromParcel(Parcel in) {
            return new ValueItem(in);
        }

        @Override
        public ValueItem[] newArray(int size) {
            return new ValueItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }
}
