/*
 * Holds a name and value string pair with field-by-field equality and hashing, and carries it
 * across a Parcel. The Creator rebuilds it through the two-argument constructor, and the masking
 * constructor lets callers null out either argument.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class StyleCapacity implements Parcelable {

	public String name;
	public String value;

	/**
	 * Mask 3 sets both bits, so both fields start null.
	 */
	public StyleCapacity() {
		this(null, null, 3);
	}

	// Each set bit of mask replaces the matching argument with null
	public StyleCapacity(String name, String value, int mask) {
		// Bit value 1 clears name and bit value 2 clears value. For example, mask 2 keeps name and
		// sets value to null.
		this(
				(mask & 1) != 0 ? (String)null : name,
			 (mask & 2) != 0 ? (String)null : value);
	}

	public StyleCapacity(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Nulls compare equal to nulls, so two empty instances are equal.
	 */
	public boolean equals(Object other) {
		if(this != other) {
			if(other instanceof StyleCapacity) {
				StyleCapacity that = (StyleCapacity)other;
				if(Intrinsics.areEqual((Object)this.name, (Object)that.name) && Intrinsics.areEqual((Object)this.value, (Object)that.value)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	/**
	 * Combines the name hash times 31 plus the value hash, with null counting as 0. For example,
	 * name "a" (hash 97) with a null value gives 97 × 31 = 3007.
	 */
	public int hashCode() {
		String text = this.name;
		int valueHash = 0;
		int nameHash;
		if(text != null) {
			nameHash = text.hashCode();
		} else {
			nameHash = 0;
		}

		text = this.value;
		if(text != null) {
			valueHash = text.hashCode();
		}

		return nameHash * 31 + valueHash;
	}

	public String toString() {
		return "StyleCapacityModel(name=" + this.name + ", value=" + this.value + ")";
	}

	public void writeToParcel(Parcel parcel, int flags) {
		Intrinsics.checkParameterIsNotNull(parcel, "parcel");
		parcel.writeString(this.name);
		parcel.writeString(this.value);
	}

	public static final class Creator implements Parcelable.Creator {
		public final Object createFromParcel(Parcel in) {
			Intrinsics.checkParameterIsNotNull(in, "in");
			// Java evaluates arguments left to right, so the first string read becomes name and
			// the second becomes value, matching the order in writeToParcel.
			return new StyleCapacity(in.readString(), in.readString());
		}

		public final Object[] newArray(int size) {
			return new StyleCapacity[size];
		}
	}

	public static final Parcelable.Creator CREATOR = new StyleCapacity.Creator();

}
