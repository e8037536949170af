// Part of the API server stand-in: group contacts, about us, FAQ and the outside currency-rate API.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.AccountApi.q;
import static server.ApiServer.arr;
import static server.ApiServer.find;
import static server.ApiServer.reply;
import static server.ApiServer.val;

class InfoApi {

    static void register(ApiServer s) {
        s.route("GetGroupContact", r -> {
            JsonObject b = find(BookingApi.bookings(s), "TourBookingID", q(r, "TourBookingID")), p = b == null ? null : BookingApi.pkg(s, val(b, "PackageID"));
            JsonArray a = new JsonArray();
            if (p != null && val(b, "UserID").equals(q(r, "UserID")) && val(p, "IsGroupPackage").equals("1")) {
                for (JsonElement e : s.table("messages", "groupContacts"))
                    if (val(e.getAsJsonObject(), "PackageID").equals(val(p, "ID"))) a.add(e);
                for (JsonElement e : BookingApi.bookings(s)) {
                    JsonObject o = e.getAsJsonObject(), u = AccountApi.user(s, val(o, "UserID")), c = ShellApi.pick(u, "UserName", "Email", "MobileNo");
                    if (o == b || u == null || !val(u, "ShareContact").equals("1") || !val(o, "Confirm").equals("1") || val(o, "TourStatus").equals("Cancelled")
                            || !val(o, "PackageID").equals(val(b, "PackageID")) || !val(o, "DepartureDate").equals(val(b, "DepartureDate"))) continue;
                    c.addProperty("Image", val(u, "ProfileImage"));
                    a.add(c);
                }
            }
            return a.size() == 0 ? reply(404, "No data found", null) : reply(200, "Success", a);
        });
        s.route("AboutUsData", r -> reply(200, "Success", arr(s.data("messages").get("aboutUs"))));
        s.route("FAQDataList", r -> reply(200, "Success", s.table("messages", "faq")));
        s.route("api", r -> {
            JsonObject o = new JsonObject(), rates = s.data("messages").getAsJsonObject("currencyRates");
            String pair = r.query.getOrDefault("q", "");
            String[] c = pair.split("_");
            if (c.length == 2 && rates.has(c[0]) && rates.has(c[1])) {
                JsonObject v = new JsonObject();
                v.addProperty("val", rates.get(c[1]).getAsDouble() / rates.get(c[0]).getAsDouble());
                o.add(pair, v);
            }
            return o;
        });
    }
}
