/*
 * Holds a country's id, name, code and phone code, filled from a Parcel, a JSON object or a cursor
 * row, and written back to a Parcel. The Parcel constructor reads an int then three strings in the
 * same order writeToParcel writes them, so both must change together.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CountryModel implements Parcelable {
    public int id;
    public String name;
    public String code;
    public String phoneCode;

    public static final Parcelable.Creator<CountryModel> CREATOR = new Parcelable.Creator<CountryModel>()
    {
        public CountryModel createFromParcel(Parcel parcel) {
            return new CountryModel(parcel);
        }

        public CountryModel[] newArray(int size) {
            return new CountryModel[size];
        }
    };

    public CountryModel(Parcel parcel) {
       id = parcel.readInt(); name = parcel.readString(); code = parcel.readString(); phoneCode = parcel.readString();
    }

    public CountryModel(JSONObject object) {
        // Missing keys give id 0 and empty strings.
        id = object.optInt("id");
        name = object.optString("name");
        code = object.optString("code");
        phoneCode = object.optString("phoneCode");
    }

    public CountryModel(Cursor cursor) {
        // The cursor must be on a row with country_id, name, code and phone_code columns.
        id = cursor.getInt(cursor.getColumnIndex("country_id"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        code = cursor.getString(cursor.getColumnIndex("code"));
        phoneCode = cursor.getString(cursor.getColumnIndex("phone_code"));
    }



    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(code);
        parcel.writeString(phoneCode);
    }
}
