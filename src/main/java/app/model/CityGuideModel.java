/*
 * Holds one city guide record as public mutable fields, including two nested lists of EscapeModel
 * and HolidayModel entries, and moves it between a JSON payload, plain constructor calls and an
 * Android Parcel. The JSON constructor first builds an all-empty instance through the masking
 * constructor, then overwrites each field from top-level keys or from the nested "cityguide"
 * object, and appends list entries. writeToParcel and Creator.createFromParcel walk the fields in
 * the same sequence, and each list is written as a count followed by its elements. equals,
 * hashCode and toString cover all 24 fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class CityGuideModel implements Parcelable {

	public String country;
	public String image;
	public String roomReservationsImage;
	public String city;
	/**
	 * Filled only from the JSON "escapeList" array. The 24-argument constructor rejects null here
	 * and writeToParcel calls size() on it, so it has to stay non-null.
	 */
	public ArrayList<EscapeModel> escapes;
	public String latitude;
	public String escapeImage;
	public String cityDescription;
	public String cityGuideImage;
	public String newCityCode;
	public String localTransport;
	public String countryCode;
	public String officialLanguage;
	public String visaRequirement;
	public String tipping;
	/**
	 * Filled from "holidays" inside the nested "cityguide" object. Like escapes, it is
	 * dereferenced by writeToParcel and has to stay non-null.
	 */
	public ArrayList<HolidayModel> holidays;
	/**
	 * The JSON constructor reads this from the "care_hire" key of "cityguide".
	 */
	public String carHire;
	public String currency;
	public String electricity;
	public String exploreImage;
	public String cityName;
	public String cityCode;
	public String longitude;
	public String restaurantsBarsImage;

	/**
	 * The mask 16777215 is 2^24 − 1, so all 24 bits are set and every field becomes an empty
	 * string or a fresh empty list, never null.
	 */
	public CityGuideModel() {
		this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 16777215);
	}

	// Each set bit of mask replaces the matching argument with its default (empty string or empty list)
	public CityGuideModel(String country, String image, String roomReservationsImage, String city, ArrayList escapes, String latitude, String escapeImage, String cityDescription, String cityGuideImage, String newCityCode, String localTransport, String countryCode, String officialLanguage, String visaRequirement, String tipping, ArrayList holidays, String carHire, String currency, String electricity, String exploreImage, String cityName, String cityCode, String longitude, String restaurantsBarsImage, int mask) {
		// Bits follow parameter order, from bit value 1 for country up to 8388608 for
		// restaurantsBarsImage. For example, mask 17 (1 + 16) empties country and escapes and
		// keeps every other argument as passed.
		this(
				(mask & 1) != 0 ? (String)"" : country,
				(mask & 2) != 0 ? (String)"" : image,
				(mask & 4) != 0 ? (String)"" : roomReservationsImage,
				(mask & 8) != 0 ? (String)"" : city,
				(mask & 16) != 0 ?  new ArrayList() : escapes,
				(mask & 32) != 0 ? (String)"" : latitude,
				(mask & 64) != 0 ? (String)"" : escapeImage,
				(mask & 128) != 0 ? (String)"" : cityDescription,
				(mask & 256) != 0 ? (String)"" : cityGuideImage,
				(mask & 512) != 0 ? (String)"" : newCityCode,
				(mask & 1024) != 0 ? (String)"" : localTransport,
				(mask & 2048) != 0 ? (String)"" : countryCode,
				(mask & 4096) != 0 ? (String)"" : officialLanguage,
				(mask & 8192) != 0 ? (String)"" : visaRequirement,
				(mask & 16384) != 0 ? (String)"" : tipping,
				(mask & 32768) != 0 ?  new ArrayList() : holidays,
				(mask & 65536) != 0 ? (String)"" : carHire,
				(mask & 131072) != 0 ? (String)"" : currency,
				(mask & 262144) != 0 ? (String)"" : electricity,
				(mask & 524288) != 0 ? (String)"" : exploreImage,
				(mask & 1048576) != 0 ? (String)"" : cityName,
				(mask & 2097152) != 0 ? (String)"" : cityCode,
				(mask & 4194304) != 0 ? (String)"" : longitude,
				(mask & 8388608) != 0 ? (String)"" : restaurantsBarsImage);
	}

	/**
	 * Assigns the arguments as given with no defaulting, so any string field may end up null and
	 * only the two lists are checked. The parcel Creator uses this constructor, so null strings
	 * survive a round trip.
	 */
	public CityGuideModel(String country, String image, String roomReservationsImage, String city, ArrayList<EscapeModel> escapes, String latitude, String escapeImage, String cityDescription, String cityGuideImage, String newCityCode, String localTransport, String countryCode, String officialLanguage, String visaRequirement, String tipping, ArrayList<HolidayModel> holidays, String carHire, String currency, String electricity, String exploreImage, String cityName, String cityCode, String longitude, String restaurantsBarsImage) {
		// Throws at once if either list is null, before any field is assigned.
		Intrinsics.checkParameterIsNotNull(escapes, "escapes");
		Intrinsics.checkParameterIsNotNull(holidays, "holidays");
		this.country = country;
		this.image = image;
		this.roomReservationsImage = roomReservationsImage;
		this.city = city;
		this.escapes = escapes;
		this.latitude = latitude;
		this.escapeImage = escapeImage;
		this.cityDescription = cityDescription;
		this.cityGuideImage = cityGuideImage;
		this.newCityCode = newCityCode;
		this.localTransport = localTransport;
		this.countryCode = countryCode;
		this.officialLanguage = officialLanguage;
		this.visaRequirement = visaRequirement;
		this.tipping = tipping;
		this.holidays = holidays;
		this.carHire = carHire;
		this.currency = currency;
		this.electricity = electricity;
		this.exploreImage = exploreImage;
		this.cityName = cityName;
		this.cityCode = cityCode;
		this.longitude = longitude;
		this.restaurantsBarsImage = restaurantsBarsImage;
	}

	public CityGuideModel(JSONObject guide) throws JSONException {
		// Starts from the all-empty instance, so any key absent from the JSON leaves "" rather
		// than null, and both list fields already exist for appending.
		this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 16777215);
		Intrinsics.checkParameterIsNotNull(guide, "guide");
		// optString yields "" for a missing key, so the top-level string fields default to empty
		// instead of throwing.
		this.country = guide.optString("country");
		this.image = guide.optString("image");
		this.roomReservationsImage = guide.optString("room_reservations_image");
		this.city = guide.optString("city");
		// The escape list is optional, and without the key escapes stays empty. If the key is
		// present, getJSONArray throws JSONException when its value is not an array, and
		// getJSONObject throws for any element that is not an object.
		if(guide.has("escapeList")) {
			// The array is fetched again on every iteration, but the count taken here fixes how
			// many elements are parsed.
			int escapeCount = guide.getJSONArray("escapeList").length();
			for(int index = 0; index < escapeCount; ++index) {
				ArrayList<EscapeModel> escapeList = this.escapes;
				JSONObject jsonObject = guide.getJSONArray("escapeList").getJSONObject(index);
				Intrinsics.checkParameterIsNotNull(jsonObject, "escape");
				// Each escape starts as a default instance and then takes its fields from the
				// element. optInt gives 0 for a missing "id".
				EscapeModel escape = new EscapeModel(null, null, null, null, null, 31);
				escape.pageLink = jsonObject.optString("page_link");
				escape.cityCode = jsonObject.optString("city_code");
				escape.description = jsonObject.optString("description");
				escape.id = jsonObject.optInt("id");
				escape.hotelCode = jsonObject.optString("hotel_code");
				// Appends to the list created by the defaulting constructor, keeping the JSON
				// array order.
				escapeList.add(escape);
			}
		}

		this.latitude = guide.optString("latitude");
		this.escapeImage = guide.optString("escape_image");
		this.cityDescription = guide.optString("city_desc");
		this.cityGuideImage = guide.optString("city_guide_image");
		this.newCityCode = guide.optString("newCitycode");
		// Unlike the top-level keys, "cityguide" is required: getJSONObject throws JSONException
		// if it is missing or not an object, which aborts construction partway through.
		this.localTransport = guide.getJSONObject("cityguide").optString("local_transport");
		this.countryCode = guide.getJSONObject("cityguide").optString("country_code");
		this.officialLanguage = guide.getJSONObject("cityguide").optString("official_language");
		this.visaRequirement = guide.getJSONObject("cityguide").optString("visa_requirement");
		this.tipping = guide.getJSONObject("cityguide").optString("tipping");
		// Holidays are optional inside "cityguide", and without them the list stays empty.
		if(guide.getJSONObject("cityguide").has("holidays")) {
			int holidayCount = guide.getJSONObject("cityguide").getJSONArray("holidays").length();

			for(int index = 0; index < holidayCount; ++index) {
				ArrayList<HolidayModel> holidayList = this.holidays;
				JSONObject jsonObject = guide.getJSONObject("cityguide").getJSONArray("holidays").getJSONObject(index);
				Intrinsics.checkParameterIsNotNull(jsonObject, "holiday");
				// Each holiday is built the same way as an escape: a default instance, then fields
				// read with optString, so missing keys give empty strings.
				HolidayModel holiday = new HolidayModel(null, null, null, null, null, 31);
				holiday.date = jsonObject.optString("date");
				holiday.weekend = jsonObject.optString("weekend");
				holiday.cityCode = jsonObject.optString("city_code");
				holiday.name = jsonObject.optString("holiday_name");
				holiday.type = jsonObject.optString("holiday_type");
				holidayList.add(holiday);
			}
		}

		this.carHire = guide.getJSONObject("cityguide").optString("care_hire");
		this.currency = guide.getJSONObject("cityguide").optString("currency");
		this.electricity = guide.getJSONObject("cityguide").optString("electricity");
		this.exploreImage = guide.optString("explore_image");
		this.cityName = guide.optString("city_name");
		this.cityCode = guide.optString("citycode");
		this.longitude = guide.optString("longitude");
		this.restaurantsBarsImage = guide.optString("restaurants_bars_image");
	}

	/**
	 * Returns 0 because no field carries a file descriptor.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Two guides are equal when all 24 fields match. areEqual treats two nulls as equal, and the
	 * lists are compared with ArrayList.equals, element by element in order.
	 */
	public boolean equals(Object other) {
		if(this != other) {
			if(other instanceof CityGuideModel) {
				CityGuideModel that = (CityGuideModel)other;
				if(Intrinsics.areEqual((Object)this.country, (Object)that.country) && Intrinsics.areEqual((Object)this.image, (Object)that.image) && Intrinsics.areEqual((Object)this.roomReservationsImage, (Object)that.roomReservationsImage) && Intrinsics.areEqual((Object)this.city, (Object)that.city) && Intrinsics.areEqual((Object)this.escapes, (Object)that.escapes) && Intrinsics.areEqual((Object)this.latitude, (Object)that.latitude) && Intrinsics.areEqual((Object)this.escapeImage, (Object)that.escapeImage) && Intrinsics.areEqual((Object)this.cityDescription, (Object)that.cityDescription) && Intrinsics.areEqual((Object)this.cityGuideImage, (Object)that.cityGuideImage) && Intrinsics.areEqual((Object)this.newCityCode, (Object)that.newCityCode) && Intrinsics.areEqual((Object)this.localTransport, (Object)that.localTransport) && Intrinsics.areEqual((Object)this.countryCode, (Object)that.countryCode) && Intrinsics.areEqual((Object)this.officialLanguage, (Object)that.officialLanguage) && Intrinsics.areEqual((Object)this.visaRequirement, (Object)that.visaRequirement) && Intrinsics.areEqual((Object)this.tipping, (Object)that.tipping) && Intrinsics.areEqual((Object)this.holidays, (Object)that.holidays) && Intrinsics.areEqual((Object)this.carHire, (Object)that.carHire) && Intrinsics.areEqual((Object)this.currency, (Object)that.currency) && Intrinsics.areEqual((Object)this.electricity, (Object)that.electricity) && Intrinsics.areEqual((Object)this.exploreImage, (Object)that.exploreImage) && Intrinsics.areEqual((Object)this.cityName, (Object)that.cityName) && Intrinsics.areEqual((Object)this.cityCode, (Object)that.cityCode) && Intrinsics.areEqual((Object)this.longitude, (Object)that.longitude) && Intrinsics.areEqual((Object)this.restaurantsBarsImage, (Object)that.restaurantsBarsImage)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	/**
	 * Uses the 31-multiplier polynomial over the fields in declaration order, with null counting
	 * as 0, and int overflow simply wraps. For example, if country hashes to 1 and image to 2, the
	 * running result after image is 1 × 31 + 2 = 33, which is then multiplied by 31 once for each
	 * of the 22 later fields. It uses the same fields as equals, so equal guides hash alike.
	 */
	public int hashCode() {
		int result = this.country != null ? this.country.hashCode() : 0;
		result = result * 31 + (this.image != null ? this.image.hashCode() : 0);
		result = result * 31 + (this.roomReservationsImage != null ? this.roomReservationsImage.hashCode() : 0);
		result = result * 31 + (this.city != null ? this.city.hashCode() : 0);
		result = result * 31 + (this.escapes != null ? this.escapes.hashCode() : 0);
		result = result * 31 + (this.latitude != null ? this.latitude.hashCode() : 0);
		result = result * 31 + (this.escapeImage != null ? this.escapeImage.hashCode() : 0);
		result = result * 31 + (this.cityDescription != null ? this.cityDescription.hashCode() : 0);
		result = result * 31 + (this.cityGuideImage != null ? this.cityGuideImage.hashCode() : 0);
		result = result * 31 + (this.newCityCode != null ? this.newCityCode.hashCode() : 0);
		result = result * 31 + (this.localTransport != null ? this.localTransport.hashCode() : 0);
		result = result * 31 + (this.countryCode != null ? this.countryCode.hashCode() : 0);
		result = result * 31 + (this.officialLanguage != null ? this.officialLanguage.hashCode() : 0);
		result = result * 31 + (this.visaRequirement != null ? this.visaRequirement.hashCode() : 0);
		result = result * 31 + (this.tipping != null ? this.tipping.hashCode() : 0);
		result = result * 31 + (this.holidays != null ? this.holidays.hashCode() : 0);
		result = result * 31 + (this.carHire != null ? this.carHire.hashCode() : 0);
		result = result * 31 + (this.currency != null ? this.currency.hashCode() : 0);
		result = result * 31 + (this.electricity != null ? this.electricity.hashCode() : 0);
		result = result * 31 + (this.exploreImage != null ? this.exploreImage.hashCode() : 0);
		result = result * 31 + (this.cityName != null ? this.cityName.hashCode() : 0);
		result = result * 31 + (this.cityCode != null ? this.cityCode.hashCode() : 0);
		result = result * 31 + (this.longitude != null ? this.longitude.hashCode() : 0);
		result = result * 31 + (this.restaurantsBarsImage != null ? this.restaurantsBarsImage.hashCode() : 0);
		return result;
	}

	public String toString() {
		return "CityGuideModel(country=" + this.country + ", image=" + this.image + ", roomReservationsImage=" + this.roomReservationsImage + ", city=" + this.city + ", escapes=" + this.escapes + ", latitude=" + this.latitude + ", escapeImage=" + this.escapeImage + ", cityDescription=" + this.cityDescription + ", cityGuideImage=" + this.cityGuideImage + ", newCityCode=" + this.newCityCode + ", localTransport=" + this.localTransport + ", countryCode=" + this.countryCode + ", officialLanguage=" + this.officialLanguage + ", visaRequirement=" + this.visaRequirement + ", tipping=" + this.tipping + ", holidays=" + this.holidays + ", carHire=" + this.carHire + ", currency=" + this.currency + ", electricity=" + this.electricity + ", exploreImage=" + this.exploreImage + ", cityName=" + this.cityName + ", cityCode=" + this.cityCode + ", longitude=" + this.longitude + ", restaurantsBarsImage=" + this.restaurantsBarsImage + ")";
	}

	/**
	 * Writes the fields in declaration order. Creator.createFromParcel reads back in exactly this
	 * order, so adding, removing or reordering a field here has to be mirrored there, or every
	 * later value is misread.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		Intrinsics.checkParameterIsNotNull(parcel, "parcel");
		parcel.writeString(this.country);
		parcel.writeString(this.image);
		parcel.writeString(this.roomReservationsImage);
		parcel.writeString(this.city);
		Collection escapeList = this.escapes;
		// The size goes first so the reader knows how many EscapeModel records to consume before
		// latitude.
		parcel.writeInt(escapeList.size());
		Iterator escapeIterator = escapeList.iterator();

		while(escapeIterator.hasNext()) {
			((EscapeModel)escapeIterator.next()).writeToParcel(parcel, 0);
		}

		parcel.writeString(this.latitude);
		parcel.writeString(this.escapeImage);
		parcel.writeString(this.cityDescription);
		parcel.writeString(this.cityGuideImage);
		parcel.writeString(this.newCityCode);
		parcel.writeString(this.localTransport);
		parcel.writeString(this.countryCode);
		parcel.writeString(this.officialLanguage);
		parcel.writeString(this.visaRequirement);
		parcel.writeString(this.tipping);
		Collection holidayList = this.holidays;
		// The holiday count likewise precedes its records, which sit between tipping and carHire.
		parcel.writeInt(holidayList.size());
		Iterator holidayIterator = holidayList.iterator();

		while(holidayIterator.hasNext()) {
			((HolidayModel)holidayIterator.next()).writeToParcel(parcel, 0);
		}

		parcel.writeString(this.carHire);
		parcel.writeString(this.currency);
		parcel.writeString(this.electricity);
		parcel.writeString(this.exploreImage);
		parcel.writeString(this.cityName);
		parcel.writeString(this.cityCode);
		parcel.writeString(this.longitude);
		parcel.writeString(this.restaurantsBarsImage);
	}

	public static final class Creator implements Parcelable.Creator {
		/**
		 * Mirrors writeToParcel step by step. Each nested record is read through its own CREATOR,
		 * which consumes exactly what that record's writeToParcel wrote.
		 */
		public final Object createFromParcel(Parcel in) {
			Intrinsics.checkParameterIsNotNull(in, "in");
			String country = in.readString();
			String image = in.readString();
			String roomReservationsImage = in.readString();
			String city = in.readString();
			int escapeCount = in.readInt();
			// Presized with the count. A negative count from a corrupt parcel makes the ArrayList
			// constructor throw IllegalArgumentException.
			ArrayList<EscapeModel> escapes = new ArrayList<>(escapeCount);

			// Counts down to zero and reads one EscapeModel per step. A count of 0 skips straight
			// to latitude.
			while(escapeCount != 0) {
				escapes.add((EscapeModel) EscapeModel.CREATOR.createFromParcel(in));
				--escapeCount;
			}

			String latitude = in.readString();
			String escapeImage = in.readString();
			String cityDescription = in.readString();
			String cityGuideImage = in.readString();
			String newCityCode = in.readString();
			String localTransport = in.readString();
			String countryCode = in.readString();
			String officialLanguage = in.readString();
			String visaRequirement = in.readString();
			String tipping = in.readString();
			int holidayCount = in.readInt();
			ArrayList<HolidayModel> holidays = new ArrayList<>(holidayCount);

			while(holidayCount != 0) {
				holidays.add((HolidayModel) HolidayModel.CREATOR.createFromParcel(in));
				--holidayCount;
			}

			String carHire = in.readString();
			String currency = in.readString();
			String electricity = in.readString();
			String exploreImage = in.readString();
			String cityName = in.readString();
			String cityCode = in.readString();
			String longitude = in.readString();
			String restaurantsBarsImage = in.readString();
			// The plain constructor applies no defaults, so strings written as null come back as
			// null. Its non-null checks on both lists pass because the lists were just created.
			return new CityGuideModel(country, image, roomReservationsImage, city, escapes, latitude,
					escapeImage, cityDescription, cityGuideImage,
					newCityCode, localTransport, countryCode,
					officialLanguage, visaRequirement, tipping,
					holidays, carHire, currency,
					electricity, exploreImage, cityName, cityCode,
					longitude, restaurantsBarsImage);
		}

		/**
		 * Lets the framework allocate a correctly typed array whose elements start as null.
		 */
		public final Object[] newArray(int size) {
			return new CityGuideModel[size];
		}
	}

	/**
	 * Android locates the Creator through this static field named CREATOR when it rebuilds an
	 * instance from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new CityGuideModel.Creator();

}
