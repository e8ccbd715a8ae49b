/*
 * Turns a room search response into a HotelStayModel: from the first roomStays entry it takes the
 * stay dates and night count, then builds one RoomModel per room type with its images and rates.
 * Each room's nightly rates are matched to the stay's rate plans by code, given cancel and
 * guarantee policies, grouped by rate code into RateModels whose totals are summed over the
 * nights, and the room images may be replaced by ones stored locally. Rooms are then sorted by
 * their lowest rate total, and the cheapest sets the stay's minimum. Returns null when roomStays
 * is absent or empty.
 */
package app.hotel.search;

import app.booking.model.HotelStayModel;
import app.booking.model.NightlyRateModel;
import app.booking.model.PolicyModel;
import app.booking.model.RateModel;
import app.booking.model.RoomModel;
import app.booking.network.DatabaseQueriesKt;
import app.model.HotelModel;
import kotlin.collections.CollectionsKt;
import app.model.ImageModel;

import app.util.OutlineSupport;
import kotlin.comparisons.ComparisonsKt;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RoomStayParser {
    /**
     * Missing or malformed required parts, such as a non-object roomStays entry or a missing
     * timeSpan, throw JSONException to the caller; optional fields use opt reads, which fall back
     * to empty strings, 0, false or NaN.
     */
    public static final HotelStayModel parseRoomStays(JSONObject data) throws JSONException {
        if (data.has("roomStays")) {
            JSONArray roomStays = data.getJSONArray("roomStays");
            if (roomStays.length() > 0) {
                // Only the first room stay is read; any further entries in roomStays are ignored.
                JSONObject roomStay = roomStays.getJSONObject(0);
                final HotelStayModel hotelStay = new HotelStayModel(null, null, null, null, null, null, null, false, 255);
                JSONObject timespan = roomStay.getJSONObject("timeSpan");
                // Hotel id and currency come from the top-level object, not the room stay, and are
                // copied onto every room and rate built below.
                hotelStay.hotelId = data.optString("zalbevoHotelId");
                hotelStay.currencyCode = data.optString("currencyCode");
                hotelStay.checkinDate = timespan.optString("start");
                hotelStay.checkoutDate = timespan.optString("end");
                // optInt yields 0 when duration is missing, so a stay without it reports zero
                // nights.
                hotelStay.numOfNights = Integer.valueOf(timespan.optInt("duration"));
                ArrayList<RoomModel> stayRooms = hotelStay.rooms;
                if (stayRooms != null) {
                    // Cleared so the rooms list holds only rooms parsed from this response,
                    // whatever the constructor put there.
                    stayRooms.clear();
                }
                // When roomTypes is missing or empty, the stay is returned with no rooms and its
                // minRate left as the constructor set it.
                if (roomStay.has("roomTypes") && roomStay.getJSONArray("roomTypes").length() > 0) {
                    JSONArray roomtypes = roomStay.getJSONArray("roomTypes");
                    int size = roomtypes.length();
                    for (int roomIndex = 0; roomIndex < size; roomIndex++) {
                        JSONObject roomJson = roomtypes.getJSONObject(roomIndex);
                        // Each room type gets its own RoomModel, filled from the room JSON plus
                        // the stay-level hotel id and currency.
                        final RoomModel room = new RoomModel(null, null, null, null, null, null, null, null, null, null, null, null, null, 8191);
                        room.roomCode = roomJson.optString("roomExternalCode");
                        room.roomTypeCode = roomJson.optString("roomTypeCode");
                        // The copied hotel id also drives the local image lookup further down.
                        room.hotelId = hotelStay.hotelId;
                        room.roomName = roomJson.optString("roomTypeName");
                        room.roomDescription = roomJson.optString("description");
                        room.currencyCode = hotelStay.currencyCode;
                        room.available = Boolean.valueOf(roomJson.optBoolean("available"));
                        // optDouble yields NaN when the field is absent; that value is later
                        // copied onto every rate of this room.
                        room.priceBeforeDiscount = roomJson.optDouble("priceBeforeDiscount");
                        JSONObject mainImage = roomJson.optJSONObject("mainImage");
                        if (mainImage != null) {
                            String source = mainImage.optString("source");
                            if (!TextUtils.isEmpty(source)) {
                                room.roomImage = OutlineSupport.concat("https://search.travelclick.com/", source);
                            }
                        }
                        ArrayList<String> roomImages = room.images;
                        if (roomImages != null) {
                            roomImages.clear();
                        }
                        // Media entries get the same prefix as the main image and keep array
                        // order; entries with an empty source are skipped, and getJSONObject
                        // throws if an entry is not an object.
                        JSONArray media = roomJson.optJSONArray("media");
                        if (media != null) {
                            int mediaCount = media.length();
                            for (int mediaIndex = 0; mediaIndex < mediaCount; mediaIndex++) {
                                String mediaSource = media.getJSONObject(mediaIndex).optString("source");
                                if (!TextUtils.isEmpty(mediaSource)) {
                                    ArrayList<String> images = room.images;
                                    if (images != null) {
                                        images.add("https://search.travelclick.com/" + mediaSource);
                                    }
                                }
                            }
                        }
                        // Rate building, grouping and the local-image override all run only when
                        // nightlyRates is present; without it the room keeps its remote images and
                        // its rates list is not touched.
                        JSONArray dailyRates = roomJson.optJSONArray("nightlyRates");
                        if (dailyRates != null) {
                            ArrayList<NightlyRateModel> dailyRateList = new ArrayList<>();
                            int rateCount = dailyRates.length();
                            for (int rateIndex = 0; rateIndex < rateCount; rateIndex++) {
                                JSONObject dailyRate = dailyRates.getJSONObject(rateIndex);
                                // One NightlyRateModel per night entry, carrying the room's
                                // currency; its plan details are filled only if its ratePlanCode
                                // matches a plan below.
                                final NightlyRateModel rate = new NightlyRateModel(null, null, null, null, null, null, null, null, null, null, null, null, null, 8191);
                                rate.date = dailyRate.optString("date");
                                // Missing amounts become NaN through optDouble rather than null.
                                rate.total = Double.valueOf(dailyRate.optDouble("amtTotal"));
                                rate.totalBeforeTax = Double.valueOf(dailyRate.optDouble("amtBeforeTax"));
                                rate.tax = Double.valueOf(dailyRate.optDouble("totalTax"));
                                rate.totalTaxBeforeDiscount = Double.valueOf(dailyRate.optDouble("totalTaxBeforeDiscount"));
                                rate.amtTotalBeforeDiscount = Double.valueOf(dailyRate.optDouble("amtTotalBeforeDiscount"));
                                rate.currencyCode = room.currencyCode;
                                String ratePlanCode = dailyRate.optString("ratePlanCode");
                                // Rate plans sit on the room stay, not on the room, so every night
                                // of every room searches the same list.
                                JSONArray ratePlans = roomStay.optJSONArray("ratePlans");
                                if (ratePlans != null) {
                                    int planIndex = 0;
                                    int planCount = ratePlans.length();
                                    while (planIndex < planCount) {
                                        JSONObject ratePlan = ratePlans.getJSONObject(planIndex);
                                        // The code comparison ignores case. The loop does not stop
                                        // at a match, so when several plans share a code the last
                                        // one wins: its names overwrite the earlier ones, and the
                                        // policy list is cleared and refilled with its two
                                        // policies. A night whose code matches no plan keeps a
                                        // null rateCode and no policies.
                                        if (ratePlanCode.equalsIgnoreCase(ratePlan.optString("ratePlanCode"))) {
                                            rate.rateDescription = ratePlan.optString("ratePlanDescription");
                                            rate.rateName = ratePlan.optString("ratePlanName");
                                            rate.rateCode = ratePlan.optString("rateExternalCode");
                                            rate.ratePlanType = ratePlan.optString("ratePlanType");
                                            rate.ratePlanCode = ratePlan.optString("ratePlanCode");
                                            ArrayList<PolicyModel> ratePolicies = rate.policies;
                                            if (ratePolicies != null) {
                                                ratePolicies.clear();
                                            }
                                            JSONObject cancelPolicyJson = ratePlan.optJSONObject("cancellationPolicy");
                                            // Each matched plan adds exactly two policies, cancel
                                            // first and guarantee second; a missing policy object
                                            // still adds an entry with empty fields.
                                            PolicyModel cancelPolicyModel = new PolicyModel(null, null, null, 7);
                                            if (cancelPolicyJson != null) {
                                                cancelPolicyModel.code = cancelPolicyJson.optString("policyCode");
                                                cancelPolicyModel.description = cancelPolicyJson.optString("policyDescription");
                                            } else {
                                                cancelPolicyModel.code = "";
                                                cancelPolicyModel.description = "";
                                            }
                                            // The cancel policy's type is fixed to cancel, while
                                            // the guarantee policy below takes its type from the
                                            // JSON.
                                            cancelPolicyModel.type = "cancel";
                                            ArrayList<PolicyModel> cancelPolicies = rate.policies;
                                            if (cancelPolicies != null) {
                                                cancelPolicies.add(cancelPolicyModel);
                                            }
                                            JSONObject guaranteePolicyJson = ratePlan.optJSONObject("guaranteePolicy");
                                            PolicyModel guaranteePolicyModel = new PolicyModel(null, null, null, 7);
                                            if (guaranteePolicyJson != null) {
                                                guaranteePolicyModel.code = guaranteePolicyJson.optString("policyCode");
                                                guaranteePolicyModel.description = guaranteePolicyJson.optString("policyDescription");
                                                guaranteePolicyModel.type = guaranteePolicyJson.optString("policyType");
                                            } else {
                                                guaranteePolicyModel.code = "";
                                                guaranteePolicyModel.description = "";
                                                guaranteePolicyModel.type = "";
                                            }
                                            ArrayList<PolicyModel> guaranteePolicies = rate.policies;
                                            if (guaranteePolicies != null) {
                                                guaranteePolicies.add(guaranteePolicyModel);
                                            }
                                        }
                                        planIndex++;
                                    }
                                }
                                if (rate.total != null) {
                                    dailyRateList.add(rate);
                                }
                            }
                            // Group the nightly rates by their rate code
                            LinkedHashMap<String, List<NightlyRateModel>> ratesByType = new LinkedHashMap<>();
                            // LinkedHashMap keeps the groups in the order each code first appears:
                            // nights coded A, B, A give A with nights 1 and 3, then B with night
                            // 2. Nights with a null rateCode share one group under the null key.
                            Iterator<NightlyRateModel> rateIterator = dailyRateList.iterator();
                            while (rateIterator.hasNext()) {
                                NightlyRateModel element = rateIterator.next();
                                String key = element.rateCode;
                                List<NightlyRateModel> listForKey = ratesByType.get(key);
                                if (listForKey == null) {
                                    listForKey = new ArrayList<>();
                                    ratesByType.put(key, listForKey);
                                }
                                listForKey.add(element);
                            }
                            // The room's rates are rebuilt from scratch, one RateModel per
                            // rate-code group.
                            ArrayList<RateModel> roomRates = room.rates;
                            if (roomRates != null) {
                                roomRates.clear();
                            }
                            // Average rates are matched on rateExternalCode, the same field each
                            // night's rateCode was set from; getString throws if an entry lacks
                            // it.
                            JSONArray averageRates = roomJson.optJSONArray("averageRates");
                            Iterator<Map.Entry<String, List<NightlyRateModel>>> entryIterator = ratesByType.entrySet().iterator();
                            while (entryIterator.hasNext()) {
                                Map.Entry<String, List<NightlyRateModel>> entry = entryIterator.next();
                                final String rateCode = entry.getKey();
                                final List<NightlyRateModel> rates = entry.getValue();
                                RateModel rateModel = new RateModel(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 65535);
                                // For the group of unmatched nights this code is null, so no
                                // average rate can match it.
                                rateModel.rateCode = rateCode;
                                // The group's nights are copied into a new list owned by this
                                // rate.
                                rateModel.nightlyRates = new ArrayList<>(rates);
                                rateModel.currencyCode = room.currencyCode;
                                // With no averageRates array the loop runs zero times and
                                // averageRate stays unset; if several entries match, the last
                                // one's rate is kept.
                                int end = averageRates != null ? averageRates.length() : 0;
                                for (int averageIndex = 0; averageIndex < end; averageIndex++) {
                                    JSONObject averageRate = averageRates.getJSONObject(averageIndex);
                                    if (TextUtils.equals(averageRate.getString("rateExternalCode"), rateCode)) {
                                        rateModel.averageRate = Double.valueOf(averageRate.optDouble("rate"));
                                    }
                                }
                                // Sum the nightly amounts into the rate totals
                                Iterator<NightlyRateModel> nightlyIterator = rates.iterator();
                                // Besides summing, each night overwrites the plan type and code,
                                // names, date, policies and pre-discount amounts, so after the
                                // loop these hold the last night's values; for nights dated the
                                // 1st and the 2nd, the rate's date is the 2nd.
                                while (nightlyIterator.hasNext()) {
                                    NightlyRateModel nightlyRate = nightlyIterator.next();
                                    rateModel.ratePlanType = nightlyRate.ratePlanType;
                                    rateModel.ratePlanCode = nightlyRate.ratePlanCode;
                                    rateModel.rateName = nightlyRate.rateName;
                                    rateModel.rateDescription = nightlyRate.rateDescription;
                                    rateModel.date = nightlyRate.date;
                                    rateModel.policies = nightlyRate.policies;
                                    Double total = nightlyRate.total;
                                    if (total != null) {
                                        double nightlyTotal = total.doubleValue();
                                        Double runningTotal = rateModel.total;
                                        // A night adds to the running total only when both its
                                        // amount and the running total are non-null; if either is
                                        // null the total becomes null. The same rule applies to
                                        // totalBeforeTax and tax below.
                                        total = runningTotal != null ? Double.valueOf(runningTotal.doubleValue() + nightlyTotal) : null;
                                    } else {
                                        total = null;
                                    }
                                    rateModel.total = total;
                                    Double totalBeforeTax = nightlyRate.totalBeforeTax;
                                    if (totalBeforeTax != null) {
                                        double nightlyBeforeTax = totalBeforeTax.doubleValue();
                                        Double runningBeforeTax = rateModel.totalBeforeTax;
                                        totalBeforeTax = runningBeforeTax != null ? Double.valueOf(runningBeforeTax.doubleValue() + nightlyBeforeTax) : null;
                                    } else {
                                        totalBeforeTax = null;
                                    }
                                    rateModel.totalBeforeTax = totalBeforeTax;
                                    Double tax = nightlyRate.tax;
                                    if (tax != null) {
                                        double nightlyTax = tax.doubleValue();
                                        Double runningTax = rateModel.tax;
                                        tax = runningTax != null ? Double.valueOf(runningTax.doubleValue() + nightlyTax) : null;
                                    } else {
                                        tax = null;
                                    }
                                    rateModel.tax = tax;
                                    rateModel.amtTotalBeforeDiscount = nightlyRate.amtTotalBeforeDiscount;
                                    rateModel.totalTaxBeforeDiscount = nightlyRate.totalTaxBeforeDiscount;
                                    // The room-level pre-discount price is copied onto every rate
                                    // of the room.
                                    rateModel.priceBeforeDiscount = room.priceBeforeDiscount;
                                }
                                ArrayList<RateModel> ratesToAdd = room.rates;
                                if (ratesToAdd != null) {
                                    ratesToAdd.add(rateModel);
                                }
                            }
                            // Prefer the images stored locally for this room, if any
                            ArrayList<HotelModel> hotels = DatabaseQueriesKt.getHotels(room.hotelId);
                            if (!hotels.isEmpty()) {
                                Iterable<?> iterable = CollectionsKt.first(hotels).rooms;
                                ArrayList<app.model.RoomModel> items = new ArrayList<>();
                                for (Object next : iterable) {
                                    app.model.RoomModel hotelRoom = (app.model.RoomModel) next;
                                    if (TextUtils.equals(hotelRoom.code, room.roomCode)) {
                                        items.add(hotelRoom);
                                    }
                                }
                                if (!items.isEmpty()) {
                                    app.model.RoomModel dbRoom = (app.model.RoomModel) CollectionsKt.first(items);
                                    // Local images replace the remote list only when the stored
                                    // room has at least one; they keep their stored order, entries
                                    // without a URL are skipped, and the first image's URL, when
                                    // present, also becomes the main room image.
                                    if (dbRoom.images.size() > 0) {
                                        ArrayList<String> imagesToReplace = room.images;
                                        if (imagesToReplace != null) {
                                            imagesToReplace.clear();
                                        }
                                        for (ImageModel image : dbRoom.images) {
                                            String url = image.url;
                                            if (url != null && room.images != null) {
                                                room.images.add(url);
                                            }
                                        }
                                        String firstUrl = CollectionsKt.first(dbRoom.images).url;
                                        if (firstUrl != null) {
                                            room.roomImage = firstUrl;
                                        }
                                    }
                                }
                            }
                        }
                        // The lowest rate total becomes the room's minimum rate
                        ArrayList<RateModel> ratesForMin = room.rates;
                        if (ratesForMin != null) {
                            Integer rateTotalCount = Integer.valueOf(ratesForMin.size());
                            if (rateTotalCount.intValue() > 0) {
                                // Starting from Double.MAX_VALUE, each non-null rate total below
                                // the current minimum replaces it, so totals 120.0 and 95.5 leave
                                // 95.5. A NaN total never compares lower, so it is never chosen;
                                // if no total qualifies the minimum stays Double.MAX_VALUE, and a
                                // room with no rates keeps the minRate its constructor gave it.
                                room.minRate = Double.valueOf(Double.MAX_VALUE);
                                ArrayList<RateModel> rates2 = room.rates;
                                for (RateModel rate2 : rates2) {
                                    Double rateTotal = rate2.total;
                                    if (rateTotal != null && room.minRate != null) {
                                        double rateValue = rateTotal.doubleValue();
                                        Double currentMin = room.minRate;
                                        if (rateValue < currentMin.doubleValue()) {
                                            room.minRate = rate2.total;
                                        }
                                    }
                                }
                            }
                        }
                        ArrayList<RoomModel> roomsToAdd = hotelStay.rooms;
                        if (roomsToAdd != null) {
                            // Rooms are added in roomTypes order and reordered below.
                            roomsToAdd.add(room);
                        }
                    }
                    List<RoomModel> rooms = hotelStay.rooms;
                    if (rooms != null && rooms.size() > 1) {
                        // Kotlin's compareValues puts null before any value, so rooms with a null
                        // minRate come first; the sort is stable, so rooms with equal minimums
                        // keep their response order. Lists of fewer than two rooms are left as
                        // they are.
                        CollectionsKt.sortWith(rooms, new Comparator<Object>() {
                            @Override
                            public final int compare(Object first, Object second) {
                                return ComparisonsKt.compareValues(((RoomModel) first).minRate, ((RoomModel) second).minRate);
                            }
                        });
                    }
                    ArrayList<RoomModel> sortedRooms = hotelStay.rooms;
                    Double lowestRate = null;
                    // After sorting, the first room holds the lowest minimum, which becomes the
                    // stay's minRate; if that room's minRate is null, the stay's minRate is left
                    // unchanged.
                    RoomModel cheapestRoom = sortedRooms != null ? CollectionsKt.firstOrNull(sortedRooms) : null;
                    if (cheapestRoom != null) {
                        lowestRate = cheapestRoom.minRate;
                    }
                    if (lowestRate != null) {
                        hotelStay.minRate = lowestRate;
                    }
                }
                // The stay is returned even when it ends up with no rooms, as long as roomStays
                // had at least one entry.
                return hotelStay;
            }
        }
        return null;
    }
}
