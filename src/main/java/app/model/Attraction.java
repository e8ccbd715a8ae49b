/*
 * Holds one attraction of sixteen fields, fifteen strings plus a list of image strings, built from
 * a JSON object, from explicit values, or from defaults, and passed between Android components as
 * a Parcelable. The JSON and no-argument constructors first go through the mask constructor with
 * all bits set. The fields therefore start as empty strings and an empty list until JSON values
 * replace them. writeToParcel and CREATOR share one field order, in which only the image list has
 * a presence flag and a count. equals and hashCode both cover all sixteen fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class Attraction implements Parcelable {
   public String youtube;
   public String country;
   public ArrayList<String> images;
   public String website;
   public String title;
   public String city;
   public String facebook;
   /**
    * Coordinates stay as strings just as received and are not parsed into numbers.
    */
   public String latitude;
   public String openingTimes;
   public String telephone;
   public String countryCode;
   public String description;
   public String cityCode;
   public String logo;
   public String email;
   public String longitude;
   /**
    * Android looks up this static field by name to rebuild instances. Its reads must follow
    * writeToParcel field for field.
    */
   public static final Parcelable.Creator<Attraction> CREATOR = new Creator<Attraction>() {
      public Attraction createFromParcel(Parcel in) {
         String youtube = in.readString();
         String country = in.readString();
         ArrayList<String> images;
         // A nonzero flag means a list was written, followed by its size and that many strings. A
         // zero flag means the list was null.
         if (in.readInt() != 0) {
            int count = in.readInt();
            images = new ArrayList(count);

            // Counts down from the written size, so a size of 0 gives an empty list rather than
            // null.
            for (; count != 0; --count) {
               images.add(in.readString());
            }
         } else {
            images = null;
         }

         // The other thirteen strings follow the images in writeToParcel's order. A missing or
         // reordered read would shift every later field.
         String website = in.readString();
         String title = in.readString();
         String city = in.readString();
         String facebook = in.readString();
         String latitude = in.readString();
         String openingTimes = in.readString();
         String telephone = in.readString();
         String countryCode = in.readString();
         String description = in.readString();
         String cityCode = in.readString();
         String logo = in.readString();
         String email = in.readString();
         String longitude = in.readString();
         return new Attraction(youtube, country, images, website, title, city, facebook, latitude, openingTimes, telephone, countryCode, description, cityCode, logo, email, longitude);
      }

      public Attraction[] newArray(int size) {
         return new Attraction[size];
      }
   };
   /**
    * Mask 65535 sets all sixteen bits, so every string is empty and images is a new empty list.
    */
   public Attraction() {
      this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 65535);
   }

   @Override public int describeContents() {
      return 0;
   }

   /**
    * Throws JSONException when the images key holds a value that is not an array.
    */
   public Attraction(JSONObject attraction) throws JSONException {
      // Defaults come first, so images stays an empty list when the JSON has no usable image
      // array.
      this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 65535);
      youtube = attraction.optString("youtube");
      country = attraction.optString("country");
      // The images list is replaced only when the key exists and its array is non-empty. For
      // example, an images value of [] keeps the default empty list.
      if(attraction.has("images") && attraction.getJSONArray("images").length() > 0) {
         ArrayList<String> images = new ArrayList<>();
         int len = attraction.getJSONArray("images").length();
         for(int i = 0;i<len;i++) {
            // optString turns each entry, numbers included, into its string form.
            images.add(attraction.getJSONArray("images").optString(i));
         }
         this.images = images;
      }
      // optString gives an empty string for an absent key, so a sparse object leaves those fields
      // empty rather than null.
      website = attraction.optString("website");
      // Several fields read keys that differ from their names: attraction_title, opening_times,
      // country_code, attraction_desc and citycode.
      title = attraction.optString("attraction_title");
      city = attraction.optString("city");
      facebook = attraction.optString("facebook");
      latitude = attraction.optString("latitude");
      openingTimes = attraction.optString("opening_times");
      telephone = attraction.optString("telephone");
      countryCode = attraction.optString("country_code");
      description = attraction.optString("attraction_desc");
      cityCode = attraction.optString("citycode");
      logo = attraction.optString("logo");
      email = attraction.optString("email");
      longitude = attraction.optString("longitude");
   }

   /**
    * Stores each argument as given, nulls included. The images list reference is kept, not copied,
    * so later changes to that list show here.
    */
   public Attraction(String youtube, String country, ArrayList<String> images, String website, String title, String city, String facebook, String latitude, String openingTimes, String telephone, String countryCode, String description, String cityCode, String logo, String email, String longitude) {
      this.youtube = youtube;
      this.country = country;
      this.images = images;
      this.website = website;
      this.title = title;
      this.city = city;
      this.facebook = facebook;
      this.latitude = latitude;
      this.openingTimes = openingTimes;
      this.telephone = telephone;
      this.countryCode = countryCode;
      this.description = description;
      this.cityCode = cityCode;
      this.logo = logo;
      this.email = email;
      this.longitude = longitude;
   }

   // Each set bit in the mask replaces the matching argument with its default value.
   public Attraction(String youtube, String country, ArrayList images, String website, String title, String city, String facebook, String latitude, String openingTimes, String telephone, String countryCode, String description, String cityCode, String logo, String email, String longitude, int mask) {
      // Bit n maps to parameter n, counting from 0: 1 youtube, 2 country, 4 images, 8 website, 16
      // title, and so on up to 32768 for longitude. 65535 sets all sixteen to defaults.
      if ((mask & 1) != 0) {
         youtube = "";
      }

      if ((mask & 2) != 0) {
         country = "";
      }

      if ((mask & 4) != 0) {
         // Each defaulted instance gets its own new list, so adding images to one does not change
         // another.
         images = new ArrayList();
      }

      if ((mask & 8) != 0) {
         website = "";
      }

      if ((mask & 16) != 0) {
         title = "";
      }

      if ((mask & 32) != 0) {
         city = "";
      }

      if ((mask & 64) != 0) {
         facebook = "";
      }

      if ((mask & 128) != 0) {
         latitude = "";
      }

      if ((mask & 256) != 0) {
         openingTimes = "";
      }

      if ((mask & 512) != 0) {
         telephone = "";
      }

      if ((mask & 1024) != 0) {
         countryCode = "";
      }

      if ((mask & 2048) != 0) {
         description = "";
      }

      if ((mask & 4096) != 0) {
         cityCode = "";
      }

      if ((mask & 8192) != 0) {
         logo = "";
      }

      if ((mask & 16384) != 0) {
         email = "";
      }

      if ((mask & 32768) != 0) {
         longitude = "";
      }

      this.youtube = youtube;
      this.country = country;
      this.images = images;
      this.website = website;
      this.title = title;
      this.city = city;
      this.facebook = facebook;
      this.latitude = latitude;
      this.openingTimes = openingTimes;
      this.telephone = telephone;
      this.countryCode = countryCode;
      this.description = description;
      this.cityCode = cityCode;
      this.logo = logo;
      this.email = email;
      this.longitude = longitude;
   }

   @Override public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof Attraction) {
            Attraction that = (Attraction)other;
            // Intrinsics.areEqual is null-safe and uses equals, so two image lists match when they
            // hold equal strings in the same order.
            if (Intrinsics.areEqual((Object) this.youtube, (Object) that.youtube) && Intrinsics.areEqual((Object) this.country, (Object) that.country) && Intrinsics.areEqual(this.images, that.images) && Intrinsics.areEqual((Object) this.website, (Object) that.website) && Intrinsics.areEqual((Object) this.title, (Object) that.title) && Intrinsics.areEqual((Object) this.city, (Object) that.city) && Intrinsics.areEqual((Object) this.facebook, (Object) that.facebook) && Intrinsics.areEqual((Object) this.latitude, (Object) that.latitude) && Intrinsics.areEqual((Object) this.openingTimes, (Object) that.openingTimes) && Intrinsics.areEqual((Object) this.telephone, (Object) that.telephone) && Intrinsics.areEqual((Object) this.countryCode, (Object) that.countryCode) && Intrinsics.areEqual((Object) this.description, (Object) that.description) && Intrinsics.areEqual((Object) this.cityCode, (Object) that.cityCode) && Intrinsics.areEqual((Object) this.logo, (Object) that.logo) && Intrinsics.areEqual((Object) this.email, (Object) that.email) && Intrinsics.areEqual((Object) this.longitude, (Object) that.longitude)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override public int hashCode() {
      int fieldHash;
      if (this.youtube != null) {
         fieldHash = this.youtube.hashCode();
      } else {
         fieldHash = 0;
      }

      // A base-31 polynomial over all sixteen fields in declaration order, with a null field
      // adding 0. ArrayList.hashCode depends on the elements, which matches the list comparison in
      // equals.
      int result = fieldHash * 31;
      if (this.country != null) {
         fieldHash = this.country.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      ArrayList imageList = this.images;
      if (imageList != null) {
         fieldHash = imageList.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      String field = this.website;
      if (field != null) {
         fieldHash = field.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      field = this.title;
      if (field != null) {
         fieldHash = field.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      field = this.city;
      if (field != null) {
         fieldHash = field.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      field = this.facebook;
      if (field != null) {
         fieldHash = field.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      field = this.latitude;
      if (field != null) {
         fieldHash = field.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      field = this.openingTimes;
      if (field != null) {
         fieldHash = field.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      field = this.telephone;
      if (field != null) {
         fieldHash = field.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      field = this.countryCode;
      if (field != null) {
         fieldHash = field.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      field = this.description;
      if (field != null) {
         fieldHash = field.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      field = this.cityCode;
      if (field != null) {
         fieldHash = field.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      field = this.logo;
      if (field != null) {
         fieldHash = field.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      field = this.email;
      if (field != null) {
         fieldHash = field.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      // The last field is added with no further multiply. An object whose only non-null field is
      // longitude hashes to longitude.hashCode().
      fieldHash = 0;
      field = this.longitude;
      if (field != null) {
         fieldHash = field.hashCode();
      }

      return result + fieldHash;
   }

   /**
    * Lists the fields in declaration order, with telephone under the shorter label tel.
    */
   @Override public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("AttractionModel(youtube=");
      builder.append(this.youtube);
      builder.append(", country=");
      builder.append(this.country);
      builder.append(", images=");
      builder.append(this.images);
      builder.append(", website=");
      builder.append(this.website);
      builder.append(", title=");
      builder.append(this.title);
      builder.append(", city=");
      builder.append(this.city);
      builder.append(", facebook=");
      builder.append(this.facebook);
      builder.append(", latitude=");
      builder.append(this.latitude);
      builder.append(", openingTimes=");
      builder.append(this.openingTimes);
      builder.append(", tel=");
      builder.append(this.telephone);
      builder.append(", countryCode=");
      builder.append(this.countryCode);
      builder.append(", description=");
      builder.append(this.description);
      builder.append(", cityCode=");
      builder.append(this.cityCode);
      builder.append(", logo=");
      builder.append(this.logo);
      builder.append(", email=");
      builder.append(this.email);
      builder.append(", longitude=");
      builder.append(this.longitude);
      builder.append(")");
      return builder.toString();
   }

   /**
    * Fields are written in declaration order. The strings rely on writeString handling null, while
    * the image list needs its own flag.
    */
   @Override public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.youtube);
      parcel.writeString(this.country);
      ArrayList imageList = this.images;
      if (imageList != null) {
         parcel.writeInt(1);
         // The size comes before the strings so the reader knows how many to read. For example, a
         // list of "a" and "b" writes 1, 2, "a", "b".
         parcel.writeInt(imageList.size());

         Iterator iterator = imageList.iterator();

         while(iterator.hasNext()) {
            parcel.writeString((String)iterator.next());
         }

      } else {
         // A zero flag with no size marks a null list, which reads back as null. An empty list
         // instead writes 1 then 0 and reads back as an empty list.
         parcel.writeInt(0);
      }
      parcel.writeString(this.website);
      parcel.writeString(this.title);
      parcel.writeString(this.city);
      parcel.writeString(this.facebook);
      parcel.writeString(this.latitude);
      parcel.writeString(this.openingTimes);
      parcel.writeString(this.telephone);
      parcel.writeString(this.countryCode);
      parcel.writeString(this.description);
      parcel.writeString(this.cityCode);
      parcel.writeString(this.logo);
      parcel.writeString(this.email);
      parcel.writeString(this.longitude);
   }

}
