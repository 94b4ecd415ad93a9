// Stand-in for the app's REST backend (not reachable here): the cleaning routes of the hand-cleaner
// (F20) and V100 panels: cleaning-time reports and the ranking among devices of one product,
// photo upload and share links.
package com.ps.stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CleanRoutes {
    private final BackendServer server;
    /** Per device uuid: {productId, duration (the device's running total), times (reports that grew it)}. */
    private final Map<String, long[]> stats = new HashMap<>();
    /** Created shares, their id being their index + 1. */
    private final List<JsonObject> shares = new ArrayList<>();

    CleanRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("POST", "/api/v1/clean/stats/report", this::report);
        server.route("GET", "/api/v1/clean/stats/view", this::view);
        server.route("POST", "/api/v1/clean/share/upload", this::upload);
        server.route("POST", "/api/v1/clean/share/create", this::create);
        server.route("GET", "/api/v1/clean/share/{id}", this::share);
    }

    /** {duration, tuyaDeviceId, tuyaDeviceUUID, productId}: the device's total cleaning time. */
    private synchronized Object report(Call call) throws BackendServer.ApiError {
        String uuid = call.need("tuyaDeviceUUID");
        long duration = (long) Double.parseDouble(call.need("duration"));
        long[] entry = stats.computeIfAbsent(uuid, k -> new long[3]);
        entry[0] = (long) Double.parseDouble(call.need("productId"));
        if (duration > entry[1]) {
            entry[2]++;
        }
        entry[1] = duration;
        return null;
    }

    /** ?productId &tuyaDeviceUUID → totals, rank among that product's devices and the share ranked below or level. */
    private synchronized Object view(Call call) {
        long[] own = stats.get(call.query("tuyaDeviceUUID"));
        JsonObject data = new JsonObject();
        int rank = 0;
        double percent = 0;
        if (own != null) {
            int devices = 0;
            int above = 0;
            for (long[] other : stats.values()) {
                if (other[0] == call.queryLong("productId", own[0])) {
                    devices++;
                    if (other[1] > own[1]) {
                        above++;
                    }
                }
            }
            rank = above + 1;
            percent = devices == 0 ? 0 : 100.0 * (devices - above) / devices;
        }
        data.addProperty("cleanTimesTotal", own == null ? 0 : own[2]);
        data.addProperty("cleanDurationTotal", own == null ? 0 : own[1]);
        data.addProperty("cleanRank", rank);
        data.addProperty("cleanRankPercent", percent);
        return data;
    }

    /** Multipart part "file" → {url}. */
    private Object upload(Call call) throws BackendServer.ApiError {
        JsonObject data = new JsonObject();
        data.addProperty("url", server.storeFile(call.parts().get("file")));
        return data;
    }

    /** {attachments, description, productId, tuyaDeviceId, ...} → stored; {shareLink} to read it back. */
    private synchronized Object create(Call call) throws BackendServer.ApiError {
        if (!call.object().has("attachments")) {
            throw new BackendServer.ApiError(BackendServer.INVALID_PARAM, "missing attachments");
        }
        shares.add(call.object().deepCopy());
        JsonObject data = new JsonObject();
        data.addProperty("shareLink", server.getBaseUrl() + "api/v1/clean/share/" + shares.size());
        return data;
    }

    private synchronized Object share(Call call) throws BackendServer.ApiError {
        int id;
        try {
            id = Integer.parseInt(call.path("id"));
        } catch (NumberFormatException e) {
            id = 0;
        }
        if (id < 1 || id > shares.size()) {
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "no such share");
        }
        return shares.get(id - 1);
    }
}
