// Part of the API server stand-in: notifications, the inbox with the support desk and the travel dossier.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Locale;
import java.util.Random;

import static server.AccountApi.q;
import static server.ApiServer.arr;
import static server.ApiServer.find;
import static server.ApiServer.reply;
import static server.ApiServer.val;
import static server.BookingApi.DMY;

class MessageApi {

    private static final Random RANDOM = new Random();

    static void register(ApiServer s) {
        BookingApi.expand(s.data("messages"));
        s.route("GetNotification", r -> {
            JsonArray all = s.table("messages", "notifications"), a = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--)
                if (val(all.get(i).getAsJsonObject(), "UserID").equals(q(r, "UserID"))) a.add(all.get(i));
            return a.size() == 0 ? reply(404, "No data found", null) : reply(200, "Success", a);
        });
        s.route("NotificationRemove", r -> s.table("messages", "notifications").remove(find(s.table("messages", "notifications"), "NotificationID", q(r, "NotificationID")))
                ? reply(200, "Deleted Successfully.", null) : reply(201, "Notification not found", null));
        s.route("InboxList", r -> {
            JsonArray a = new JsonArray();
            JsonObject admin = s.data("messages").getAsJsonObject("admin");
            for (JsonElement e : s.table("messages", "inbox")) {
                JsonObject c = e.getAsJsonObject(), o = ShellApi.pick(c, "UniqueKey");
                JsonArray m = c.getAsJsonArray("Messages");
                if (!val(c, "UserID").equals(q(r, "UserID"))) continue;
                o.addProperty("SubjectName", val(m.get(0).getAsJsonObject(), "SubjectName"));
                o.addProperty("MessageDate", val(m.get(m.size() - 1).getAsJsonObject(), "MsgDate"));
                o.addProperty("MessageTime", val(m.get(m.size() - 1).getAsJsonObject(), "MsgTime"));
                o.addProperty("ToUserName", val(admin, "UserName"));
                o.addProperty("ToUserImage", val(admin, "Image"));
                a.add(o);
            }
            return a.size() == 0 ? reply(404, "No data found", null) : reply(200, "Success", a);
        });
        s.route("InboxDetails", r -> {
            JsonObject c = find(s.table("messages", "inbox"), "UniqueKey", q(r, "InboxKey")), u = AccountApi.user(s, q(r, "FromUserID"));
            if (c == null || u == null || !val(c, "UserID").equals(val(u, "ID"))) return reply(404, "No data found", null);
            JsonArray a = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("Messages")) {
                JsonObject o = e.getAsJsonObject().deepCopy(), from = val(o, "IsAdmin").equals("1") ? s.data("messages").getAsJsonObject("admin") : u;
                o.addProperty("FromUserName", val(from, "UserName"));
                o.addProperty("FromUserImage", val(from, val(o, "IsAdmin").equals("1") ? "Image" : "ProfileImage"));
                o.addProperty("IsAttached", o.getAsJsonArray("InboxDocument").size() > 0 ? "1" : "0");
                a.add(o);
            }
            return reply(200, "Success", a);
        });
        s.route("inboxkeygenerate", r -> {
            if (AccountApi.user(s, q(r, "UserID")) == null) return reply(201, "User not found", null);
            JsonObject d = s.data("messages"), o = reply(200, "Success", null);
            d.addProperty("lastKey", d.get("lastKey").getAsInt() + 1);
            o.addProperty("UniqueKey", "INB" + d.get("lastKey").getAsInt());
            return o;
        });
        s.route("InboxInsert", r -> {
            JsonObject c = find(s.table("messages", "inbox"), "UniqueKey", q(r, "InboxKey")), m = ShellApi.pick(r.json(), "SubjectName", "MailText");
            if (AccountApi.user(s, q(r, "FromUserID")) == null || q(r, "InboxKey").isEmpty() || c != null && !val(c, "UserID").equals(q(r, "FromUserID")))
                return reply(201, "Message could not be sent", null);
            if (c == null) {
                c = new JsonObject();
                c.addProperty("UniqueKey", q(r, "InboxKey"));
                c.addProperty("UserID", q(r, "FromUserID"));
                c.add("Messages", new JsonArray());
                s.table("messages", "inbox").add(c);
            }
            m.addProperty("IsAdmin", "0");
            m.addProperty("MsgDate", LocalDate.now().format(DMY));
            m.addProperty("MsgTime", LocalTime.now().format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)));
            m.add("InboxDocument", new JsonArray());
            c.getAsJsonArray("Messages").add(m);
            return reply(200, "Message sent", null);
        });
        s.route("DossierPinRequest", r -> {
            JsonObject u = AccountApi.user(s, q(r, "UserID")), b = u == null ? null : BookingApi.ongoing(s, val(u, "ID"));
            if (b == null) return reply(201, "You have no ongoing tour", null);
            u.addProperty("DossierPin", String.format("%04d", RANDOM.nextInt(10000)));
            notify(s, b, "Dossier passcode", "Your travel dossier passcode is " + val(u, "DossierPin") + ".");
            return reply(200, "Passcode has been sent to your mobile number/email id", null);
        });
        s.route("DossierPinCheck", r -> {
            JsonObject u = AccountApi.user(s, q(r, "UserID")), b = u == null ? null : BookingApi.ongoing(s, val(u, "ID"));
            if (b == null || val(u, "DossierPin").isEmpty() || !val(u, "DossierPin").equals(q(r, "Pin"))) return reply(201, "Invalid passcode", null);
            JsonObject p = BookingApi.pkg(s, val(b, "PackageID")), o = ShellApi.pick(b, "TourBookingID");
            o.addProperty("PackageName", val(p, "PackageName"));
            o.addProperty("DestinationName", val(BookingApi.dest(s, p), "DestinationName"));
            o.addProperty("IsGroupPackage", val(p, "IsGroupPackage"));
            return reply(200, "Success", arr(o));
        });
        s.route("ForgotDossierPin", r -> {
            JsonObject u = AccountApi.user(s, q(r, "UserID")), b = u == null ? null : BookingApi.ongoing(s, val(u, "ID"));
            if (b == null || val(u, "DossierPin").isEmpty()) return reply(201, "Please generate a passcode first", null);
            notify(s, b, "Dossier passcode", "Your travel dossier passcode is " + val(u, "DossierPin") + ".");
            return reply(200, "Passcode has been sent", null);
        });
        for (String t : new String[]{"FlightBooking", "TrainBooking", "HotelBooking", "CarBooking", "GeneralBooking"}) {
            s.route(t, r -> {
                JsonObject b = find(BookingApi.bookings(s), "TourBookingID", q(r, "TourBookingID"));
                return b == null || !val(b, "UserID").equals(q(r, "UserID")) ? reply(404, "No data found", null) : list(s.table("messages", t), "TourBookingID", val(b, "TourBookingID"));
            });
        }
        s.route("FlightBookingDetails", r -> list(s.table("messages", "FlightBooking"), "FlightBookingID", q(r, "FlightBookingID")));
        s.route("TrainBookingDetails", r -> list(s.table("messages", "TrainBooking"), "TrainBookingID", q(r, "TrainBookingID")));
        s.route("DocumentView", r -> {
            JsonObject b = find(BookingApi.bookings(s), "TourBookingID", q(r, "TourBookingID"));
            JsonArray a = new JsonArray();
            for (JsonElement e : s.table("messages", "documents"))
                if (b != null && val(b, "UserID").equals(q(r, "UserID")) && val(e.getAsJsonObject(), "TourBookingID").equals(val(b, "TourBookingID"))
                        && val(e.getAsJsonObject(), "DocumentTypeID").equals(q(r, "DocumentTypeID"))) a.add(e);
            return a.size() == 0 ? reply(404, "No data found", null) : reply(200, "Success", a);
        });
        s.route("Documentupload", r -> {
            JsonObject d = document(s, q(r, "DocumentID")), b = d == null ? null : find(BookingApi.bookings(s), "TourBookingID", val(d, "TourBookingID"));
            if (b == null || !val(b, "UserID").equals(q(r, "UserID")) || q(r, "Image").isEmpty()) return reply(201, "Document not found", null);
            d.addProperty("Image", s.putFile("document_" + val(d, "ID") + "_" + System.nanoTime() + ".jpg", Base64.getDecoder().decode(q(r, "Image"))));
            d.addProperty("DocumentTitle", q(r, "DocumentTitle"));
            return reply(200, "Document uploaded", arr(d));
        });
        s.route("upload", r -> {
            JsonObject d = document(s, q(r, "DocumentID"));
            if (d == null || !String.join("/", r.rest).equals("edit_document_upload") || q(r, "DocumentTitle").isEmpty()) return reply(201, "Document not found", null);
            d.addProperty("DocumentTitle", q(r, "DocumentTitle"));
            return reply(200, "Document updated", arr(d));
        });
    }

    /** A document that the user uploaded and may change. */
    private static JsonObject document(ApiServer s, String id) {
        JsonObject d = find(s.table("messages", "documents"), "ID", id);
        return val(d, "IsUser").equals("1") ? d : null;
    }

    private static Object list(JsonArray all, String key, String value) {
        JsonArray a = new JsonArray();
        for (JsonElement e : all) if (val(e.getAsJsonObject(), key).equals(value)) a.add(e);
        return a.size() == 0 ? reply(404, "No data found", null) : reply(200, "Success", a);
    }

    /** Adds a notification about the booking to its user's list. */
    static void notify(ApiServer s, JsonObject b, String title, String text) {
        JsonArray a = s.table("messages", "notifications");
        JsonObject o = new JsonObject();
        o.addProperty("NotificationID", BookingApi.next(a, "NotificationID"));
        o.addProperty("UserID", val(b, "UserID"));
        o.addProperty("BookingID", val(b, "TourBookingID"));
        o.addProperty("PackageID", val(b, "PackageID"));
        o.addProperty("NotificationType", "Booking");
        o.addProperty("NotificationTitle", title);
        o.addProperty("Description", text);
        o.addProperty("NotificationDate", LocalDate.now().format(DMY));
        a.add(o);
    }
}
