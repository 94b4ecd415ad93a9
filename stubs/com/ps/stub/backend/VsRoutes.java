// Stand-in for the app's REST backend (not reachable here): the recipe module's routes (/api/app/tag,
// /api/app/cookbook, /api/app/recommended): the cookbooks, series, tags and adverts of
// stubs/backend/vs.json, and each user's followed tags, favourites, own cookbooks, cooking records
// and share links.
package com.ps.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class VsRoutes {
    private final BackendServer server;
    /** uid → followed tag ids. */
    private final Map<String, Set<String>> followed = new HashMap<>();
    /** uid → favourite cookbook ids, in the order they were added. */
    private final Map<String, Set<String>> favourites = new HashMap<>();
    /** The users' own cookbooks (the save request's fields plus id, userId and createTime). */
    private final List<JsonObject> own = new ArrayList<>();
    /** uid → cooking records, newest first. */
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    /** Shared cooking results by id: {content, pictureLink}. */
    private final Map<String, JsonObject> shares = new HashMap<>();
    private int nextId = 1;

    VsRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "/api/app/tag/page", this::tags);
        server.route("POST", "/api/app/tag/save", this::saveTags);
        server.route("POST", "/api/app/cookbook/myCookBook", this::myCookbooks);
        server.route("GET", "/api/app/cookbook/banner", call -> server.data.vs.get("myBanner"));
        server.route("GET", "/api/app/cookbook/myCookBookDetail/{id}", call -> ownCookbook(call, call.path("id")));
        server.route("POST", "/api/app/cookbook/delMyCookbook/{id}", this::deleteOwn);
        server.route("POST", "/api/app/cookbook/myCollect", this::myFavourites);
        server.route("GET", "/api/app/cookbook/getAllTagAndUnitListForApp", call -> server.data.vs.get("createOptions"));
        server.route("POST", "/api/app/cookbook/save", this::saveOwn);
        server.route("POST", "/api/app/cookbook/saveCookRecord", this::saveRecord);
        server.route("GET", "/api/app/cookbook/cookRecord", this::records);
        server.route("GET", "/api/app/recommended/banner", call -> server.data.vs.get("screen"));
        server.route("GET", "/api/app/recommended/maybeLike", this::maybeLike);
        server.route("GET", "/api/app/recommended/cookSeries", this::series);
        server.route("GET", "/api/app/recommended/cookByCategoryId", this::bySeries);
        server.route("GET", "/api/app/recommended/getAllCookbookByFoodTag", call -> server.data.vs.get("foodTags"));
        server.route("GET", "/api/app/recommended/getAllCookbookByFoodTagId", this::byFoodTag);
        server.route("GET", "/api/app/recommended/cookDetailById", call -> view(cookbook(call.query("id")), uid(call)));
        server.route("GET", "/api/app/recommended/likeCookbook", call -> favourite(call, true));
        server.route("GET", "/api/app/recommended/cancelCookbook", call -> favourite(call, false));
        server.route("GET", "/api/app/recommended/search", call -> search(call.query("keyword"), uid(call)));
        server.route("GET", "/api/app/recommended/searchKeywords", this::keywords);
        server.route("GET", "/api/app/recommended/recommendedCookbook", this::hot);
        server.route("POST", "/api/app/recommended/getShareLink", this::shareLink);
        server.route("GET", "/api/app/recommended/share/{id}", this::share);
        server.route("GET", "/api/app/recommended/getCookbookShareLinkById", call -> server.getBaseUrl()
                + "api/app/recommended/cookDetailById?id=" + cookbook(call.query("id")).get("id").getAsString());
        server.route("GET", "/api/app/recommended/getMyCookbookShareLinkById", call -> server.getBaseUrl()
                + "api/app/cookbook/myCookBookDetail/" + ownCookbook(call, call.query("id")).get("id").getAsString());
        server.route("POST", "/api/app/recommended/getMyCookbookShareLinkByIdForCaldator", this::byTags);
        server.route("GET", "/api/app/recommended/getFaceShareConfig", call -> server.data.vs.get("facebook"));
        server.route("POST", "/api/app/recommended/getShareConfig", call -> server.data.vs.get("shareConfig"));
    }

    /** The tag groups by key, each tag with its group as tagType and whether the user follows it. */
    private synchronized Object tags(Call call) throws BackendServer.ApiError {
        Set<String> mine = followed.getOrDefault(call.user().uid, new HashSet<>());
        JsonObject groups = new JsonObject();
        for (Map.Entry<String, JsonElement> group : server.data.vs.getAsJsonObject("tags").entrySet()) {
            JsonArray list = new JsonArray();
            for (JsonElement element : group.getValue().getAsJsonArray()) {
                JsonObject tag = element.getAsJsonObject().deepCopy();
                tag.addProperty("tagType", Integer.parseInt(group.getKey()));
                tag.addProperty("selected", mine.contains(tag.get("id").getAsString()));
                list.add(tag);
            }
            groups.add(group.getKey(), list);
        }
        return groups;
    }

    /** {cookbookUserTagRelationList: [{tagId, tagType}]} replaces the tags the user follows. */
    private synchronized Object saveTags(Call call) throws BackendServer.ApiError {
        Set<String> mine = new HashSet<>();
        JsonElement list = call.object().get("cookbookUserTagRelationList");
        if (list == null || !list.isJsonArray()) {
            throw new BackendServer.ApiError(BackendServer.INVALID_PARAM, "missing cookbookUserTagRelationList");
        }
        for (JsonElement relation : list.getAsJsonArray()) {
            mine.add(relation.getAsJsonObject().get("tagId").getAsString());
        }
        followed.put(call.user().uid, mine);
        return null;
    }

    /** {page (from 1), size} → the user's own cookbooks, newest first. */
    private synchronized Object myCookbooks(Call call) throws BackendServer.ApiError {
        String uid = call.user().uid;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject cookbook : own) {
            if (cookbook.get("userId").getAsString().equals(uid)) {
                mine.add(0, cookbook);
            }
        }
        return page(mine, number(call.str("page"), 1), number(call.str("size"), 10));
    }

    private synchronized JsonObject ownCookbook(Call call, String id) throws BackendServer.ApiError {
        String uid = call.user().uid;
        for (JsonObject cookbook : own) {
            if (cookbook.get("id").getAsString().equals(id) && cookbook.get("userId").getAsString().equals(uid)) {
                return cookbook;
            }
        }
        throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "no such cookbook");
    }

    private synchronized Object deleteOwn(Call call) throws BackendServer.ApiError {
        own.remove(ownCookbook(call, call.path("id")));
        return null;
    }

    /**
     * The create screen's fields (name, picture, tags, temperature, time, foods, steps...); with the
     * id of one of the user's cookbooks they replace it, else a new cookbook is stored.
     */
    private synchronized Object saveOwn(Call call) throws BackendServer.ApiError {
        String uid = call.user().uid;
        call.need("name");
        String id = call.str("id");
        JsonObject cookbook = call.object().deepCopy();
        if (id != null && !id.isEmpty()) {
            JsonObject old = ownCookbook(call, id);
            cookbook.add("createTime", old.get("createTime"));
            own.set(own.indexOf(old), cookbook);
        } else {
            cookbook.addProperty("id", "m" + nextId++);
            cookbook.addProperty("createTime", now());
            own.add(cookbook);
        }
        cookbook.addProperty("userId", uid);
        return null;
    }

    /** {page, size} → the user's favourite cookbooks, latest first. */
    private synchronized Object myFavourites(Call call) throws BackendServer.ApiError {
        String uid = call.user().uid;
        List<JsonObject> list = new ArrayList<>();
        for (String id : favourites.getOrDefault(uid, new LinkedHashSet<>())) {
            list.add(0, view(cookbook(id), uid));
        }
        return page(list, number(call.str("page"), 1), number(call.str("size"), 10));
    }

    /** ?id: the user adds (like) or removes the cookbook from the favourites. */
    private synchronized Object favourite(Call call, boolean like) throws BackendServer.ApiError {
        String id = cookbook(call.query("id")).get("id").getAsString();
        Set<String> mine = favourites.computeIfAbsent(call.user().uid, k -> new LinkedHashSet<>());
        if (like) {
            mine.add(id);
        } else {
            mine.remove(id);
        }
        return null;
    }

    /** {cookbookId, cookbookName, temperatureC, temperatureF, temperatureId, time, isPreheat}. */
    private synchronized Object saveRecord(Call call) throws BackendServer.ApiError {
        String uid = call.user().uid;
        JsonObject body = call.object();
        call.need("cookbookName");
        JsonObject record = new JsonObject();
        for (String key : new String[]{"cookbookId", "cookbookName", "temperatureC", "temperatureF", "temperatureId", "time"}) {
            record.add(key, body.get(key));
        }
        record.addProperty("preheat", body.has("isPreheat") && body.get("isPreheat").getAsBoolean());
        record.addProperty("createTime", now());
        records.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, record);
        return null;
    }

    private synchronized Object records(Call call) throws BackendServer.ApiError {
        return page(records.getOrDefault(call.user().uid, new ArrayList<>()),
                (int) call.queryLong("pageIndex", 1), (int) call.queryLong("pageSize", 10));
    }

    /** Cookbooks with a tag the user follows (all when none), the most favourited first, at most 4. */
    private synchronized Object maybeLike(Call call) throws BackendServer.ApiError {
        Set<String> mine = followed.getOrDefault(uid(call), new HashSet<>());
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : server.data.vs.getAsJsonArray("cookbooks")) {
            if (mine.isEmpty() || hasTag(element.getAsJsonObject(), mine)) {
                list.add(view(element.getAsJsonObject(), uid(call)));
            }
        }
        list.sort(Comparator.comparingInt((JsonObject c) -> c.get("collectCount").getAsInt()).reversed());
        return list.subList(0, Math.min(4, list.size()));
    }

    /** ?pageIndex &pageSize → rows of layout type 0, each a series with its cookbooks. */
    private synchronized Object series(Call call) throws BackendServer.ApiError {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : server.data.vs.getAsJsonArray("series")) {
            JsonObject series = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("id", series.get("id"));
            row.add("name", series.get("name"));
            row.addProperty("layoutType", 0);
            row.add("seriesList", BackendServer.GSON.toJsonTree(ofSeries(series, uid(call))));
            rows.add(row);
        }
        return page(rows, (int) call.queryLong("pageIndex", 1), (int) call.queryLong("pageSize", 10));
    }

    private synchronized Object bySeries(Call call) throws BackendServer.ApiError {
        for (JsonElement element : server.data.vs.getAsJsonArray("series")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(call.query("CookbbookSeriesId"))) {
                return sorted(ofSeries(element.getAsJsonObject(), uid(call)), call);
            }
        }
        throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "no such series");
    }

    private synchronized Object byFoodTag(Call call) throws BackendServer.ApiError {
        return sorted(withTags(Collections.singleton(String.valueOf(call.query("id"))), uid(call)), call);
    }

    /** {tagIds: [...]} → the cookbooks with any of the tags. */
    private synchronized Object byTags(Call call) throws BackendServer.ApiError {
        Set<String> ids = new HashSet<>();
        JsonElement list = call.object().get("tagIds");
        if (list != null && list.isJsonArray()) {
            for (JsonElement id : list.getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        }
        return withTags(ids, uid(call));
    }

    /** Cookbooks whose name holds the keyword, in any case. */
    private synchronized List<JsonObject> search(String keyword, String uid) {
        List<JsonObject> list = new ArrayList<>();
        String text = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        for (JsonElement element : server.data.vs.getAsJsonArray("cookbooks")) {
            if (element.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT).contains(text)) {
                list.add(view(element.getAsJsonObject(), uid));
            }
        }
        return list;
    }

    /** The search keywords, each with the cookbooks it finds. */
    private synchronized Object keywords(Call call) throws BackendServer.ApiError {
        JsonArray list = new JsonArray();
        for (JsonElement element : server.data.vs.getAsJsonArray("keywords")) {
            JsonObject keyword = element.getAsJsonObject().deepCopy();
            keyword.add("cookbookAppRspList", BackendServer.GSON.toJsonTree(search(keyword.get("content").getAsString(), uid(call))));
            list.add(keyword);
        }
        return list;
    }

    /** The three most favourited cookbooks. */
    private synchronized Object hot(Call call) throws BackendServer.ApiError {
        List<JsonObject> list = withTags(new HashSet<>(), uid(call));
        list.sort(Comparator.comparingInt((JsonObject c) -> c.get("collectCount").getAsInt()).reversed());
        return list.subList(0, Math.min(3, list.size()));
    }

    /** {content, pictureLink: [...]} → {shareUrl} where the shared result is served. */
    private synchronized Object shareLink(Call call) throws BackendServer.ApiError {
        call.user();
        String id = String.valueOf(nextId++);
        shares.put(id, call.object().deepCopy());
        JsonObject data = new JsonObject();
        data.addProperty("shareUrl", server.getBaseUrl() + "api/app/recommended/share/" + id);
        return data;
    }

    private synchronized Object share(Call call) throws BackendServer.ApiError {
        JsonObject share = shares.get(call.path("id"));
        if (share == null) {
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "no such share");
        }
        return share;
    }

    private JsonObject cookbook(String id) throws BackendServer.ApiError {
        for (JsonElement element : server.data.vs.getAsJsonArray("cookbooks")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "no such cookbook");
    }

    /** A cookbook as the user sees it: like, and the seed count plus every user's favourite. */
    private JsonObject view(JsonObject cookbook, String uid) {
        String id = cookbook.get("id").getAsString();
        int count = cookbook.get("collectCount").getAsInt();
        for (Set<String> set : favourites.values()) {
            count += set.contains(id) ? 1 : 0;
        }
        JsonObject copy = cookbook.deepCopy();
        copy.addProperty("collectCount", count);
        copy.addProperty("like", uid != null && favourites.getOrDefault(uid, new HashSet<>()).contains(id));
        return copy;
    }

    private List<JsonObject> ofSeries(JsonObject series, String uid) throws BackendServer.ApiError {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : series.getAsJsonArray("cookbooks")) {
            list.add(view(cookbook(id.getAsString()), uid));
        }
        return list;
    }

    /** The cookbooks with any of the tags; all of them for no tags. */
    private List<JsonObject> withTags(Set<String> tags, String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : server.data.vs.getAsJsonArray("cookbooks")) {
            if (tags.isEmpty() || hasTag(element.getAsJsonObject(), tags)) {
                list.add(view(element.getAsJsonObject(), uid));
            }
        }
        return list;
    }

    private static boolean hasTag(JsonObject cookbook, Set<String> tags) {
        for (JsonElement tag : cookbook.getAsJsonArray("tagIds")) {
            if (tags.contains(tag.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** ?sortType: 1 the shortest cooking time first, 2 the most favourited first, else as listed. */
    private static List<JsonObject> sorted(List<JsonObject> list, Call call) {
        long sort = call.queryLong("sortType", 0);
        if (sort == 1) {
            list.sort(Comparator.comparingInt(c -> c.get("time").getAsInt()));
        } else if (sort == 2) {
            list.sort(Comparator.comparingInt((JsonObject c) -> c.get("collectCount").getAsInt()).reversed());
        }
        return list;
    }

    /** The signed-in user's uid, or null for a request without a valid token. */
    private String uid(Call call) {
        try {
            return call.user().uid;
        } catch (BackendServer.ApiError e) {
            return null;
        }
    }

    private static BackendServer.Page page(List<JsonObject> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return new BackendServer.Page(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), all.size());
    }

    private static int number(String text, int def) {
        try {
            return text == null ? def : (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
