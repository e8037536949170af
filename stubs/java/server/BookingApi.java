// Part of the API server stand-in: available dates and rates, tour booking, travellers, coupons, payment hand-off and quotes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.AccountApi.q;
import static server.ApiServer.arr;
import static server.ApiServer.find;
import static server.ApiServer.reply;
import static server.ApiServer.val;

class BookingApi {

    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final String[] RATES = {"Rate", "ThreeSharingRate", "FourSharingRate", "Childrate_bed", "ChildRate", "Infant"};
    /** Booking fields and the UpdateTourBookingRate keys that fill them, in the same order. */
    static final String[] FIELDS = {"NoofAdults", "NoofChildren", "NoOfInfants", "NoofChildrenwithBed", "NoofThreeSharing", "NoofFourSharing",
            "AdultRate", "ChildRate", "InfantRate", "ChildWithBedRate", "ThreeSharingRate", "FourSharingRate", "TotalAmount"};
    private static final String[] KEYS = {"NoOfAdults", "NoOfChild", "NoOfInfants", "NoofChildrenwithBed", "NoofThreeSharing", "NoofFourSharing",
            "AdultsAmount", "ChildAmount", "InfantAmount", "ChildWithBedRate", "ThreeSharingRate", "FourSharingRate", "TotalAmount"};

    static void register(ApiServer s) {
        expand(s.data("booking"));
        for (JsonElement e : s.table("account", "users"))
            e.getAsJsonObject().addProperty("Tour_Ongoing", ongoing(s, val(e.getAsJsonObject(), "ID")) == null ? "0" : "1");
        s.route("AvailableDate", r -> {
            JsonObject p = pkg(s, q(r, "PackageID"));
            JsonArray months = new JsonArray();
            for (int i = 0; dep(s, p) != null && i < 12; i++) {
                LocalDate m = LocalDate.now().withDayOfMonth(1).plusMonths(i);
                JsonArray days = new JsonArray();
                for (JsonElement d : dep(s, p).getAsJsonArray("Days"))
                    if (d.getAsInt() <= m.lengthOfMonth() && open(s, p, m.withDayOfMonth(d.getAsInt()))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("Day", d.getAsString());
                        o.add("Price", prices(s, p, m.withDayOfMonth(d.getAsInt())));
                        days.add(o);
                    }
                if (days.size() == 0) continue;
                JsonObject o = new JsonObject();
                o.addProperty("YearMonth", m.getYear() + "-" + m.getMonthValue());
                o.add("DayMonth", days);
                months.add(o);
            }
            if (months.size() == 0) return reply(404, "No data found", null);
            JsonObject o = reply(200, "Success", months), main = PackageApi.flat(s, p, q(r, "UserID"));
            JsonArray it = p.getAsJsonArray("Itinerary"), fac = new JsonArray();
            Set<String> cities = new HashSet<>(), countries = new HashSet<>();
            for (JsonElement e : it) {
                cities.add(val(city(s, e), "ID"));
                countries.add(val(city(s, e), "Country"));
            }
            main.addProperty("CityCount", String.valueOf(cities.size()));
            main.addProperty("CountryCount", String.valueOf(countries.size()));
            main.addProperty("Joining", val(city(s, it.get(0)), "Name"));
            main.addProperty("Leaving", val(city(s, it.get(it.size() - 1)), "Name"));
            for (JsonElement e : s.table("catalog", "facilities"))
                if (p.getAsJsonArray("Facilities").contains(e.getAsJsonObject().get("FacilityID"))) fac.add(e);
            main.add("FacilityList", fac);
            o.add("MainPackageList", arr(main));
            return o;
        });
        s.route("GetLatestPackageRate", r -> {
            JsonObject p = pkg(s, q(r, "PackageID")), set = s.data("booking").getAsJsonObject("settings");
            if (p == null) return reply(201, "Package is not registered or inactive", null);
            LocalDate d = date(q(r, "TravelDate"));
            if (d == null || !open(s, p, d) && quote(s, q(r, "UserID"), val(p, "ID"), d) == null)
                return reply(404, "Sorry price not available for selected date", null);
            JsonArray types = p.getAsJsonArray("RateTypes");
            JsonObject rt = find(types, "PackageRateTypeID", q(r, "PackageRateTypeID"));
            JsonObject x = price(s, p, rt == null ? types.get(0).getAsJsonObject() : rt, d);
            JsonObject o = ShellApi.pick(x, "ThreeSharingRate", "FourSharingRate", "Childrate_bed", "ChildRate", "Infant", "PersonType", "CurrencyImage");
            o.addProperty("PackageRate", val(x, "Rate"));
            for (String k : new String[]{"ShortCode", "CGSTPer", "SGSTPer", "IGSTPer"}) o.addProperty(k, val(set, k));
            o.addProperty("MinAmountPaid", String.valueOf(x.get("Rate").getAsInt() * set.get("MinPaidPer").getAsInt() / 100));
            return reply(200, "Success", arr(o));
        });
        s.route("TourBooking", r -> {
            JsonObject p = pkg(s, q(r, "PackageID")), u = AccountApi.user(s, q(r, "UserID"));
            LocalDate d = date(q(r, "DepartureDate"));
            if (u == null) return reply(201, "Please login to book a tour", null);
            if (p == null) return reply(201, "Package is not registered or inactive", null);
            if (d == null || !open(s, p, d)) return reply(201, "Sorry price not available for selected date", null);
            JsonObject b = book(s, val(u, "ID"), p, d, d.plusDays(Integer.parseInt(val(p, "Day")) - 1), q(r, "PickupLocation"), q(r, "EmailID"), q(r, "MobileNo"), "");
            JsonObject o = ShellApi.pick(b, "TourBookingID", "BookingRefNo");
            o.addProperty("TourTypeID", val(dest(s, p), "TourTypeID"));
            o.addProperty("TourBookingFamilyID", "");
            return reply(200, "Booking created", arr(o));
        });
        s.route("CitySearch", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : s.table("booking", "cities"))
                if (e.getAsString().toLowerCase().contains(q(r, "CityName").toLowerCase())) {
                    JsonObject o = new JsonObject();
                    o.add("CityName", e);
                    a.add(o);
                }
            return a.size() == 0 ? reply(404, "No city found", null) : reply(200, "Success", a);
        });
        s.route("FamilyInsertJson", r -> {
            String id = r.rest.length > 0 ? r.rest[0] : "";
            JsonObject b = find(bookings(s), "TourBookingID", id);
            if (r.rest.length > 1 && r.rest[1].equals("1")) {
                JsonObject qt = find(s.table("booking", "quotes"), "RequestQuoteID", id), p = pkg(s, val(qt, "QuotedPackageID"));
                if (p == null) return reply(201, "No package has been offered for this quote yet", null);
                b = null;
                for (JsonElement e : bookings(s))
                    if (val(e.getAsJsonObject(), "RequestID").equals(id) && val(e.getAsJsonObject(), "Confirm").equals("0")) b = e.getAsJsonObject();
                if (b == null) b = book(s, val(qt, "UserID"), p, date(val(qt, "StartDate")), date(val(qt, "EndDate")), val(qt, "DepartureCity"),
                        val(qt, "Email"), val(qt, "MobileNo"), id);
            }
            if (b == null || r.part("jsonkey") == null) return reply(201, "Booking not found", null);
            JsonArray people = new JsonArray();
            for (JsonElement e : JsonParser.parseString(r.part("jsonkey")).getAsJsonArray()) {
                JsonObject x = ShellApi.pick(e.getAsJsonObject(), "PersonName", "Gender", "PassportNumber", "IsChild", "IsChildWithBed");
                x.addProperty("DOB", val(e.getAsJsonObject(), "DOB").replace('-', '/'));
                x.addProperty("PassportExpiryDate", val(e.getAsJsonObject(), "PassportExpiryDate").replace('-', '/'));
                people.add(x);
            }
            b.add("Travelers", people);
            JsonObject o = reply(200, "Travellers saved", null);
            o.addProperty("TourBookingID", val(b, "TourBookingID"));
            return o;
        });
        s.route("UpdateTourBookingRate", r -> {
            JsonObject b = find(bookings(s), "TourBookingID", q(r, "TourBookingID"));
            if (b == null || val(b, "Confirm").equals("1")) return reply(201, "Booking not found", null);
            for (int i = 0; i < FIELDS.length; i++) b.addProperty(FIELDS[i], q(r, KEYS[i]).isEmpty() ? "0" : q(r, KEYS[i]));
            return reply(200, "Booking rates updated", null);
        });
        s.route("TourBookingPayNow", r -> {
            JsonObject b = find(bookings(s), "TourBookingID", q(r, "TourBookingID"));
            if (b == null || !val(b, "UserID").equals(q(r, "UserID")) || pkg(s, val(b, "PackageID")) == null) return reply(201, "Package is Inactive", null);
            JsonObject c = find(s.table("booking", "coupons"), "Code", q(r, "PromoCode").toUpperCase());
            b.addProperty("Confirm", "1");
            b.addProperty("PromoCode", c == null ? "" : val(c, "Code"));
            b.addProperty("Discount", c == null || val(c, "IsCashBack").equals("1") ? "0" : q(r, "PromoAmount"));
            b.addProperty("WalletAmount", q(r, "WalletAmount"));
            MessageApi.notify(s, b, "Tour request received", "We have received your request for " + val(pkg(s, val(b, "PackageID")), "PackageName")
                    + " starting " + val(b, "DepartureDate") + ". Booking reference " + val(b, "BookingRefNo") + ".");
            JsonObject o = new JsonObject();
            o.addProperty("TransactionID", val(b, "BookingRefNo"));
            return reply(200, "Your tour request has been sent", arr(o));
        });
        s.route("CheckCouponCode", r -> {
            JsonObject c = find(s.table("booking", "coupons"), "Code", q(r, "CouponCode").toUpperCase());
            if (c == null) return reply(201, "Invalid promo code", null);
            double amount = Double.parseDouble(q(r, "Amount")), v = c.get("Flat").getAsDouble() + amount * c.get("Percent").getAsDouble() / 100;
            if (amount < c.get("MinAmount").getAsDouble()) return reply(201, "This promo code is valid on bookings above ₹ " + val(c, "MinAmount"), null);
            for (JsonObject b : mine(s, q(r, "UserID")))
                if (val(b, "PromoCode").equals(val(c, "Code"))) return reply(201, "You have already used this promo code", null);
            JsonObject o = ShellApi.pick(c, "IsCashBack");
            o.addProperty("CouponAmount", String.valueOf((double) Math.round(c.get("MaxAmount").getAsDouble() > 0 ? Math.min(v, c.get("MaxAmount").getAsDouble()) : v)));
            return reply(200, "Promo code applied", arr(o));
        });
        s.route("AbandonedPayment", r -> order(s, r, find(bookings(s), "TourBookingID", q(r, "TourBookingID"))));
        s.route("AskAQuoteInsert", r -> {
            LocalDate a = date(q(r, "DeparturestartDate")), z = date(q(r, "DepartureEndDate"));
            if (a == null || z == null || z.isBefore(a)) return reply(201, "Please enter valid travel dates", null);
            JsonArray all = s.table("booking", "quotes");
            JsonObject o = ShellApi.pick(r.json(), "UserID", "PackageID", "IsPackage", "BookTimeID", "Destination", "DepartureCity", "Email", "MobileNo");
            o.addProperty("RequestQuoteID", next(all, "RequestQuoteID"));
            o.addProperty("GeneratedQuoteNo", "SQ" + val(o, "RequestQuoteID"));
            o.addProperty("StartDate", a.format(DMY));
            o.addProperty("EndDate", z.format(DMY));
            for (String k : new String[]{"NoofAdults", "NoofChildren", "Infants", "WithBadChild", "HotelRating", "IsLocal"}) o.addProperty(k, "0");
            o.addProperty("IsFlight", "2");
            o.addProperty("Budget", "");
            o.addProperty("CategoryID", "");
            o.addProperty("QuotedPackageID", "");
            o.addProperty("IsNew", "1");
            all.add(o);
            return reply(200, "Quote request saved", arr(ShellApi.pick(o, "RequestQuoteID", "GeneratedQuoteNo")));
        });
        s.route("AskAQuoteUpdate", r -> {
            JsonObject o = find(s.table("booking", "quotes"), "RequestQuoteID", q(r, "RequestQuoteID"));
            if (o == null) return reply(400, "Quote request not found", null);
            for (String k : new String[]{"NoofAdults", "NoofChildren", "HotelRating", "IsFlight", "Budget", "BookTimeID", "IsLocal", "CategoryID", "Infants"})
                o.addProperty(k, q(r, k));
            o.addProperty("WithBadChild", q(r, "WithBadChild").isEmpty() ? "0" : q(r, "WithBadChild"));
            return reply(200, "Quote request updated", null);
        });
        s.route("ViewAskaQuoteDetails", r -> {
            JsonObject qt = find(s.table("booking", "quotes"), "RequestQuoteID", q(r, "AskQuoteID"));
            if (qt == null) return reply(201, "Quote request not found", null);
            qt.addProperty("IsNew", "0");
            JsonObject o = ShellApi.pick(qt, "Budget", "Email", "MobileNo", "StartDate", "EndDate", "HotelRating", "IsFlight", "NoofAdults", "NoofChildren", "Infants", "WithBadChild");
            StringBuilder types = new StringBuilder();
            for (String id : val(qt, "CategoryID").split(","))
                if (find(s.table("catalog", "categories"), "ID", id.trim()) != null)
                    types.append(types.length() > 0 ? "," : "").append(val(find(s.table("catalog", "categories"), "ID", id.trim()), "CategoryName"));
            o.addProperty("AskQuoteID", val(qt, "RequestQuoteID"));
            o.addProperty("DestinationName", val(qt, "Destination"));
            o.addProperty("PickupDestination", val(qt, "DepartureCity"));
            o.addProperty("IsSightseen", val(qt, "IsLocal"));
            o.addProperty("StartTime", "");
            o.addProperty("EndTime", "");
            o.addProperty("UserNAme", val(AccountApi.user(s, val(qt, "UserID")), "UserName"));
            o.addProperty("Passengernumber", String.valueOf(num(qt, "NoofAdults") + num(qt, "NoofChildren") + num(qt, "Infants")));
            o.addProperty("TourType", types.toString());
            o.addProperty("DayCount", String.valueOf(days(qt)));
            o.addProperty("NightCount", String.valueOf(days(qt) - 1));
            return reply(200, "Success", arr(o));
        });
    }

    /** Replaces every "@N" string in the data with the date today + N days. */
    static void expand(JsonElement e) {
        if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) {
            JsonElement x = e.getAsJsonArray().get(i);
            if (x.isJsonPrimitive() && x.getAsString().matches("@-?\\d+")) e.getAsJsonArray().set(i, new JsonPrimitive(rel(x)));
            else expand(x);
        }
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
            if (x.getValue().isJsonPrimitive() && x.getValue().getAsString().matches("@-?\\d+")) x.setValue(new JsonPrimitive(rel(x.getValue())));
            else expand(x.getValue());
    }

    private static String rel(JsonElement x) {
        return LocalDate.now().plusDays(Long.parseLong(x.getAsString().substring(1))).format(DMY);
    }

    /** Parses dd/MM/yyyy or yyyy/MM/dd (also with '-'); null when neither fits. */
    static LocalDate date(String t) {
        for (String f : new String[]{"dd/MM/yyyy", "yyyy/MM/dd"})
            try {
                return LocalDate.parse(t.replace('-', '/'), DateTimeFormatter.ofPattern(f));
            } catch (Exception e) {
                // next pattern
            }
        return null;
    }

    static JsonArray bookings(ApiServer s) {
        return s.table("booking", "bookings");
    }

    static JsonObject pkg(ApiServer s, String id) {
        return find(s.table("catalog", "packages"), "ID", id);
    }

    static JsonObject dest(ApiServer s, JsonObject p) {
        return find(s.table("catalog", "destinations"), "ID", val(p, "DestinationID"));
    }

    private static JsonObject dep(ApiServer s, JsonObject p) {
        return find(s.table("booking", "departures"), "PackageID", val(p, "ID"));
    }

    private static JsonObject city(ApiServer s, JsonElement day) {
        return find(s.table("catalog", "cities"), "ID", val(day.getAsJsonObject(), "CityID"));
    }

    static int num(JsonObject o, String key) {
        return val(o, key).isEmpty() ? 0 : Integer.parseInt(val(o, key));
    }

    static String next(JsonArray a, String key) {
        int id = 0;
        for (JsonElement e : a) id = Math.max(id, num(e.getAsJsonObject(), key));
        return String.valueOf(id + 1);
    }

    static long days(JsonObject o) {
        return ChronoUnit.DAYS.between(date(val(o, "StartDate")), date(val(o, "EndDate"))) + 1;
    }

    /** The user's confirmed bookings. */
    static List<JsonObject> mine(ApiServer s, String userId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : bookings(s))
            if (val(e.getAsJsonObject(), "UserID").equals(userId) && val(e.getAsJsonObject(), "Confirm").equals("1")) l.add(e.getAsJsonObject());
        return l;
    }

    /** The user's confirmed, not cancelled booking whose tour runs today, or null. */
    static JsonObject ongoing(ApiServer s, String userId) {
        for (JsonObject b : mine(s, userId))
            if (!val(b, "TourStatus").equals("Cancelled") && !date(val(b, "DepartureDate")).isAfter(LocalDate.now())
                    && !date(val(b, "EndDate")).isBefore(LocalDate.now())) return b;
        return null;
    }

    /** Whether the package departs on that day: a future day of its months and of its departure days. */
    private static boolean open(ApiServer s, JsonObject p, LocalDate d) {
        return dep(s, p) != null && d.isAfter(LocalDate.now()) && p.getAsJsonArray("Months").contains(new JsonPrimitive(d.getMonthValue()))
                && dep(s, p).getAsJsonArray("Days").contains(new JsonPrimitive(d.getDayOfMonth()));
    }

    /** The user's quote that an agent answered with this package for this start day, or null. */
    private static JsonObject quote(ApiServer s, String userId, String packageId, LocalDate d) {
        for (JsonElement e : s.table("booking", "quotes")) {
            JsonObject o = e.getAsJsonObject();
            if (val(o, "UserID").equals(userId) && val(o, "QuotedPackageID").equals(packageId) && val(o, "StartDate").equals(d.format(DMY))) return o;
        }
        return null;
    }

    private static JsonArray prices(ApiServer s, JsonObject p, LocalDate d) {
        JsonArray a = new JsonArray();
        int min = Integer.MAX_VALUE;
        for (JsonElement e : p.getAsJsonArray("RateTypes")) {
            JsonObject x = price(s, p, e.getAsJsonObject(), d);
            min = Math.min(min, x.get("Rate").getAsInt());
            a.add(x);
        }
        for (JsonElement e : a) e.getAsJsonObject().addProperty("MinRate", String.valueOf(min));
        return a;
    }

    /** One rate type's prices on that day, with the departure's offer taken off on offer days. */
    private static JsonObject price(ApiServer s, JsonObject p, JsonObject rt, LocalDate d) {
        JsonObject dep = dep(s, p), x = s.data("catalog").getAsJsonObject("rateText").deepCopy();
        boolean offer = dep != null && dep.getAsJsonArray("OfferDays").contains(new JsonPrimitive(d.getDayOfMonth()));
        for (Map.Entry<String, JsonElement> k : rt.entrySet()) x.add(k.getKey(), k.getValue());
        for (String k : RATES) {
            int v = num(rt, k), off = num(dep, "Discount");
            if (offer && v > 0) v = val(dep, "IsRupees").equals("1") ? v - off : v * (100 - off) / 100;
            x.addProperty(k, String.valueOf(v));
        }
        x.addProperty("PackageRateTypeName", val(rt, "RateTypeName"));
        x.addProperty("DiscountedAmount", String.valueOf(num(rt, "OriginalRate") - num(x, "Rate")));
        x.addProperty("PersonType", val(p, "PersonType"));
        x.addProperty("CurrencyImage", val(s.table("catalog", "currency").get(0).getAsJsonObject(), "Name"));
        x.addProperty("IsRupees", "1");
        x.addProperty("PackageRateIsDiscount", offer ? "1" : "0");
        x.addProperty("PackageRateDiscount", offer ? val(dep, "Discount") : "0");
        x.addProperty("PackageRateIsRupees", val(dep, "IsRupees"));
        return x;
    }

    private static JsonObject book(ApiServer s, String userId, JsonObject p, LocalDate start, LocalDate end, String pickup, String email, String mobile, String requestId) {
        JsonObject b = new JsonObject();
        b.addProperty("TourBookingID", next(bookings(s), "TourBookingID"));
        b.addProperty("BookingRefNo", "SEL" + val(b, "TourBookingID"));
        b.addProperty("UserID", userId);
        b.addProperty("PackageID", val(p, "ID"));
        b.addProperty("DepartureDate", start.format(DMY));
        b.addProperty("EndDate", end.format(DMY));
        b.addProperty("PickupLocation", pickup);
        b.addProperty("Email", email);
        b.addProperty("MobileNo", mobile);
        b.addProperty("BookingDate", LocalDate.now().format(DMY));
        b.addProperty("RequestID", requestId);
        b.addProperty("Confirm", "0");
        b.addProperty("TourStatus", "Process");
        for (String k : FIELDS) b.addProperty(k, "0");
        b.addProperty("PromoCode", "");
        b.addProperty("Discount", "0");
        b.addProperty("Ratings", "");
        b.add("Travelers", new JsonArray());
        bookings(s).add(b);
        return b;
    }

    /** Records a payment order handed to the gateway (AbandonedPayment, AbandonedInvoice). */
    static Object order(ApiServer s, ApiServer.Req r, JsonObject b) {
        if (b == null || !val(b, "UserID").equals(q(r, "UserID"))) return reply(201, "Booking not found", null);
        JsonArray a = s.table("booking", "orders");
        JsonObject o = ShellApi.pick(r.json(), "UserID", "PaymentDate", "InstallmentId", "Amount");
        o.addProperty("TourBookingID", val(b, "TourBookingID"));
        o.addProperty("OrderTempID", next(a, "OrderTempID"));
        a.add(o);
        return reply(200, "Success", arr(ShellApi.pick(o, "OrderTempID")));
    }
}
