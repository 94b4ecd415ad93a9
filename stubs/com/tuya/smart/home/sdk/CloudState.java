// Stand-in for the Tuya cloud SDK (not served): the cloud's state in this JVM (accounts, homes, members, devices, shares, messages, timers, firmware, pairing), answered on the main looper.
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.ps.stub.backend.BackendServer;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageType;
import com.tuya.smart.sdk.bean.push.PushType;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The cloud and its devices. The SDK classes read and change this state; a test or the start code
 * uses the public methods to put accounts, products and devices in place, as the app's backend or
 * a device on the network would.
 */
public final class CloudState {
    public static final int ROLE_MEMBER = 0;
    public static final int ROLE_ADMIN = 1;
    public static final int ROLE_OWNER = 2;
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_ACCEPTED = 2;
    public static final int STATUS_REJECTED = 3;
    /** Time a device takes to report a published DP back, in ms. */
    static final long REPORT_DELAY = 50;

    private static CloudState instance;

    static final class Account {
        String uid;
        String countryCode;
        String userName;
        String password;
        String nickName;
        String headPic = "";
        final Map<PushType, Boolean> push = new EnumMap<>(PushType.class);
    }

    static final class Home {
        long id;
        String name;
        String geoName;
        double lat;
        double lon;
        List<String> rooms = new ArrayList<>();
    }

    static final class Member {
        long memberId;
        long homeId;
        String uid;
        String nickName;
        int role;
        int status;
    }

    static final class Device {
        DeviceBean bean;
        long homeId;
        String version = "1.0.0";
        boolean upgrading;
        final Map<String, TimerTask> tasks = new LinkedHashMap<>();
        final List<Map<String, Object>> dpLog = new ArrayList<>();
        final List<Map<String, Object>> records = new ArrayList<>();
        final List<String> media = new ArrayList<>();
    }

    static final class Share {
        long id;
        String devId;
        String fromUid;
        String toUid;
        String remark;
    }

    static final class Product {
        String name;
        String icon;
        String dps;
        String firmware;
        String firmwareDesc;
        String firmwareUrl;
        DeviceModel model;
        /** The product's bitmap DPs, which the DP log holds as a string of bits (highest bit first). */
        final List<String> bitmaps = new ArrayList<>();
    }

    /**
     * A device stand-in that answers the data points published to it itself, as its firmware
     * would, instead of the cloud reporting them back unchanged; told too when a device of its
     * product joins the cloud.
     */
    public interface DeviceModel {
        void added(String devId);

        void published(String devId, Map<String, Object> dps);
    }

    /** Devices of the product are answered by the model from now on. */
    public void setDeviceModel(String productId, DeviceModel model) {
        product(productId).model = model;
    }

    DeviceModel model(Device device) {
        Product product = products.get(device.bean.getProductId());
        return product == null ? null : product.model;
    }

    static final class Message {
        String toUid;
        MessageType type;
        MessageBean bean;
    }

    private Handler handler;
    private final Random random = new Random();
    private long nextId = 1000;

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    Account current;
    final Map<Long, Home> homes = new LinkedHashMap<>();
    final List<Member> members = new ArrayList<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final List<Share> shares = new ArrayList<>();
    final Map<String, Product> products = new HashMap<>();
    final List<Message> messages = new ArrayList<>();
    final Map<String, Long> tokens = new HashMap<>();
    /** Devices switched into pairing mode near the phone: uuid to product id. */
    final Map<String, String> pairing = new LinkedHashMap<>();
    final List<DeviceHandle> handles = new ArrayList<>();
    final TuyaTransfer transfer = new TuyaTransfer();
    final Map<Long, List<ITuyaHomeDeviceStatusListener>> homeListeners = new HashMap<>();
    final List<ITuyaHomeChangeListener> homeChangeListeners = new ArrayList<>();
    /** Product id to how its devices answer published DPs; a product without one echoes them. */
    final Map<String, DeviceBehaviour> behaviours = new HashMap<>();

    /** How a device answers the DPs published to it: the DPs (a JSON object) it reports back. */
    public interface DeviceBehaviour {
        String answer(Map<String, Object> current, Map<String, Object> published);

        /** As above, for the device of the id (a device that works on by itself reports later under it). */
        default String answer(String devId, Map<String, Object> current, Map<String, Object> published) {
            return answer(current, published);
        }
    }

    private CloudState() {
    }

    public static synchronized CloudState get() {
        if (instance == null) {
            instance = new CloudState();
        }
        return instance;
    }

    /** Forgets everything, for a test that starts from an empty cloud. */
    public static synchronized void reset() {
        instance = new CloudState();
        com.tuya.smart.android.sweeper.TuyaSweeper.getInstance().clear();
        com.tuya.smart.optimus.sweeper.TuyaSweeperFileDownload.clear();
    }

    void post(Runnable runnable) {
        post(runnable, 0);
    }

    /**
     * Every answer and listener call is posted to a Handler on the main looper, so results come
     * back asynchronously from state held in this process, whereas the Tuya SDK gets them from
     * Tuya's cloud over the network.
     */
    void post(Runnable runnable, long delayMs) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(runnable, delayMs);
    }

    long newId() {
        return ++nextId;
    }

    // ---- accounts ----

    /**
     * Creates the account, or sets its password when it exists, as the app's backend does when it
     * registers a user or resets a password. Returns the account's uid.
     */
    public String ensureAccount(String countryCode, String userName, String password) {
        Account account = accounts.get(userName);
        if (account == null) {
            account = new Account();
            account.uid = "uid" + newId();
            account.userName = userName;
            account.nickName = userName;
            accounts.put(userName, account);
        }
        account.countryCode = countryCode;
        account.password = password;
        return account.uid;
    }

    /** Sends a verification code to the account name (phone or e-mail) and returns it. */
    public String sendCode(String userName) {
        // The six-digit code is only stored here and returned to the caller, unlike a real
        // verification service, which delivers it to the user by SMS or e-mail.
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(userName, code);
        return code;
    }

    /** The last code sent to this account name, or null, as the user would read it. */
    public String lastCode(String userName) {
        return codes.get(userName);
    }

    boolean takeCode(String userName, String code) {
        if (code == null || !code.equals(codes.get(userName))) {
            return false;
        }
        codes.remove(userName);
        return true;
    }

    Account accountByUid(String uid) {
        for (Account account : accounts.values()) {
            if (account.uid.equals(uid)) {
                return account;
            }
        }
        return null;
    }

    /** Signs the account in as the app's own sign-in would; returns the user or null. */
    public User signIn(String userName, String password) {
        Account account = accounts.get(userName);
        if (account == null || !account.password.equals(password)) {
            return null;
        }
        current = account;
        return user(account);
    }

    public String currentUid() {
        return current == null ? null : current.uid;
    }

    User user(Account account) {
        User user = new User();
        user.setUid(account.uid);
        user.setUsername(account.userName);
        if (account.userName.contains("@")) {
            user.setEmail(account.userName);
        } else {
            user.setMobile(account.userName);
        }
        user.setPhoneCode(account.countryCode);
        user.setNickName(account.nickName);
        user.setHeadPic(account.headPic);
        user.setSid("sid" + account.uid);
        return user;
    }

    // ---- homes and members ----

    /** Creates a home owned by the account; returns its id. */
    public long createHome(String ownerUid, String name, double lat, double lon, String geoName, List<String> rooms) {
        Home home = new Home();
        home.id = newId();
        home.name = name;
        home.lat = lat;
        home.lon = lon;
        home.geoName = geoName;
        if (rooms != null) {
            home.rooms.addAll(rooms);
        }
        homes.put(home.id, home);
        Account owner = accountByUid(ownerUid);
        addMember(home.id, ownerUid, owner == null ? "" : owner.nickName, ROLE_OWNER, STATUS_ACCEPTED);
        return home.id;
    }

    Member addMember(long homeId, String uid, String nickName, int role, int status) {
        Member member = new Member();
        member.memberId = newId();
        member.homeId = homeId;
        member.uid = uid;
        member.nickName = nickName;
        member.role = role;
        member.status = status;
        members.add(member);
        return member;
    }

    Member member(long homeId, String uid) {
        for (Member member : members) {
            if (member.homeId == homeId && member.uid.equals(uid)) {
                return member;
            }
        }
        return null;
    }

    /** The homes the account belongs to or is invited to, not those it declined. */
    List<HomeBean> homesOf(String uid) {
        List<HomeBean> list = new ArrayList<>();
        for (Member member : members) {
            if (member.uid.equals(uid) && member.status != STATUS_REJECTED && homes.containsKey(member.homeId)) {
                list.add(homeBean(homes.get(member.homeId), uid));
            }
        }
        return list;
    }

    HomeBean homeBean(Home home, String viewerUid) {
        HomeBean bean = new HomeBean();
        bean.setHomeId(home.id);
        bean.setName(home.name);
        bean.setGeoName(home.geoName);
        bean.setLat(home.lat);
        bean.setLon(home.lon);
        bean.setRooms(new ArrayList<>(home.rooms));
        Member member = member(home.id, viewerUid);
        if (member != null) {
            bean.setRole(member.role);
            bean.setHomeStatus(member.status);
            bean.setAdmin(member.role >= ROLE_ADMIN);
        }
        bean.setDeviceList(homeDevices(home.id));
        bean.setSharedDeviceList(sharedTo(viewerUid));
        return bean;
    }

    MemberBean memberBean(Member member) {
        MemberBean bean = new MemberBean();
        bean.setMemberId(member.memberId);
        bean.setHomeId(member.homeId);
        bean.setUid(member.uid);
        bean.setNickName(member.nickName);
        bean.setRole(member.role);
        bean.setMemberStatus(member.status);
        Account account = accountByUid(member.uid);
        if (account != null) {
            bean.setAccount(account.userName);
            bean.setHeadPic(account.headPic);
        }
        return bean;
    }

    // ---- products and devices ----

    /** Puts a product in the cloud's catalogue: devices of it get this name and icon. */
    public void registerProduct(String productId, String name, String iconUrl) {
        product(productId).name = name;
        product(productId).icon = iconUrl;
    }

    /** As above; a new device of the product then holds these data points (a JSON object) from the start. */
    public void registerProduct(String productId, String name, String iconUrl, String initialDpsJson) {
        registerProduct(productId, name, iconUrl);
        product(productId).dps = initialDpsJson;
    }

    /** The DPs of the product that are bitmaps: their reports are logged as bits, not as a number. */
    public void setBitmapDps(String productId, String... dpIds) {
        product(productId).bitmaps.addAll(java.util.Arrays.asList(dpIds));
    }

    /** Devices of the product answer published DPs as the behaviour says. */
    public void setBehaviour(String productId, DeviceBehaviour behaviour) {
        behaviours.put(productId, behaviour);
    }

    /** What the device reports after the DPs were published to it. */
    String answer(Device device, String dps) {
        DeviceBehaviour behaviour = behaviours.get(device.bean.getProductId());
        return behaviour == null ? dps : behaviour.answer(device.bean.getDevId(), new HashMap<>(device.bean.getDps()), JSON.parseObject(dps));
    }

    /** Publishes a firmware version for a product; its devices then have an upgrade. */
    public void releaseFirmware(String productId, String version, String desc) {
        product(productId).firmware = version;
        product(productId).firmwareDesc = desc;
        // The firmware file, served for download by the backend stand-in on this machine.
        product(productId).firmwareUrl = BackendServer.start().publishFile(productId + "_" + version + ".bin",
                (productId + " firmware " + version).getBytes(StandardCharsets.UTF_8));
    }

    Product product(String productId) {
        Product product = products.get(productId);
        if (product == null) {
            product = new Product();
            products.put(productId, product);
        }
        return product;
    }

    /** Adds a new online device of the product to the home, as pairing does; returns it. */
    public DeviceBean addDevice(long homeId, String productId) {
        return addDevice(homeId, productId, UUID.randomUUID().toString().replace("-", "").substring(0, 16));
    }

    DeviceBean addDevice(long homeId, String productId, String uuid) {
        Product product = products.get(productId);
        DeviceBean bean = new DeviceBean();
        bean.setDevId("vdev" + newId());
        bean.setProductId(productId);
        bean.setName(product != null && product.name != null ? product.name : productId);
        bean.setIconUrl(product == null ? null : product.icon);
        bean.setUuid(uuid);
        if (product != null && product.dps != null) {
            bean.getDps().putAll(JSON.parseObject(product.dps));
        }
        Device device = new Device();
        device.bean = bean;
        device.homeId = homeId;
        devices.put(bean.getDevId(), device);
        if (product != null && product.model != null) {
            product.model.added(bean.getDevId());
        }
        Home home = homes.get(homeId);
        for (Member member : members) {
            if (member.homeId == homeId && member.role == ROLE_OWNER) {
                addMessage(member.uid, MessageType.MSG_REPORT, bean.getName() + " added to " + (home == null ? "" : home.name),
                        bean.getDevId(), home == null ? "" : home.name, bean.getIconUrl());
            }
        }
        return bean;
    }

    /** Binds a device found over Bluetooth to the home of the signed-in account; null when it may not. */
    DeviceBean activateBle(long homeId, ScanDeviceBean found) {
        Member member = current == null ? null : member(homeId, current.uid);
        if (member == null || member.status != STATUS_ACCEPTED || found == null) {
            return null;
        }
        return addDevice(homeId, found.getProductId(), found.getUuid());
    }

    /** Switches a Wi-Fi device of the product into pairing mode near the phone; returns its uuid. */
    public String startPairingMode(String productId) {
        String uuid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        pairing.put(uuid, productId);
        return uuid;
    }

    /** Device ids of the home, in the order they were added. */
    List<DeviceBean> homeDevices(long homeId) {
        List<DeviceBean> list = new ArrayList<>();
        for (Device device : devices.values()) {
            if (device.homeId == homeId) {
                device.bean.setIsShare(false);
                list.add(device.bean);
            }
        }
        return list;
    }

    List<DeviceBean> sharedTo(String uid) {
        List<DeviceBean> list = new ArrayList<>();
        for (Share share : shares) {
            Device device = devices.get(share.devId);
            if (share.toUid.equals(uid) && device != null && !list.contains(device.bean)) {
                device.bean.setIsShare(true);
                list.add(device.bean);
            }
        }
        return list;
    }

    Device device(String devId) {
        return devId == null ? null : devices.get(devId);
    }

    /** True when the account may use the device: a member of its home or a share receiver. */
    boolean canUse(Device device, String uid) {
        if (device == null || uid == null) {
            return false;
        }
        Member member = member(device.homeId, uid);
        if (member != null && member.status == STATUS_ACCEPTED) {
            return true;
        }
        for (Share share : shares) {
            if (share.devId.equals(device.bean.getDevId()) && share.toUid.equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /** The device as the signed-in account sees it: shared when it is not in one of its homes. */
    DeviceBean view(Device device) {
        device.bean.setIsShare(!isHomeMember(device, currentUid()));
        return device.bean;
    }

    boolean isHomeMember(Device device, String uid) {
        Member member = device == null || uid == null ? null : member(device.homeId, uid);
        return member != null && member.status == STATUS_ACCEPTED;
    }

    void removeDevice(String devId) {
        Device device = devices.remove(devId);
        if (device == null) {
            return;
        }
        shares.removeIf(share -> share.devId.equals(devId));
        for (DeviceHandle handle : new ArrayList<>(handles)) {
            if (handle.devId.equals(devId)) {
                post(() -> handle.removed());
            }
        }
    }

    /**
     * The device reports data points (a JSON object of dp id to value), as it does after a
     * command or on its own: the cloud keeps them and tells every listener of the device.
     */
    public void reportDps(String devId, String dpJson) {
        Device device = devices.get(devId);
        if (device == null) {
            return;
        }
        Map<String, Object> dps = JSON.parseObject(dpJson);
        device.bean.getDps().putAll(dps);
        Product product = product(device.bean.getProductId());
        long now = System.currentTimeMillis();
        String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now);
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("dpId", entry.getKey());
            log.put("value", product.bitmaps.contains(entry.getKey()) && entry.getValue() instanceof Integer
                    ? Integer.toBinaryString((Integer) entry.getValue()) : String.valueOf(entry.getValue()));
            log.put("timeStamp", now);
            log.put("timeStr", timeStr);
            device.dpLog.add(0, log);
        }
        post(() -> {
            for (DeviceHandle handle : new ArrayList<>(handles)) {
                if (handle.devId.equals(devId)) {
                    handle.dpUpdate(dpJson, dps);
                }
            }
            for (ITuyaHomeDeviceStatusListener listener : homeListeners(device.homeId)) {
                listener.onDeviceDpUpdate(devId, dpJson);
            }
        });
    }

    /**
     * As reportDps, after the time a device takes to report (REPORT_DELAY): behind the answers and
     * reports it made before, as a device sends its reports in the order it makes them.
     */
    public void reportDpsLater(String devId, String dpJson) {
        post(() -> reportDps(devId, dpJson), REPORT_DELAY);
    }

    List<ITuyaHomeDeviceStatusListener> homeListeners(long homeId) {
        List<ITuyaHomeDeviceStatusListener> listeners = homeListeners.get(homeId);
        return listeners == null ? new ArrayList<>() : new ArrayList<>(listeners);
    }

    /** The device goes on or off line; its listeners are told. */
    public void setOnline(String devId, boolean online) {
        Device device = devices.get(devId);
        if (device == null) {
            return;
        }
        device.bean.setIsOnline(online);
        post(() -> {
            for (DeviceHandle handle : new ArrayList<>(handles)) {
                if (handle.devId.equals(devId)) {
                    handle.statusChanged(online);
                }
            }
            for (ITuyaHomeDeviceStatusListener listener : homeListeners(device.homeId)) {
                listener.onDeviceStatusChanged(devId, online);
            }
        });
    }

    void infoChanged(String devId) {
        Device device = devices.get(devId);
        if (device == null) {
            return;
        }
        post(() -> {
            for (DeviceHandle handle : new ArrayList<>(handles)) {
                if (handle.devId.equals(devId)) {
                    handle.infoUpdate();
                }
            }
            for (ITuyaHomeDeviceStatusListener listener : homeListeners(device.homeId)) {
                listener.onDeviceInfoUpdate(devId);
            }
        });
    }

    /** A cleaning record the device uploads; the cloud gives it a uuid and a time. */
    public void addCleaningRecord(String devId, Map<String, Object> record) {
        Device device = devices.get(devId);
        if (device == null) {
            return;
        }
        Map<String, Object> copy = new LinkedHashMap<>(record);
        copy.put("uuid", UUID.randomUUID().toString());
        copy.put("time", System.currentTimeMillis());
        device.records.add(0, copy);
    }

    /** A row of live sweeper data (map or path points) the device uploads as media. */
    public void addMediaRow(String devId, String row) {
        Device device = devices.get(devId);
        if (device != null) {
            device.media.add(row);
        }
    }

    /** The sweeper sends live data over the transfer connection to the subscribed listeners. */
    public void reportTransferData(String devId, byte[] data) {
        transfer.deliver(devId, data);
    }

    // ---- sharing and messages ----

    Share share(String devId, String fromUid, String toUid) {
        for (Share share : shares) {
            if (share.devId.equals(devId) && share.toUid.equals(toUid)) {
                return share;
            }
        }
        Share share = new Share();
        share.id = newId();
        share.devId = devId;
        share.fromUid = fromUid;
        share.toUid = toUid;
        shares.add(share);
        sharesChanged(toUid);
        return share;
    }

    /** A share to the signed-in account came or went: the home-change listeners get its shared list. */
    void sharesChanged(String toUid) {
        if (toUid.equals(currentUid())) {
            List<DeviceBean> list = sharedTo(toUid);
            for (ITuyaHomeChangeListener listener : new ArrayList<>(homeChangeListeners)) {
                post(() -> listener.onSharedDeviceList(list));
            }
        }
    }

    SharedUserInfoBean sharedUser(Account account, long memberId, String remark) {
        SharedUserInfoBean bean = new SharedUserInfoBean();
        bean.setMemeberId(memberId);
        bean.setUid(account == null ? null : account.uid);
        bean.setUserName(account == null ? null : account.userName);
        bean.setRemarkName(remark != null ? remark : account == null ? null : account.nickName);
        bean.setIconUrl(account == null ? null : account.headPic);
        return bean;
    }

    /** The member id that identifies an account on the sharing side: the account's numeric uid. */
    static long shareMemberId(String uid) {
        return Long.parseLong(uid.substring(3));
    }

    void addMessage(String toUid, MessageType type, String content, String srcId, String homeName, String icon) {
        Message message = new Message();
        message.toUid = toUid;
        message.type = type;
        MessageBean bean = new MessageBean();
        bean.setId(String.valueOf(newId()));
        bean.setMsgType(type.getType());
        bean.setMsgTypeContent(type.name());
        bean.setMsgContent(content);
        bean.setMsgSrcId(srcId);
        bean.setHomeName(homeName);
        bean.setIcon(icon);
        long now = System.currentTimeMillis();
        bean.setTime(now / 1000);
        bean.setDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
        message.bean = bean;
        messages.add(0, message);
    }

    List<Message> messagesOf(String uid) {
        List<Message> list = new ArrayList<>();
        for (Message message : messages) {
            if (message.toUid.equals(uid)) {
                list.add(message);
            }
        }
        return list;
    }

    void forgetAccount(Account account) {
        accounts.remove(account.userName);
        List<Long> owned = new ArrayList<>();
        for (Member member : members) {
            if (member.uid.equals(account.uid) && member.role == ROLE_OWNER) {
                owned.add(member.homeId);
            }
        }
        members.removeIf(member -> member.uid.equals(account.uid) || owned.contains(member.homeId));
        for (long homeId : owned) {
            homes.remove(homeId);
            for (DeviceBean bean : homeDevices(homeId)) {
                removeDevice(bean.getDevId());
            }
        }
        shares.removeIf(share -> share.toUid.equals(account.uid) || share.fromUid.equals(account.uid));
        messages.removeIf(message -> message.toUid.equals(account.uid));
    }
}
