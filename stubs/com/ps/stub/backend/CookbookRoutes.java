// Stand-in for the app's REST backend (not reachable here): the fryer cookbook routes (categories,
// recipes by category from stubs/backend/cookbook.json, each user's favourites and own recipes).
package com.ps.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CookbookRoutes {
    private final BackendServer server;
    /** userId → favourite recipe ids, in the order they were added. */
    private final Map<String, Set<Long>> favorites = new HashMap<>();
    /** The users' own recipes {id, userId, name, pic, description, temperatureC, temperatureF, time}. */
    private final List<JsonObject> custom = new ArrayList<>();
    private long nextId = 1;

    CookbookRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "/api/v1/cookbook/category", this::categories);
        server.route("GET", "/api/v1/cookbook/list", this::list);
        server.route("POST", "/api/v1/cookbook/favorite", this::favorite);
        server.route("GET", "/api/v1/cookbook/favorites", this::favorites);
        server.route("POST", "/api/v1/cookbook/custom/upload", this::upload);
        server.route("POST", "/api/v1/cookbook/custom", this::create);
        server.route("GET", "/api/v1/cookbook/custom/list", this::customList);
        server.route("POST", "/api/v1/cookbook/custom/remove", this::remove);
        server.route("POST", "/api/v1/cookbook/custom/update", this::update);
    }

    private Object categories(Call call) {
        return server.data.cookbook.get("categories");
    }

    /** ?page (from 1) &size &categoryId &userId → {total, list} with each recipe's "collected" for that user. */
    private synchronized Object list(Call call) {
        long category = call.queryLong("categoryId", 0);
        Set<Long> liked = favorites.getOrDefault(call.query("userId"), new LinkedHashSet<>());
        List<JsonObject> recipes = new ArrayList<>();
        for (JsonElement element : server.data.cookbook.getAsJsonArray("recipes")) {
            JsonObject recipe = element.getAsJsonObject();
            if (category == 0 || recipe.get("categoryId").getAsLong() == category) {
                recipes.add(withCollected(recipe, liked));
            }
        }
        return page(recipes, (int) call.queryLong("page", 1), (int) call.queryLong("size", 10));
    }

    /** {userId, cookbookId, status: true add / false remove}. */
    private synchronized Object favorite(Call call) throws BackendServer.ApiError {
        long id = (long) Double.parseDouble(call.need("cookbookId"));
        if (recipe(id) == null) {
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "no such recipe");
        }
        Set<Long> liked = favorites.computeIfAbsent(call.need("userId"), k -> new LinkedHashSet<>());
        if (Boolean.parseBoolean(call.str("status"))) {
            liked.add(id);
        } else {
            liked.remove(id);
        }
        return null;
    }

    /** ?userId → {total, list} of that user's favourite recipes. */
    private synchronized Object favorites(Call call) {
        Set<Long> liked = favorites.getOrDefault(call.query("userId"), new LinkedHashSet<>());
        List<JsonObject> recipes = new ArrayList<>();
        for (long id : liked) {
            recipes.add(withCollected(recipe(id), liked));
        }
        return page(recipes, 1, recipes.size());
    }

    /** Multipart part "file" → {url}. */
    private Object upload(Call call) throws BackendServer.ApiError {
        JsonObject data = new JsonObject();
        data.addProperty("url", server.storeFile(call.parts().get("file")));
        return data;
    }

    /** {userId, name, pic, description, temperatureC, temperatureF, time} → stored with a new id. */
    private synchronized Object create(Call call) throws BackendServer.ApiError {
        call.need("userId");
        call.need("name");
        JsonObject recipe = call.object().deepCopy();
        recipe.addProperty("id", nextId++);
        custom.add(recipe);
        return null;
    }

    /** ?page &size &userId → {total, list} of that user's own recipes. */
    private synchronized Object customList(Call call) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject recipe : custom) {
            if (recipe.get("userId").getAsString().equals(call.query("userId"))) {
                own.add(recipe);
            }
        }
        return page(own, (int) call.queryLong("page", 1), (int) call.queryLong("size", 10));
    }

    /** {userId, operationId} → the user's recipe is removed. */
    private synchronized Object remove(Call call) throws BackendServer.ApiError {
        custom.remove(own(call.need("userId"), call.need("operationId")));
        return null;
    }

    /** {id, userId, name, pic, description, temperatureC, temperatureF, time} → replaces those fields. */
    private synchronized Object update(Call call) throws BackendServer.ApiError {
        JsonObject recipe = own(call.need("userId"), call.need("id"));
        for (Map.Entry<String, JsonElement> entry : call.object().entrySet()) {
            if (!"id".equals(entry.getKey())) {
                recipe.add(entry.getKey(), entry.getValue());
            }
        }
        return null;
    }

    private JsonObject own(String userId, String id) throws BackendServer.ApiError {
        for (JsonObject recipe : custom) {
            if (recipe.get("id").getAsLong() == (long) Double.parseDouble(id)
                    && recipe.get("userId").getAsString().equals(userId)) {
                return recipe;
            }
        }
        throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "no such recipe");
    }

    private JsonObject recipe(long id) {
        for (JsonElement element : server.data.cookbook.getAsJsonArray("recipes")) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject withCollected(JsonObject recipe, Set<Long> liked) {
        JsonObject copy = recipe.deepCopy();
        copy.addProperty("collected", liked.contains(recipe.get("id").getAsLong()));
        return copy;
    }

    /** BookBean / MyBookBean shape: {total, list}. */
    private static JsonObject page(List<JsonObject> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.add("list", list);
        return data;
    }
}
