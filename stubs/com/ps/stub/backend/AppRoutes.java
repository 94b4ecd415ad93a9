// Stand-in for the app's REST backend (not reachable here): the app-wide routes that many screens
// call (agreements, about, version, marquee, goods catalogue, pairing guides, device activation,
// bind/unbind notices, pairing and error logs, uploads, rating, videos, FAQ, device fault log), from
// the data files and from what earlier calls stored.
package com.ps.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AppRoutes {
    private final BackendServer server;
    /** Device activations: tuyaDeviceId → how often it was opened. */
    final Map<String, Integer> activations = new HashMap<>();
    /** Bound devices: tuyaDeviceId → {tuyaDeviceId, tuyaHomeId, productId, uid}. */
    final Map<String, JsonObject> bindings = new LinkedHashMap<>();
    /** Uploaded logs: pairing failures (setnetlog), error tips, rating records. */
    final List<JsonElement> netLogs = new ArrayList<>();
    final List<JsonElement> errorReports = new ArrayList<>();
    final List<JsonElement> ratings = new ArrayList<>();
    /** Device fault log by device uuid; each entry carries "read". */
    final Map<String, List<JsonObject>> trigLogs = new HashMap<>();

    AppRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "/api/v1/app/profile", this::agreement);
        server.route("GET", "/api/v1/app/about", this::about);
        server.route("GET", "/api/v1/app/version", this::version);
        server.route("GET", "/api/v1/app/marquee/list", this::marquee);
        server.route("GET", "/api/v1/product/all", this::goods);
        server.route("GET", "/api/v1/app/smartconfig", this::smartConfig);
        server.route("POST", "/api/v1/stat/device/active", this::deviceActive);
        server.route("POST", "/api/v1/app/notify/bind", this::bind);
        server.route("POST", "/api/v1/app/notify/unbind", this::unbind);
        server.route("POST", "/api/v1/app/notify/setnetlog", this::netLog);
        server.route("POST", "/api/v1/log/error/report", this::errorReport);
        server.route("POST", "/api/upload/file", this::uploadFile);
        server.route("GET", "/api/app/ratingCenter/ratingConfig/getRatingTemplate", this::ratingTemplate);
        server.route("POST", "/api/app/ratingCenter/ratingRecord/uncommitRating", this::rating);
        server.route("GET", "/api/app/proscenicvideo/page", this::videos);
        server.route("GET", "/api/app/fqaConfig/exits", this::faqExists);
        server.route("GET", "/api/app/fqaConfig/page", this::faqPage);
        server.route("GET", "/api/app/fqaConfig/getDetailByKey", this::faqDetail);
        server.route("POST", "/api/app/excTrigLog/list", this::trigLogList);
        server.route("POST", "/api/app/excTrigLog/clean", this::trigLogClean);
        server.route("POST", "/api/app/excTrigLog/notReadNum", this::trigLogNotRead);
    }

    /** ?type=2 user agreement, 3 privacy policy → {content}. */
    private Object agreement(Call call) throws BackendServer.ApiError {
        JsonElement content = server.data.app.getAsJsonObject("agreements").get(call.query("type"));
        if (content == null) {
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "no such agreement");
        }
        JsonObject data = new JsonObject();
        data.add("content", content);
        return data;
    }

    private Object about(Call call) throws BackendServer.ApiError {
        call.user();
        return server.data.app.get("about");
    }

    private Object version(Call call) throws BackendServer.ApiError {
        call.user();
        return server.data.app.get("version");
    }

    private Object marquee(Call call) throws BackendServer.ApiError {
        call.user();
        return server.data.app.get("marquee");
    }

    /** The goods catalogue: one entry per product category, one series each, its products by productId. */
    private Object goods(Call call) throws BackendServer.ApiError {
        call.user();
        Map<String, JsonArray> byCategory = new LinkedHashMap<>();
        for (JsonElement element : server.data.products) {
            JsonObject product = element.getAsJsonObject();
            JsonObject goods = new JsonObject();
            goods.add("id", product.get("productId"));
            goods.add("name", product.get("name"));
            goods.addProperty("image", "");
            goods.addProperty("layoutType", 0);
            byCategory.computeIfAbsent(product.get("category").getAsString(), k -> new JsonArray()).add(goods);
        }
        JsonArray list = new JsonArray();
        int id = 1;
        for (Map.Entry<String, JsonArray> entry : byCategory.entrySet()) {
            JsonObject series = new JsonObject();
            series.addProperty("name", entry.getKey());
            series.add("products", entry.getValue());
            JsonArray seriesList = new JsonArray();
            seriesList.add(series);
            JsonObject category = new JsonObject();
            category.addProperty("id", id++);
            category.addProperty("name", entry.getKey());
            category.addProperty("image", "");
            category.add("series", seriesList);
            list.add(category);
        }
        return list;
    }

    /** ?product (a productId) &type (1 AP, 2 Bluetooth) → that pairing guide, worded for the product. */
    private Object smartConfig(Call call) throws BackendServer.ApiError {
        JsonElement guide = server.data.smartConfig.get(call.query("type"));
        if (guide == null) {
            throw new BackendServer.ApiError(BackendServer.INVALID_PARAM, "unknown pairing type");
        }
        for (JsonElement product : server.data.products) {
            if (product.getAsJsonObject().get("productId").getAsString().equals(call.query("product"))) {
                String json = BackendServer.GSON.toJson(product.getAsJsonObject().get("name"));
                String name = json.substring(1, json.length() - 1);
                JsonObject data = BackendServer.parse(BackendServer.GSON.toJson(guide).replace("{name}", name)
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
                data.add("product", product.getAsJsonObject().get("productId"));
                return data;
            }
        }
        throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "no such product");
    }

    /** {tuyaDeviceId} → counts the opening of that device panel; answers the count so far. */
    private Object deviceActive(Call call) throws BackendServer.ApiError {
        call.user();
        synchronized (activations) {
            return activations.merge(call.need("tuyaDeviceId"), 1, Integer::sum);
        }
    }

    /** {tuyaDeviceId, tuyaHomeId, productId} → the device is bound to the signed-in user. */
    private Object bind(Call call) throws BackendServer.ApiError {
        Accounts.Account account = call.user();
        JsonObject binding = call.object().deepCopy();
        binding.addProperty("uid", account.uid);
        synchronized (bindings) {
            bindings.put(call.need("tuyaDeviceId"), binding);
        }
        return null;
    }

    /** {tuyaDeviceId} → removes the user's binding; 40400 when the device is not bound to the user. */
    private Object unbind(Call call) throws BackendServer.ApiError {
        Accounts.Account account = call.user();
        String devId = call.need("tuyaDeviceId");
        synchronized (bindings) {
            JsonObject binding = bindings.get(devId);
            if (binding == null || !account.uid.equals(binding.get("uid").getAsString())) {
                throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "device not bound");
            }
            bindings.remove(devId);
        }
        return null;
    }

    private Object netLog(Call call) throws BackendServer.ApiError {
        call.user();
        synchronized (netLogs) {
            netLogs.add(call.json());
        }
        return null;
    }

    /** A list of error tips; stored as sent, no sign-in needed (login failures are reported too). */
    private Object errorReport(Call call) throws BackendServer.ApiError {
        if (!call.json().isJsonArray()) {
            throw new BackendServer.ApiError(BackendServer.INVALID_PARAM, "expected a list");
        }
        synchronized (errorReports) {
            for (JsonElement tip : call.json().getAsJsonArray()) {
                errorReports.add(tip);
            }
        }
        return null;
    }

    /** Multipart part "file" (recipe pictures) → the address it is served at. */
    private Object uploadFile(Call call) throws BackendServer.ApiError {
        return server.storeFile(call.parts().get("file"));
    }

    private Object ratingTemplate(Call call) {
        return server.data.app.get("ratingTemplate");
    }

    private Object rating(Call call) throws BackendServer.ApiError {
        Accounts.Account account = call.user();
        JsonObject record = call.object().deepCopy();
        record.addProperty("uid", account.uid);
        synchronized (ratings) {
            ratings.add(record);
        }
        return null;
    }

    private Object videos(Call call) {
        JsonArray videos = server.data.app.getAsJsonArray("videos");
        return new BackendServer.Page(listOf(videos), videos.size());
    }

    private List<JsonObject> faqsOf(long productId) {
        List<JsonObject> faqs = new ArrayList<>();
        for (JsonElement faq : server.data.app.getAsJsonArray("faqs")) {
            if (faq.getAsJsonObject().get("productId").getAsLong() == productId) {
                faqs.add(faq.getAsJsonObject());
            }
        }
        return faqs;
    }

    /** ?productId → {exit: whether that product has FAQs}. */
    private Object faqExists(Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("exit", !faqsOf(call.queryLong("productId", 0)).isEmpty());
        return data;
    }

    /** ?page (from 1) &size &productId → that page of the product's FAQs, with the total. */
    private Object faqPage(Call call) {
        List<JsonObject> faqs = faqsOf(call.queryLong("productId", 0));
        return page(faqs, (int) call.queryLong("page", 1), (int) call.queryLong("size", 10));
    }

    /** ?key &productId → [the FAQ with that key]; 40400 when there is none. */
    private Object faqDetail(Call call) throws BackendServer.ApiError {
        for (JsonObject faq : faqsOf(call.queryLong("productId", 0))) {
            if (faq.get("key").getAsString().equals(call.query("key"))) {
                List<JsonObject> one = new ArrayList<>();
                one.add(faq);
                return one;
            }
        }
        throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "no such question");
    }

    /** A fault that a device reported (the device's side of the fault log): kept unread under its uuid. */
    void addTrigLog(String uuid, JsonObject log) {
        JsonObject entry = log.deepCopy();
        entry.addProperty("deviceUUID", uuid);
        entry.addProperty("read", false);
        synchronized (trigLogs) {
            trigLogs.computeIfAbsent(uuid, k -> new ArrayList<>()).add(0, entry);
        }
    }

    /** {page (from 1), size, uuid} → that page of the device's faults, newest first; they count as read. */
    private Object trigLogList(Call call) throws BackendServer.ApiError {
        call.user();
        String uuid = call.need("uuid");
        synchronized (trigLogs) {
            List<JsonObject> logs = trigLogs.getOrDefault(uuid, new ArrayList<>());
            BackendServer.Page page = page(logs, parseInt(call.str("page"), 1), parseInt(call.str("size"), 10));
            for (Object log : page.items) {
                ((JsonObject) log).addProperty("read", true);
            }
            return page;
        }
    }

    private Object trigLogClean(Call call) throws BackendServer.ApiError {
        call.user();
        synchronized (trigLogs) {
            trigLogs.remove(call.query("uuid"));
        }
        return "";
    }

    private Object trigLogNotRead(Call call) throws BackendServer.ApiError {
        call.user();
        int count = 0;
        synchronized (trigLogs) {
            for (JsonObject log : trigLogs.getOrDefault(call.query("uuid"), new ArrayList<>())) {
                if (!log.get("read").getAsBoolean()) {
                    count++;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("notReadNum", count);
        return data;
    }

    private static BackendServer.Page page(List<JsonObject> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        int to = Math.min(all.size(), from + Math.max(size, 0));
        return new BackendServer.Page(from >= to ? new ArrayList<>() : new ArrayList<>(all.subList(from, to)), all.size());
    }

    private static List<JsonObject> listOf(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private static int parseInt(String value, int def) {
        try {
            return value == null ? def : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
