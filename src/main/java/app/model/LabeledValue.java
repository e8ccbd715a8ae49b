/*
 * A parcelable triple of a label string, an integer priority and a tag string, which CREATOR
 * rebuilds from a Parcel through the private constructor.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LabeledValue implements Parcelable {

    public String label;
    public int priority;
    public String tag;

    public LabeledValue(String label, int priority, String tag) {
        this.label = label;
        this.priority = priority;
        this.tag = tag;
    }

    /**
     * Reads label, priority and tag in the order writeToParcel writes them. Changing the order on
     * one side only shifts every later value.
     */
    private LabeledValue(Parcel in) {
        label = in.readString();
        priority = in.readInt();
        tag = in.readString();
    }

    public static final Creator<LabeledValue> CREATOR = new Creator<LabeledValue>() {
        @Override
        public LabeledValue createFromParcel(Parcel in) {
            return new LabeledValue(in);
        }

        @Override
        public LabeledValue[] newArray(int size) {
            return new LabeledValue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeInt(priority);
        dest.writeString(tag);
    }
}
