/*
 * Holds one hotel's details and its related collections (services, explore objects, images,
 * networks, amenities, rooms, restaurants, spas, service actions) and builds them from three
 * sources: a JSON object, a database cursor plus follow-up queries on related tables, or a Parcel.
 * The JSON and cursor constructors both begin with the mask constructor with every bit set, so all
 * strings start empty and all lists start as fresh empty lists before fields are overwritten.
 * writeToParcel and HotelCreator.createFromParcel are a pair that must handle the same fields in
 * the same order. equals, hashCode and toString cover all 25 fields in declaration order.
 */
package app.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalbevo.timehotels.HotelApp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import app.booking.network.DatabaseQueriesKt;

/**
 * Fields are public and mutable, and the constructors fill them directly; because equals and
 * hashCode read every field, changing any field after the model is stored in a hash-based
 * collection changes its hash.
 */
public final class HotelModel implements Parcelable {
   public String hotelId;
   public String hotelCode;
   public String hotelName;
   public String country;
   public String city;
   /**
    * countryId and cityId are the only boxed scalars and may be null; parceling keeps that null
    * through a presence flag, while the JSON and cursor constructors always store a number.
    */
   public Integer countryId;
   public Integer cityId;
   public String address;
   public String tel;
   public String email;
   /**
    * Coordinates are kept as text exactly as received; nothing in this class parses them as
    * numbers.
    */
   public String longitude;
   public String latitude;
   public String overview;
   /**
    * stars is text as well, so values compare and hash as strings.
    */
   public String stars;
   public String thumbnail;
   public ArrayList<HotelServiceModel> services;
   public ArrayList<ExploreHotelModel> exploreHotelObjects;
   public ArrayList<ImageModel> images;
   public ArrayList<NetworkModel> networks;
   public ArrayList<Amenity> amenities;
   public ArrayList<RoomModel> rooms;
   public ArrayList<RestaurantModel> restaurants;
   public ArrayList<SpaModel> spas;
   /**
    * Within this class, distance is set only by the full constructor or by a parcel; the JSON and
    * cursor constructors leave it at 0.0 from the defaults.
    */
   public float distance;
   public ArrayList<ServiceActionModel> serviceActions;
   /**
    * Android finds the static field named CREATOR when rebuilding this type from a Parcel, so the
    * name must stay as it is.
    */
   public static final Parcelable.Creator CREATOR = new HotelModel.HotelCreator();

   @Override
   public int describeContents() {
      // Returning 0 reports no special contents such as file descriptors for this object.
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // The write order here is the read order in HotelCreator.createFromParcel; adding, removing
      // or reordering a field on one side without the other makes every later read pick up the
      // wrong bytes. The flags argument is not forwarded; each child is written with 0.
      parcel.writeString(this.hotelId);
      parcel.writeString(this.hotelCode);
      parcel.writeString(this.hotelName);
      parcel.writeString(this.country);
      parcel.writeString(this.city);
      // A nullable Integer is written as a presence flag followed by the value only when present.
      // For example countryId 44 writes the ints 1 then 44, and a null countryId writes a single
      // 0.
      if (this.countryId != null) {
         parcel.writeInt(1);
         parcel.writeInt(this.countryId);
      } else {
         parcel.writeInt(0);
      }

      if (this.cityId != null) {
         parcel.writeInt(1);
         parcel.writeInt(this.cityId);
      } else {
         parcel.writeInt(0);
      }

      parcel.writeString(this.address);
      parcel.writeString(this.tel);
      parcel.writeString(this.email);
      parcel.writeString(this.longitude);
      parcel.writeString(this.latitude);
      parcel.writeString(this.overview);
      parcel.writeString(this.stars);
      parcel.writeString(this.thumbnail);
      // Each list goes out as its size and then each element in order, so an empty list writes
      // just 0. size() is called on the field, so every list field must be non-null when this
      // method runs.
      Collection collection = (Collection)this.services;
      parcel.writeInt(collection.size());
      Iterator iterator = collection.iterator();

      while(iterator.hasNext()) {
         ((HotelServiceModel)iterator.next()).writeToParcel(parcel, 0);
      }

      // Same count-then-elements layout, repeated for each remaining list.
      collection = (Collection)this.exploreHotelObjects;
      parcel.writeInt(collection.size());
      iterator = collection.iterator();

      while(iterator.hasNext()) {
         ((ExploreHotelModel)iterator.next()).writeToParcel(parcel, 0);
      }

      collection = (Collection)this.images;
      parcel.writeInt(collection.size());
      iterator = collection.iterator();

      while(iterator.hasNext()) {
         ((ImageModel)iterator.next()).writeToParcel(parcel, 0);
      }

      collection = (Collection)this.networks;
      parcel.writeInt(collection.size());
      iterator = collection.iterator();

      while(iterator.hasNext()) {
         ((NetworkModel)iterator.next()).writeToParcel(parcel, 0);
      }

      collection = (Collection)this.amenities;
      parcel.writeInt(collection.size());
      iterator = collection.iterator();

      while(iterator.hasNext()) {
         ((Amenity)iterator.next()).writeToParcel(parcel, 0);
      }

      collection = (Collection)this.rooms;
      parcel.writeInt(collection.size());
      iterator = collection.iterator();

      while(iterator.hasNext()) {
         ((RoomModel)iterator.next()).writeToParcel(parcel, 0);
      }

      collection = (Collection)this.restaurants;
      parcel.writeInt(collection.size());
      iterator = collection.iterator();

      while(iterator.hasNext()) {
         ((RestaurantModel)iterator.next()).writeToParcel(parcel, 0);
      }

      collection = (Collection)this.spas;
      parcel.writeInt(collection.size());
      iterator = collection.iterator();

      while(iterator.hasNext()) {
         ((SpaModel)iterator.next()).writeToParcel(parcel, 0);
      }

      // distance is written between spas and serviceActions, and the reader takes it at exactly
      // that point.
      parcel.writeFloat(this.distance);
      // The final list; createFromParcel reads it last as well.
      collection = (Collection)this.serviceActions;
      parcel.writeInt(collection.size());
      iterator = collection.iterator();

      while(iterator.hasNext()) {
         ((ServiceActionModel)iterator.next()).writeToParcel(parcel, 0);
      }

   }

   // Replaces every argument whose bit is set in mask with its default value.
   public HotelModel(String hotelId, String hotelCode, String hotelName, String country, String city, Integer countryId, Integer cityId, String address, String tel, String email, String longitude, String latitude, String overview, String stars, String thumbnail, ArrayList services, ArrayList exploreHotelObjects, ArrayList images, ArrayList networks, ArrayList amenities, ArrayList rooms, ArrayList restaurants, ArrayList spas, float distance, ArrayList serviceActions, int mask) {
      // Bit i stands for the i-th parameter counting from 0, from 0x1 for hotelId up to 0x1000000
      // for serviceActions. Defaults are "" for strings, 0 for the two Integers, a new empty
      // ArrayList for lists and 0.0 for distance. For example mask 0x21 replaces hotelId with ""
      // and countryId with 0 and keeps all other arguments. The thumbnail test is written with ==
      // 0 and swapped branches but follows the same rule.
      this((mask & 1) != 0 ? "" : hotelId, (mask & 2) != 0 ? "" : hotelCode, (mask & 4) != 0 ? "" : hotelName, (mask & 8) != 0 ? "" : country,
            (mask & 0x10) != 0 ? "" : city, (mask & 0x20) != 0 ? Integer.valueOf(0) : countryId,
            (mask & 0x40) != 0 ? Integer.valueOf(0) : cityId, (mask & 0x80) != 0 ? "" : address, (mask & 0x100) != 0 ? "" : tel,
            (mask & 0x200) != 0 ? "" : email, (mask & 0x400) != 0 ? "" : longitude, (mask & 0x800) != 0 ? "" : latitude,
            (mask & 0x1000) != 0 ? "" : overview, (mask & 0x2000) != 0 ? "" : stars, (mask & 0x4000) == 0 ? thumbnail : "",
            (0x8000 & mask) != 0 ? new ArrayList() : services, (mask & 0x10000) != 0 ? new ArrayList() : exploreHotelObjects,
            (mask & 0x20000) != 0 ? new ArrayList() : images, (mask & 0x40000) != 0 ? new ArrayList() : networks,
            (mask & 0x80000) != 0 ? new ArrayList() : amenities, (mask & 0x100000) != 0 ? new ArrayList() : rooms,
            (mask & 0x200000) != 0 ? new ArrayList() : restaurants, (mask & 0x400000) != 0 ? new ArrayList() : spas,
            (mask & 0x800000) != 0 ? 0.0F : distance, (mask & 0x1000000) != 0 ? new ArrayList() : serviceActions);
   }

   public HotelModel() {
      // 33554431 is 0x1FFFFFF, the low 25 bits, one for each parameter, so every null argument is
      // replaced and the model starts with empty strings, zero ids, empty lists and distance 0.0.
      this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0.0F, null, 33554431);
   }

   /**
    * Stores each argument as given with no defaults, so null stays null. The lists are assigned,
    * not copied, so the caller and the model share the same list objects.
    */
   public HotelModel(String hotelId, String hotelCode, String hotelName, String country, String city, Integer countryId, Integer cityId, String address, String tel, String email, String longitude, String latitude, String overview, String stars, String thumbnail, ArrayList<HotelServiceModel> services, ArrayList<ExploreHotelModel> exploreHotelObjects, ArrayList<ImageModel> images, ArrayList<NetworkModel> networks, ArrayList<Amenity> amenities, ArrayList<RoomModel> rooms, ArrayList<RestaurantModel> restaurants, ArrayList<SpaModel> spas, float distance, ArrayList<ServiceActionModel> serviceActions) {
      this.hotelId = hotelId;
      this.hotelCode = hotelCode;
      this.hotelName = hotelName;
      this.country = country;
      this.city = city;
      this.countryId = countryId;
      this.cityId = cityId;
      this.address = address;
      this.tel = tel;
      this.email = email;
      this.longitude = longitude;
      this.latitude = latitude;
      this.overview = overview;
      this.stars = stars;
      this.thumbnail = thumbnail;
      this.services = services;
      this.exploreHotelObjects = exploreHotelObjects;
      this.images = images;
      this.networks = networks;
      this.amenities = amenities;
      this.rooms = rooms;
      this.restaurants = restaurants;
      this.spas = spas;
      this.distance = distance;
      this.serviceActions = serviceActions;
   }

   /**
    * Scalar fields use the opt methods, so a missing key yields "" for strings, 0 for ints and
    * false for booleans instead of throwing. JSONException comes only from getJSONArray,
    * getJSONObject or getString when a listed key is present but its value or an element has the
    * wrong type. The defaults from the first line supply the empty lists that the loops append to.
    */
   public HotelModel(JSONObject hotel) throws JSONException {
      this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0.0F, null, 33554431);
      // hotelId must be set before the list loops, because explore objects, hotel images,
      // networks, restaurants and spas all copy this.hotelId as their owner.
      this.hotelId = hotel.optString("zalbevoHotelId");
      this.hotelCode = hotel.optString("hotelCode");
      this.hotelName = hotel.optString("hotelName");
      this.country = hotel.optString("country");
      this.city = hotel.optString("city");
      // optInt gives 0 when the key is missing or not numeric, so countryId and cityId are never
      // null on this path.
      this.countryId = hotel.optInt("countryId");
      this.cityId = hotel.optInt("cityId");
      this.address = hotel.optString("address");
      this.tel = hotel.optString("tel");
      this.email = hotel.optString("email");
      this.longitude = hotel.optString("longitude");
      this.latitude = hotel.optString("latitude");
      this.overview = hotel.optString("overview");
      this.stars = hotel.optString("stars");
      this.thumbnail = hotel.optString("thumbnail");
      if (hotel.has("services")) {
         // The count is taken once, and the array is fetched again by key for each item;
         // getJSONObject throws if an element is not an object.
         int count = hotel.getJSONArray("services").length();

         for(int index = 0; index < count; ++index) {
            JSONObject item = hotel.getJSONArray("services").getJSONObject(index);
            // Each child model is created empty through its mask constructor, and every field it
            // needs is then overwritten from the item.
            HotelServiceModel service = new HotelServiceModel(null, null, null, null, null, null, null, null, 255);
            service.id = item.optInt("id");
            // Services and service actions take their hotel id from the item's own
            // "zalbevoHotelId", not from this hotel.
            service.zalbevoHotelId = item.optString("zalbevoHotelId");
            service.serviceName = item.optString("serviceName");
            service.servicePath = item.optString("servicePath");
            service.actionName = item.optString("actionName");
            service.actionPath = item.optString("actionPath");
            service.creationDate = item.optString("creationDate");
            service.modificationDate = item.optString("modificationDate");
            this.services.add(service);
         }
      }

      if (hotel.has("exploreHotelObjects")) {
         int count = hotel.getJSONArray("exploreHotelObjects").length();

         for(int index = 0; index < count; ++index) {
            JSONObject item = hotel.getJSONArray("exploreHotelObjects").getJSONObject(index);
            // Unlike services, explore objects take their hotel id from this hotel and not from
            // the item.
            ExploreHotelModel explore = new ExploreHotelModel(null, null, null, 0, 15);
            explore.exploreHotelId = item.optString("exploreHotelId");
            explore.hotelId = this.hotelId;
            explore.name = item.optString("name");
            explore.order = item.optInt("order");
            this.exploreHotelObjects.add(explore);
         }
      }

      if (hotel.has("serviceActions")) {
         int count = hotel.getJSONArray("serviceActions").length();

         for(int index = 0; index < count; ++index) {
            JSONObject item = hotel.getJSONArray("serviceActions").getJSONObject(index);
            ServiceActionModel action = new ServiceActionModel(null, null, null, null, null, null, null, null, null, 511);
            // The action id comes from the item's "id" key and enabled from "actionEnabled"; a
            // missing key leaves the action disabled.
            action.serviceActionId = item.optInt("id");
            action.propertyId = item.optString("zalbevoHotelId");
            action.serviceName = item.optString("serviceName");
            action.servicePath = item.optString("servicePath");
            action.actionName = item.optString("actionName");
            action.actionPath = item.optString("actionPath");
            action.creationDate = item.optString("creationDate");
            action.modificationDate = item.optString("modificationDate");
            action.enabled = item.optBoolean("actionEnabled");
            this.serviceActions.add(action);
         }
      }

      if (hotel.has("images")) {
         int count = hotel.getJSONArray("images").length();

         for(int index = 0; index < count; ++index) {
            JSONObject item = hotel.getJSONArray("images").getJSONObject(index);
            String ownerId = this.hotelId;
            // Hotel images are built with owner hotelId and type 1; below, room images use type 2
            // with the room code, restaurant images type 3 with the restaurant id, and spa images
            // type 4 with the spa id.
            Integer type = 1;
            ImageModel image = new ImageModel(item, ownerId, type);
            this.images.add(image);
         }
      }

      if (hotel.has("networks")) {
         int count = hotel.getJSONArray("networks").length();

         for(int index = 0; index < count; ++index) {
            JSONObject item = hotel.getJSONArray("networks").getJSONObject(index);
            NetworkModel network = new NetworkModel(null, null, null, 7);
            // Networks are owned by this hotel's id; only name and url come from the item.
            network.propertyId = this.hotelId;
            network.name = item.optString("name");
            network.url = item.optString("url");
            this.networks.add(network);
         }
      }

      if (hotel.has("amenities")) {
         int count = hotel.getJSONArray("amenities").length();

         for(int index = 0; index < count; ++index) {
            JSONObject item = hotel.getJSONArray("amenities").getJSONObject(index);
            Amenity amenity = new Amenity(null, null, null, null, null, null, 63);
            amenity.id = item.optInt("id");
            amenity.title = item.optString("title");
            amenity.enabled = item.optBoolean("enabled");
            // The amenity's owner comes from the item's own "hotelId" key, so an amenity without
            // that key gets "" rather than this hotel's id.
            amenity.propertyId = item.optString("hotelId");
            amenity.icon = item.optString("icon");
            amenity.iconId = item.optInt("iconId");
            this.amenities.add(amenity);
         }
      }

      if (hotel.has("rooms")) {
         int count = hotel.getJSONArray("rooms").length();

         for(int index = 0; index < count; ++index) {
            JSONObject item = hotel.getJSONArray("rooms").getJSONObject(index);
            RoomModel room = new RoomModel(null, null, null, null, null, null, null, null, null, 511);
            // Rooms also take their hotel id from the item, not from this hotel.
            room.hotelId = item.optString("hotelId");
            room.code = item.optString("roomCode");
            room.title = item.optString("roomTitle");
            room.summary = item.optString("roomSummary");
            room.thumb = item.optString("roomThumb");
            room.description = item.optString("roomDescription");
            // The key is read exactly as spelled here; changing it would leave amenities empty for
            // every room.
            room.amenities = item.optString("roomAmmenities");
            room.trustCode1 = item.optString("trustCode1");
            room.trustCode2 = item.optString("trustCode2");
            if (item.has("images")) {
               int nestedCount = item.getJSONArray("images").length();

               for(int nestedIndex = 0; nestedIndex < nestedCount; ++nestedIndex) {
                  JSONObject nested = item.getJSONArray("images").getJSONObject(nestedIndex);
                  // room.code is assigned above, before this loop, so each image records the
                  // room's code as its owner; moving the image loop earlier would give images
                  // whatever code the new RoomModel started with.
                  String ownerId = room.code;
                  Integer type = 2;
                  ImageModel image = new ImageModel(nested, ownerId, type);
                  room.images.add(image);
               }
            }

            this.rooms.add(room);
         }
      }

      if (hotel.has("restaurants")) {
         int count = hotel.getJSONArray("restaurants").length();

         for(int index = 0; index < count; ++index) {
            JSONObject item = hotel.getJSONArray("restaurants").getJSONObject(index);
            RestaurantModel restaurant = new RestaurantModel(null, null, null, null, null, null, null, null, null, null, null, null, 4095);
            // optString turns a numeric "id" into its text, so the restaurant id is always a
            // string.
            restaurant.restaurantId = item.optString("id");
            restaurant.propertyId = this.hotelId;
            restaurant.code = item.optString("code");
            restaurant.name = item.optString("name");
            restaurant.cuisine = item.optString("cuisine");
            restaurant.description = item.optString("description");
            restaurant.hours = item.optString("hours");
            restaurant.email = item.optString("email");
            restaurant.tel = item.optString("tel");
            restaurant.dressCode = item.optString("dressCode");
            if (item.has("menuPdfs")) {
               int nestedCount = item.getJSONArray("menuPdfs").length();

               for(int nestedIndex = 0; nestedIndex < nestedCount; ++nestedIndex) {
                  JSONObject nested = item.getJSONArray("menuPdfs").getJSONObject(nestedIndex);
                  // Menus come from "menuPdfs"; each takes its outletId from the menu entry
                  // itself, not from the restaurant.
                  RestaurantMenuModel menu = new RestaurantMenuModel(null, null, null, null, 15);
                  menu.id = nested.optString("id");
                  menu.outletId = nested.optString("outletId");
                  menu.name = nested.optString("name");
                  menu.url = nested.optString("url");
                  restaurant.menus.add(menu);
               }
            }

            if (item.has("images")) {
               int nestedCount = item.getJSONArray("images").length();

               for(int nestedIndex = 0; nestedIndex < nestedCount; ++nestedIndex) {
                  JSONObject nested = item.getJSONArray("images").getJSONObject(nestedIndex);
                  // Restaurant images are owned by the restaurant id read at the top of this item,
                  // so that assignment must stay before this loop.
                  String ownerId = restaurant.restaurantId;
                  Integer type = 3;
                  ImageModel image = new ImageModel(nested, ownerId, type);
                  restaurant.images.add(image);
               }
            }

            this.restaurants.add(restaurant);
         }
      }

      if (hotel.has("spas")) {
         int count = hotel.getJSONArray("spas").length();

         for(int index = 0; index < count; ++index) {
            JSONObject item = hotel.getJSONArray("spas").getJSONObject(index);
            SpaModel spa = new SpaModel(null, null, null, null, null, null, null, null, null, null, null, 2047);
            // spaId is read first because images, treatments and features below all copy it.
            spa.spaId = item.optString("id");
            spa.propertyId = this.hotelId;
            spa.name = item.optString("name");
            spa.email = item.optString("email");
            spa.tel = item.optString("tel");
            spa.description = item.optString("description");
            spa.hours = item.optString("hours");
            spa.type = item.optString("type");
            if (item.has("images")) {
               int nestedCount = item.getJSONArray("images").length();

               for(int nestedIndex = 0; nestedIndex < nestedCount; ++nestedIndex) {
                  JSONObject nested = item.getJSONArray("images").getJSONObject(nestedIndex);
                  String ownerId = spa.spaId;
                  Integer type = 4;
                  ImageModel image = new ImageModel(nested, ownerId, type);
                  spa.images.add(image);
               }
            }

            if (item.has("treatments")) {
               int nestedCount = item.getJSONArray("treatments").length();

               for(int nestedIndex = 0; nestedIndex < nestedCount; ++nestedIndex) {
                  JSONObject nested = item.getJSONArray("treatments").getJSONObject(nestedIndex);
                  // Each treatment is tied to its spa through spaId; the JSON "name" key fills
                  // treatmentName.
                  String spaId = spa.spaId;
                  SpaTreatment treatment = new SpaTreatment(null, null, null, null, null, null, 63);
                  treatment.spaId = spaId;
                  treatment.value = nested.optString("value");
                  treatment.treatmentName = nested.optString("name");
                  treatment.description = nested.optString("description");
                  treatment.price = nested.optString("price");
                  treatment.duration = nested.optString("duration");
                  spa.treatments.add(treatment);
               }
            }

            if (item.has("features")) {
               int nestedCount = item.getJSONArray("features").length();

               for(int nestedIndex = 0; nestedIndex < nestedCount; ++nestedIndex) {
                  ArrayList<SpaFeatureModel> features = spa.features;
                  String spaId = spa.spaId;
                  // Features are plain entries in the array, each read as a string and wrapped
                  // together with the spa id.
                  String feature = item.getJSONArray("features").getString(nestedIndex);
                  SpaFeatureModel featureModel = new SpaFeatureModel(spaId, feature);
                  features.add(featureModel);
               }
            }

            this.spas.add(spa);
         }
      }

   }

   @Override
   public String toString() {
      // Several labels differ from field names (vendorHotelId for hotelId, code, name, lon, lat),
      // which matters when searching logs for a field.
      return "HotelModel(vendorHotelId=" + this.hotelId + ", code=" + this.hotelCode + ", name=" + this.hotelName + ", country=" + this.country + ", city=" + this.city + ", countryId=" + this.countryId + ", cityId=" + this.cityId + ", address=" + this.address + ", tel=" + this.tel + ", email=" + this.email + ", lon=" + this.longitude + ", lat=" + this.latitude + ", overview=" + this.overview + ", stars=" + this.stars + ", thumbnail=" + this.thumbnail + ", services=" + this.services + ", exploreHotelObjects=" + this.exploreHotelObjects + ", images=" + this.images + ", networks=" + this.networks + ", amenities=" + this.amenities + ", rooms=" + this.rooms + ", restaurants=" + this.restaurants + ", spas=" + this.spas + ", distance=" + this.distance + ", serviceActions=" + this.serviceActions + ")";
   }

   @Override
   public int hashCode() {
      // Uses the usual 31-multiplier scheme over the fields in declaration order, with null
      // counting as 0; the two locals hash and next only alternate to hold the running total. For
      // example with only hotelId "a" (hash 97) set, the first step gives 97 * 31 = 3007 before
      // hotelCode is added. Integer overflow wraps silently.
      String text = this.hotelId;
      int hash = (text != null ? text.hashCode() : 0) * 31;
      text = this.hotelCode;
      int next = ((text != null ? text.hashCode() : 0) + hash) * 31;
      text = this.hotelName;
      hash = ((text != null ? text.hashCode() : 0) + next) * 31;
      text = this.country;
      next = ((text != null ? text.hashCode() : 0) + hash) * 31;
      text = this.city;
      hash = ((text != null ? text.hashCode() : 0) + next) * 31;
      Integer number = this.countryId;
      next = ((number != null ? number.hashCode() : 0) + hash) * 31;
      number = this.cityId;
      hash = ((number != null ? number.hashCode() : 0) + next) * 31;
      text = this.address;
      next = ((text != null ? text.hashCode() : 0) + hash) * 31;
      text = this.tel;
      hash = ((text != null ? text.hashCode() : 0) + next) * 31;
      text = this.email;
      next = ((text != null ? text.hashCode() : 0) + hash) * 31;
      text = this.longitude;
      hash = ((text != null ? text.hashCode() : 0) + next) * 31;
      text = this.latitude;
      next = ((text != null ? text.hashCode() : 0) + hash) * 31;
      text = this.overview;
      hash = ((text != null ? text.hashCode() : 0) + next) * 31;
      text = this.stars;
      next = ((text != null ? text.hashCode() : 0) + hash) * 31;
      text = this.thumbnail;
      hash = ((text != null ? text.hashCode() : 0) + next) * 31;
      ArrayList<?> list = this.services;
      next = ((list != null ? list.hashCode() : 0) + hash) * 31;
      list = this.exploreHotelObjects;
      hash = ((list != null ? list.hashCode() : 0) + next) * 31;
      list = this.images;
      next = ((list != null ? list.hashCode() : 0) + hash) * 31;
      list = this.networks;
      hash = ((list != null ? list.hashCode() : 0) + next) * 31;
      list = this.amenities;
      next = ((list != null ? list.hashCode() : 0) + hash) * 31;
      list = this.rooms;
      hash = ((list != null ? list.hashCode() : 0) + next) * 31;
      list = this.restaurants;
      next = ((list != null ? list.hashCode() : 0) + hash) * 31;
      list = this.spas;
      // Here the order is shifted: the spas hash is added first, the total is multiplied by 31,
      // and only then are distance's float bits added, which keeps the sequence the same as for
      // every other field.
      hash = Float.floatToIntBits(this.distance);
      next = ((list != null ? list.hashCode() : 0) + next) * 31 + hash;
      list = this.serviceActions;
      // serviceActions is folded in last, matching its place in equals and in the field list.
      return next * 31 + (list != null ? list.hashCode() : 0);
   }

   @Override
   public boolean equals(Object other) {
      // The same reference is equal at once; any object that is not a HotelModel, including null,
      // is not equal.
      if (this != other) {
         if (other instanceof HotelModel) {
            HotelModel model = (HotelModel)other;
            // Intrinsics.areEqual is a null-safe equals, so two null fields match. Lists compare
            // element by element through ArrayList.equals. distance uses Float.compare, so 0.0 and
            // -0.0 differ and NaN equals NaN, which matches floatToIntBits in hashCode.
            if (!Intrinsics.areEqual(this.hotelId, model.hotelId) || !Intrinsics.areEqual(this.hotelCode, model.hotelCode) || !Intrinsics.areEqual(this.hotelName, model.hotelName) || !Intrinsics.areEqual(this.country, model.country) || !Intrinsics.areEqual(this.city, model.city) || !Intrinsics.areEqual(this.countryId, model.countryId) || !Intrinsics.areEqual(this.cityId, model.cityId) || !Intrinsics.areEqual(this.address, model.address) || !Intrinsics.areEqual(this.tel, model.tel) || !Intrinsics.areEqual(this.email, model.email) || !Intrinsics.areEqual(this.longitude, model.longitude) || !Intrinsics.areEqual(this.latitude, model.latitude) || !Intrinsics.areEqual(this.overview, model.overview) || !Intrinsics.areEqual(this.stars, model.stars) || !Intrinsics.areEqual(this.thumbnail, model.thumbnail) || !Intrinsics.areEqual(this.services, model.services) || !Intrinsics.areEqual(this.exploreHotelObjects, model.exploreHotelObjects) || !Intrinsics.areEqual(this.images, model.images) || !Intrinsics.areEqual(this.networks, model.networks) || !Intrinsics.areEqual(this.amenities, model.amenities) || !Intrinsics.areEqual(this.rooms, model.rooms) || !Intrinsics.areEqual(this.restaurants, model.restaurants) || !Intrinsics.areEqual(this.spas, model.spas) || Float.compare(this.distance, model.distance) != 0 || !Intrinsics.areEqual(this.serviceActions, model.serviceActions)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   /**
    * The cursor must already be on the row to read; columns are found by name, so their order in
    * the query does not matter. After the hotel's own columns, each related collection is loaded
    * by a separate query or helper call that uses hotelId, so hotelId has to be read first.
    */
   public HotelModel(Cursor c) {
      this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0.0F, null, 33554431);
      this.hotelId = c.getString(c.getColumnIndex("zalbevo_hotel_id"));
      this.hotelCode = c.getString(c.getColumnIndex("code"));
      this.hotelName = c.getString(c.getColumnIndex("name"));
      this.country = c.getString(c.getColumnIndex("country"));
      this.city = c.getString(c.getColumnIndex("city"));
      // getInt returns a primitive, so countryId and cityId are always boxed numbers on this path
      // as well.
      this.countryId = c.getInt(c.getColumnIndex("country_id"));
      this.cityId = c.getInt(c.getColumnIndex("city_id"));
      this.address = c.getString(c.getColumnIndex("address"));
      this.tel = c.getString(c.getColumnIndex("tel"));
      this.email = c.getString(c.getColumnIndex("email"));
      this.longitude = c.getString(c.getColumnIndex("lon"));
      this.latitude = c.getString(c.getColumnIndex("lat"));
      this.overview = c.getString(c.getColumnIndex("overview"));
      this.stars = c.getString(c.getColumnIndex("stars"));
      this.thumbnail = c.getString(c.getColumnIndex("thumbnail"));

      // Each related table is read for this hotel only, or whole when the hotel has no id.
      SQLiteDatabase serviceDatabase = HotelApp.helper.getReadableDatabase();
      Cursor serviceCursor;
      // TextUtils.isEmpty is true for both null and "", and either one selects the unfiltered
      // query.
      if (TextUtils.isEmpty(this.hotelId)) {
         serviceCursor = serviceDatabase.rawQuery("SELECT * FROM wla_hotel_services", null);
      } else {
         // The id is passed as a bound selection argument rather than written into the SQL text.
         serviceCursor = serviceDatabase.rawQuery("SELECT * FROM wla_hotel_services WHERE zalbevo_hotel_id = ?", new String[]{this.hotelId});
      }
      ArrayList<HotelServiceModel> serviceList;
      // A null cursor leaves the field null rather than empty; any other cursor yields a list,
      // possibly empty.
      if (serviceCursor != null) {
         serviceList = new ArrayList<>();
         // On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
         // skipped and the list stays empty.
         serviceCursor.moveToFirst();
         while (!serviceCursor.isAfterLast()) {
            // Each HotelServiceModel reads the row the cursor is on at that moment, so moveToNext
            // must come after it.
            serviceList.add(new HotelServiceModel(serviceCursor));
            serviceCursor.moveToNext();
         }
         // Only the cursor is closed here; the database handle is left open.
         serviceCursor.close();
      } else {
         serviceList = null;
      }
      this.services = serviceList;

      // Explore objects and images are loaded by shared query helpers; images use type 1, the same
      // type the JSON constructor gives hotel images.
      this.exploreHotelObjects = DatabaseQueriesKt.getExploreHotels(this.hotelId);
      this.images = DatabaseQueriesKt.getImages(this.hotelId, 1);

      SQLiteDatabase networkDatabase = HotelApp.helper.getReadableDatabase();
      Cursor networkCursor;
      // Same query-then-read pattern as services, repeated for each table below with its own
      // filter column.
      if (TextUtils.isEmpty(this.hotelId)) {
         networkCursor = networkDatabase.rawQuery("SELECT * FROM wla_networks", null);
      } else {
         // The filter column differs by table. Services use zalbevo_hotel_id, rooms use hotelId,
         // and the other tables use property_id.
         networkCursor = networkDatabase.rawQuery("SELECT * FROM wla_networks WHERE property_id = ?", new String[]{this.hotelId});
      }
      ArrayList<NetworkModel> networkList;
      if (networkCursor != null) {
         networkList = new ArrayList<>();
         networkCursor.moveToFirst();
         while (!networkCursor.isAfterLast()) {
            networkList.add(new NetworkModel(networkCursor));
            networkCursor.moveToNext();
         }
         networkCursor.close();
      } else {
         networkList = null;
      }
      this.networks = networkList;

      SQLiteDatabase amenityDatabase = HotelApp.helper.getReadableDatabase();
      Cursor amenityCursor;
      if (TextUtils.isEmpty(this.hotelId)) {
         amenityCursor = amenityDatabase.rawQuery("SELECT * FROM wla_amenities", null);
      } else {
         // Amenities are filtered on property_id here, while the JSON constructor takes an
         // amenity's owner from the item's "hotelId" key.
         amenityCursor = amenityDatabase.rawQuery("SELECT * FROM wla_amenities WHERE property_id = ?", new String[]{this.hotelId});
      }
      ArrayList<Amenity> amenityList;
      if (amenityCursor != null) {
         amenityList = new ArrayList<>();
         amenityCursor.moveToFirst();
         while (!amenityCursor.isAfterLast()) {
            amenityList.add(new Amenity(amenityCursor));
            amenityCursor.moveToNext();
         }
         amenityCursor.close();
      } else {
         amenityList = null;
      }
      this.amenities = amenityList;

      SQLiteDatabase roomDatabase = HotelApp.helper.getReadableDatabase();
      Cursor roomCursor;
      if (TextUtils.isEmpty(this.hotelId)) {
         roomCursor = roomDatabase.rawQuery("SELECT * FROM wla_rooms", null);
      } else {
         roomCursor = roomDatabase.rawQuery("SELECT * FROM wla_rooms WHERE hotelId = ?", new String[]{this.hotelId});
      }
      ArrayList<RoomModel> roomList;
      if (roomCursor != null) {
         roomList = new ArrayList<>();
         roomCursor.moveToFirst();
         while (!roomCursor.isAfterLast()) {
            // Each RoomModel reads its own columns from the current row.
            roomList.add(new RoomModel(roomCursor));
            roomCursor.moveToNext();
         }
         roomCursor.close();
      } else {
         roomList = null;
      }
      this.rooms = roomList;

      SQLiteDatabase restaurantDatabase = HotelApp.helper.getReadableDatabase();
      Cursor restaurantCursor;
      if (TextUtils.isEmpty(this.hotelId)) {
         restaurantCursor = restaurantDatabase.rawQuery("SELECT * FROM wla_restaurants", null);
      } else {
         // Restaurants use the same empty-id rule: no id loads every restaurant in the table.
         restaurantCursor = restaurantDatabase.rawQuery("SELECT * FROM wla_restaurants WHERE property_id = ?", new String[]{this.hotelId});
      }
      ArrayList<RestaurantModel> restaurantList;
      if (restaurantCursor != null) {
         restaurantList = new ArrayList<>();
         restaurantCursor.moveToFirst();
         while (!restaurantCursor.isAfterLast()) {
            restaurantList.add(new RestaurantModel(restaurantCursor));
            restaurantCursor.moveToNext();
         }
         restaurantCursor.close();
      } else {
         restaurantList = null;
      }
      this.restaurants = restaurantList;

      SQLiteDatabase spaDatabase = HotelApp.helper.getReadableDatabase();
      Cursor spaCursor;
      if (TextUtils.isEmpty(this.hotelId)) {
         spaCursor = spaDatabase.rawQuery("SELECT * FROM wla_spas", null);
      } else {
         // Spas follow the same pattern and close their cursor after the loop.
         spaCursor = spaDatabase.rawQuery("SELECT * FROM wla_spas WHERE property_id = ?", new String[]{this.hotelId});
      }
      ArrayList<SpaModel> spaList;
      if (spaCursor != null) {
         spaList = new ArrayList<>();
         spaCursor.moveToFirst();
         while (!spaCursor.isAfterLast()) {
            spaList.add(new SpaModel(spaCursor));
            spaCursor.moveToNext();
         }
         spaCursor.close();
      } else {
         spaList = null;
      }
      this.spas = spaList;

      SQLiteDatabase actionDatabase = HotelApp.helper.getReadableDatabase();
      Cursor actionCursor;
      if (TextUtils.isEmpty(this.hotelId)) {
         actionCursor = actionDatabase.rawQuery("SELECT * FROM wla_service_actions", null);
      } else {
         // Service actions are filtered on property_id, the column that corresponds to the
         // propertyId the JSON constructor fills for each action.
         actionCursor = actionDatabase.rawQuery("SELECT * FROM wla_service_actions WHERE property_id = ?", new String[]{this.hotelId});
      }
      ArrayList<ServiceActionModel> actionList;
      if (actionCursor != null) {
         actionList = new ArrayList<>();
         actionCursor.moveToFirst();
         while (!actionCursor.isAfterLast()) {
            actionList.add(new ServiceActionModel(actionCursor));
            actionCursor.moveToNext();
         }
         actionCursor.close();
      } else {
         actionList = null;
      }
      this.serviceActions = actionList;
   }

   /**
    * Rebuilds a HotelModel from a Parcel written by writeToParcel, reading every value in the same
    * order.
    */
   public static final class HotelCreator implements Parcelable.Creator {
      @Override
      public final Object createFromParcel(Parcel in) {
         // The five strings come first, matching the first five writes; readString returns null
         // for a null that was written.
         String hotelId = in.readString();
         String hotelCode = in.readString();
         String hotelName = in.readString();
         String country = in.readString();
         String city = in.readString();
         Integer countryId;
         // A flag of 0 means the Integer was null and no value follows; any other flag means the
         // next int is the value.
         if (in.readInt() != 0) {
            countryId = in.readInt();
         } else {
            countryId = null;
         }

         Integer cityId;
         if (in.readInt() != 0) {
            cityId = in.readInt();
         } else {
            cityId = null;
         }

         String address = in.readString();
         String tel = in.readString();
         String email = in.readString();
         String longitude = in.readString();
         String latitude = in.readString();
         String overview = in.readString();
         String stars = in.readString();
         String thumbnail = in.readString();
         // Each list is a count followed by that many elements; the ArrayList is sized to the
         // count in advance, and a negative count makes its constructor throw.
         int count = in.readInt();
         ArrayList<HotelServiceModel> services = new ArrayList<>(count);

         while(count != 0) {
            // Each element is read by its own type's CREATOR, which must consume exactly what that
            // type's writeToParcel wrote.
            services.add((HotelServiceModel)HotelServiceModel.CREATOR.createFromParcel(in));
            --count;
         }

         count = in.readInt();
         ArrayList<ExploreHotelModel> exploreHotelObjects = new ArrayList<>(count);

         while(count != 0) {
            exploreHotelObjects.add((ExploreHotelModel)ExploreHotelModel.CREATOR.createFromParcel(in));
            --count;
         }

         count = in.readInt();
         ArrayList<ImageModel> images = new ArrayList<>(count);

         while(count != 0) {
            images.add((ImageModel)ImageModel.CREATOR.createFromParcel(in));
            --count;
         }

         count = in.readInt();
         ArrayList<NetworkModel> networks = new ArrayList<>(count);

         while(count != 0) {
            networks.add((NetworkModel)NetworkModel.CREATOR.createFromParcel(in));
            --count;
         }

         count = in.readInt();
         ArrayList<Amenity> amenities = new ArrayList<>(count);

         while(count != 0) {
            amenities.add((Amenity)Amenity.CREATOR.createFromParcel(in));
            --count;
         }

         count = in.readInt();
         ArrayList<RoomModel> rooms = new ArrayList<>(count);

         while(count != 0) {
            rooms.add((RoomModel)RoomModel.CREATOR.createFromParcel(in));
            --count;
         }

         count = in.readInt();
         ArrayList<RestaurantModel> restaurants = new ArrayList<>(count);

         while(count != 0) {
            restaurants.add((RestaurantModel)RestaurantModel.CREATOR.createFromParcel(in));
            --count;
         }

         count = in.readInt();
         ArrayList<SpaModel> spas = new ArrayList<>(count);

         while(count != 0) {
            spas.add((SpaModel)SpaModel.CREATOR.createFromParcel(in));
            --count;
         }

         // distance is read between spas and serviceActions, mirroring the write order.
         float distance = in.readFloat();
         count = in.readInt();
         ArrayList<ServiceActionModel> serviceActions = new ArrayList<>(count);

         while(count != 0) {
            serviceActions.add((ServiceActionModel)ServiceActionModel.CREATOR.createFromParcel(in));
            --count;
         }

         // The full constructor is used, not the mask one, so a null countryId or cityId stays
         // null instead of becoming 0.
         return new HotelModel(hotelId, hotelCode, hotelName, country, city, countryId, cityId, address, tel, email, longitude, latitude, overview, stars, thumbnail, services, exploreHotelObjects, images, networks, amenities, rooms, restaurants, spas, distance, serviceActions);
      }

      @Override
      public final Object[] newArray(int size) {
         // Returns an empty typed array of the requested size, as Parcelable.Creator requires for
         // arrays of this type.
         return new HotelModel[size];
      }
   }
}
