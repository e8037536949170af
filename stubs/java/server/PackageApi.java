// Part of the API server stand-in: destinations, themes, filter, packages, itineraries, hotels, wishlist and comparison.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static server.AccountApi.q;
import static server.ApiServer.arr;
import static server.ApiServer.find;
import static server.ApiServer.reply;
import static server.ApiServer.val;

class PackageApi {

    static void register(ApiServer s) {
        s.route("GetAllInternational", r -> destinations(s, r, p -> true));
        s.route("GetAllTheme", r -> destinations(s, r, p -> list(p, "Categories").contains(q(r, "CategoryID"))));
        s.route("Filter", r -> destinations(s, r, p -> filter(r, p)));
        s.route("GetAllCategory", r -> reply(200, "Success", t(s, "categories")));
        s.route("GetPackageList", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : t(s, "packages")) {
                JsonObject p = e.getAsJsonObject();
                if (!val(p, "DestinationID").equals(q(r, "DestinationID"))) continue;
                JsonObject o = flat(s, p, q(r, "UserID"));
                JsonArray days = itinerary(s, p);
                o.addProperty("Joining", val(days.get(0).getAsJsonObject(), "CityName"));
                o.addProperty("Leaving", val(days.get(days.size() - 1).getAsJsonObject(), "CityName"));
                o.addProperty("CountryCount", count(s, p, "Country"));
                o.addProperty("CityCount", count(s, p, "Name"));
                o.add("FacilityList", facilities(s, p.getAsJsonArray("Facilities")));
                a.add(o);
            }
            return a.size() == 0 ? reply(404, "No data found", null) : reply(200, "Success", a);
        });
        s.route("PackageDetails", r -> {
            JsonObject p = find(t(s, "packages"), "ID", q(r, "PackageID"));
            if (p == null) return reply(404, "No data found", null);
            JsonObject d = find(t(s, "destinations"), "ID", val(p, "DestinationID")), o = new JsonObject(), fp = flat(s, p, q(r, "UserID"));
            JsonArray days = itinerary(s, p), support = new JsonArray(), attractions = new JsonArray(), rates = new JsonArray(), reach = new JsonArray(), faq = new JsonArray();
            o.add("PackageDetails", arr(fp));
            o.add("FacilityList", facilities(s, p.getAsJsonArray("Facilities")));
            o.add("HotelList", hotels(s, p));
            o.add("ItineraryList", days);
            o.add("PackageItinerary", days);
            o.add("InclusionList", names(p.getAsJsonArray("Inclusions")));
            o.add("ExclusionList", names(p.getAsJsonArray("Exclusions")));
            for (JsonElement e : p.getAsJsonArray("FAQ")) {
                JsonObject f = new JsonObject();
                f.addProperty("Id", String.valueOf(faq.size() + 1));
                f.add("Question", e.getAsJsonArray().get(0));
                f.add("Answer", e.getAsJsonArray().get(1));
                f.addProperty("IsOpen", "0");
                faq.add(f);
            }
            o.add("FAQList", faq);
            o.add("PackagePhotos", photos(p.getAsJsonArray("Photos"), val(p, "DestinationID"), val(p, "PackageName"), ""));
            for (JsonElement e : t(s, "attractions"))
                for (JsonElement day : days)
                    if (val(e.getAsJsonObject(), "CityName").equals(val(day.getAsJsonObject(), "CityName"))) {
                        attractions.add(e);
                        break;
                    }
            o.add("AttractionList", attractions);
            for (JsonElement e : t(s, "support")) {
                JsonObject x = e.getAsJsonObject().deepCopy();
                if (!val(x, "DestinationID").isEmpty() && !val(x, "DestinationID").equals(val(d, "ID"))) continue;
                x.addProperty("DestinationID", val(d, "ID"));
                x.addProperty("DestinationName", val(d, "DestinationName"));
                x.addProperty("PackageID", val(p, "ID"));
                x.addProperty("PackageName", val(p, "PackageName"));
                support.add(x);
            }
            o.add("Support", support);
            o.add("CancellationPolicy", t(s, "cancellation"));
            for (JsonElement e : p.getAsJsonArray("RateTypes")) {
                JsonObject x = s.data("catalog").getAsJsonObject("rateText").deepCopy();
                for (Map.Entry<String, JsonElement> k : e.getAsJsonObject().entrySet()) x.add(k.getKey(), k.getValue());
                for (String k : new String[]{"PersonType", "IsRupees", "CurrencyImage"}) x.addProperty(k, val(fp, k));
                rates.add(x);
            }
            o.add("PackageRateType", rates);
            for (JsonElement e : p.getAsJsonArray("Reach")) {
                JsonObject x = e.getAsJsonObject().deepCopy();
                x.addProperty("ID", String.valueOf(reach.size() + 1));
                reach.add(x);
            }
            o.add("Packagewaytoreach", reach);
            return reply(200, "Success", arr(o));
        });
        s.route("GetItineraryList", r -> {
            JsonObject p = find(t(s, "packages"), "ID", q(r, "PackageID"));
            if (p == null) return reply(404, "No data found", null);
            JsonObject o = reply(200, "Success", null);
            o.add("ItineraryListing", itinerary(s, p));
            return o;
        });
        s.route("HotelDetails", r -> {
            JsonObject h = find(t(s, "hotels"), "ID", q(r, "HotelID")), o = new JsonObject();
            if (h == null) return reply(404, "No data found", null);
            o.add("HotelDetails", arr(ShellApi.pick(h, "ID", "Name", "Star", "Address", "Location", "Website", "Description", "Image")));
            o.add("FacilityList", facilities(s, h.getAsJsonArray("Facilities")));
            o.add("HotelPhotos", photos(h.getAsJsonArray("Photos"), val(h, "DestinationID"), val(h, "Name"), ""));
            return reply(200, "Success", arr(o));
        });
        s.route("GetHotelPhoto", r -> {
            JsonObject h = find(t(s, "hotels"), "ID", q(r, "HotelID"));
            return h == null ? reply(404, "No data found", null)
                    : reply(200, "Success", photos(h.getAsJsonArray("Photos"), val(h, "DestinationID"), val(h, "Name"), ""));
        });
        s.route("GetAttractionImages", r -> {
            JsonObject a = find(t(s, "attractions"), "ID", q(r, "AttractionID"));
            return a == null ? reply(404, "No data found", null)
                    : reply(200, "Success", photos(a.getAsJsonArray("Photos"), val(a, "DestinationID"), val(a, "Name"), val(a, "ID")));
        });
        s.route("GetDestinationDetails", r -> {
            JsonObject d = find(t(s, "destinations"), "ID", q(r, "DestinationID")), o = new JsonObject();
            if (d == null) return reply(404, "No data found", null);
            JsonArray pkgs = new JsonArray(), hotels = new JsonArray(), attractions = new JsonArray(), reviews = new JsonArray();
            JsonObject cheapest = null;
            for (JsonElement e : t(s, "packages"))
                if (val(e.getAsJsonObject(), "DestinationID").equals(val(d, "ID"))) {
                    JsonObject fp = flat(s, e.getAsJsonObject(), q(r, "UserID"));
                    if (cheapest == null || num(fp, "Rate") < num(cheapest, "Rate")) cheapest = fp;
                    pkgs.add(fp);
                }
            JsonObject dd = ShellApi.pick(cheapest == null ? new JsonObject() : cheapest,
                    "Rate", "OriginalRate", "PersonType", "ChildRate", "Childrate_bed", "Infant", "DiscountedAmount", "IsRupees", "CurrencyImage");
            for (String k : new String[]{"ID", "DestinationName", "BestTimeToVisit", "Review", "DestinationDocument"}) dd.addProperty(k, val(d, k));
            dd.addProperty("image", val(d, "Image"));
            dd.addProperty("wishlist", wished(s, q(r, "UserID"), val(d, "ID"), "0"));
            for (JsonElement e : t(s, "hotels"))
                if (val(e.getAsJsonObject(), "DestinationID").equals(val(d, "ID"))) hotels.add(hotel(e.getAsJsonObject(), ""));
            for (JsonElement e : t(s, "attractions"))
                if (val(e.getAsJsonObject(), "DestinationID").equals(val(d, "ID"))) attractions.add(e);
            for (JsonElement e : t(s, "reviews"))
                if (val(e.getAsJsonObject(), "DestinationID").equals(val(d, "ID"))) reviews.add(e);
            o.add("PackageDetails", pkgs);
            o.add("DestinationDetails", arr(dd));
            o.add("DestinationPhotos", photos(d.getAsJsonArray("Photos"), val(d, "ID"), val(d, "DestinationName"), ""));
            o.add("HotelList", hotels);
            o.add("AttractionList", attractions);
            o.add("ReviewList", reviews);
            return reply(200, "Success", arr(o));
        });
        s.route("UserWishlist", r -> {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonElement e : s.table("account", "wishlist")) {
                JsonObject w = e.getAsJsonObject(), p = find(t(s, "packages"), "ID", val(w, "PackageID"));
                if (!val(w, "UserID").equals(q(r, "UserID")) || !val(w, "IsPackage").equals("1") || p == null) continue;
                JsonObject o = flat(s, p, q(r, "UserID"));
                o.addProperty("CountryCount", String.valueOf(count(s, p, "Country")));
                o.addProperty("CityCount", String.valueOf(count(s, p, "Name")));
                groups.computeIfAbsent(val(o, "DestinationName"), k -> new JsonArray()).add(o);
            }
            if (groups.isEmpty()) return reply(404, "No data found", null);
            JsonArray a = new JsonArray();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("DestinationName", g.getKey());
                o.add("Package", g.getValue());
                a.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("Package", a);
            return reply(200, "Success", arr(data));
        });
        s.route("WishlistInsertDelete", r -> {
            if (AccountApi.user(s, q(r, "UserID")) == null) return reply(201, "Please login first", null);
            JsonArray list = s.table("account", "wishlist");
            for (int i = 0; i < list.size(); i++) {
                JsonObject w = list.get(i).getAsJsonObject();
                if (val(w, "UserID").equals(q(r, "UserID")) && val(w, "PackageID").equals(q(r, "PackageID")) && val(w, "IsPackage").equals(q(r, "IsPackage"))) {
                    list.remove(i);
                    return reply(200, "Removed from wishlist", null);
                }
            }
            list.add(ShellApi.pick(r.json(), "UserID", "PackageID", "IsPackage"));
            return reply(200, "Added to wishlist", null);
        });
        s.route("ComparisonPackage", r -> {
            JsonArray a = new JsonArray();
            for (String id : q(r, "PackageID").split(",")) {
                JsonObject p = find(t(s, "packages"), "ID", id.trim());
                if (p == null) continue;
                JsonObject o = flat(s, p, ""), d = find(t(s, "destinations"), "ID", val(p, "DestinationID"));
                JsonArray cities = new JsonArray();
                o.addProperty("BestTimeToVisit", val(d, "BestTimeToVisit"));
                o.addProperty("AvailableDate", "");
                o.add("Inclusion", names(p.getAsJsonArray("Inclusions")));
                o.add("Exclusion", names(p.getAsJsonArray("Exclusions")));
                o.add("Hotel", hotels(s, p));
                for (JsonElement e : itinerary(s, p)) cities.add(ShellApi.pick(e.getAsJsonObject(), "CityName", "Day"));
                o.add("itineraryDayCity", cities);
                a.add(o);
            }
            if (a.size() == 0) return reply(404, "No data found", null);
            JsonObject o = reply(200, "Success", null);
            o.add("Package", a);
            return o;
        });
    }

    private static JsonArray t(ApiServer s, String name) {
        return s.table("catalog", name);
    }

    /** A package as the list/detail/wishlist models read it: its own fields, the first rate type's prices, destination and flags. */
    static JsonObject flat(ApiServer s, JsonObject p, String userId) {
        JsonObject o = new JsonObject(), rate = p.getAsJsonArray("RateTypes").get(0).getAsJsonObject();
        JsonObject d = find(t(s, "destinations"), "ID", val(p, "DestinationID"));
        for (Map.Entry<String, JsonElement> e : p.entrySet()) if (e.getValue().isJsonPrimitive()) o.add(e.getKey(), e.getValue());
        for (String k : new String[]{"Rate", "OriginalRate", "DiscountedAmount", "ChildRate", "Childrate_bed", "Infant"}) o.add(k, rate.get(k));
        o.addProperty("DestinationName", val(d, "DestinationName"));
        o.addProperty("TourTypeID", val(d, "TourTypeID"));
        o.addProperty("BestTime", val(d, "BestTimeToVisit"));
        o.addProperty("Review", val(p, "Rating"));
        o.addProperty("Terms", val(t(s, "cancellation").get(0).getAsJsonObject(), "Description"));
        o.addProperty("CurrencyImage", val(t(s, "currency").get(0).getAsJsonObject(), "Name"));
        o.addProperty("IsRupees", "1");
        o.addProperty("wishlist", wished(s, userId, val(p, "ID"), "1"));
        o.addProperty("WishList", val(o, "wishlist"));
        return o;
    }

    /** The day rows of GetItineraryList, also used for ItineraryList and PackageItinerary in PackageDetails. */
    static JsonArray itinerary(ApiServer s, JsonObject p) {
        JsonArray out = new JsonArray(), days = p.getAsJsonArray("Itinerary");
        for (int i = 0; i < days.size(); i++) {
            JsonObject d = days.get(i).getAsJsonObject(), c = find(t(s, "cities"), "ID", val(d, "CityID"));
            JsonObject o = ShellApi.pick(d, "CityID", "Title", "Description", "Image");
            int id = Integer.parseInt(val(p, "ID")) * 100 + i + 1, hotels = 0;
            o.addProperty("ID", String.valueOf(id));
            o.addProperty("Day", String.valueOf(i + 1));
            o.addProperty("CityName", val(c, "Name"));
            o.add("latitude", c.get("Lat"));
            o.add("longitude", c.get("Lng"));
            JsonArray sch = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("Schedule")) {
                JsonObject x = ShellApi.pick(e.getAsJsonObject(), "ArrivalName", "Description", "Hours", "Kilometer", "WaytoreachName", "ItineraryType", "HotelID", "Image");
                x.addProperty("ID", String.valueOf(id * 10 + sch.size() + 1));
                x.addProperty("Title", val(x, "ArrivalName"));
                if (!val(x, "HotelID").isEmpty()) hotels++;
                sch.add(x);
            }
            o.addProperty("FacilityCount", String.valueOf(p.getAsJsonArray("Facilities").size()));
            o.addProperty("HotelCount", String.valueOf(hotels));
            o.addProperty("ScheduleCount", String.valueOf(sch.size()));
            o.add("DaySchedule", sch);
            out.add(o);
        }
        return out;
    }

    private static Object destinations(ApiServer s, ApiServer.Req r, Predicate<JsonObject> match) {
        String type = q(r, "TourTypeID"), uid = q(r, "UserID");
        JsonArray a = new JsonArray();
        for (JsonElement e : t(s, "destinations")) {
            JsonObject d = e.getAsJsonObject(), best = null;
            if (!type.isEmpty() && !type.equals("0") && !val(d, "TourTypeID").equals(type)) continue;
            for (JsonElement p : t(s, "packages")) {
                if (!val(p.getAsJsonObject(), "DestinationID").equals(val(d, "ID")) || !match.test(p.getAsJsonObject())) continue;
                JsonObject fp = flat(s, p.getAsJsonObject(), uid);
                if (best == null || num(fp, "Rate") < num(best, "Rate")) best = fp;
            }
            if (best == null) continue;
            JsonObject o = ShellApi.pick(best, "Rate", "OriginalRate", "PersonType");
            o.addProperty("ID", val(d, "ID"));
            o.addProperty("DestinationID", val(d, "ID"));
            o.addProperty("DestinationName", val(d, "DestinationName"));
            o.addProperty("Image", val(d, "Image"));
            o.addProperty("wishlist", wished(s, uid, val(d, "ID"), "0"));
            a.add(o);
        }
        if (a.size() == 0) return reply(404, "No data found", null);
        JsonObject o = reply(200, "Success", a);
        o.add("CurrencyImage", t(s, "currency"));
        if (!uid.isEmpty() && !uid.equals("0")) o.addProperty("IsUser", AccountApi.user(s, uid) == null ? "0" : "1");
        return o;
    }

    private static boolean filter(ApiServer.Req r, JsonObject p) {
        String group = q(r, "IsGroupPackage"), cats = q(r, "TourCategoryID"), months = q(r, "BestVisit");
        if (!group.isEmpty() && !group.equals("2") && !val(p, "IsGroupPackage").equals(group)) return false;
        if (!within(q(r, "Rate"), num(p.getAsJsonArray("RateTypes").get(0).getAsJsonObject(), "Rate"))) return false;
        if (!within(q(r, "Duration"), num(p, "Day"))) return false;
        if (!cats.isEmpty() && !any(Arrays.asList(cats.split(",")), list(p, "Categories"))) return false;
        return months.isEmpty() || any(Arrays.asList(months.split(",")), list(p, "Months"));
    }

    private static boolean within(String range, double v) {
        if (range.isEmpty()) return true;
        String[] b = range.split("-");
        return v >= Double.parseDouble(b[0].trim()) && v <= Double.parseDouble(b[1].trim());
    }

    private static boolean any(List<String> wanted, List<String> have) {
        for (String w : wanted) if (have.contains(w.trim())) return true;
        return false;
    }

    private static List<String> list(JsonObject o, String key) {
        List<String> l = new java.util.ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) l.add(e.getAsString());
        return l;
    }

    private static double num(JsonObject o, String key) {
        return Double.parseDouble(val(o, key));
    }

    private static String wished(ApiServer s, String userId, String id, String isPackage) {
        for (JsonElement e : s.table("account", "wishlist")) {
            JsonObject w = e.getAsJsonObject();
            if (val(w, "UserID").equals(userId) && val(w, "PackageID").equals(id) && val(w, "IsPackage").equals(isPackage)) return "1";
        }
        return "0";
    }

    /** Distinct values of the given cities-table key over the package's itinerary. */
    private static int count(ApiServer s, JsonObject p, String key) {
        java.util.Set<String> set = new java.util.HashSet<>();
        for (JsonElement e : p.getAsJsonArray("Itinerary"))
            set.add(val(find(t(s, "cities"), "ID", val(e.getAsJsonObject(), "CityID")), key));
        return set.size();
    }

    private static JsonArray facilities(ApiServer s, JsonArray ids) {
        JsonArray a = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject f = find(t(s, "facilities"), "FacilityID", id.getAsString()).deepCopy();
            f.addProperty("Day", "");
            a.add(f);
        }
        return a;
    }

    private static JsonArray hotels(ApiServer s, JsonObject p) {
        JsonArray a = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("Hotels"))
            a.add(hotel(find(t(s, "hotels"), "ID", val(e.getAsJsonObject(), "HotelID")), val(e.getAsJsonObject(), "Day")));
        return a;
    }

    private static JsonObject hotel(JsonObject h, String day) {
        JsonObject o = ShellApi.pick(h, "ID", "Name", "Location", "Address", "Star", "Website", "Image", "DestinationID");
        o.addProperty("HotelID", val(h, "ID"));
        o.addProperty("StarP", val(h, "Star"));
        o.addProperty("Day", day);
        return o;
    }

    private static JsonArray names(JsonArray list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = new JsonObject();
            o.add("Name", e);
            a.add(o);
        }
        return a;
    }

    private static JsonArray photos(JsonArray images, String destinationId, String title, String attractionId) {
        JsonArray a = new JsonArray();
        for (JsonElement e : images) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", String.valueOf(a.size() + 1));
            o.addProperty("ImageID", String.valueOf(a.size() + 1));
            o.addProperty("DestinationID", destinationId);
            o.addProperty("AttractionID", attractionId);
            o.addProperty("IsMain", a.size() == 0 ? "1" : "0");
            o.add("Image", e);
            o.addProperty("Title", title);
            a.add(o);
        }
        return a;
    }
}
