/*
 * Drives the hand-cleaner panels (P11, F20 and the U2 variant of F20) under Robolectric and checks
 * each action against the device's data points and the screen. setUp empties the cloud and writes
 * the cached product list the home screen would keep. Each test then adds a device, opens or
 * builds its panel, and taps through UserTap, calling SmallPanels.unthrottle before taps that
 * follow others and settle after taps that send commands. Screens started by a tap are built by
 * hand from the next started intent. State reported by the device is pushed with
 * CloudState.reportDps, and the main looper is idled wherever RecyclerView rows or animations must
 * catch up before an assert.
 */
package com.small.appliances;

import com.app.robot.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ps.app.main.lib.utils.CacheUtil;
import com.ps.lib.hand.cleaner.R;
import com.ps.app.main.lib.activity.OtaActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.lib.hand.cleaner.f20.activity.F20MainActivity;
import com.ps.lib.hand.cleaner.f20.activity.F20ConsumablesAndMaintenanceActivity;
import com.ps.lib.hand.cleaner.f20.activity.F20ConsumablesDetailsActivity;
import com.ps.lib.hand.cleaner.f20.activity.F20OtaActivity;
import com.ps.lib.hand.cleaner.f20.activity.F20SettingActivity;
import com.ps.lib.hand.cleaner.f20.activity.F20ShareActivity;
import com.ps.stub.backend.BackendServer;
import com.ps.lib.hand.cleaner.f20.activity.F20VoiceSettingActivity;
import com.ps.lib.hand.cleaner.p11.activity.HandCleanerMainActivity;
import com.ps.stub.device.HandCleanerDevice;
import com.tuya.smart.android.ble.TuyaBleManager;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.android.ble.TuyaBleOperator;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

import skin.support.utils.LocalSkinManager;

/** Hand-cleaner panels, opened through HandCleanerContentProvider's registration. */
@RunWith(RobolectricTestRunner.class)
public class HandCleanerPanelTest {
    /**
     * These starting DPs are shared by most F20 tests. The consumables test extends them by
     * replacing the single closing brace with extra entries, which only works while this string
     * has exactly one "}", at its end.
     */
    private static final String F20_DPS = "{\"2\":false,\"3\":\"smart\",\"4\":\"standby\",\"14\":80,\"24\":\"en\","
            + "\"102\":0,\"103\":0,\"104\":\"1\"}";

    @Before
    public void setUp() throws Exception {
        SmallPanels.freshCloud();
        // The home screen caches the backend's product list before any panel opens.
        CacheUtil.saveFile(RuntimeEnvironment.getApplication(), "products_id.json",
                "{\"products\":[{\"productId\":26,\"pids\":\"pid_f20\",\"tag\":\"lib_hand_cleaner_u0_t2\"}]}");
    }

    /** The next test starts from an empty cloud, and its first tap is not taken for a double tap. */
    @After
    public void tearDown() throws Exception {
        SmallPanels.cleanUp();
    }

    /**
     * From F20_DPS, DP 14 = 80 is shown as "80%" and DP 3 = "smart" selects ll_mode_smart. Tapping
     * ll_mode_strong must send "strong" on DP 3 and move the selection to that row.
     */
    @Test
    public void f20ShowsStatusAndModeReachesDevice() throws Exception {
        DeviceBean device = SmallPanels.addDevice("pid_f20", F20_DPS);
        Intent intent = SmallPanels.open("lib_hand_cleaner_u0_t2", device);
        F20MainActivity panel = Robolectric.buildActivity(F20MainActivity.class, intent).setup().get();
        assertEquals("80%", ((TextView) panel.findViewById(R.id.tv_battery)).getText().toString());
        assertTrue(panel.findViewById(R.id.ll_mode_smart).isSelected());

        SmallPanels.unthrottle();
        UserTap.tap(panel.findViewById(R.id.ll_mode_strong));
        SmallPanels.settle();

        assertEquals("strong", device.getDps().get("3"));
        assertTrue(panel.findViewById(R.id.ll_mode_strong).isSelected());
    }

    /**
     * This P11 is reached over Bluetooth. Advertising, binding and enabling the adapter all happen
     * before the panel opens, so it can find the device nearby when it starts.
     */
    @Test
    public void p11NearbyShowsModeAndErrors() throws Exception {
        DeviceBean device = SmallPanels.addDevice("pid_p11", "{\"3\":\"eco\",\"12\":80,\"13\":0}");
        ScanDeviceBean nearby = new ScanDeviceBean();
        nearby.setUuid(device.getUuid());
        nearby.setProductId("pid_p11");
        // The scan result carries the device's uuid and product id, which match it to the device
        // added above.
        TuyaBleOperator.advertise(nearby);
        TuyaBleManager.bind(device.getDevId(), device.getUuid());
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        HandCleanerMainActivity panel = SmallPanels.panel(HandCleanerMainActivity.class, "lib_hand_cleaner_u0_t1", device);
        SmallPanels.settle();
        // DP 3 = "eco" is shown as string lib_hand_cleaner_t1_a_00_00, and DP 12 = 80 as drawable
        // svg_p11_ic_battery04.
        assertEquals(panel.getString(R.string.lib_hand_cleaner_t1_a_00_00),
                ((TextView) panel.findViewById(R.id.hand_main_mode)).getText().toString());
        assertEquals(R.drawable.svg_p11_ic_battery04, shadowOf(((android.widget.ImageView)
                panel.findViewById(R.id.hand_main_battery)).getDrawable()).getCreatedFromResId());

        // A report of DP 13 = 5, after 0, is enough to make hand_error_rel visible with two
        // entries in its list.
        com.tuya.smart.home.sdk.CloudState.get().reportDps(device.getDevId(), "{\"13\":5}");
        SmallPanels.settle();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.hand_error_rel).getVisibility());
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) panel.findViewById(R.id.hand_error_recycler)).getAdapter().getItemCount());
        // Advertising is stopped so this device is no longer seen nearby after the test.
        TuyaBleOperator.stopAdvertising(device.getUuid());
    }

    /** U2 models open the F20 panel with the U2 skin and F20 update screen, and it works; opening another device undoes both. */
    @Test
    public void u2F20OpensWithItsSkinAndOtaScreenUntilAnotherDeviceOpens() throws Exception {
        HandCleanerDevice.install(CloudState.get(), "pid_u2_f20", "U2 F20", "{\"2\":false,\"4\":\"standby\",\"14\":80,\"102\":0,\"103\":0,\"104\":\"1\"}");
        DeviceBean u2 = CloudState.get().addDevice(SmallPanels.homeId, "pid_u2_f20");
        Intent intent = SmallPanels.open("lib_hand_cleaner_u2_t2", u2);
        assertEquals(F20MainActivity.class.getName(), intent.getComponent().getClassName());
        // Opening the U2 key replaces OtaActivity with F20OtaActivity in ActivityReplaceManager
        // and maps "_hand_cleaner_u2" to the "hand_cleaner" skin. Both live outside the activity,
        // so the end of the test checks that opening another device undoes them.
        assertEquals(F20OtaActivity.class, ActivityReplaceManager.get(OtaActivity.class));
        assertEquals("hand_cleaner", LocalSkinManager.getLocalSkinName().get("_hand_cleaner_u2"));
        F20MainActivity panel = Robolectric.buildActivity(F20MainActivity.class, intent).setup().get();
        assertEquals("80%", ((TextView) panel.findViewById(R.id.tv_battery)).getText().toString());
        SmallPanels.unthrottle();
        UserTap.tap(panel.findViewById(R.id.tv_start_self_clean));
        SmallPanels.settle();
        // The self-clean tap sends "self_clean" on DP 4, just as it does on a plain F20.
        assertEquals("self_clean", u2.getDps().get("4"));

        // Opening a P11 under a u0 key must restore the plain OtaActivity and remove the U2 skin
        // entry.
        SmallPanels.open("lib_hand_cleaner_u0_t1", SmallPanels.addDevice("pid_p11", "{\"3\":\"eco\"}"));
        assertEquals(OtaActivity.class, ActivityReplaceManager.get(OtaActivity.class));
        assertEquals(null, LocalSkinManager.getLocalSkinName().get("_hand_cleaner_u2"));
    }

    /** F20 settings from the title bar: a voice language picked reaches the device and is shown selected. */
    @Test
    public void f20VoiceLanguageReachesDeviceAndScreen() throws Exception {
        DeviceBean device = SmallPanels.addDevice("pid_f20", F20_DPS);
        F20SettingActivity settings = f20Settings(device);
        SmallPanels.unthrottle();
        UserTap.tap(settings.findViewById(R.id.rl_voice));
        F20VoiceSettingActivity voice = Robolectric.buildActivity(F20VoiceSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // F20_DPS sets DP 24 to "en", so rl_en starts selected.
        assertTrue(voice.findViewById(R.id.rl_en).isSelected());

        SmallPanels.unthrottle();
        UserTap.tap(voice.findViewById(R.id.rl_de));
        SmallPanels.settle();

        assertEquals("de", device.getDps().get("24"));
        assertTrue(voice.findViewById(R.id.rl_de).isSelected());
        // Picking German sends "de" on DP 24 and moves the selection, leaving English unselected.
        assertEquals(false, voice.findViewById(R.id.rl_en).isSelected());
    }

    /** F20 consumables: used and total minutes become hours and a usage share per part. */
    @Test
    public void f20ConsumablesShowUsage() throws Exception {
        // Of these consumable values, 1500 of 6000 gives the 25% on row 0 and 600 of 6000 gives
        // the 10% on row 1.
        DeviceBean device = SmallPanels.addDevice("pid_f20", "{\"10\":1500,\"12\":600,\"105\":6000,\"106\":6000}");
        SmallPanels.open("lib_hand_cleaner_u0_t2", device);
        // Built without an intent, the screen reads the device that the open call above made
        // current.
        F20ConsumablesAndMaintenanceActivity screen = Robolectric.buildActivity(F20ConsumablesAndMaintenanceActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rc_consumab);
        // Idling lays out the rows, so getChildAt returns views rather than null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("25%", ((TextView) rows.getChildAt(0).findViewById(R.id.d7_item_consumables_percent)).getText().toString());
        assertEquals("10%", ((TextView) rows.getChildAt(1).findViewById(R.id.d7_item_consumables_percent)).getText().toString());
    }

    /** F20 consumables: the roller replaced from its page is reset by the device and shows unused again. */
    @Test
    public void f20RollerReplacedShowsUnused() throws Exception {
        // The replace turns the DP string's closing brace into the four consumable entries
        // followed by "}", keeping one valid JSON object.
        HandCleanerDevice.install(CloudState.get(), "pid_f20", "F20", F20_DPS.replace("}", ",\"10\":1500,\"12\":600,\"105\":6000,\"106\":6000}"));
        DeviceBean device = CloudState.get().addDevice(SmallPanels.homeId, "pid_f20");
        F20SettingActivity settings = f20Settings(device);
        SmallPanels.unthrottle();
        UserTap.tap(settings.findViewById(R.id.rl_help));
        F20ConsumablesAndMaintenanceActivity parts = Robolectric.buildActivity(F20ConsumablesAndMaintenanceActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView rows = parts.findViewById(R.id.rc_consumab);
        shadowOf(Looper.getMainLooper()).idle();
        SmallPanels.unthrottle();
        // Row 1 is the roller; tapping it starts the details screen.
        UserTap.tap(rows.getChildAt(1));
        android.app.Activity roller = Robolectric.buildActivity(F20ConsumablesDetailsActivity.class,
                shadowOf(parts).getNextStartedActivity()).setup().get();
        SmallPanels.unthrottle();
        UserTap.tap(roller.findViewById(R.id.bt_replacement));
        SmallPanels.settle();

        // Replacing the roller resets DP 12 to 0.
        assertEquals(0, device.getDps().get("12"));
        // The parts list is still alive under the details screen. A main-looper pass lets it
        // rebind, and 0 of 6000 shows as "0%".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0%", ((TextView) rows.getChildAt(1).findViewById(R.id.d7_item_consumables_percent)).getText().toString());
    }

    @Test
    public void f20SelfCleanStartsOnDeviceAndScreen() throws Exception {
        HandCleanerDevice.install(CloudState.get(), "pid_f20", "F20", F20_DPS);
        DeviceBean device = CloudState.get().addDevice(SmallPanels.homeId, "pid_f20");
        F20MainActivity panel = SmallPanels.panel(F20MainActivity.class, "lib_hand_cleaner_u0_t2", device);
        android.widget.ViewFlipper selfClean = panel.findViewById(R.id.view_flipper_self_clean);
        // Child 0 of the flipper is shown before self-clean starts. After the tap and the DP 4
        // report it must be child 1.
        assertEquals(0, selfClean.getDisplayedChild());

        SmallPanels.unthrottle();
        UserTap.tap(panel.findViewById(R.id.tv_start_self_clean));
        SmallPanels.settle();

        assertEquals("self_clean", device.getDps().get("4"));
        assertEquals(1, selfClean.getDisplayedChild());
    }

    /** F20 errors: a reported fault marks its state line and opens its help dialog; clearing it closes the dialog. */
    @Test
    public void f20FaultShowsStateAndDialogUntilCleared() throws Exception {
        DeviceBean device = SmallPanels.addDevice("pid_f20", F20_DPS);
        F20MainActivity panel = SmallPanels.panel(F20MainActivity.class, "lib_hand_cleaner_u0_t2", device);

        // A nonzero fault value on DP 103 selects tv_state_clean_water and shows a dialog.
        // Reporting 0 later clears the selection and hides that same dialog.
        CloudState.get().reportDps(device.getDevId(), "{\"103\":21002}");
        SmallPanels.settle();
        assertTrue(panel.findViewById(R.id.tv_state_clean_water).isSelected());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        CloudState.get().reportDps(device.getDevId(), "{\"103\":0}");
        SmallPanels.settle();
        assertEquals(false, panel.findViewById(R.id.tv_state_clean_water).isSelected());
        assertEquals(false, org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** F20 share: three ratings make the share button work; the backend's link goes to the share sheet. */
    @Test
    public void f20ShareRatingsGetALinkToShare() throws Exception {
        // Points backend.url at a BackendServer started in this process, so the share request has
        // a server to answer it.
        System.setProperty("backend.url", BackendServer.start().getBaseUrl());
        DeviceBean device = SmallPanels.addDevice("pid_f20", "{\"2\":false,\"3\":\"smart\",\"4\":\"charging\",\"14\":80,\"102\":0,\"103\":0,\"104\":\"1\"}");
        F20MainActivity panel = SmallPanels.panel(F20MainActivity.class, "lib_hand_cleaner_u0_t2", device);
        UserTap.tap(panel.findViewById(R.id.iv_share));
        F20ShareActivity share = Robolectric.buildActivity(F20ShareActivity.class, shadowOf(panel).getNextStartedActivity()).setup().get();
        // Each of the three rating rows is laid out by idling, then its fifth star (index 4) is
        // tapped.
        for (int row : new int[]{R.id.share_score_recycle1, R.id.share_score_recycle2, R.id.share_score_recycle3}) {
            RecyclerView stars = share.findViewById(row);
            shadowOf(Looper.getMainLooper()).idle();
            UserTap.tap(stars.getChildAt(4).findViewById(R.id.item_star_image));
        }
        SmallPanels.unthrottle();
        UserTap.tap(share.findViewById(R.id.share_title).findViewById(com.ps.app.main.lib.R.id.img_right_icon));
        // The link comes back from the backend request, so the test polls until an activity has
        // been started rather than relying on settle alone.
        SmallPanels.waitFor(() -> shadowOf(share).peekNextStartedActivity() != null);

        Intent sheet = shadowOf(share).getNextStartedActivity();
        // The started intent is a chooser that wraps the actual send intent in EXTRA_INTENT. That
        // inner intent's text carries the backend's share path.
        Intent sent = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("/api/v1/clean/share/"));
    }

    /** F20 FAQ: a fault's help button opens the FAQ page for that fault; the guide opens the FAQ list. */
    @Test
    public void f20FaultHelpAndGuideOpenTheFaq() throws Exception {
        DeviceBean device = SmallPanels.addDevice("pid_f20", F20_DPS);
        F20MainActivity panel = SmallPanels.panel(F20MainActivity.class, "lib_hand_cleaner_u0_t2", device);
        CloudState.get().reportDps(device.getDevId(), "{\"103\":21005}");
        SmallPanels.settle();

        android.app.Dialog error = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // the fault's words lie on an opaque card, not on the dimmed screen behind the clear window
        View card = ((android.view.ViewGroup) error.findViewById(android.R.id.content)).getChildAt(0);
        // An alpha of 0xFF means the card's ColorDrawable is fully opaque.
        assertEquals(0xFF, android.graphics.Color.alpha(
                ((android.graphics.drawable.ColorDrawable) card.getBackground()).getColor()));
        // The dialog's help button starts FqaDetailActivity with the reported fault value, as the
        // string "21005", under fqa_detail_key.
        UserTap.tap(error.findViewById(R.id.tv_help));
        Intent faq = shadowOf(panel).getNextStartedActivity();
        assertEquals(com.ps.app.main.lib.activity.FqaDetailActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("21005", faq.getStringExtra("fqa_detail_key"));

        SmallPanels.unthrottle();
        // This tap follows the help tap, hence the unthrottle before it.
        UserTap.tap(panel.findViewById(R.id.tv_guide_fqa));
        assertEquals(com.ps.app.main.lib.activity.FqaListActivity.class.getName(),
                shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
    }

    /** F20 records: a week of one smart and one strong run a day counts the heavy-stain ring up to 50%, redrawing the ring as it counts. */
    @Test
    public void f20RecordRingRedrawsAsItCountsUp() throws Exception {
        DeviceBean device = SmallPanels.addDevice("pid_f20", F20_DPS);
        F20MainActivity panel = SmallPanels.panel(F20MainActivity.class, "lib_hand_cleaner_u0_t2", device);
        Calendar today = Calendar.getInstance();
        // The record starts with the year minus 2000, the month (Calendar months start at 0, hence
        // +1) and the day of the month, each as two hex digits; the 15th, for example, becomes
        // "0f".
        StringBuilder record = new StringBuilder(String.format("%02x%02x%02x", today.get(Calendar.YEAR) - 2000,
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)));
        // 28 identical 14-character entries follow the 6-character date header.
        for (int day = 0; day < 28; day++) record.append("00960101000000");
        CloudState.get().reportDps(device.getDevId(), "{\"101\":\"" + record + "\"}");
        SmallPanels.settle();

        // the user scrolls the page down to the ring, which then counts up
        View ring = panel.findViewById(R.id.clean_record_progress_view_1);
        // Climbs the parents until it reaches the page's ScrollView.
        ViewParent page = ring.getParent();
        while (!(page instanceof ScrollView)) page = page.getParent();
        Rect at = new Rect();
        ring.getDrawingRect(at);
        ((ScrollView) page).offsetDescendantRectToMyCoords(ring, at);
        ((ScrollView) page).scrollTo(0, at.top);
        // The flag is cleared after scrolling, so wasInvalidated later reports only redraws made
        // while the ring counts up.
        shadowOf(ring).clearWasInvalidated();
        // Advancing the main looper's clock by one second lets the count-up run to its end value
        // of "50%".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("50%", ((TextView) ring.findViewById(R.id.tv_progress)).getText().toString());
        assertTrue(shadowOf(ring).wasInvalidated());
    }

    /** The F20 panel of the device, and its settings opened from the title bar. */
    private static F20SettingActivity f20Settings(DeviceBean device) throws Exception {
        F20MainActivity panel = SmallPanels.panel(F20MainActivity.class, "lib_hand_cleaner_u0_t2", device);
        SmallPanels.unthrottle();
        // device_set is looked up inside main_title_ll, the panel's title bar.
        UserTap.tap(panel.findViewById(R.id.main_title_ll).findViewById(R.id.device_set));
        return Robolectric.buildActivity(F20SettingActivity.class, shadowOf(panel).getNextStartedActivity()).setup().get();
    }
}
