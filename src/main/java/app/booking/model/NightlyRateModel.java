/*
 * Holds one night's rate: rate codes, name, description and plan type, its date, the total,
 * pre-tax amount, tax and currency, a list of PolicyModel entries, and pre-discount total and tax.
 * Instances are built directly or through the masked constructor, and travel between Android
 * components as a Parcelable whose writer and NightlyRateCreator reader must keep the same field
 * order and presence flags. Nested policies are written and read by PolicyModel's own parcel
 * methods, so a change in that format changes this one too. equals, hashCode and toString each
 * cover all thirteen fields.
 */
package app.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import app.util.OutlineSupport;

public final class NightlyRateModel implements Parcelable {
    public NightlyRateModel() {
        // 8191 is 2^13 - 1, so all thirteen low bits are set and every field gets its default:
        // empty strings, 0.0 amounts and a new empty policy list.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, 8191);
    }

    /**
     * Stores every argument unchanged, nulls included, which the parcel reader depends on. The
     * policies list is kept by reference, not copied.
     */
    public NightlyRateModel(String rateCode, String rateName, String rateDescription, String ratePlanType, String ratePlanCode, String date, Double total, Double totalBeforeTax, Double tax, String currencyCode, ArrayList<PolicyModel> policies, Double amtTotalBeforeDiscount, Double totalTaxBeforeDiscount) {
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
        this.amtTotalBeforeDiscount = amtTotalBeforeDiscount;
        this.totalTaxBeforeDiscount = totalTaxBeforeDiscount;
    }

    // Each set bit of defaultMask replaces the matching argument with its default value.
    public NightlyRateModel(String rateCode, String rateName, String rateDescription, String ratePlanType, String ratePlanCode, String date, Double total, Double totalBeforeTax, Double tax, String currencyCode, ArrayList policies, Double amtTotalBeforeDiscount, Double totalTaxBeforeDiscount, int defaultMask) {
        // Bits follow parameter order: 1 rateCode, 2 rateName, 4 rateDescription, 8 ratePlanType,
        // 16 ratePlanCode, 32 date, 64 total, 128 totalBeforeTax, 256 tax, 512 currencyCode, 1024
        // policies, 2048 amtTotalBeforeDiscount, 4096 totalTaxBeforeDiscount. Mask 320 (64 + 256),
        // for example, sets total and tax to 0.0 and keeps every other argument as passed, null or
        // not.
        String rateCodeValue = (defaultMask & 1) != 0 ? "" : rateCode;
        String rateNameValue = (defaultMask & 2) != 0 ? "" : rateName;
        String rateDescriptionValue = (defaultMask & 4) != 0 ? "" : rateDescription;
        String ratePlanTypeValue = (defaultMask & 8) != 0 ? "" : ratePlanType;
        String ratePlanCodeValue = (defaultMask & 16) != 0 ? "" : ratePlanCode;
        String dateValue = (defaultMask & 32) != 0 ? "" : date;
        Double totalValue;
        if ((defaultMask & 64) != 0) {
            totalValue = (double)0.0F;
        } else {
            totalValue = total;
        }

        Double totalBeforeTaxValue;
        if ((defaultMask & 128) != 0) {
            totalBeforeTaxValue = (double)0.0F;
        } else {
            totalBeforeTaxValue = totalBeforeTax;
        }

        Double taxValue;
        if ((defaultMask & 256) != 0) {
            taxValue = (double)0.0F;
        } else {
            taxValue = tax;
        }

        // currencyCode comes after the three amounts in parameter order, so its bit is 512.
        String currencyCodeValue = (defaultMask & 512) != 0 ? "" : currencyCode;
        ArrayList policiesValue;
        if ((defaultMask & 1024) != 0) {
            // Each defaulted instance gets its own new empty list.
            policiesValue = new ArrayList();
        } else {
            policiesValue = policies;
        }

        Double amtTotalBeforeDiscountValue;
        if ((defaultMask & 2048) != 0) {
            amtTotalBeforeDiscountValue = (double)0.0F;
        } else {
            amtTotalBeforeDiscountValue = amtTotalBeforeDiscount;
        }

        Double totalTaxBeforeDiscountValue;
        if ((defaultMask & 4096) != 0) {
            totalTaxBeforeDiscountValue = (double)0.0F;
        } else {
            totalTaxBeforeDiscountValue = totalTaxBeforeDiscount;
        }

        this.rateCode = rateCodeValue;
        this.rateName = rateNameValue;
        this.rateDescription = rateDescriptionValue;
        this.ratePlanType = ratePlanTypeValue;
        this.ratePlanCode = ratePlanCodeValue;
        this.date = dateValue;
        this.total = totalValue;
        this.totalBeforeTax = totalBeforeTaxValue;
        this.tax = taxValue;
        this.currencyCode = currencyCodeValue;
        this.policies = policiesValue;
        this.amtTotalBeforeDiscount = amtTotalBeforeDiscountValue;
        this.totalTaxBeforeDiscount = totalTaxBeforeDiscountValue;
    }

    /**
     * Android reads this static field by name when rebuilding instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new NightlyRateModel.NightlyRateCreator();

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
    public ArrayList<PolicyModel> policies;
    public Double amtTotalBeforeDiscount;
    public Double totalTaxBeforeDiscount;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NightlyRateModel) {
                NightlyRateModel model = (NightlyRateModel)other;
                // Compares all thirteen fields with null-safe Intrinsics.areEqual; the amounts
                // follow Double.equals, so 0.0 and -0.0 differ while NaN matches NaN, and policies
                // match only with equal PolicyModel elements in the same order.
                if (Intrinsics.areEqual(this.rateCode, model.rateCode) && Intrinsics.areEqual(this.rateName, model.rateName) && Intrinsics.areEqual(this.rateDescription, model.rateDescription) && Intrinsics.areEqual(this.ratePlanType, model.ratePlanType) && Intrinsics.areEqual(this.ratePlanCode, model.ratePlanCode) && Intrinsics.areEqual(this.date, model.date) && Intrinsics.areEqual(this.total, model.total) && Intrinsics.areEqual(this.totalBeforeTax, model.totalBeforeTax) && Intrinsics.areEqual(this.tax, model.tax) && Intrinsics.areEqual(this.currencyCode, model.currencyCode) && Intrinsics.areEqual(this.policies, model.policies) && Intrinsics.areEqual(this.amtTotalBeforeDiscount, model.amtTotalBeforeDiscount) && Intrinsics.areEqual(this.totalTaxBeforeDiscount, model.totalTaxBeforeDiscount)) {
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
        // Folds the fields in declaration order as result = result * 31 + fieldHash, each null
        // field counting as 0, so equal models hash equally.
        String text = this.rateCode;
        int lastHash = 0;
        int fieldHash;
        if (text != null) {
            fieldHash = text.hashCode();
        } else {
            fieldHash = 0;
        }

        int result = fieldHash * 31;
        text = this.rateName;
        if (text != null) {
            fieldHash = text.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        text = this.rateDescription;
        if (text != null) {
            fieldHash = text.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        text = this.ratePlanType;
        if (text != null) {
            fieldHash = text.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        text = this.ratePlanCode;
        if (text != null) {
            fieldHash = text.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        text = this.date;
        if (text != null) {
            fieldHash = text.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        Double amount = this.total;
        if (amount != null) {
            fieldHash = amount.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        amount = this.totalBeforeTax;
        if (amount != null) {
            fieldHash = amount.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        amount = this.tax;
        if (amount != null) {
            fieldHash = amount.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        text = this.currencyCode;
        if (text != null) {
            fieldHash = text.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        ArrayList policies = this.policies;
        if (policies != null) {
            fieldHash = policies.hashCode();
        } else {
            fieldHash = 0;
        }

        // From here fieldHash holds the running total and result holds the next field's hash, then
        // the roles swap back for the last field; the arithmetic is still the same 31-based fold.
        fieldHash = (result + fieldHash) * 31;
        amount = this.amtTotalBeforeDiscount;
        result = 0;
        if (amount != null) {
            result = amount.hashCode();
        }

        result = (fieldHash + result) * 31;
        amount = this.totalTaxBeforeDiscount;
        // lastHash is still 0 here, so a null totalTaxBeforeDiscount adds nothing.
        fieldHash = lastHash;
        if (amount != null) {
            fieldHash = amount.hashCode();
        }

        return fieldHash + result;
    }

    @Override
    public String toString() {
        // Appends every field as name=value in declaration order on the builder from
        // OutlineSupport.start; StringBuilder prints a null field as null.
        StringBuilder builder = OutlineSupport.start("NightlyRateModel(rateCode=");
        builder.append(this.rateCode);
        builder.append(", rateName=");
        builder.append(this.rateName);
        builder.append(", rateDescription=");
        builder.append(this.rateDescription);
        builder.append(", ratePlanType=");
        builder.append(this.ratePlanType);
        builder.append(", ratePlanCode=");
        builder.append(this.ratePlanCode);
        builder.append(", date=");
        builder.append(this.date);
        builder.append(", total=");
        builder.append(this.total);
        builder.append(", totalBeforeTax=");
        builder.append(this.totalBeforeTax);
        builder.append(", tax=");
        builder.append(this.tax);
        builder.append(", currencyCode=");
        builder.append(this.currencyCode);
        builder.append(", policies=");
        builder.append(this.policies);
        builder.append(", amtTotalBeforeDiscount=");
        builder.append(this.amtTotalBeforeDiscount);
        builder.append(", totalTaxBeforeDiscount=");
        builder.append(this.totalTaxBeforeDiscount);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int describeContents() {
        // Zero flags no file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The wire format is: six strings, total, totalBeforeTax, tax, currencyCode, policies,
        // amtTotalBeforeDiscount, totalTaxBeforeDiscount. Strings go through writeString, which
        // accepts null; each Double is an int flag, either 1 followed by the value or 0 alone.
        parcel.writeString(this.rateCode);
        parcel.writeString(this.rateName);
        parcel.writeString(this.rateDescription);
        parcel.writeString(this.ratePlanType);
        parcel.writeString(this.ratePlanCode);
        parcel.writeString(this.date);
        Double totalDouble = this.total;
        if (!(totalDouble == null)) {
            parcel.writeInt(1);
            parcel.writeDouble(totalDouble);
        } else {
            parcel.writeInt(0);
        }

        totalDouble = this.totalBeforeTax;
        if (!(totalDouble == null)) {
            parcel.writeInt(1);
            parcel.writeDouble(totalDouble);
        } else {
            parcel.writeInt(0);
        }

        totalDouble = this.tax;
        if (!(totalDouble == null)) {
            parcel.writeInt(1);
            parcel.writeDouble(totalDouble);
        } else {
            parcel.writeInt(0);
        }

        // currencyCode sits between the tax flag and the policies block; moving this write without
        // moving its read shifts every field after it.
        parcel.writeString(this.currencyCode);
        ArrayList policies = this.policies;
        // A non-null list writes flag 1, its size, then each PolicyModel's three strings, so two
        // policies add 1, 2 and six strings. A null list writes just 0, and an empty list writes 1
        // then 0.
        if (!(policies == null)) {
            parcel.writeInt(1);
            parcel.writeInt(policies.size());
            Iterator iterator = policies.iterator();

            while(iterator.hasNext()) {
                ((PolicyModel)iterator.next()).writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

        totalDouble = this.amtTotalBeforeDiscount;
        if (!(totalDouble == null)) {
            parcel.writeInt(1);
            parcel.writeDouble(totalDouble);
        } else {
            parcel.writeInt(0);
        }

        totalDouble = this.totalTaxBeforeDiscount;
        if (!(totalDouble == null)) {
            parcel.writeInt(1);
            // doubleValue unboxes explicitly; the other amounts are unboxed implicitly, with the
            // same bytes written.
            parcel.writeDouble(totalDouble.doubleValue());
        } else {
            parcel.writeInt(0);
        }
    }

    public static final class NightlyRateCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Mirrors writeToParcel field for field; an extra or missing read shifts all later
            // values.
            String rateCode = in.readString();
            String rateName = in.readString();
            String rateDescription = in.readString();
            String ratePlanType = in.readString();
            String ratePlanCode = in.readString();
            String date = in.readString();
            Double total;
            if (!(in.readInt() == 0)) {
                total = in.readDouble();
            } else {
                total = null;
            }

            Double totalBeforeTax;
            if (!(in.readInt() == 0)) {
                totalBeforeTax = in.readDouble();
            } else {
                totalBeforeTax = null;
            }

            Double tax;
            if (!(in.readInt() == 0)) {
                tax = in.readDouble();
            } else {
                tax = null;
            }

            String currencyCode = in.readString();
            ArrayList policies;
            if (!(in.readInt() == 0)) {
                // count comes from the parcel and drives exactly that many PolicyModel.CREATOR
                // reads; count 0 skips the loop and yields an empty list, unlike the null list
                // produced by flag 0.
                int count = in.readInt();
                policies = new ArrayList(count);

                while (count != 0) {
                    policies.add((PolicyModel) PolicyModel.CREATOR.createFromParcel(in));
                    --count;
                }
            } else {
                policies = null;
            }

            Double amtTotalBeforeDiscount;
            if (!(in.readInt() == 0)) {
                amtTotalBeforeDiscount = in.readDouble();
            } else {
                amtTotalBeforeDiscount = null;
            }

            Double totalTaxBeforeDiscount;
            if (!(in.readInt() == 0)) {
                totalTaxBeforeDiscount = in.readDouble();
            } else {
                totalTaxBeforeDiscount = null;
            }

            // The plain constructor keeps nulls read from the parcel as nulls rather than applying
            // defaults.
            return new NightlyRateModel(rateCode, rateName, rateDescription, ratePlanType, ratePlanCode, date, total, totalBeforeTax, tax, currencyCode, policies, amtTotalBeforeDiscount, totalTaxBeforeDiscount);
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the parcel
            // framework's array reads.
            return new NightlyRateModel[size];
        }
    }
}
