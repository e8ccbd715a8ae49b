/*
 * Holds one rate record as a mutable value object and moves it between Android components through
 * a Parcel. Every field is public and may be null. The bitmask constructor swaps chosen arguments
 * for empty strings, 0.0 amounts or fresh empty lists, then delegates to the full constructor.
 * writeToParcel and ParcelCreator.createFromParcel must handle the fields in exactly the same
 * order, with a presence flag in front of each nullable Double and each list. Policy and
 * nightly-rate entries are written and read through their own types' parcel code, and RoomModel
 * nests lists of this type the same way.
 */
package app.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

public final class RateModel implements Parcelable {
    /**
     * Hook the framework uses to rebuild instances from a Parcel; it has the raw Creator type, so
     * callers such as RoomModel cast the result of createFromParcel.
     */
    public static final Parcelable.Creator CREATOR = new ParcelCreator();
    public String rateCode;
    public String rateName;
    public String rateDescription;
    public String ratePlanType;
    public String ratePlanCode;
    public String date;
    public Double total;
    public Double totalBeforeTax;
    public Double tax;
    public String currencyCode;
    /**
     * Elements must be non-null when parcelled, because writeToParcel calls writeToParcel on every
     * entry without a check; the same holds for nightlyRates.
     */
    public ArrayList<PolicyModel> policies;
    public ArrayList<NightlyRateModel> nightlyRates;
    public Double amtTotalBeforeDiscount;
    public Double totalTaxBeforeDiscount;
    public Double priceBeforeDiscount;
    public Double averageRate;

    public RateModel() {
        // 65535 is 0xFFFF, which sets all sixteen mask bits, so every field starts non-null:
        // strings empty, amounts 0.0 and both lists new and empty, instead of the nulls passed as
        // arguments.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 65535);
    }

    /**
     * Stores each argument as given, with no copying or validation, so the two lists stay shared
     * with the caller and later changes to them show through this object.
     */
    public RateModel(String rateCode, String rateName, String rateDescription, String ratePlanType,
            String ratePlanCode, String date, Double total, Double totalBeforeTax, Double tax, String currencyCode,
            ArrayList<PolicyModel> policies, ArrayList<NightlyRateModel> nightlyRates, Double amtTotalBeforeDiscount,
            Double totalTaxBeforeDiscount, Double priceBeforeDiscount, Double averageRate) {
        this.rateCode = rateCode;
        this.rateName = rateName;
        this.rateDescription = rateDescription;
        this.ratePlanType = ratePlanType;
        this.ratePlanCode = ratePlanCode;
        this.date = date;
        this.total = total;
        this.totalBeforeTax = totalBeforeTax;
        this.tax = tax;
        this.currencyCode = currencyCode;
        this.policies = policies;
        this.nightlyRates = nightlyRates;
        this.amtTotalBeforeDiscount = amtTotalBeforeDiscount;
        this.totalTaxBeforeDiscount = totalTaxBeforeDiscount;
        this.priceBeforeDiscount = priceBeforeDiscount;
        this.averageRate = averageRate;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public RateModel(String rateCode, String rateName, String rateDescription, String ratePlanType,
            String ratePlanCode, String date, Double total, Double totalBeforeTax, Double tax, String currencyCode,
            ArrayList policies, ArrayList nightlyRates, Double amtTotalBeforeDiscount, Double totalTaxBeforeDiscount,
            Double priceBeforeDiscount, Double averageRate, int defaultsMask) {
        // Bits follow parameter order: 1 is rateCode, 0x40 total, 0x200 currencyCode, 0x400
        // policies and 0x8000 averageRate. Mask 0x41, for example, turns rateCode into "" and
        // total into 0.0 and passes every other argument through; mask 0 changes nothing, and bits
        // above 0x8000 have no effect. The currencyCode test is written with == 0 and swapped
        // branches but gives the same result as the rest.
        this((defaultsMask & 1) != 0 ? "" : rateCode, (defaultsMask & 2) != 0 ? "" : rateName,
                (defaultsMask & 4) != 0 ? "" : rateDescription, (defaultsMask & 8) != 0 ? "" : ratePlanType,
                (defaultsMask & 0x10) != 0 ? "" : ratePlanCode, (defaultsMask & 0x20) != 0 ? "" : date,
                (defaultsMask & 0x40) != 0 ? Double.valueOf(0.0) : total,
                (defaultsMask & 0x80) != 0 ? Double.valueOf(0.0) : totalBeforeTax,
                (defaultsMask & 0x100) != 0 ? Double.valueOf(0.0) : tax,
                (defaultsMask & 0x200) == 0 ? currencyCode : "",
                (defaultsMask & 0x400) != 0 ? new ArrayList() : policies,
                (defaultsMask & 0x800) != 0 ? new ArrayList() : nightlyRates,
                (defaultsMask & 0x1000) != 0 ? Double.valueOf(0.0) : amtTotalBeforeDiscount,
                (defaultsMask & 0x2000) != 0 ? Double.valueOf(0.0) : totalTaxBeforeDiscount,
                (defaultsMask & 0x4000) != 0 ? Double.valueOf(0.0) : priceBeforeDiscount,
                (defaultsMask & 0x8000) != 0 ? Double.valueOf(0.0) : averageRate);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Identity returns true at once; otherwise all sixteen fields must match by
        // Objects.equals, so two nulls count as equal, Double fields follow Double.equals (NaN
        // equals NaN, 0.0 differs from -0.0) and lists compare element by element in order.
        if (this != o) {
            if (o instanceof RateModel) {
                RateModel other = (RateModel) o;
                if (Objects.equals(rateCode, other.rateCode) && Objects.equals(rateName, other.rateName)
                        && Objects.equals(rateDescription, other.rateDescription)
                        && Objects.equals(ratePlanType, other.ratePlanType)
                        && Objects.equals(ratePlanCode, other.ratePlanCode) && Objects.equals(date, other.date)
                        && Objects.equals(total, other.total) && Objects.equals(totalBeforeTax, other.totalBeforeTax)
                        && Objects.equals(tax, other.tax) && Objects.equals(currencyCode, other.currencyCode)
                        && Objects.equals(policies, other.policies) && Objects.equals(nightlyRates, other.nightlyRates)
                        && Objects.equals(amtTotalBeforeDiscount, other.amtTotalBeforeDiscount)
                        && Objects.equals(totalTaxBeforeDiscount, other.totalTaxBeforeDiscount)
                        && Objects.equals(priceBeforeDiscount, other.priceBeforeDiscount)
                        && Objects.equals(averageRate, other.averageRate)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String rateCode = this.rateCode;
        // Folds the same sixteen fields as equals, in the same order, multiplying the running
        // value by 31 before each next field and using 0 for null, so equal objects hash equally;
        // int overflow simply wraps. With only rateCode set and everything else null, the result
        // is rateCode.hashCode() times 31 to the fifteenth power, truncated to int.
        int result = (rateCode != null ? rateCode.hashCode() : 0) * 31;
        String rateName = this.rateName;
        result = (result + (rateName != null ? rateName.hashCode() : 0)) * 31;
        String rateDescription = this.rateDescription;
        result = (result + (rateDescription != null ? rateDescription.hashCode() : 0)) * 31;
        String ratePlanType = this.ratePlanType;
        result = (result + (ratePlanType != null ? ratePlanType.hashCode() : 0)) * 31;
        String ratePlanCode = this.ratePlanCode;
        result = (result + (ratePlanCode != null ? ratePlanCode.hashCode() : 0)) * 31;
        String date = this.date;
        result = (result + (date != null ? date.hashCode() : 0)) * 31;
        Double total = this.total;
        result = (result + (total != null ? total.hashCode() : 0)) * 31;
        Double totalBeforeTax = this.totalBeforeTax;
        result = (result + (totalBeforeTax != null ? totalBeforeTax.hashCode() : 0)) * 31;
        Double tax = this.tax;
        result = (result + (tax != null ? tax.hashCode() : 0)) * 31;
        String currencyCode = this.currencyCode;
        result = (result + (currencyCode != null ? currencyCode.hashCode() : 0)) * 31;
        ArrayList<PolicyModel> policies = this.policies;
        result = (result + (policies != null ? policies.hashCode() : 0)) * 31;
        ArrayList<NightlyRateModel> nightlyRates = this.nightlyRates;
        result = (result + (nightlyRates != null ? nightlyRates.hashCode() : 0)) * 31;
        Double amtTotalBeforeDiscount = this.amtTotalBeforeDiscount;
        result = (result + (amtTotalBeforeDiscount != null ? amtTotalBeforeDiscount.hashCode() : 0)) * 31;
        Double totalTaxBeforeDiscount = this.totalTaxBeforeDiscount;
        result = (result + (totalTaxBeforeDiscount != null ? totalTaxBeforeDiscount.hashCode() : 0)) * 31;
        Double priceBeforeDiscount = this.priceBeforeDiscount;
        result = (result + (priceBeforeDiscount != null ? priceBeforeDiscount.hashCode() : 0)) * 31;
        Double averageRate = this.averageRate;
        return result + (averageRate != null ? averageRate.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; lists print through each element's toString.
        return new StringBuilder().append("RateModel(rateCode=").append(rateCode).append(", rateName=")
                .append(rateName).append(", rateDescription=").append(rateDescription).append(", ratePlanType=")
                .append(ratePlanType).append(", ratePlanCode=").append(ratePlanCode).append(", date=").append(date)
                .append(", total=").append(total).append(", totalBeforeTax=").append(totalBeforeTax)
                .append(", tax=").append(tax).append(", currencyCode=").append(currencyCode).append(", policies=")
                .append(policies).append(", nightlyRates=").append(nightlyRates).append(", amtTotalBeforeDiscount=")
                .append(amtTotalBeforeDiscount).append(", totalTaxBeforeDiscount=").append(totalTaxBeforeDiscount)
                .append(", priceBeforeDiscount=").append(priceBeforeDiscount).append(", averageRate=")
                .append(averageRate).append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This write order is the wire format. createFromParcel reads it back in the same
        // sequence, so adding, removing or reordering a field needs the same change on both sides,
        // or every later value is read from the wrong place. Strings need no flag because
        // writeString carries null itself.
        parcel.writeString(rateCode);
        parcel.writeString(rateName);
        parcel.writeString(rateDescription);
        parcel.writeString(ratePlanType);
        parcel.writeString(ratePlanCode);
        parcel.writeString(date);
        // Each nullable Double is written as a presence int: 1 followed by the value, or a lone 0
        // for null. A total of 120.5 writes 1 then 120.5, and a null total writes only 0.
        Double total = this.total;
        if (total != null) {
            parcel.writeInt(1);
            parcel.writeDouble(total);
        } else {
            parcel.writeInt(0);
        }
        Double totalBeforeTax = this.totalBeforeTax;
        if (totalBeforeTax != null) {
            parcel.writeInt(1);
            parcel.writeDouble(totalBeforeTax);
        } else {
            parcel.writeInt(0);
        }
        Double tax = this.tax;
        if (tax != null) {
            parcel.writeInt(1);
            parcel.writeDouble(tax);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(currencyCode);
        ArrayList<PolicyModel> policies = this.policies;
        // A list is written as a presence flag, then its size, then each element's own parcel form
        // with flags 0. An empty list writes 1 and 0 and no elements, so it reads back as an empty
        // list, not null.
        if (policies != null) {
            parcel.writeInt(1);
            parcel.writeInt(policies.size());
            for (PolicyModel policy : policies) {
                policy.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        ArrayList<NightlyRateModel> nightlyRates = this.nightlyRates;
        if (nightlyRates != null) {
            parcel.writeInt(1);
            parcel.writeInt(nightlyRates.size());
            for (NightlyRateModel nightlyRate : nightlyRates) {
                nightlyRate.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        Double amtTotalBeforeDiscount = this.amtTotalBeforeDiscount;
        if (amtTotalBeforeDiscount != null) {
            parcel.writeInt(1);
            parcel.writeDouble(amtTotalBeforeDiscount);
        } else {
            parcel.writeInt(0);
        }
        Double totalTaxBeforeDiscount = this.totalTaxBeforeDiscount;
        if (totalTaxBeforeDiscount != null) {
            parcel.writeInt(1);
            parcel.writeDouble(totalTaxBeforeDiscount);
        } else {
            parcel.writeInt(0);
        }
        Double priceBeforeDiscount = this.priceBeforeDiscount;
        if (priceBeforeDiscount != null) {
            parcel.writeInt(1);
            parcel.writeDouble(priceBeforeDiscount);
        } else {
            parcel.writeInt(0);
        }
        Double averageRate = this.averageRate;
        if (averageRate != null) {
            parcel.writeInt(1);
            parcel.writeDouble(averageRate);
        } else {
            parcel.writeInt(0);
        }
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            // Reads in exactly the order writeToParcel wrote; each presence int decides between
            // reading the value and leaving null.
            String rateCode = in.readString();
            String rateName = in.readString();
            String rateDescription = in.readString();
            String ratePlanType = in.readString();
            String ratePlanCode = in.readString();
            String date = in.readString();
            Double total = in.readInt() != 0 ? Double.valueOf(in.readDouble()) : null;
            Double totalBeforeTax = in.readInt() != 0 ? Double.valueOf(in.readDouble()) : null;
            Double tax = in.readInt() != 0 ? Double.valueOf(in.readDouble()) : null;
            String currencyCode = in.readString();
            ArrayList<PolicyModel> policies;
            if (in.readInt() != 0) {
                // The count read here sets both the initial capacity and the number of loop
                // passes; each PolicyModel entry consumes its own data through its creator before
                // the next one is read.
                int count = in.readInt();
                policies = new ArrayList<>(count);
                for (; count != 0; count--) {
                    policies.add((PolicyModel) PolicyModel.CREATOR.createFromParcel(in));
                }
            } else {
                policies = null;
            }
            ArrayList<NightlyRateModel> nightlyRates;
            if (in.readInt() != 0) {
                int count = in.readInt();
                nightlyRates = new ArrayList<>(count);
                for (; count != 0; count--) {
                    nightlyRates.add((NightlyRateModel) NightlyRateModel.CREATOR.createFromParcel(in));
                }
            } else {
                nightlyRates = null;
            }
            Double amtTotalBeforeDiscount = in.readInt() != 0 ? Double.valueOf(in.readDouble()) : null;
            Double totalTaxBeforeDiscount = in.readInt() != 0 ? Double.valueOf(in.readDouble()) : null;
            Double priceBeforeDiscount = in.readInt() != 0 ? Double.valueOf(in.readDouble()) : null;
            Double averageRate = in.readInt() != 0 ? Double.valueOf(in.readDouble()) : null;
            // Uses the plain constructor, so nulls read from the parcel stay null and are not
            // replaced with the mask defaults.
            return new RateModel(rateCode, rateName, rateDescription, ratePlanType, ratePlanCode, date, total,
                    totalBeforeTax, tax, currencyCode, policies, nightlyRates, amtTotalBeforeDiscount,
                    totalTaxBeforeDiscount, priceBeforeDiscount, averageRate);
        }

        @Override
        public final Object[] newArray(int size) {
            // Supplies a typed array so the framework can unparcel arrays of this class.
            return new RateModel[size];
        }
    }
}
