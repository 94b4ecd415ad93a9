// Stand-in for the robot behind the sweeper panel SDK (com.zalrerix / com.aliyun.iot.ilop.demo),
// a device that cannot be had here. It answers the JSON commands the panel sends (hex in data
// point 102) from its own state, as the robot would: status, areas, appointments, network and
// version, start / pause / resume / stop, recharge and settings; and it draws its map (an
// LZ4-compressed, Base64-encoded grid of a two-room flat) and its cleaning path in the format the
// panel's parsers read. While it cleans, heads home or charges, it moves on once a minute on its
// own clock and reports its status by itself.
package com.ps.stub.ldrobot;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.tuya.smart.android.sweeper.TuyaSweeper;
import com.tuya.smart.home.sdk.CloudState;

import net.jpountz.lz4.LZ4Compressor;
import net.jpountz.lz4.LZ4Factory;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LdRobot {
    static final int WIDTH = 200;
    static final int HEIGHT = 140;
    static final float RESOLUTION = 0.05f;
    private static final int[] CHARGER = {8, 8};
    /** The noise mode of each suction level, 0 (mop only) to 3. */
    private static final String[] NOISE = {"mop", "quiet", "auto", "strong"};
    /** The robot's clock: one step (see step()) a minute while it cleans, heads home or charges. */
    static final long STEP_MS = 60_000;

    private final String devId;
    private final Gson gson = new Gson();
    String mode = "idle";
    /** "null" (as text, the way the robot reports it) while no task runs. */
    String subMode = "null";
    int elec = 100;
    int cleanArea;
    int cleanTime;
    int windPower = 1;
    int water = 1;
    /** The water box (mop) is fitted. */
    int mop = 1;
    int vol = 5;
    int led = 1;
    int mute;
    int pathType;
    int dustCenterFreq;
    /** 102: the robot stands on a dust-collecting station; 101: a plain dock. */
    final int workstationType;
    /** Seconds each consumable has worked since it was last replaced. */
    int filter;
    int sideBrush;
    int mainBrush;
    int sensors;
    /** Its totals over the cleans it has recorded: square metres, seconds and cleans. */
    int totalArea;
    int totalTime;
    int totalCount;
    boolean hasMap = true;
    /** The room of each cell, bottom row first (0: none); merging, splitting and clearing change them. */
    private byte[] roomCells = plan();
    int autoAreaId = 2;
    int mapId = 1;
    private JsonArray areas = new JsonArray();
    /** The names (tags) the panel gave the rooms, by room id. */
    private final Map<Integer, String> roomTags = new HashMap<>();
    private JsonArray appointments = new JsonArray();
    private JsonElement activated = new JsonArray();
    private final List<int[]> path = new ArrayList<>();

    private boolean mapChanged = true;
    private long startSec;
    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;

    public LdRobot(String devId, boolean dustStation) {
        this.devId = devId;
        this.workstationType = dustStation ? 102 : 101;
    }

    public static void install(String productId) {
        install(productId, false);
    }

    /**
     * Makes every device of the product in the cloud stand-in such a robot: it stores its map
     * when it joins, answers the commands published in data point 102 with reports in the same
     * data point, and stores (and streams) its map and path after each command. With
     * dustStation its dock is a dust-collecting station.
     */
    public static void install(String productId, boolean dustStation) {
        Map<String, LdRobot> robots = new HashMap<>();
        CloudState.get().setDeviceModel(productId, new CloudState.DeviceModel() {
            @Override
            public void added(String devId) {
                robots.computeIfAbsent(devId, id -> new LdRobot(id, dustStation)).upload();
            }

            @Override
            public void published(String devId, Map<String, Object> dps) {
                Object command = dps.get("102");
                if (command == null) {
                    CloudState.get().reportDps(devId, JSON.toJSONString(dps));
                    return;
                }
                LdRobot robot = robots.computeIfAbsent(devId, id -> new LdRobot(id, dustStation));
                for (String reply : robot.handle(new String(fromHex(command.toString()), StandardCharsets.UTF_8))) {
                    robot.report(reply);
                }
                robot.upload();
            }
        });
    }

    /** Sends one packet to the panel, hex in data point 102. */
    void report(String packet) {
        CloudState.get().reportDps(devId, "{\"102\":\"" + toHex(packet.getBytes(StandardCharsets.UTF_8)) + "\"}");
    }

    /**
     * One minute of the robot's clock: it moves on, reports its status by itself and stores its
     * path; the clock stops once the robot rests (paused, idle or fully charged).
     */
    private void tick() {
        String status;
        synchronized (this) {
            step();
            status = reply(20001, "", status());
            clockOn();
        }
        report(status);
        upload();
    }

    /** Runs the clock while the robot cleans, heads home or charges, from a whole minute on. */
    private void clockOn() {
        clock.removeCallbacks(tick);
        if ("sweep".equals(mode) || "backcharge".equals(mode) || "charge".equals(mode)) {
            clock.postDelayed(tick, STEP_MS);
        }
    }

    /**
     * Stores the current map and path in the cloud's file store and streams what changed to the
     * open byte channels.
     */
    synchronized void upload() {
        byte[] map = mapPacket();
        byte[] route = routePacket();
        TuyaSweeper.uploadMap(devId, map);
        TuyaSweeper.uploadPath(devId, route);
        if (mapChanged) {
            TuyaSweeper.publishByteData(devId, map);
            mapChanged = false;
        }
        if ("sweep".equals(mode)) {
            TuyaSweeper.publishByteData(devId, route);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Handles one command packet and returns the packets the robot sends back, in order.
     */
    public synchronized List<String> handle(String command) {
        List<String> replies = new ArrayList<>();
        // the room editor's commands (21030) carry "#\t#" after their JSON, which the robot drops
        if (command.endsWith("#\t#")) {
            command = command.substring(0, command.length() - 3);
        }
        JsonObject request = JsonParser.parseString(command).getAsJsonObject();
        String before = mode;
        handle(request, replies);
        if (!mode.equals(before)) {
            clockOn();
        }
        return replies;
    }

    private void handle(JsonObject request, List<String> replies) {
        int infoType = request.get("infoType").getAsInt();
        JsonObject data = request.has("data") && request.get("data").isJsonObject()
                ? request.getAsJsonObject("data") : new JsonObject();
        String userId = data.has("userId") ? data.get("userId").getAsString() : "";
        switch (infoType) {
            case 20001:
                replies.add(reply(20001, userId, status()));
                break;
            case 21004:
                replies.add(reply(21004, userId, areaData()));
                break;
            case 21003:
                areas = data.has("value") ? data.getAsJsonArray("value") : new JsonArray();
                if (data.has("autoAreaValue")) {
                    for (JsonElement room : data.getAsJsonArray("autoAreaValue")) {
                        JsonObject r = room.getAsJsonObject();
                        if (r.has("tag") && !r.get("tag").isJsonNull()) {
                            roomTags.put(r.get("id").getAsInt(), r.get("tag").getAsString());
                        }
                    }
                }
                replies.add(reply(21003, userId, new JsonObject()));
                replies.add(reply(21004, userId, areaData()));
                break;
            case 21023:
                activated = data.has("segmentId") ? data.get("segmentId") : data.has("cleanId") ? data.get("cleanId") : new JsonArray();
                replies.add(reply(21023, userId, new JsonObject()));
                break;
            case 21005:
                start(data.has("mode") ? data.get("mode").getAsString() : "smartClean");
                if (data.has("pathType")) {
                    pathType = "y_word".equals(data.get("pathType").getAsString()) ? 1 : 0;
                }
                replies.add(reply(21005, userId, new JsonObject()));
                replies.add(reply(20001, userId, status()));
                break;
            case 30000:
                if (data.has("cmds")) {
                    for (JsonElement cmd : data.getAsJsonArray("cmds")) {
                        handle(cmd.getAsJsonObject(), replies);
                    }
                }
                break;
            case 21017:
                String cmd = data.has("cmd") ? data.get("cmd").getAsString() : "";
                if ("pause".equals(cmd) && "sweep".equals(mode)) {
                    mode = "pause";
                } else if ("continue".equals(cmd) && "pause".equals(mode)) {
                    mode = "sweep";
                } else if ("stop".equals(cmd)) {
                    finishCleaning();
                    mode = "idle";
                    subMode = "null";
                }
                replies.add(reply(21017, userId, new JsonObject()));
                replies.add(reply(20001, userId, status()));
                break;
            case 21012:
                if ("start".equals(data.has("cmd") ? data.get("cmd").getAsString() : "")) {
                    finishCleaning();
                    mode = "backcharge";
                    subMode = "backcharge";
                } else {
                    mode = "idle";
                    subMode = "null";
                }
                replies.add(reply(21012, userId, new JsonObject()));
                replies.add(reply(20001, userId, status()));
                break;
            case 21022:
                // the home page sends the level, the remote control its noise mode
                String power = data.get("cmd").getAsString();
                windPower = power.matches("\\d+") ? Integer.parseInt(power) : Arrays.asList(NOISE).indexOf(power);
                replies.add(reply(21022, userId, new JsonObject()));
                replies.add(reply(20001, userId, status()));
                break;
            case 21024:
                set(data.has("cmd") ? data.get("cmd").getAsString() : "", data.has("value") ? data.get("value").getAsInt() : 0);
                replies.add(reply(21024, userId, new JsonObject()));
                replies.add(reply(20001, userId, status()));
                break;
            case 21002:
                JsonObject list = new JsonObject();
                list.add("value", appointments);
                replies.add(reply(21002, userId, list));
                break;
            case 21001:
                appointments = data.has("value") ? data.getAsJsonArray("value") : new JsonArray();
                replies.add(reply(21001, userId, new JsonObject()));
                break;
            case 21019:
                JsonObject wifi = new JsonObject();
                wifi.addProperty("staId", "robot-" + devId);
                wifi.addProperty("staIp", "127.0.0.1");
                wifi.addProperty("staSignal", -40);
                wifi.addProperty("staMac", "02:00:00:00:00:01");
                wifi.addProperty("mcuVer", "1.0.0");
                wifi.addProperty("compileVer", 1);
                replies.add(reply(21019, userId, wifi));
                break;
            case 21018:
                JsonObject version = new JsonObject();
                version.addProperty("version", "2.1.0");
                version.addProperty("hasUpdateFile", 0);
                replies.add(reply(21018, userId, version));
                break;
            case 21014:
                mapChanged = true;
                break;
            case 21030:
                String operate = data.has("operate") ? data.get("operate").getAsString() : "";
                JsonObject extra = data.has("extra") ? data.getAsJsonObject("extra") : new JsonObject();
                // -1 (nothing changes): a named room that doesn't exist, rooms to merge that don't
                // border the first, or a drawn line that crosses no cell of the room to split
                int code = 0;
                if ("merge".equals(operate)) {
                    for (Map.Entry<String, JsonElement> room : extra.entrySet()) {
                        if (!bordering(room.getValue().getAsInt(), extra.get("pixel1").getAsInt())) {
                            code = -1;
                        }
                    }
                    if (code == 0) {
                        for (Map.Entry<String, JsonElement> room : extra.entrySet()) {
                            relabel(room.getValue().getAsInt(), extra.get("pixel1").getAsInt(), null, null);
                        }
                    }
                } else if ("split".equals(operate)) {
                    int[] p1 = gson.fromJson(extra.get("p1"), int[].class);
                    int[] p2 = gson.fromJson(extra.get("p2"), int[].class);
                    code = crosses(extra.get("pixel").getAsInt(), p1, p2) ? 0 : -1;
                    if (code == 0) {
                        int id = 1;
                        for (byte cell : roomCells) {
                            id = Math.max(id, cell + 1);
                        }
                        roomTags.remove(id);
                        relabel(extra.get("pixel").getAsInt(), id, p1, p2);
                    }
                } else if ("clear".equals(operate)) {
                    roomCells = new byte[WIDTH * HEIGHT];
                } else if ("reset".equals(operate)) {
                    roomCells = plan();
                }
                if (code == 0) {
                    autoAreaId++;
                    mapChanged = true;
                }
                JsonObject result = new JsonObject();
                result.addProperty("operate", operate);
                result.addProperty("code", code);
                replies.add(reply(21030, userId, result));
                break;
            case 21015:
                replies.add(reply(21015, userId, consumables()));
                break;
            case 21020:
                drive(data.has("ctrlCode") ? data.get("ctrlCode").getAsInt() : 0);
                replies.add(reply(21020, userId, new JsonObject()));
                replies.add(reply(20001, userId, status()));
                break;
            case 21016:
                filter = data.has("filter") ? data.get("filter").getAsInt() : filter;
                sideBrush = data.has("sideBrush") ? data.get("sideBrush").getAsInt() : sideBrush;
                mainBrush = data.has("mainBrush") ? data.get("mainBrush").getAsInt() : mainBrush;
                sensors = data.has("sensors") ? data.get("sensors").getAsInt() : sensors;
                replies.add(reply(21016, userId, new JsonObject()));
                replies.add(reply(21015, userId, consumables()));
                break;
            default:
                replies.add(reply(infoType, userId, new JsonObject()));
                break;
        }
    }

    private void start(String cleanMode) {
        switch (cleanMode) {
            case "smartAreaClean":
            case "areaClean":
                subMode = "area";
                break;
            case "givenPoint":
                subMode = "point";
                break;
            case "reAppointClean":
                subMode = activatedRooms() ? "area" : "total";
                break;
            default:
                subMode = "total";
                break;
        }
        mode = "sweep";
        startSec = System.currentTimeMillis() / 1000;
        cleanArea = 0;
        cleanTime = 0;
        path.clear();
        path.add(CHARGER.clone());
    }

    /**
     * A clean that is running or paused ends: the robot stores its record, named
     * "record/devId_mapId_start_end_area_minutes_mode.json" (times in Unix seconds; mode a bit
     * field whose low nibble is 0 whole map, 1 areas, 2 spot), with the map it cleaned, and
     * reports its totals over its records (info type 21009, hex in data point 107).
     */
    private void finishCleaning() {
        if (!"sweep".equals(mode) && !"pause".equals(mode)) {
            return;
        }
        String extend = "record/" + devId + "_" + mapId + "_" + startSec + "_" + (startSec + cleanTime * 60L) + "_"
                + cleanArea + "_" + cleanTime + "_" + ("area".equals(subMode) ? 1 : "point".equals(subMode) ? 2 : 0) + ".json";
        TuyaSweeper.addRecord(devId, extend, mapPacket());
        totalArea += cleanArea;
        totalTime += cleanTime * 60;
        totalCount++;
        JsonObject totals = new JsonObject();
        totals.addProperty("sweepArea", totalArea);
        totals.addProperty("time", totalTime);
        totals.addProperty("counts", totalCount);
        totals.addProperty("mopArea", 0);
        CloudState.get().reportDps(devId, "{\"107\":\"" + toHex(reply(21009, "", totals).getBytes(StandardCharsets.UTF_8)) + "\"}");
    }

    /**
     * Whether the last activation names rooms or areas besides the markers -3 and -1 (the whole
     * map).
     */
    private boolean activatedRooms() {
        if (!activated.isJsonArray()) {
            return false;
        }
        for (JsonElement id : activated.getAsJsonArray()) {
            if (id.getAsInt() != -3 && id.getAsInt() != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Remote control: 3005 to 3008 drive one cell forward, back, left or right; 3001 cleans the
     * spot the robot stands on; 3010 (find me) only beeps.
     */
    private void drive(int ctrlCode) {
        int[] at = path.isEmpty() ? CHARGER.clone() : path.get(path.size() - 1).clone();
        switch (ctrlCode) {
            case 3005:
                at[1]++;
                break;
            case 3006:
                at[1]--;
                break;
            case 3007:
                at[0]--;
                break;
            case 3008:
                at[0]++;
                break;
            case 3001:
                start("givenPoint");
                subMode = "curpoint";
                return;
            default:
                return;
        }
        mode = "rfctrl";
        subMode = "rfctrl";
        path.add(at);
    }

    private void set(String cmd, int value) {
        switch (cmd) {
            case "setVolume":
                vol = value;
                break;
            case "setledswitch":
                led = value;
                break;
            case "setMuteSwitch":
                mute = value;
                break;
            case "setWaterPump":
                water = value;
                break;
            case "setPathType":
                pathType = value;
                break;
            case "dustCenterFreq":
                dustCenterFreq = value;
                break;
            case "delCurMap":
                hasMap = false;
                mapChanged = true;
                areas = new JsonArray();
                path.clear();
                mapId++;
                break;
            default:
                break;
        }
    }

    /**
     * One minute: a cleaning robot covers one more square metre along a row of the first room
     * and, once it has covered the floor, ends the clean and heads home; a recharging one docks
     * and charges.
     */
    private void step() {
        if ("sweep".equals(mode) && hasMap && cleanArea >= floorArea()) {
            finishCleaning();
            mode = "backcharge";
            subMode = "backcharge";
        } else if ("sweep".equals(mode)) {
            cleanArea++;
            cleanTime++;
            filter += 60;
            sideBrush += 60;
            mainBrush += 60;
            sensors += 60;
            elec = Math.max(0, elec - 1);
            int[] last = path.get(path.size() - 1);
            path.add(new int[]{Math.min(WIDTH / 2 - 2, last[0] + 3), last[1] + (last[0] + 3 > WIDTH / 2 - 2 ? 2 : 0)});
            if (!hasMap) {
                hasMap = true;
                mapChanged = true;
            }
        } else if ("backcharge".equals(mode)) {
            mode = "charge";
            subMode = "charge";
        } else if ("charge".equals(mode)) {
            elec = Math.min(100, elec + 5);
            if (elec == 100) {
                mode = "fullcharge";
                subMode = "fullcharge";
            }
        }
    }

    /** The floor of the map in square metres: its cells that are neither wall nor unknown. */
    private int floorArea() {
        int cells = 0;
        for (byte cell : grid()) {
            if (cell != 0 && cell != 127) {
                cells++;
            }
        }
        return Math.round(cells * RESOLUTION * RESOLUTION);
    }

    JsonObject status() {
        JsonObject s = new JsonObject();
        s.addProperty("sn", devId);
        s.addProperty("mode", mode);
        s.addProperty("subMode", subMode);
        s.addProperty("elec", elec);
        s.addProperty("elecReal", elec);
        s.addProperty("cleanArea", cleanArea);
        s.addProperty("cleanTime", cleanTime);
        s.addProperty("windPower", windPower);
        s.addProperty("workNoisy", NOISE[Math.max(0, Math.min(3, windPower))]);
        s.addProperty("water", water);
        s.addProperty("mop", mop);
        s.addProperty("vol", vol);
        s.addProperty("led", led);
        s.addProperty("mute", mute);
        s.addProperty("pathType", pathType);
        s.addProperty("dustCenterFreq", dustCenterFreq);
        s.addProperty("workstationType", workstationType);
        s.addProperty("phi", 0);
        int[] at = path.isEmpty() ? CHARGER : path.get(path.size() - 1);
        s.add("pos", gson.toJsonTree(toMap(at)));
        return s;
    }

    private JsonObject consumables() {
        JsonObject c = new JsonObject();
        c.addProperty("filter", filter);
        c.addProperty("sideBrush", sideBrush);
        c.addProperty("mainBrush", mainBrush);
        c.addProperty("sensors", sensors);
        return c;
    }

    private JsonObject areaData() {
        JsonObject data = new JsonObject();
        data.addProperty("mapId", mapId);
        data.add("value", areas);
        data.add("autoAreaValue", gson.toJsonTree(rooms()));
        return data;
    }

    /** The rooms the robot finds on its floor: room 1 left of the wall, room 2 right of it. */
    private static byte[] plan() {
        byte[] cells = new byte[WIDTH * HEIGHT];
        for (int i = 0; i < cells.length; i++) {
            int x = i % WIDTH;
            int y = i / WIDTH;
            if (x > 0 && y > 0 && x < WIDTH - 1 && y < HEIGHT - 1 && x != WIDTH / 2) {
                cells[i] = (byte) (x < WIDTH / 2 ? 1 : 2);
            }
        }
        return cells;
    }

    /** Gives the room's cells (only those left of the line from p1 to p2, in map units, if given) the new id. */
    private void relabel(int from, int to, int[] p1, int[] p2) {
        for (int i = 0; i < roomCells.length; i++) {
            int[] at = toMap(new int[]{i % WIDTH, i / WIDTH});
            if (roomCells[i] == from && (p1 == null
                    || (p2[0] - p1[0]) * (at[1] - p1[1]) - (p2[1] - p1[1]) * (at[0] - p1[0]) > 0)) {
                roomCells[i] = (byte) to;
            }
        }
    }

    /** Whether the drawn segment from p1 to p2 (map units) runs over a cell of the room. */
    private boolean crosses(int room, int[] p1, int[] p2) {
        float cell = RESOLUTION * 1000;
        int steps = (int) (Math.max(Math.abs(p2[0] - p1[0]), Math.abs(p2[1] - p1[1])) / cell) + 1;
        for (int s = 0; s <= steps; s++) {
            int x = Math.round((p1[0] + (p2[0] - p1[0]) * s / (float) steps) / cell);
            int y = Math.round((p1[1] + (p2[1] - p1[1]) * s / (float) steps) / cell);
            if (x >= 0 && y >= 0 && x < WIDTH && y < HEIGHT && roomCells[y * WIDTH + x] == room) {
                return true;
            }
        }
        return false;
    }

    /** Whether a cell of room a lies next to one of room b, or across a wall one cell thick (a room borders itself). */
    private boolean bordering(int a, int b) {
        for (int i = 0; i < roomCells.length; i++) {
            for (int step : new int[]{1, 2, WIDTH, 2 * WIDTH}) {
                if (i + step < roomCells.length && (roomCells[i] == a && roomCells[i + step] == b
                        || roomCells[i] == b && roomCells[i + step] == a)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The rooms on the map, as auto areas over it (their bounding boxes, vertices in map units);
     * merging, splitting, clearing and resetting (info type 21030) change them, saving areas
     * (21003) names them.
     */
    private List<Object> rooms() {
        List<Object> rooms = new ArrayList<>();
        if (!hasMap) {
            return rooms;
        }
        Map<Integer, int[]> boxes = new java.util.TreeMap<>();
        for (int i = 0; i < roomCells.length; i++) {
            if (roomCells[i] != 0) {
                int[] box = boxes.computeIfAbsent((int) roomCells[i], id -> new int[]{WIDTH, HEIGHT, 0, 0});
                box[0] = Math.min(box[0], i % WIDTH);
                box[1] = Math.min(box[1], i / WIDTH);
                box[2] = Math.max(box[2], i % WIDTH);
                box[3] = Math.max(box[3], i / WIDTH);
            }
        }
        for (Map.Entry<Integer, int[]> entry : boxes.entrySet()) {
            int room = entry.getKey();
            int x0 = entry.getValue()[0];
            int y0 = entry.getValue()[1];
            int x1 = entry.getValue()[2];
            int y1 = entry.getValue()[3];
            java.util.Map<String, Object> area = new java.util.LinkedHashMap<>();
            area.put("id", room);
            area.put("name", "Room " + room);
            area.put("tag", roomTags.getOrDefault(room, String.valueOf((char) ('A' + room - 1))));
            area.put("active", "normal");
            area.put("mode", "autolayer");
            area.put("vertexs", new int[][]{toMap(new int[]{x0, y0}), toMap(new int[]{x1, y0}),
                    toMap(new int[]{x1, y1}), toMap(new int[]{x0, y1})});
            rooms.add(area);
        }
        return rooms;
    }

    /**
     * A grid cell to map units (millimetres), as the panel converts back with x_min, y_min and
     * resolution.
     */
    static int[] toMap(int[] cell) {
        return new int[]{Math.round(cell[0] * RESOLUTION * 1000), Math.round(cell[1] * RESOLUTION * 1000)};
    }

    /**
     * The grid, bottom row first: 0 wall, 255 floor outside the rooms, the rooms by their ids (1
     * and 2 at first), 127 unknown (all unknown once the map is deleted).
     */
    byte[] grid() {
        byte[] grid = new byte[WIDTH * HEIGHT];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int v;
                if (!hasMap) {
                    v = 127;
                } else if (x == 0 || y == 0 || x == WIDTH - 1 || y == HEIGHT - 1
                        || (x == WIDTH / 2 && (y < HEIGHT / 2 - 4 || y > HEIGHT / 2 + 4))) {
                    v = 0;
                } else {
                    v = roomCells[y * WIDTH + x] == 0 ? 255 : roomCells[y * WIDTH + x];
                }
                grid[y * WIDTH + x] = (byte) v;
            }
        }
        return grid;
    }

    /**
     * The map file the panel downloads (info type 20004).
     */
    public synchronized byte[] mapPacket() {
        byte[] grid = grid();
        LZ4Compressor compressor = LZ4Factory.fastestInstance().fastCompressor();
        byte[] lz4 = compressor.compress(grid);
        String base64 = Base64.getEncoder().encodeToString(lz4);
        JsonObject map = new JsonObject();
        map.addProperty("mapId", mapId);
        map.addProperty("autoAreaId", hasMap ? autoAreaId : 0);
        map.addProperty("width", WIDTH);
        map.addProperty("height", HEIGHT);
        map.addProperty("resolution", RESOLUTION);
        map.addProperty("x_min", 0);
        map.addProperty("y_min", 0);
        map.addProperty("map", base64);
        map.addProperty("base64_len", base64.length());
        map.addProperty("lz4_len", lz4.length);
        map.add("chargeHandlePos", gson.toJsonTree(toMap(CHARGER)));
        map.addProperty("chargeHandlePhi", 0);
        JsonObject packet = new JsonObject();
        packet.addProperty("infoType", 20004);
        packet.addProperty("sn", devId);
        packet.add("data", map);
        return packet.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The cleaning path file (info type 21011): the cells visited since the start, in map units.
     */
    public synchronized byte[] routePacket() {
        int[][] points = new int[path.size()][];
        for (int i = 0; i < path.size(); i++) {
            points[i] = toMap(path.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("posArray", gson.toJsonTree(points));
        JsonObject packet = new JsonObject();
        packet.addProperty("infoType", 21011);
        packet.addProperty("sn", devId);
        packet.add("data", data);
        return packet.toString().getBytes(StandardCharsets.UTF_8);
    }

    private String reply(int infoType, String userId, JsonObject data) {
        JsonObject packet = new JsonObject();
        packet.addProperty("infoType", infoType);
        packet.addProperty("sn", devId);
        packet.addProperty("message", "ok");
        packet.add("data", data);
        JsonObject dInfo = new JsonObject();
        dInfo.addProperty("userId", userId);
        dInfo.addProperty("ts", System.currentTimeMillis());
        packet.add("dInfo", dInfo);
        return packet.toString();
    }
}
