// Stand-in for a gyro sweeper (D5, D7, 830/D5S) behind the cloud stand-in: answers the DPs its panels publish,
// and while it cleans sends its map and at the end a cleaning record.
package com.ps.stub.device;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.CloudState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The robot's side of the data points: 11 faults (a bitmap, bit 0 the first fault), 25 work mode,
 * 38 state ("0" standby, "1" smart cleaning, "2" mopping, "3" edge cleaning, "4" returning to the
 * dock, "5" charging, "6" spot cleaning, "7" paused, "8" depth cleaning), 44/45/47/48 used share (%)
 * of sensor, filter, side brush and main brush, reset by 54/55/56/57. A mode starts its cleaning;
 * "smart" again pauses a smart cleaning and resumes a paused one. Other DPs (suction, water, remote
 * control, volume, dust station, mop switch) are taken as sent.
 * <p>
 * While it cleans, the robot drives lane by lane over a room of 20 by 15 cells of 20 cm, next to
 * its dock, one step of 5 cells every 5 seconds: each step's cells (x, y and type: 2 cleaned, the
 * last one where it stands, 3 the dock) go out as a map row and as live data behind a 13-byte
 * header that starts with the map id, and its area so far (41, in m2 or the model's finer unit) and
 * time (42, minutes) as DPs. A pause stops it; when the room is done, or it is sent home
 * or stopped, the clean ends with a cleaning record of its area, time and map rows.
 */
public class GyroSweeperDevice implements CloudState.DeviceBehaviour {
    /** The DPs of a new device: docked and charged, parts partly used. */
    private static final String DPS = "\"1\":true,\"11\":0,\"25\":\"chargego\",\"27\":\"normal\","
            + "\"38\":\"5\",\"39\":100,\"41\":0,\"42\":0,\"44\":20,\"45\":30,\"47\":40,\"48\":50,"
            + "\"49\":\"sweep\",\"51\":false,\"60\":\"medium\"";
    /** D5 and 830: 43 is the volume (0 to 100). */
    public static final String D5_DPS = "{" + DPS + ",\"43\":50}";
    /** D7: 43 is the mute switch, 104 the fault code, 106 the dust station type, 107 the mop type (202 powered), 108 its switch. */
    public static final String D7_DPS = "{" + DPS + ",\"43\":false,\"104\":0,\"106\":\"102\","
            + "\"107\":\"202\",\"108\":\"off\"}";

    private static final String[][] MODE_STATE = {{"smart", "1"}, {"mop", "2"}, {"wallfollow", "3"},
            {"chargego", "4"}, {"sprial", "6"}, {"depth", "8"}, {"NONE", "0"}};
    private static final String[][] RESET_RATE = {{"54", "44"}, {"55", "45"}, {"56", "47"}, {"57", "48"}};
    private static final List<String> CLEANING = Arrays.asList("1", "2", "3", "6", "8");
    static final long STEP_MS = 5000;
    static final int CELLS_PER_STEP = 5;
    static final int CELL_CM = 20;
    static final int LANE = 20;
    static final int LANES = 15;
    /** The room's first cell on the panels' 260 by 260 map; the dock stands left of it. */
    static final int X0 = 120;
    static final int Y0 = 122;

    /** The clean under way on each device. */
    private final Map<String, Run> runs = new HashMap<>();
    /** DP 41's units in a square metre: 10 for the D5 (tenths), 1 for the D7 and 830. */
    private final int areaScale;
    private Handler handler;
    /** The maps made so far: each clean draws a new one. */
    private int maps;

    private GyroSweeperDevice(int areaScale) {
        this.areaScale = areaScale;
    }

    /** Registers the product in the cloud with this behaviour and the initial DPs; DP 41 in m2. */
    public static void install(CloudState cloud, String productId, String name, String initialDps) {
        install(cloud, productId, name, initialDps, 1);
    }

    /** As above, with DP 41 in 1/areaScale m2 (the D5 reports tenths: 10). */
    public static void install(CloudState cloud, String productId, String name, String initialDps, int areaScale) {
        cloud.registerProduct(productId, name, null, initialDps);
        cloud.setBehaviour(productId, new GyroSweeperDevice(areaScale));
        cloud.setBitmapDps(productId, "11");
    }

    @Override
    public String answer(String devId, Map<String, Object> current, Map<String, Object> published) {
        String report = answer(current, published);
        Object state = JSON.parseObject(report).get("38");
        if (state != null) {
            clean(devId, String.valueOf(state));
        }
        return report;
    }

    @Override
    public String answer(Map<String, Object> current, Map<String, Object> published) {
        Map<String, Object> report = new LinkedHashMap<>(published);
        Object mode = published.get("25");
        if (mode != null) {
            String state = String.valueOf(current.get("38"));
            if ("smart".equals(mode) && ("1".equals(state) || "7".equals(state))) {
                report.put("38", "1".equals(state) ? "7" : "1");
            } else {
                for (String[] pair : MODE_STATE) {
                    if (pair[0].equals(mode)) {
                        report.put("38", pair[1]);
                    }
                }
            }
        }
        for (String[] pair : RESET_RATE) {
            if (Boolean.TRUE.equals(published.get(pair[0]))) {
                report.put(pair[1], 0);
            }
        }
        return JSON.toJSONString(report);
    }

    /** A cleaning state starts a clean or goes on with the paused one; a pause holds it; any other state ends it. */
    private void clean(String devId, String state) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        Run run = runs.get(devId);
        if (CLEANING.contains(state)) {
            if (run == null) {
                run = new Run(devId, ++maps);
                runs.put(devId, run);
            }
            handler.removeCallbacks(run);
            handler.postDelayed(run, STEP_MS);
        } else if (run != null && "7".equals(state)) {
            handler.removeCallbacks(run);
        } else if (run != null) {
            run.end();
        }
    }

    /** One clean: its map id, start time, the cells cleaned so far and its map rows. */
    private final class Run implements Runnable {
        final String devId;
        final int mapId;
        final long start = System.currentTimeMillis();
        final List<String> rows = new ArrayList<>();
        int cleaned;
        int steps;

        Run(String devId, int mapId) {
            this.devId = devId;
            this.mapId = mapId;
        }

        @Override
        public void run() {
            StringBuilder row = new StringBuilder();
            if (cleaned == 0) {
                row.append(String.format(Locale.US, "%02x%02x03", X0 - 1, Y0));
            }
            for (int i = 0; i < CELLS_PER_STEP && cleaned < LANE * LANES; i++, cleaned++) {
                int lane = cleaned / LANE;
                int along = cleaned % LANE;
                int x = X0 + (lane % 2 == 0 ? along : LANE - 1 - along);
                row.append(String.format(Locale.US, "%02x%02x02", x, Y0 + lane));
            }
            steps++;
            rows.add(row.toString());
            byte[] live = new byte[13 + row.length() / 2];
            live[0] = (byte) (mapId >> 8);
            live[1] = (byte) mapId;
            for (int i = 13; i < live.length; i++) {
                live[i] = (byte) Integer.parseInt(row.substring((i - 13) * 2, (i - 13) * 2 + 2), 16);
            }
            CloudState.get().addMediaRow(devId, row.toString());
            CloudState.get().reportTransferData(devId, live);
            CloudState.get().reportDps(devId, String.format(Locale.US, "{\"41\":%d,\"42\":%d}",
                    cleaned * CELL_CM * CELL_CM * areaScale / 10000, steps * STEP_MS / 60000));
            if (cleaned < LANE * LANES) {
                handler.postDelayed(this, STEP_MS);
            } else {
                end();
                CloudState.get().reportDps(devId, "{\"38\":\"5\"}");
            }
        }

        /** Stops the robot and uploads the clean's record: area (m2), time (min) and map rows. */
        void end() {
            handler.removeCallbacks(this);
            runs.remove(devId);
            int area = cleaned * CELL_CM * CELL_CM / 10000;
            int minutes = (int) (steps * STEP_MS / 60000);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", mapId);
            record.put("mapId", mapId);
            record.put("dateTime", start);
            record.put("gmtCreate", start);
            record.put("cleanTime", minutes);
            record.put("longTime", String.valueOf(minutes));
            record.put("cleanArea", area);
            record.put("area", String.valueOf(area));
            // the record's report of point 40: time and area
            record.put("dps", Collections.singletonList(Collections.singletonMap("40", minutes + "," + area)));
            record.put("dataList", rows);
            CloudState.get().addCleaningRecord(devId, record);
        }
    }
}
