/*
 * Builds a title entry, a numeric id plus a name, from a JSON object, from the current row of a
 * database Cursor or from a Parcel, and writes it back to a Parcel as int then string.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TitleItem implements Parcelable {

    public int titleId;
    public String name;

    /**
     * Missing keys do not throw: optInt gives id 0 and optString gives an empty name.
     */
    public TitleItem(JSONObject jTitle) {
        this.titleId = jTitle.optInt("id");
        this.name = jTitle.optString("name");
    }

    /**
     * Reads the row the cursor currently points at, looking up the "title_id" and "name" columns
     * by name on each call.
     */
    public TitleItem(Cursor cursor) {
        this.titleId = cursor.getInt(cursor.getColumnIndex("title_id"));
        this.name = cursor.getString(cursor.getColumnIndex("name"));
    }

    /**
     * The order matches writeToParcel: int first, then string.
     */
    private TitleItem(Parcel in) {
        titleId = in.readInt();
        name = in.readString();
    }

    public static final Creator<TitleItem> CREATOR = new Creator<TitleItem>() {
        @Override
        public TitleItem createFromParcel(Parcel in) {
            return new TitleItem(in);
        }

        @Override
        public TitleItem[] newArray(int size) {
            return new TitleItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(titleId);
        dest.writeString(name);
    }
}
