// Stand-in for the app's REST backend (not reachable here): the account routes of the app's
// ApiServer and TokenServer (codes, register, reset, login, token, user info with the product
// list, nickname, avatar, account removal).
package com.ps.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tuya.smart.home.sdk.CloudState;

class UserRoutes {
    private final BackendServer server;

    UserRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("POST", "/api/v1/user/captcha", this::sendCaptcha);
        server.route("POST", "/api/v1/user/captcha/verify", this::verifyCaptcha);
        server.route("POST", "/api/v1/user/register", this::registerUser);
        server.route("POST", "/api/v1/user/reset", this::resetPassword);
        server.route("POST", "/api/v1/user/login", this::login);
        server.route("POST", "/api/v1/user/token", this::token);
        server.route("GET", "/api/v1/user/info", this::info);
        server.route("POST", "/api/v1/user/profile", this::profile);
        server.route("POST", "/api/v1/user/avatar", this::uploadAvatar);
        server.route("POST", "/api/v1/user/destroy", this::destroy);
    }

    /** {username, type: 1 register / 2 reset} → a new code in the user's outbox. */
    private Object sendCaptcha(Call call) throws BackendServer.ApiError {
        server.accounts.issueCode(call.need("username"), call.need("type"));
        return null;
    }

    /** {username, captcha, type} → 40006 unless it is the code last sent for that purpose. */
    private Object verifyCaptcha(Call call) throws BackendServer.ApiError {
        server.accounts.checkCode(call.need("username"), call.need("type"), call.need("captcha"));
        return null;
    }

    /** {username, password, nickname, countryCode, countryAbbr, captcha}. */
    private Object registerUser(Call call) throws BackendServer.ApiError {
        server.accounts.register(call.need("username"), call.need("password"), call.need("captcha"),
                call.str("nickname"), call.str("countryCode"), call.str("countryAbbr"));
        // the backend holds the user's device-cloud account too, under the same name and password
        CloudState.get().ensureAccount(call.str("countryCode"), call.need("username"), call.need("password"));
        return null;
    }

    /** {username, password, captcha}: forgot and change password alike. */
    private Object resetPassword(Call call) throws BackendServer.ApiError {
        server.accounts.resetPassword(call.need("username"), call.need("password"), call.need("captcha"));
        CloudState.get().ensureAccount(server.accounts.find(call.need("username")).countryCode,
                call.need("username"), call.need("password"));
        return null;
    }

    /** {username, password, countryCode, countryAbbr[, uid]} → {token, expireTime}. */
    private Object login(Call call) throws BackendServer.ApiError {
        JsonObject session = token(call);
        Accounts.Account account = server.accounts.find(call.str("username"));
        if (call.str("uid") != null) {
            account.tuyaUid = call.str("uid");
        }
        if (call.str("countryCode") != null) {
            account.countryCode = call.str("countryCode");
            account.countryAbbr = call.str("countryAbbr");
        }
        return session;
    }

    /** {username, password} → a fresh {token, expireTime} (the app's refresh before expiry). */
    private JsonObject token(Call call) throws BackendServer.ApiError {
        String[] session = server.accounts.login(call.need("username"), call.need("password"));
        JsonObject data = new JsonObject();
        data.addProperty("token", session[0]);
        data.addProperty("expireTime", Long.parseLong(session[1]));
        return data;
    }

    /** The signed-in user with the product list (pids → module tag) and the home banner ads. */
    private Object info(Call call) throws BackendServer.ApiError {
        Accounts.Account account = call.user();
        JsonObject data = new JsonObject();
        data.addProperty("uid", account.uid);
        data.addProperty("username", account.username);
        data.addProperty("nickname", account.nickname);
        data.addProperty("avatar", account.avatar);
        data.addProperty("countryCode", account.countryCode);
        data.addProperty("countryAbbr", account.countryAbbr);
        boolean google = false;
        boolean alexa = false;
        for (JsonElement product : server.data.products) {
            google |= product.getAsJsonObject().get("hasGoogleHomeGuide").getAsBoolean();
            alexa |= product.getAsJsonObject().get("hasAmazonAlexaGuide").getAsBoolean();
        }
        data.addProperty("supportGoogleHome", google);
        data.addProperty("supportAmazonAlexa", alexa);
        data.add("products", server.data.products.deepCopy());
        data.add("ads", server.data.app.get("ads").deepCopy());
        return data;
    }

    /** {nickname} → changes the signed-in user's nickname. */
    private Object profile(Call call) throws BackendServer.ApiError {
        Accounts.Account account = call.user();
        account.nickname = call.need("nickname");
        return null;
    }

    /** Multipart part "avatar" → stored; user info then names its address. */
    private Object uploadAvatar(Call call) throws BackendServer.ApiError {
        Accounts.Account account = call.user();
        account.avatar = server.storeFile(call.parts().get("avatar"));
        return account.avatar;
    }

    /** {username} of the signed-in user → the account and its sessions are removed. */
    private Object destroy(Call call) throws BackendServer.ApiError {
        Accounts.Account account = call.user();
        if (!account.username.equals(call.str("username"))) {
            throw new BackendServer.ApiError(BackendServer.INVALID_PARAM, "not this account");
        }
        server.accounts.remove(account);
        return null;
    }
}
