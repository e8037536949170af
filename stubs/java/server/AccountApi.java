// Part of the API server stand-in: login, registration, OTP, social login, passwords, profile and refer codes.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

import static server.ApiServer.arr;
import static server.ApiServer.find;
import static server.ApiServer.reply;
import static server.ApiServer.val;

class AccountApi {

    private static final Random RANDOM = new Random();

    static void register(ApiServer s) {
        s.route("Login", r -> {
            JsonObject u = find(s.table("account", "users"), "Email", q(r, "EmailID"));
            if (u == null || !val(u, "Password").equals(q(r, "Password"))) return reply(201, "Invalid Email ID or Password.", null);
            device(u, r);
            return reply(200, "Login successful", arr(out(s, u)));
        });
        s.route("loginFB", r -> {
            JsonObject u = find(s.table("account", "users"), "UniqueKey", q(r, "UniqueKey"));
            if (u == null || q(r, "UniqueKey").isEmpty()) return reply(201, "User not registered", null);
            device(u, r);
            return reply(200, "Login successful", arr(out(s, u)));
        });
        s.route("RegisterUser", r -> create(s, r, "1"));
        s.route("RegisterFB", r -> create(s, r, q(r, "LoginType")));
        s.route("VerificationCode", r -> {
            JsonObject u = user(s, q(r, "UserID"));
            if (u == null || val(u, "VerificationCode").isEmpty() || !val(u, "VerificationCode").equals(q(r, "VerificationCode")))
                return reply(201, "Invalid OTP code", null);
            u.addProperty("VerificationCode", "");
            return reply(200, "Mobile number verified", arr(out(s, u)));
        });
        s.route("ResendVerificationCode", r -> {
            JsonObject u = user(s, q(r, "UserID"));
            if (u == null) return reply(201, "User not found", null);
            return reply(200, "Verification code sent", arr(code(u)));
        });
        s.route("profileimageUpload", r -> {
            JsonObject u = user(s, r.rest.length > 0 ? r.rest[0] : "");
            byte[] b = r.parts.get("data");
            if (u == null || b == null) return reply(201, u == null ? "User not found" : "No image received", null);
            u.addProperty("ProfileImage", s.putFile("profile_" + val(u, "ID") + "_" + System.nanoTime() + ".jpg", b));
            return reply(200, "Profile image uploaded", arr(out(s, u)));
        });
        s.route("ForgotPassword", r -> find(s.table("account", "users"), "Email", q(r, "Email")) == null
                ? reply(201, "Email ID is not registered", null)
                : reply(200, "Password reset instructions have been sent to your email", null));
        s.route("ChangePassword", r -> {
            JsonObject u = user(s, q(r, "ID"));
            if (u == null) return reply(201, "User not found", null);
            if (!val(u, "Password").equals(q(r, "OldPassword"))) return reply(201, "Old password is incorrect", null);
            if (q(r, "NewPassword").isEmpty() || !q(r, "NewPassword").equals(q(r, "ConfirmPassword")))
                return reply(201, "Passwords do not match", null);
            u.addProperty("Password", q(r, "NewPassword"));
            return reply(200, "Password changed successfully", null);
        });
        s.route("GetProfile", r -> {
            JsonObject u = user(s, uid(r));
            return u == null ? reply(201, "User not found", null) : reply(200, "Success", arr(out(s, u)));
        });
        s.route("EditProfile", r -> {
            JsonObject u = user(s, uid(r));
            if (u == null) return reply(201, "User not found", null);
            JsonObject other = find(s.table("account", "users"), "Email", q(r, "Email"));
            if (other != null && other != u) return reply(201, "Email ID is already registered", null);
            for (String k : new String[]{"UserName", "Email", "MobileNo", "DOB", "CityName", "PinCode"})
                if (r.str(k) != null) u.addProperty(k, r.str(k).trim());
            return reply(200, "Profile updated", arr(out(s, u)));
        });
        s.route("CheckReferCode", r -> {
            JsonObject u = user(s, q(r, "UserID"));
            JsonObject by = find(s.table("account", "users"), "ReferCode", q(r, "ReferCode").toUpperCase());
            if (u == null || by == null || by == u || val(u, "IsReferCode").equals("1")) return reply(201, "Invalid refer code", null);
            u.addProperty("IsReferCode", "1");
            return reply(200, "Refer code has been applied", null);
        });
    }

    static JsonObject user(ApiServer s, String id) {
        return id.isEmpty() ? null : find(s.table("account", "users"), "ID", id);
    }

    /** The user record as the app's User model and login parsers read it. */
    static JsonObject out(ApiServer s, JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("Password");
        o.remove("VerificationCode");
        o.addProperty("AdminMobileNo", val(s.data("account"), "AdminMobileNo"));
        return o;
    }

    static String q(ApiServer.Req r, String key) {
        String v = r.str(key);
        return v == null ? "" : v.trim();
    }

    private static String uid(ApiServer.Req r) {
        return q(r, "UserID").isEmpty() ? q(r, "ID") : q(r, "UserID");
    }

    private static Object create(ApiServer s, ApiServer.Req r, String loginType) {
        if (find(s.table("account", "users"), "Email", q(r, "Email")) != null) return reply(201, "Email ID is already registered", null);
        if (!loginType.equals("1") && (q(r, "UniqueKey").isEmpty() || find(s.table("account", "users"), "UniqueKey", q(r, "UniqueKey")) != null))
            return reply(201, "This account is already registered", null);
        int id = 0;
        for (JsonElement e : s.table("account", "users")) id = Math.max(id, e.getAsJsonObject().get("ID").getAsInt());
        JsonObject u = new JsonObject();
        u.addProperty("ID", String.valueOf(id + 1));
        for (String k : new String[]{"UserName", "Email", "Password", "MobileNo", "UniqueKey"}) u.addProperty(k, q(r, k));
        u.addProperty("LoginType", loginType);
        for (String k : new String[]{"ProfileImage", "DOB", "CityName", "PinCode", "DossierPin"}) u.addProperty(k, "");
        u.addProperty("Tour_Ongoing", "0");
        u.addProperty("ShareContact", "0");
        u.addProperty("IsReferCode", "0");
        u.addProperty("ReferCode", "SEL" + (id + 1));
        device(u, r);
        s.table("account", "users").add(u);
        return reply(200, "Registered; verification code sent", arr(code(u)));
    }

    private static JsonObject code(JsonObject u) {
        u.addProperty("VerificationCode", String.format("%04d", RANDOM.nextInt(10000)));
        JsonObject o = new JsonObject();
        o.addProperty("ID", val(u, "ID"));
        return o;
    }

    private static void device(JsonObject u, ApiServer.Req r) {
        u.addProperty("DeviceToken", q(r, "DeviceToken"));
        u.addProperty("DeviceType", q(r, "DeviceType"));
    }
}
