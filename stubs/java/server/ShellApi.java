// Part of the API server stand-in: home screen lists, destination search, the ongoing-tour check, weather and geocoding.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.ApiServer.arr;
import static server.ApiServer.find;
import static server.ApiServer.reply;
import static server.ApiServer.val;

/**
 * Serves catalog and user data for the home screen, the destination list and the ongoing-tour
 * check, and answers weather and geocoding lookups by matching the query text against catalog
 * cities or destinations.
 */
class ShellApi {

    static void register(ApiServer s) {
        s.route("BannerList", r -> {
            JsonObject o = reply(200, "Success", s.table("catalog", "banners"));
            o.add("CurrencyImage", s.table("catalog", "currency"));
            o.add("TourType", s.table("catalog", "tourTypes"));
            JsonArray fix = new JsonArray(), dom = new JsonArray(), intl = new JsonArray(), search = new JsonArray();
            for (JsonElement e : s.table("catalog", "destinations")) {
                JsonObject d = e.getAsJsonObject();
                for (JsonElement p : s.table("catalog", "packages"))
                    if (val(p.getAsJsonObject(), "DestinationID").equals(val(d, "ID")) && val(p.getAsJsonObject(), "IsGroupPackage").equals("1")) {
                        fix.add(pick(d, "ID", "DestinationName", "Image"));
                        break;
                    }
                if (val(d, "IsTop").equals("1")) {
                    JsonObject t = pick(d, "Image");
                    t.addProperty("DestinationID", val(d, "ID"));
                    t.addProperty("Name", val(d, "DestinationName"));
                    (val(d, "TourTypeID").equals("1") ? intl : dom).add(t);
                }
            }
            o.add("FixDepartures", fix);
            o.add("DomesticDestinations", dom);
            o.add("InternationalDestinations", intl);
            o.add("popuplarPackage", s.table("catalog", "categories"));
            return o;
        });
        s.route("GetDestination", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : s.table("catalog", "destinations")) a.add(pick(e.getAsJsonObject(), "ID", "DestinationName"));
            return reply(200, "Success", a);
        });
        s.route("CheckTourRunning", r -> {
            JsonObject u = AccountApi.user(s, AccountApi.q(r, "UserID"));
            if (u == null) return reply(201, "User not found", null);
            JsonObject o = pick(u, "Tour_Ongoing");
            o.addProperty("IsGroupPackage", val(u, "ShareContact"));
            return reply(200, "Success", arr(o));
        });
        s.route("data", r -> {
            JsonObject c = city(s, r.query.getOrDefault("q", ""), false), o = new JsonObject();
            if (c == null || !r.rest[r.rest.length - 1].equals("weather")) {
                o.addProperty("cod", "404");
                o.addProperty("message", "city not found");
                return o;
            }
            JsonObject main = new JsonObject();
            main.add("temp", c.get("Temp"));
            // Only main.temp is sent, unlike OpenWeatherMap's current-weather reply, which also
            // carries coord, weather and further main fields.
            o.add("main", main);
            o.addProperty("cod", 200);
            return o;
        });
        s.route("maps", r -> {
            JsonObject c = city(s, r.query.getOrDefault("address", ""), true), o = new JsonObject();
            JsonArray results = new JsonArray();
            if (c != null) {
                JsonObject res = new JsonObject(), geo = new JsonObject(), loc = new JsonObject();
                loc.add("lat", c.get("Lat"));
                loc.add("lng", c.get("Lng"));
                geo.add("location", loc);
                // Each result holds only geometry.location, unlike the Google Geocoding API, whose
                // results also carry fields such as formatted_address and place_id.
                res.add("geometry", geo);
                results.add(res);
            }
            o.add("results", results);
            o.addProperty("status", c == null ? "ZERO_RESULTS" : "OK");
            return o;
        });
    }

    /** The city named (or, with within, named inside the text), or the main city of the destination so named. */
    private static JsonObject city(ApiServer s, String text, boolean within) {
        String t = text.trim().toLowerCase();
        if (t.isEmpty()) return null;
        for (String table : new String[]{"cities", "destinations"})
            for (JsonElement e : s.table("catalog", table)) {
                JsonObject c = e.getAsJsonObject();
                String n = val(c, table.equals("cities") ? "Name" : "DestinationName").toLowerCase();
                if (within ? t.contains(n) : t.equals(n) || t.startsWith(n + ","))
                    return table.equals("cities") ? c : find(s.table("catalog", "cities"), "ID", val(c, "CityID"));
            }
        return null;
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject p = new JsonObject();
        for (String k : keys) p.addProperty(k, val(o, k));
        return p;
    }
}
