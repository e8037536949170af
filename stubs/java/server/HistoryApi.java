// Part of the API server stand-in: booking and request history, past tours, cancel, payments, receipts and invoices.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import static server.AccountApi.q;
import static server.ApiServer.arr;
import static server.ApiServer.find;
import static server.ApiServer.reply;
import static server.ApiServer.val;
import static server.BookingApi.DMY;
import static server.BookingApi.date;
import static server.BookingApi.num;
import static server.BookingApi.pkg;

/**
 * Builds history, payment, receipt and invoice replies from the bookings that BookingApi stores,
 * and only bookings with Confirm "1" are found by ID or listed. The amount paid is the sum of a
 * booking's "Success" entries in the payments table. The amount due is the total less that sum,
 * never below zero, and zero for a cancelled booking. The due date is the departure date less the
 * DueDaysBefore setting, moved up to the booking date if it would fall earlier. The invoice status
 * is Paid, OverDue or Pending, chosen from those values. A cancel works only on a "Process"
 * booking whose departure is still ahead.
 */
class HistoryApi {

    static void register(ApiServer s) {
        s.route("bookinghistory", r -> {
            JsonArray bookings = new JsonArray(), requests = new JsonArray();
            for (JsonObject b : BookingApi.mine(s, q(r, "UserID")))
                if (!date(val(b, "EndDate")).isBefore(LocalDate.now())) bookings.add(row(s, b));
            for (JsonElement e : s.table("booking", "quotes"))
                if (val(e.getAsJsonObject(), "UserID").equals(q(r, "UserID"))) requests.add(request(s, e.getAsJsonObject()));
            JsonObject o = new JsonObject();
            o.add("Bookings", bookings);
            o.add("Request", requests);
            return reply(200, "Success", arr(o));
        });
        s.route("pastbookinghistory", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject b : BookingApi.mine(s, q(r, "UserID")))
                if (!val(b, "TourStatus").equals("Cancelled") && date(val(b, "EndDate")).isBefore(LocalDate.now())) a.add(row(s, b));
            return a.size() == 0 ? reply(404, "No data found", null) : reply(200, "Success", a);
        });
        s.route("TourBookingDetails", r -> {
            JsonObject b = booking(s, q(r, "TourBookingID"));
            if (b == null) return reply(404, "No data found", null);
            JsonObject p = pkg(s, val(b, "PackageID")), u = AccountApi.user(s, val(b, "UserID")), o = row(s, b);
            JsonArray people = new JsonArray();
            for (JsonElement e : b.getAsJsonArray("Travelers")) people.add(ShellApi.pick(e.getAsJsonObject(), "PersonName", "DOB"));
            for (String k : new String[]{"TourBookingID", "Email", "MobileNo", "PickupLocation", "EndDate"}) o.addProperty(k, val(b, k));
            o.addProperty("BookDate", val(b, "DepartureDate"));
            o.addProperty("BookTime", "");
            o.addProperty("EndTime", "");
            o.addProperty("DayCount", val(p, "Day"));
            o.addProperty("NightCount", val(p, "Night"));
            o.addProperty("PackageAmount", val(b, "TotalAmount"));
            o.addProperty("Passengers", String.valueOf(num(b, "NoofAdults") + num(b, "NoofThreeSharing") + num(b, "NoofFourSharing") + num(b, "NoofChildren") + num(b, "NoOfInfants")));
            o.addProperty("TourOngoing", b == BookingApi.ongoing(s, val(b, "UserID")) ? "1" : "0");
            o.addProperty("TourType", val(find(s.table("catalog", "tourTypes"), "ID", val(BookingApi.dest(s, p), "TourTypeID")), "Name"));
            o.addProperty("UserName", val(u, "UserName"));
            o.addProperty("DOB", val(u, "DOB"));
            o.add("Travelers", people);
            return reply(200, "Success", arr(o));
        });
        s.route("TourBookingCancel", r -> {
            JsonObject b = booking(s, q(r, "TourBookingID"));
            if (b == null) return reply(404, "No data found", null);
            if (!q(r, "IsCancel").equals("1") || !val(b, "TourStatus").equals("Process") || !date(val(b, "DepartureDate")).isAfter(LocalDate.now()))
                return reply(201, "This tour can not be cancelled", null);
            b.addProperty("TourStatus", "Cancelled");
            MessageApi.notify(s, b, "Tour cancelled", "Your booking " + val(b, "BookingRefNo") + " for " + val(pkg(s, val(b, "PackageID")), "PackageName") + " has been cancelled.");
            return reply(200, "Your tour has been cancelled", null);
        });
        s.route("GetPaymentList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject b : BookingApi.mine(s, q(r, "UserID"))) {
                JsonObject o = ShellApi.pick(b, "TourBookingID", "PackageID");
                o.addProperty("ID", val(b, "TourBookingID"));
                o.addProperty("PackageName", val(pkg(s, val(b, "PackageID")), "PackageName"));
                o.addProperty("PackageMainImage", val(pkg(s, val(b, "PackageID")), "Image"));
                o.addProperty("TotalBookingAmount", val(b, "TotalAmount"));
                o.addProperty("TotalPaidAmount", String.valueOf(paid(s, b)));
                o.addProperty("TotalDueAmount", String.valueOf(due(s, b)));
                o.addProperty("IsCancelled", val(b, "TourStatus").equals("Cancelled") ? "1" : "0");
                a.add(o);
            }
            if (a.size() == 0) return reply(404, "No data found", null);
            JsonObject o = reply(200, "Success", a);
            o.addProperty("CurrencyImage", val(s.table("catalog", "currency").get(0).getAsJsonObject(), "Name"));
            return o;
        });
        s.route("GetPaymentdetails", r -> {
            JsonObject b = booking(s, q(r, "TourBookingID")), o = new JsonObject();
            if (b == null || !val(b, "UserID").equals(q(r, "UserID"))) return reply(404, "No data found", null);
            JsonArray paid = new JsonArray(), dues = new JsonArray();
            for (JsonElement e : s.table("booking", "payments"))
                if (val(e.getAsJsonObject(), "TourBookingID").equals(val(b, "TourBookingID")))
                    paid.add(ShellApi.pick(e.getAsJsonObject(), "ID", "PaymentID", "TourBookingID", "Amount", "TransactionID", "Mode", "Date", "PaymentStatus"));
            if (due(s, b) > 0) {
                JsonObject d = ShellApi.pick(b, "TourBookingID");
                d.addProperty("DueAmount", String.valueOf(due(s, b)));
                d.addProperty("DueDate", dueDate(s, b));
                d.addProperty("InstallmentId", "1");
                dues.add(d);
            }
            o.addProperty("OutstandingAmount", String.valueOf(due(s, b)));
            o.add("PaidPayment", paid);
            o.add("DuePayment", dues);
            return reply(200, "Success", arr(o));
        });
        s.route("PaymentReceipt", r -> {
            JsonObject pay = find(s.table("booking", "payments"), "ID", q(r, "TransactionID")), b = pay == null ? null : booking(s, val(pay, "TourBookingID"));
            if (b == null) return reply(201, "Transaction ID is not registered or inactive", null);
            JsonObject u = AccountApi.user(s, val(b, "UserID")), p = pkg(s, val(b, "PackageID")), about = s.data("messages").getAsJsonObject("aboutUs");
            JsonObject o = ShellApi.pick(pay, "ID", "ReceiptNo", "PaymentStatus");
            o.addProperty("TransactionDate", date(val(pay, "Date")) + " " + val(pay, "Time"));
            o.addProperty("PaymentMode", val(pay, "Mode"));
            o.addProperty("TotalPaidAmount", val(pay, "Amount"));
            o.addProperty("TotalDueAmount", String.valueOf(due(s, b)));
            o.addProperty("BookingRefNo", val(b, "BookingRefNo"));
            o.addProperty("PackageName", val(p, "PackageName"));
            o.addProperty("PackageMainImage", val(p, "Image"));
            o.addProperty("AgentCompanyName", val(about, "CompanyName"));
            o.addProperty("AgentAddress", val(about, "Address"));
            for (String k : new String[]{"UserName", "Email", "MobileNo"}) o.addProperty(k, val(u, k));
            return reply(200, "Success", arr(o));
        });
        s.route("InvoiceList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject b : BookingApi.mine(s, q(r, "UserID")))
                if (!val(b, "TourStatus").equals("Cancelled")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("InvoiceBookingID", val(b, "TourBookingID"));
                    o.addProperty("Title", val(pkg(s, val(b, "PackageID")), "PackageName"));
                    o.addProperty("BookDate", val(b, "BookingDate"));
                    o.addProperty("GrandTotal", val(b, "TotalAmount"));
                    o.addProperty("InvoiceStatus", status(s, b));
                    o.addProperty("Image", val(pkg(s, val(b, "PackageID")), "Image"));
                    a.add(o);
                }
            return a.size() == 0 ? reply(404, "No data found", null) : reply(200, "Success", a);
        });
        s.route("InvoiceDetails", r -> {
            JsonObject b = booking(s, q(r, "InvoiceID"));
            if (b == null || val(b, "TourStatus").equals("Cancelled")) return reply(404, "No data found", null);
            JsonObject p = pkg(s, val(b, "PackageID")), o = new JsonObject();
            JsonArray items = new JsonArray();
            String[][] lines = {{"Adult (twin sharing)", "NoofAdults", "AdultRate"}, {"Adult (triple sharing)", "NoofThreeSharing", "ThreeSharingRate"},
                    {"Adult (quad sharing)", "NoofFourSharing", "FourSharingRate"}, {"Child with bed", "NoofChildrenwithBed", "ChildWithBedRate"},
                    {"Child without bed", "", "ChildRate"}, {"Infant", "NoOfInfants", "InfantRate"}};
            int sub = 0, disc = num(b, "Discount");
            for (String[] l : lines) {
                int n = l[1].isEmpty() ? num(b, "NoofChildren") - num(b, "NoofChildrenwithBed") : num(b, l[1]);
                if (n <= 0) continue;
                JsonObject i = new JsonObject();
                i.addProperty("InvoiceID", val(b, "TourBookingID"));
                i.addProperty("PackageName", val(p, "PackageName") + " - " + l[0]);
                i.addProperty("Quantity", String.valueOf(n));
                i.addProperty("Rate", val(b, l[2]));
                i.addProperty("Total", String.valueOf(n * num(b, l[2])));
                sub += n * num(b, l[2]);
                items.add(i);
            }
            o.addProperty("InvoiceID", val(b, "TourBookingID"));
            o.addProperty("InvoiceTitle", val(p, "PackageName"));
            o.addProperty("Description", val(p, "PackageName") + ", " + val(b, "DepartureDate") + " to " + val(b, "EndDate"));
            o.addProperty("InvoiceNo", "INV-" + val(b, "BookingRefNo"));
            o.addProperty("InvoiceDate", val(b, "BookingDate"));
            o.addProperty("DueDate", dueDate(s, b));
            o.addProperty("GrandTotal", val(b, "TotalAmount"));
            o.addProperty("InvoiceStatus", status(s, b));
            o.addProperty("SubTotal", String.valueOf(sub));
            o.addProperty("Image", val(p, "Image"));
            o.addProperty("Discount", String.valueOf(disc));
            o.addProperty("DiscountPercentage", String.valueOf(Math.round(disc * 10000.0 / sub) / 100.0));
            o.addProperty("Tex", String.valueOf(num(b, "TotalAmount") - sub + disc));
            o.addProperty("TotalTax", val(o, "Tex"));
            o.addProperty("DueBalance", String.valueOf(due(s, b)));
            o.add("InvoiceDetails", items);
            return reply(200, "Success", arr(o));
        });
        s.route("AbandonedInvoice", r -> BookingApi.order(s, r, booking(s, q(r, "InvoiceID"))));
    }

    private static JsonObject booking(ApiServer s, String id) {
        JsonObject b = find(BookingApi.bookings(s), "TourBookingID", id);
        return b == null || !val(b, "Confirm").equals("1") ? null : b;
    }

    /** A booking as the history, booking-details and tour-history models read it. */
    private static JsonObject row(ApiServer s, JsonObject b) {
        JsonObject p = pkg(s, val(b, "PackageID")), d = BookingApi.dest(s, p);
        JsonObject o = ShellApi.pick(b, BookingApi.FIELDS);
        for (String k : new String[]{"PackageID", "TourStatus", "Ratings"}) o.addProperty(k, val(b, k));
        o.addProperty("BookingID", val(b, "TourBookingID"));
        o.addProperty("TourDate", val(b, "DepartureDate"));
        o.addProperty("PackageName", val(p, "PackageName"));
        o.addProperty("DestinationID", val(d, "ID"));
        o.addProperty("DestinationName", val(d, "DestinationName"));
        o.addProperty("Image", val(p, "Image"));
        o.addProperty("Day", val(p, "Day"));
        o.addProperty("Night", val(p, "Night"));
        o.addProperty("IsGroupPackage", val(p, "IsGroupPackage"));
        o.addProperty("ItineraryFlag", p.getAsJsonArray("Itinerary").size() > 0 ? "1" : "0");
        o.addProperty("PackageIsActive", 1);
        return o;
    }

    private static JsonObject request(ApiServer s, JsonObject qt) {
        JsonObject p = pkg(s, val(qt, "QuotedPackageID")), d = find(s.table("catalog", "destinations"), "ID", val(qt, "PackageID"));
        for (JsonElement e : s.table("catalog", "destinations"))
            if (d == null && val(e.getAsJsonObject(), "DestinationName").equalsIgnoreCase(val(qt, "Destination"))) d = e.getAsJsonObject();
        JsonObject o = ShellApi.pick(qt, "Budget", "Infants", "IsNew", "IsPackage");
        o.addProperty("RequestID", val(qt, "RequestQuoteID"));
        o.addProperty("Adultcount", val(qt, "NoofAdults"));
        o.addProperty("Childrencount", val(qt, "NoofChildren"));
        o.addProperty("NoofChildWithBed", val(qt, "WithBadChild"));
        o.addProperty("TourDate", val(qt, "StartDate"));
        o.addProperty("Day", String.valueOf(BookingApi.days(qt)));
        o.addProperty("Night", String.valueOf(BookingApi.days(qt) - 1));
        o.addProperty("DestinationID", val(d, "ID"));
        o.addProperty("DestinationName", val(qt, "Destination"));
        o.addProperty("TourTypeID", val(d, "TourTypeID"));
        o.addProperty("Image", p != null ? val(p, "Image") : val(d, "Image"));
        o.addProperty("PackageID", p != null ? val(p, "ID") : "0");
        o.addProperty("PackageName", val(p, "PackageName"));
        o.addProperty("PackageRate", p != null ? val(p.getAsJsonArray("RateTypes").get(0).getAsJsonObject(), "Rate") : "");
        o.addProperty("PackageIsActive", p != null ? 1 : 0);
        return o;
    }

    private static int paid(ApiServer s, JsonObject b) {
        int sum = 0;
        for (JsonElement e : s.table("booking", "payments")) {
            JsonObject pay = e.getAsJsonObject();
            if (val(pay, "TourBookingID").equals(val(b, "TourBookingID")) && val(pay, "PaymentStatus").equals("Success")) sum += num(pay, "Amount");
        }
        return sum;
    }

    private static int due(ApiServer s, JsonObject b) {
        return val(b, "TourStatus").equals("Cancelled") ? 0 : Math.max(0, num(b, "TotalAmount") - paid(s, b));
    }

    private static String dueDate(ApiServer s, JsonObject b) {
        LocalDate d = date(val(b, "DepartureDate")).minusDays(s.data("booking").getAsJsonObject("settings").get("DueDaysBefore").getAsInt());
        return (d.isBefore(date(val(b, "BookingDate"))) ? date(val(b, "BookingDate")) : d).format(DMY);
    }

    private static String status(ApiServer s, JsonObject b) {
        return due(s, b) == 0 ? "Paid" : date(dueDate(s, b)).isBefore(LocalDate.now()) ? "OverDue" : "Pending";
    }
}
