/*
 * Describes one spa with its images, treatments and features. It can be built directly, from a
 * database cursor row, or from an Android Parcel. The cursor constructor reads the scalar columns
 * from the current row, then runs its own queries through the app-wide SQLiteOpenHelper to fill
 * the treatment and feature lists, each built row by row from a separate cursor. Parceling writes
 * eight strings followed by three counted lists, and SpaModelCreator reads them back in that same
 * order through each element type's CREATOR. equals and hashCode cover all eleven fields, so list
 * contents and element order both matter.
 */
package app.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.booking.network.DatabaseQueriesKt;

import app.util.OutlineSupport;

import com.zalbevo.timehotels.HotelApp;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Fields are public and mutable, and the cursor constructor overwrites them after delegating to
 * the defaults constructor.
 */
public final class SpaModel implements Parcelable {
    public static final Creator CREATOR = new SpaModelCreator();
    public String spaId;
    public String propertyId;
    public String name;
    public String email;
    public String tel;
    public String description;
    public String hours;
    public String type;
    public ArrayList<ImageModel> images;
    public ArrayList<SpaTreatment> treatments;
    public ArrayList<SpaFeatureModel> features;

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SpaModel(id=");
        sb.append(this.spaId);
        sb.append(", propertyId=");
        sb.append(this.propertyId);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", email=");
        sb.append(this.email);
        sb.append(", tel=");
        sb.append(this.tel);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", hours=");
        sb.append(this.hours);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", images=");
        sb.append(this.images);
        sb.append(", treatments=");
        sb.append(this.treatments);
        sb.append(", feature=");
        sb.append(this.features);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.spaId);
        parcel.writeString(this.propertyId);
        parcel.writeString(this.name);
        parcel.writeString(this.email);
        parcel.writeString(this.tel);
        parcel.writeString(this.description);
        parcel.writeString(this.hours);
        parcel.writeString(this.type);
        Collection collection = this.images;
        parcel.writeInt(collection.size());
        for (ImageModel image : (Collection<ImageModel>) collection) {
            image.writeToParcel(parcel, 0);
        }
        collection = this.treatments;
        parcel.writeInt(collection.size());
        for (SpaTreatment treatment : (Collection<SpaTreatment>) collection) {
            treatment.writeToParcel(parcel, 0);
        }
        collection = this.features;
        parcel.writeInt(collection.size());
        for (SpaFeatureModel feature : (Collection<SpaFeatureModel>) collection) {
            feature.writeToParcel(parcel, 0);
        }
    }

    /**
     * Only the three lists are null-checked, so the string fields may still be null, as happens
     * when a cursor column is NULL.
     */
    public SpaModel(String spaId, String propertyId, String name, String email, String tel, String description, String hours, String type, ArrayList<ImageModel> images, ArrayList<SpaTreatment> treatments, ArrayList<SpaFeatureModel> features) {
        Intrinsics.checkParameterIsNotNull(images, "images");
        Intrinsics.checkParameterIsNotNull(treatments, "treatments");
        Intrinsics.checkParameterIsNotNull(features, "feature");
        this.spaId = spaId;
        this.propertyId = propertyId;
        this.name = name;
        this.email = email;
        this.tel = tel;
        this.description = description;
        this.hours = hours;
        this.type = type;
        this.images = images;
        this.treatments = treatments;
        this.features = features;
    }

    // Each set bit of the mask replaces the matching argument with its default value
    public SpaModel(String spaId, String propertyId, String name, String email, String tel, String description, String hours, String type, ArrayList images, ArrayList treatments, ArrayList features, int mask) {
        // Example: mask 2047 is 2^11−1, so all eleven arguments are replaced. The eight strings
        // become "" and each list becomes a new empty ArrayList, so instances never share one
        // default list.
        this((mask & 1) != 0 ? "" : spaId,
                (mask & 2) != 0 ? "" : propertyId,
                (mask & 4) != 0 ? "" : name,
                (mask & 8) != 0 ? "" : email,
                (mask & 16) != 0 ? "" : tel,
                (mask & 32) != 0 ? "" : description,
                (mask & 64) != 0 ? "" : hours,
                (mask & 128) != 0 ? "" : type,
                (mask & 256) != 0 ? new ArrayList() : images,
                (mask & 512) != 0 ? new ArrayList() : treatments,
                (mask & 1024) != 0 ? new ArrayList() : features);
    }

    /**
     * Reads the cursor's current row, so the caller must have positioned it on a row. This
     * constructor neither moves nor closes that cursor. It opens and closes its own treatment and
     * feature cursors.
     */
    public SpaModel(Cursor cursor) {
        // Starts from all-default values, so every list is non-null before the row is read.
        this(null, null, null, null, null, null, null, null, null, null, null, 2047);
        Intrinsics.checkParameterIsNotNull(cursor, "c");
        ArrayList<SpaFeatureModel> featureList = null;
        this.spaId = cursor.getString(cursor.getColumnIndex("spa_id"));
        this.propertyId = cursor.getString(cursor.getColumnIndex("property_id"));
        this.name = cursor.getString(cursor.getColumnIndex("name"));
        this.email = cursor.getString(cursor.getColumnIndex("email"));
        this.tel = cursor.getString(cursor.getColumnIndex("tel"));
        this.description = cursor.getString(cursor.getColumnIndex("description"));
        this.hours = cursor.getString(cursor.getColumnIndex("hours"));
        this.type = cursor.getString(cursor.getColumnIndex("type"));
        // Images are fetched by spaId through a shared query helper, separately from the two local
        // queries below.
        this.images = DatabaseQueriesKt.getImages(this.spaId, 4);
        String treatmentSpaId = this.spaId;
        SQLiteOpenHelper helper = HotelApp.helper;
        Intrinsics.checkNotNull(helper);
        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
        Cursor treatmentCursor;
        // TextUtils.isEmpty is true for both null and "", and in that case every treatment in the
        // table is loaded instead of none. Otherwise the id is bound as a ? parameter rather than
        // spliced into the SQL text.
        if (TextUtils.isEmpty(treatmentSpaId)) {
            treatmentCursor = readableDatabase.rawQuery("SELECT * FROM wla_spa_treatments", null);
            Intrinsics.checkParameterIsNotNull(String.format("query: %s", "SELECT * FROM wla_spa_treatments"), "message");
        } else {
            treatmentCursor = readableDatabase.rawQuery("SELECT * FROM wla_spa_treatments WHERE spa_id = ?", new String[]{treatmentSpaId});
            Intrinsics.checkParameterIsNotNull(String.format("query: %s WHERE %s = \"%s\"", "SELECT * FROM wla_spa_treatments", "spa_id", treatmentSpaId), "message");
        }
        ArrayList<SpaTreatment> treatmentList;
        if (treatmentCursor != null) {
            treatmentList = OutlineSupport.createList(treatmentCursor);
            // Builds one SpaTreatment from the cursor's current row, then advances, until the
            // cursor passes the last row. The cursor is closed afterwards so each construction
            // releases its query.
            while (!treatmentCursor.isAfterLast()) {
                treatmentList.add(new SpaTreatment(treatmentCursor));
                treatmentCursor.moveToNext();
            }
            treatmentCursor.close();
        } else {
            treatmentList = null;
        }
        Intrinsics.checkExpressionValueIsNotNull(treatmentList, "dBHelper!!.getSpaTreatments(spaId)");
        // The treatment list is stored only after the non-null check above, so a failed query
        // stops construction here.
        this.treatments = treatmentList;
        // Features repeat the treatment steps against the feature table, using a readable database
        // from the same helper and a cursor of their own.
        String featureSpaId = this.spaId;
        SQLiteOpenHelper featureHelper = HotelApp.helper;
        Intrinsics.checkNotNull(featureHelper);
        SQLiteDatabase featureDatabase = featureHelper.getReadableDatabase();
        Cursor featureCursor;
        // As with treatments, an empty or null spaId loads every feature row.
        if (TextUtils.isEmpty(featureSpaId)) {
            featureCursor = featureDatabase.rawQuery("SELECT * FROM wla_spa_features", null);
            Intrinsics.checkParameterIsNotNull(String.format("query: %s", "SELECT * FROM wla_spa_features"), "message");
        } else {
            featureCursor = featureDatabase.rawQuery(String.format("%s WHERE %s = ?", "SELECT * FROM wla_spa_features", "spa_id"), new String[]{featureSpaId});
            Intrinsics.checkParameterIsNotNull(String.format("query: %s WHERE %s = \"%s\"", "SELECT * FROM wla_spa_features", "spa_id", featureSpaId), "message");
        }
        if (featureCursor != null) {
            // Each row becomes one SpaFeatureModel in cursor order, and the cursor is closed once
            // the loop passes the last row.
            featureList = OutlineSupport.createList(featureCursor);
            while (!featureCursor.isAfterLast()) {
                featureList.add(new SpaFeatureModel(featureCursor));
                featureCursor.moveToNext();
            }
            featureCursor.close();
        }
        Intrinsics.checkExpressionValueIsNotNull(featureList, "dBHelper!!.getSpaFeatures(spaId)");
        this.features = featureList;
    }

    public SpaModel() {
        // The no-argument form gives an empty spa: "" for every string and fresh empty lists.
        this(null, null, null, null, null, null, null, null, null, null, null, 2047);
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Uses the same multiply-by-31 scheme as equals' field order. The list hashes depend on
        // their elements' hashCode, so changing an element changes the spa's hash.
        int hashCode = (this.spaId != null ? this.spaId.hashCode() : 0) * 31;
        String str = this.propertyId;
        int hashCode2 = (((hashCode + (str != null ? str.hashCode() : 0)) * 31) + (this.name != null ? this.name.hashCode() : 0)) * 31;
        str = this.email;
        hashCode2 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
        str = this.tel;
        hashCode2 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
        str = this.description;
        hashCode2 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
        str = this.hours;
        hashCode2 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
        str = this.type;
        hashCode2 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
        ArrayList arrayList = this.images;
        hashCode2 = (hashCode2 + (arrayList != null ? arrayList.hashCode() : 0)) * 31;
        arrayList = this.treatments;
        hashCode2 = (hashCode2 + (arrayList != null ? arrayList.hashCode() : 0)) * 31;
        ArrayList arrayList2 = this.features;
        if (arrayList2 != null) {
            i = arrayList2.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SpaModel) {
                SpaModel spaModel = (SpaModel) obj;
                // ArrayList equality compares elements pairwise in order, so two spas holding the
                // same treatments in a different order are not equal.
                if (Intrinsics.areEqual(this.spaId, spaModel.spaId) && Intrinsics.areEqual(this.propertyId, spaModel.propertyId) && Intrinsics.areEqual(this.name, spaModel.name) && Intrinsics.areEqual(this.email, spaModel.email) && Intrinsics.areEqual(this.tel, spaModel.tel) && Intrinsics.areEqual(this.description, spaModel.description) && Intrinsics.areEqual(this.hours, spaModel.hours) && Intrinsics.areEqual(this.type, spaModel.type) && Intrinsics.areEqual(this.images, spaModel.images) && Intrinsics.areEqual(this.treatments, spaModel.treatments) && Intrinsics.areEqual(this.features, spaModel.features)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public static final class SpaModelCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            String spaId = in.readString();
            String propertyId = in.readString();
            String name = in.readString();
            String email = in.readString();
            String tel = in.readString();
            String description = in.readString();
            String hours = in.readString();
            String type = in.readString();
            int imageCount = in.readInt();
            // The count sets the initial capacity and the loop length. For example, a count of 3
            // reads three ImageModel records before the treatment count is read.
            ArrayList<ImageModel> images = new ArrayList<>(imageCount);
            for (; imageCount != 0; imageCount--) {
                images.add((ImageModel) ImageModel.CREATOR.createFromParcel(in));
            }
            int treatmentCount = in.readInt();
            ArrayList<SpaTreatment> treatments = new ArrayList<>(treatmentCount);
            for (; treatmentCount != 0; treatmentCount--) {
                treatments.add((SpaTreatment) SpaTreatment.CREATOR.createFromParcel(in));
            }
            int featureCount = in.readInt();
            ArrayList<SpaFeatureModel> features = new ArrayList<>(featureCount);
            for (; featureCount != 0; featureCount--) {
                features.add((SpaFeatureModel) SpaFeatureModel.CREATOR.createFromParcel(in));
            }
            return new SpaModel(spaId, propertyId, name, email, tel, description, hours, type, images, treatments, features);
        }

        @Override
        public final Object[] newArray(int size) {
            // Gives a typed SpaModel array so that Android can unparcel arrays of spas.
            return new SpaModel[size];
        }
    }
}
