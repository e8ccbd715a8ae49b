/*
 * Holds one hotel reservation as a set of mutable public fields, built directly, parsed from a
 * reservation JSON object, or rebuilt from an Android Parcel. The JSON constructor first fills
 * every field with a default through the masked constructor, then overwrites only the fields whose
 * nested sections are present, so a missing section leaves "" or zero. writeToParcel and
 * BookingModelCreator.createFromParcel must keep the same field order, since a Parcel carries no
 * field names. equals and hashCode cover all fourteen fields, so two bookings parsed from
 * identical JSON compare equal.
 */
package app.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fields are public and non-final because the JSON constructor overwrites them after delegating to
 * the defaults constructor.
 */
public final class BookingModel implements Parcelable {
    /**
     * Android looks up this Creator through the static field named CREATOR when it unparcels a
     * BookingModel.
     */
    public static final Creator CREATOR = new BookingModelCreator();
    public String checkInDate;
    public String checkOutDate;
    public boolean cancelled;
    public String email;
    public String hotelCode;
    public boolean modifiable;
    public int numberOfAdults;
    public int numberOfChildren;
    public int numberOfNights;
    public String partnerHotelId;
    public String posSource;
    public double ratePrice;
    public String surname;
    public String uniqueId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.hotelCode);
        parcel.writeString(this.partnerHotelId);
        parcel.writeString(this.uniqueId);
        parcel.writeDouble(this.ratePrice);
        parcel.writeInt(this.modifiable ? 1 : 0);
        parcel.writeInt(this.cancelled ? 1 : 0);
        parcel.writeString(this.checkInDate);
        parcel.writeString(this.checkOutDate);
        parcel.writeInt(this.numberOfNights);
        parcel.writeInt(this.numberOfAdults);
        parcel.writeInt(this.numberOfChildren);
        parcel.writeString(this.surname);
        parcel.writeString(this.email);
        parcel.writeString(this.posSource);
    }

    /**
     * Primary constructor. Each String argument passes a Kotlin intrinsic null check, which throws
     * on null, so a booking built here holds no null string.
     */
    public BookingModel(String hotelCode, String partnerHotelId, String uniqueId, double ratePrice, boolean isModifiable, boolean cancelled, String checkInDate, String checkOutDate, int numberOfNights, int numberOfAdults, int numberOfChildren, String surname, String email, String posSource) {
        Intrinsics.checkParameterIsNotNull(hotelCode, "hotelCode");
        Intrinsics.checkParameterIsNotNull(partnerHotelId, "partnerHotelId");
        Intrinsics.checkParameterIsNotNull(uniqueId, "uniqueId");
        Intrinsics.checkParameterIsNotNull(checkInDate, "checkInDate");
        Intrinsics.checkParameterIsNotNull(checkOutDate, "checkOutDate");
        Intrinsics.checkParameterIsNotNull(surname, "surname");
        Intrinsics.checkParameterIsNotNull(email, "email");
        Intrinsics.checkParameterIsNotNull(posSource, "posSource");
        this.hotelCode = hotelCode;
        this.partnerHotelId = partnerHotelId;
        this.uniqueId = uniqueId;
        this.ratePrice = ratePrice;
        this.modifiable = isModifiable;
        this.cancelled = cancelled;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        this.numberOfNights = numberOfNights;
        this.numberOfAdults = numberOfAdults;
        this.numberOfChildren = numberOfChildren;
        this.surname = surname;
        this.email = email;
        this.posSource = posSource;
    }

    // Each set bit of the mask replaces the matching argument with its default value
    public BookingModel(String hotelCode, String partnerHotelId, String uniqueId, double ratePrice, boolean isModifiable, boolean cancelled, String checkInDate, String checkOutDate, int numberOfNights, int numberOfAdults, int numberOfChildren, String surname, String email, String posSource, int mask) {
        // Example: mask 16383 is 2^14−1, so all fourteen bits are set. Every argument, including
        // the nulls the other constructors pass, is then swapped for "", 0, 0.0 or false before
        // the primary constructor's null checks run.
        this((mask & 1) != 0 ? "" : hotelCode,
                (mask & 2) != 0 ? "" : partnerHotelId,
                (mask & 4) != 0 ? "" : uniqueId,
                (mask & 8) != 0 ? 0.0d : ratePrice,
                (mask & 16) != 0 ? false : isModifiable,
                (mask & 32) != 0 ? false : cancelled,
                (mask & 64) != 0 ? "" : checkInDate,
                (mask & 128) != 0 ? "" : checkOutDate,
                (mask & 256) != 0 ? 0 : numberOfNights,
                (mask & 512) != 0 ? 0 : numberOfAdults,
                (mask & 1024) != 0 ? 0 : numberOfChildren,
                (mask & 2048) != 0 ? "" : surname,
                (mask & 4096) != 0 ? "" : email,
                (mask & 8192) != 0 ? "" : posSource);
    }

    /**
     * Probes each nested section with optJSONObject or optJSONArray before calling the matching
     * getJSONObject or getJSONArray, so those getters never see a missing section. A skipped
     * section leaves its fields at the defaults set by the first line.
     */
    public BookingModel(JSONObject booking) throws JSONException {
        // 16383 sets all fourteen mask bits, so every field starts at "", 0, 0.0 or false.
        this(null, null, null, 0.0d, false, false, null, null, 0, 0, 0, null, null, null, 16383);
        Intrinsics.checkParameterIsNotNull(booking, "booking");
        // optInt gives 0 for a missing or non-numeric hotelCode, so such a booking gets hotelCode
        // "0". A value of 1234 becomes "1234".
        this.hotelCode = String.valueOf(booking.optInt("hotelCode"));
        // partnerHotelId is read from the key "zalbevoHotelId", and optString gives "" when that
        // key is absent.
        String optString = booking.optString("zalbevoHotelId");
        Intrinsics.checkExpressionValueIsNotNull(optString, "booking.optString(\"partnerHotelId\")");
        this.partnerHotelId = optString;
        optString = booking.optString("uniqueId");
        Intrinsics.checkExpressionValueIsNotNull(optString, "booking.optString(\"uniqueId\")");
        this.uniqueId = optString;
        // posSource keeps the JSON text of the nested object. When the key is missing or is not an
        // object, the field stays "".
        if (booking.optJSONObject("posSource") != null) {
            optString = booking.getJSONObject("posSource").toString();
            Intrinsics.checkExpressionValueIsNotNull(optString, "booking.getJSONObject(\"posSource\").toString()");
            this.posSource = optString;
        }
        // ratePrice comes from total.amountAfterTax of the first roomStays element. optDouble
        // yields NaN when total exists but lacks that key, and equals, through Double.compare,
        // treats two NaN prices as equal.
        if (!(booking.optJSONArray("roomStays") == null || booking.getJSONArray("roomStays").optJSONObject(0) == null || booking.getJSONArray("roomStays").optJSONObject(0).optJSONObject("total") == null)) {
            this.ratePrice = booking.getJSONArray("roomStays").getJSONObject(0).getJSONObject("total").optDouble("amountAfterTax");
        }
        // optBoolean gives false when the key is missing or not a boolean.
        this.modifiable = booking.optBoolean("isModifiable");
        this.cancelled = booking.optBoolean("cancelled");
        // Nights, check-in and check-out all come from resGlobalInfo.timeSpan. Without that object
        // the dates stay "" and nights stay 0.
        if (!(booking.optJSONObject("resGlobalInfo") == null || booking.getJSONObject("resGlobalInfo").optJSONObject("timeSpan") == null)) {
            this.numberOfNights = booking.getJSONObject("resGlobalInfo").getJSONObject("timeSpan").optInt("duration");
            optString = booking.getJSONObject("resGlobalInfo").getJSONObject("timeSpan").optString("start");
            Intrinsics.checkExpressionValueIsNotNull(optString, "booking.getJSONObject(\"r…Span\").optString(\"start\")");
            this.checkInDate = optString;
            optString = booking.getJSONObject("resGlobalInfo").getJSONObject("timeSpan").optString("end");
            Intrinsics.checkExpressionValueIsNotNull(optString, "booking.getJSONObject(\"r…meSpan\").optString(\"end\")");
            this.checkOutDate = optString;
        }
        // Each guestCounts entry sets either adults or children. A later entry of the same kind
        // overwrites an earlier one instead of adding to it, so two non-adult entries with counts
        // 1 and 2 give numberOfChildren 2.
        if (!(booking.optJSONObject("resGlobalInfo") == null || booking.getJSONObject("resGlobalInfo").optJSONArray("guestCounts") == null)) {
            int length = booking.getJSONObject("resGlobalInfo").getJSONArray("guestCounts").length();
            for (int i = 0; i < length; i++) {
                // getString throws JSONException when an entry has no ageQualifyingCode, and that
                // aborts the whole constructor.
                JSONObject guestCount = booking.getJSONObject("resGlobalInfo").getJSONArray("guestCounts").getJSONObject(i);
                // age qualifying code "10" marks adults, everything else counts as children
                boolean areEqual = Intrinsics.areEqual(guestCount.getString("ageQualifyingCode"), "10");
                int count = guestCount.optInt("count");
                if (areEqual) {
                    this.numberOfAdults = count;
                } else {
                    this.numberOfChildren = count;
                }
            }
        }
        // Only the first resGuests entry is read, and only when the array is non-empty and that
        // entry holds profile.customer.
        if (!(booking.optJSONArray("resGuests") == null || booking.getJSONArray("resGuests").length() <= 0 || booking.getJSONArray("resGuests").getJSONObject(0).optJSONObject("profile") == null || booking.getJSONArray("resGuests").getJSONObject(0).getJSONObject("profile").optJSONObject("customer") == null)) {
            // Unlike the opt reads above, getString throws JSONException if customer lacks surName
            // or email.
            optString = booking.getJSONArray("resGuests").getJSONObject(0).getJSONObject("profile").getJSONObject("customer").getString("surName");
            Intrinsics.checkExpressionValueIsNotNull(optString, "booking.getJSONArray(\"re…er\").getString(\"surName\")");
            this.surname = optString;
            optString = booking.getJSONArray("resGuests").getJSONObject(0).getJSONObject("profile").getJSONObject("customer").getString("email");
            Intrinsics.checkExpressionValueIsNotNull(optString, "booking.getJSONArray(\"re…omer\").getString(\"email\")");
            this.email = optString;
        }
    }

    public BookingModel() {
        this(null, null, null, 0.0d, false, false, null, null, 0, 0, 0, null, null, null, 16383);
    }

    @Override
    public int hashCode() {
        // Combines the fields with the multiply-by-31 scheme in the same order that equals
        // compares them, using 0 for a null string, so equal bookings hash alike.
        int i = 0;
        int hashCode = (this.hotelCode != null ? this.hotelCode.hashCode() : 0) * 31;
        String str = this.partnerHotelId;
        // The double is hashed by XOR-ing the high and low 32 bits of its bit pattern, which
        // agrees with Double.compare in equals: 0.0 and -0.0 differ in both, and NaN matches NaN.
        hashCode = (((((((((((hashCode + (str != null ? str.hashCode() : 0)) * 31) + (this.uniqueId != null ? this.uniqueId.hashCode() : 0)) * 31) + ((int) (Double.doubleToLongBits(this.ratePrice) ^ (Double.doubleToLongBits(this.ratePrice) >>> 32)))) * 31) + (this.modifiable ? 1 : 0)) * 31) + (this.cancelled ? 1 : 0)) * 31) + (this.checkInDate != null ? this.checkInDate.hashCode() : 0)) * 31;
        str = this.checkOutDate;
        hashCode = (((((((hashCode + (str != null ? str.hashCode() : 0)) * 31) + this.numberOfNights) * 31) + this.numberOfAdults) * 31) + this.numberOfChildren) * 31;
        str = this.surname;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.email;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.posSource;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final boolean equals(Object obj) {
        // Strings are compared with the null-tolerant areEqual and the price with Double.compare.
        // The nested ifs all fall through to false unless every field matches.
        if (this != obj) {
            if (obj instanceof BookingModel) {
                BookingModel bookingModel = (BookingModel) obj;
                if (Intrinsics.areEqual(this.hotelCode, bookingModel.hotelCode) && Intrinsics.areEqual(this.partnerHotelId, bookingModel.partnerHotelId) && Intrinsics.areEqual(this.uniqueId, bookingModel.uniqueId) && Double.compare(this.ratePrice, bookingModel.ratePrice) == 0 && this.modifiable == bookingModel.modifiable && this.cancelled == bookingModel.cancelled && Intrinsics.areEqual(this.checkInDate, bookingModel.checkInDate) && Intrinsics.areEqual(this.checkOutDate, bookingModel.checkOutDate)) {
                    if ((this.numberOfNights == bookingModel.numberOfNights ? 1 : 0) != 0 && (this.numberOfAdults == bookingModel.numberOfAdults ? 1 : 0) != 0 && (this.numberOfChildren == bookingModel.numberOfChildren ? 1 : 0) != 0) {
                        if (Intrinsics.areEqual(this.surname, bookingModel.surname) && Intrinsics.areEqual(this.email, bookingModel.email)) {
                            if (Intrinsics.areEqual(this.posSource, bookingModel.posSource)) {
                                return true;
                            }
                        }
                        return false;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BookingModel(hotelCode=");
        sb.append(this.hotelCode);
        sb.append(", partnerHotelId=");
        sb.append(this.partnerHotelId);
        sb.append(", uniqueId=");
        sb.append(this.uniqueId);
        sb.append(", ratePrice=");
        sb.append(this.ratePrice);
        sb.append(", isModifiable=");
        sb.append(this.modifiable);
        sb.append(", cancelled=");
        sb.append(this.cancelled);
        sb.append(", checkInDate=");
        sb.append(this.checkInDate);
        sb.append(", checkOutDate=");
        sb.append(this.checkOutDate);
        sb.append(", numberOfNights=");
        sb.append(this.numberOfNights);
        sb.append(", numberOfAdults=");
        sb.append(this.numberOfAdults);
        sb.append(", numberOfChildren=");
        sb.append(this.numberOfChildren);
        sb.append(", surname=");
        sb.append(this.surname);
        sb.append(", email=");
        sb.append(this.email);
        sb.append(", posSource=");
        sb.append(this.posSource);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Rebuilds a booking by reading the fields in the order writeToParcel wrote them.
     */
    public static final class BookingModelCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            BookingModel bookingModel;
            // Java evaluates arguments left to right, so the reads happen in parameter order,
            // matching writeToParcel. A null string read here fails the primary constructor's null
            // checks.
            bookingModel = new BookingModel(in.readString(), in.readString(), in.readString(), in.readDouble(), in.readInt() != 0,
                    in.readInt() != 0, in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt(),
                    in.readString(), in.readString(), in.readString());
            return bookingModel;
        }

        @Override
        public final Object[] newArray(int size) {
            // Gives a typed BookingModel array so that Android can unparcel arrays of bookings.
            return new BookingModel[size];
        }
    }
}
