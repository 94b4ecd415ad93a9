// Stand-in for the app's REST backend (not reachable here): the catalogue that the real backend
// keeps in its database, read from the data files in stubs/backend/ (products.json, app.json, cookbook.json,
// smartconfig.json, vs.json);
// the folder comes from the system property backend.data (default "stubs/backend").
package com.ps.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

class BackendData {
    /** One entry per module tag: {productId, pids, tag, name, category, hasGoogleHomeGuide, hasAmazonAlexaGuide}. */
    final JsonArray products;
    /** agreements, about, version, marquee, ads, videos, ratingTemplate, faqs. */
    final JsonObject app;
    /** The fryer cookbook: categories {id, name} and recipes (the BookBean list fields plus categoryId). */
    final JsonObject cookbook;
    /** Pairing guides by kind ("1" AP, "2" Bluetooth): {flows: [steps], error}; "{name}" stands for the product name. */
    final JsonObject smartConfig;
    /** The recipe module: tags, create options, adverts, series, food tags, keywords, cookbooks, share settings. */
    final JsonObject vs;

    BackendData() {
        Path dir = Paths.get(System.getProperty("backend.data", "stubs/backend"));
        products = read(dir.resolve("products.json")).getAsJsonArray();
        app = read(dir.resolve("app.json")).getAsJsonObject();
        cookbook = read(dir.resolve("cookbook.json")).getAsJsonObject();
        smartConfig = read(dir.resolve("smartconfig.json")).getAsJsonObject();
        vs = read(dir.resolve("vs.json")).getAsJsonObject();
    }

    private static JsonElement read(Path file) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read " + file.toAbsolutePath(), e);
        }
    }
}
