/*
 * Stand-in for the cloud hosts' data (see CloudServer): accounts and sessions, boxes and their
 * bindings, remote download tasks, offline tasks, notifications, favourites, tags, config files and
 * the cinema lists, kept in memory. It starts from the seed file stubs/server/standin/cloud-seed.json
 * (or the file named by -Dstandin.cloudSeed).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudState {

    static final String SEED_PATH = "stubs/server/standin/cloud-seed.json";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    // ---- the seed's shapes (also the state) ----

    public static final class Account {
        public long userId;
        public String userName;
        public String password;
        public String nickName;
        public String phone;
        public String email;
        public int sex;
        public boolean whiteListed;
        public int nearbyShare;
        public long lixianUsed;
        public long lixianTotal;
        public long hspeedUsed;
        public long hspeedTotal;
        public List<OfflineTask> offlineTasks = new ArrayList<OfflineTask>();
        public List<Favorite> favorites = new ArrayList<Favorite>();
        public long favoritesTime;
        public List<Tag> tags = new ArrayList<Tag>();
        public transient int vipLevel;
        public transient String avatar;
        public transient JsonObject profile;
    }

    public static final class Box {
        public String deviceId;
        /** True for the box that standin.BoxServer plays: its id, address and firmware come from there. */
        public boolean standIn;
        public String pid;
        public String name;
        public String mac;
        public String ip;
        public int httpPort = 80;
        public int xlPort = 8200;
        public String version;
        public String deviceType = "";
        public String operationType = "";
        public long rights;
        public boolean whiteListed;
        public String admin;
        public List<String> users = new ArrayList<String>();
        public List<String> remoteUsers = new ArrayList<String>();
        public int bindAuth;
        public String logLevel = "w";
        public long downloadSpeed = 1 << 20;
        public List<Disk> disks = new ArrayList<Disk>();
        public Settings settings = new Settings();
        public List<RemoteTask> tasks = new ArrayList<RemoteTask>();
        public int nextTaskId = 1;
        public transient Map<String, Long> lastLogin = new ConcurrentHashMap<String, Long>();
        public transient BoxServer server;
    }

    public static final class Disk {
        public String path;
        public long total;
        public long used;
    }

    public static final class Settings {
        public int downloadSpeedLimit;
        public int uploadSpeedLimit;
        public int slStartTime;
        public int slEndTime;
        public int maxRunTaskNumber = 3;
        public int autoOpenLixian;
        public int autoOpenVip;
        public int autoDlSubtitle;
        public int syncRange;
        public String defaultPath = "";
    }

    /** A remote download task of a box. progress is worked out from the box's speed and time. */
    public static final class RemoteTask {
        public String id;
        public String name;
        public int type = 1;
        public int state;
        public long size;
        public long doneBytes;
        public String url;
        public String path;
        public long createTime;
        public long completeTime;
        public long downTime;
        public int failCode;
        public String infohash;
        public List<SubFile> subList;
        public transient long lastTick;
    }

    public static final class SubFile {
        public int id;
        public String name;
        public long size;
        public int selected = 1;
    }

    public static final class OfflineTask {
        public long id;
        public String name;
        public String url;
        public long size;
        /** 0 waiting, 1 downloading, 2 finished, 3 failed, 4 paused. */
        public int status;
        public int progress;
        public int speed;
        public long commitTime;
        public int leftLiveDays = 7;
        public List<SubFile> files;
        public transient String infohash;
        public transient byte[] torrent;
    }

    public static final class Favorite {
        public String urlAddress;
        public String urlName;
        public long addTime;
    }

    public static final class Tag {
        public String deviceId;
        public String tagPath;
        public int tagType;
        public long tagFileSize;
        public int daysAgo;
        public long tagDateTime;
    }

    public static final class Notice {
        public String id;
        public long userId;
        public int group;
        public String groupName;
        public int sys;
        public String producer;
        public String content;
        public String link;
        public String icon;
        public int minutesAgo;
        public long time;
        public boolean read;
    }

    public static final class HotSite {
        public String title;
        public String url;
        public int count;
        public int order;
    }

    static final class Seed {
        List<Account> accounts = new ArrayList<Account>();
        List<Box> boxes = new ArrayList<Box>();
        List<Notice> notifications = new ArrayList<Notice>();
        List<HotSite> hotSites = new ArrayList<HotSite>();
        List<String> hotSearchWords = new ArrayList<String>();
        List<String> suggestWords = new ArrayList<String>();
        Map<String, JsonElement> configFiles = new LinkedHashMap<String, JsonElement>();
        JsonObject cinema = new JsonObject();
        JsonObject upgrade = new JsonObject();
        JsonArray sites = new JsonArray();
    }

    // ---- state ----

    final List<Account> accounts;
    final List<Box> boxes;
    final List<Notice> notices;
    final List<HotSite> hotSites;
    final List<String> hotSearchWords;
    final List<String> suggestWords;
    final Map<String, JsonElement> configFiles;
    final JsonObject cinema;
    final JsonObject upgrade;
    final JsonArray sites;
    final Map<String, Long> sessions = new ConcurrentHashMap<String, Long>();
    final Map<String, Long> jumpKeys = new ConcurrentHashMap<String, Long>();
    final Map<String, String> phoneCodes = new ConcurrentHashMap<String, String>();
    final Map<String, String> phoneQueries = new ConcurrentHashMap<String, String>();
    /** The last text message sent: the phone it went to and its text. */
    volatile String[] lastSms;
    final Map<String, Torrent> torrents = new ConcurrentHashMap<String, Torrent>();
    final Map<String, String> anonymousNearby = new ConcurrentHashMap<String, String>();
    final List<String> feedback = new ArrayList<String>();
    final List<byte[]> logUploads = new ArrayList<byte[]>();
    int nextNoticeId = 1;
    long nextUserId = 1;

    /** A torrent the server has seen: its bytes, name and files. */
    static final class Torrent {
        String infohash;
        String name;
        byte[] bytes;
        List<SubFile> files = new ArrayList<SubFile>();
    }

    private CloudState(Seed seed) {
        accounts = seed.accounts;
        boxes = seed.boxes;
        notices = seed.notifications;
        hotSites = seed.hotSites;
        hotSearchWords = seed.hotSearchWords;
        suggestWords = seed.suggestWords;
        configFiles = seed.configFiles;
        cinema = seed.cinema;
        upgrade = seed.upgrade;
        sites = seed.sites;
        long now = System.currentTimeMillis();
        for (Account account : accounts) {
            nextUserId = Math.max(nextUserId, account.userId + 1);
            for (Tag tag : account.tags) {
                tag.tagDateTime = now - tag.daysAgo * 86400000L - 3600000L;
            }
            for (OfflineTask task : account.offlineTasks) {
                task.commitTime = now / 1000 - 3600;
                if (task.files != null && !task.files.isEmpty()) {
                    Torrent torrent = Bencode.makeTorrent(task.name, task.files);
                    task.infohash = torrent.infohash;
                    task.torrent = torrent.bytes;
                    torrents.put(torrent.infohash, torrent);
                    if (task.size == 0) {
                        for (SubFile file : task.files) {
                            task.size += file.size;
                        }
                    }
                    if (task.url == null || !task.url.contains("xt=")) {
                        task.url = "magnet:?xt=urn:btih:" + torrent.infohash + "&dn="
                                + DeviceManagerApi.encode(task.name);
                    }
                }
            }
        }
        for (Box box : boxes) {
            for (RemoteTask task : box.tasks) {
                task.createTime = now / 1000 - 86400;
                task.lastTick = now;
                if (task.state == 11) {
                    task.doneBytes = task.size;
                    task.completeTime = now / 1000 - 3600;
                }
                box.nextTaskId = Math.max(box.nextTaskId, Integer.parseInt(task.id) + 1);
            }
        }
        for (Notice notice : notices) {
            notice.time = now - notice.minutesAgo * 60000L;
            notice.id = String.valueOf(nextNoticeId++);
        }
    }

    static CloudState load() throws IOException {
        File file = seedFile();
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return new CloudState(GSON.fromJson(text, Seed.class));
    }

    private static File seedFile() throws IOException {
        String named = System.getProperty("standin.cloudSeed");
        if (named != null) {
            return new File(named);
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File candidate = new File(dir, SEED_PATH);
            if (candidate.isFile()) {
                return candidate;
            }
            dir = dir.getParentFile();
        }
        throw new IOException("cloud seed not found: " + SEED_PATH);
    }

    /** Takes the played box's id, name, LAN address and firmware from the box stand-in; its finished tasks' files go there. */
    synchronized void adoptBoxStandIn(BoxServer running) {
        for (Box box : boxes) {
            if (!box.standIn) {
                continue;
            }
            String old = box.deviceId;
            box.deviceId = BoxServer.DEVICE_ID;
            box.name = BoxServer.NAME;
            box.ip = BoxServer.HOST;
            box.xlPort = BoxServer.XL_PORT;
            box.server = running;
            if (running != null) {
                box.version = running.state().firmware();
            }
            for (RemoteTask task : box.tasks) {
                if (task.state == 11) {
                    leaveFiles(box, task);
                }
            }
            for (Account account : accounts) {
                for (Tag tag : account.tags) {
                    if (old.equalsIgnoreCase(tag.deviceId)) {
                        tag.deviceId = box.deviceId;
                    }
                }
            }
        }
    }

    // ---- accounts and sessions ----

    synchronized Account account(long userId) {
        for (Account account : accounts) {
            if (account.userId == userId) {
                return account;
            }
        }
        return null;
    }

    synchronized Account account(String userId) {
        try {
            return userId == null ? null : account(Long.parseLong(userId.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    synchronized Account accountByName(String name) {
        for (Account account : accounts) {
            if (name != null && (name.equals(account.userName) || name.equals(account.phone)
                    || name.equals(account.email))) {
                return account;
            }
        }
        return null;
    }

    /** A new session (and jump key) for the account. */
    synchronized String[] newSession(Account account) {
        String session = randomHex(16).toUpperCase();
        String jumpKey = randomHex(24);
        sessions.put(session, account.userId);
        jumpKeys.put(jumpKey, account.userId);
        return new String[] {session, jumpKey};
    }

    synchronized String jumpKeyOf(long userId) {
        String last = null;
        for (Map.Entry<String, Long> entry : jumpKeys.entrySet()) {
            if (entry.getValue() == userId) {
                last = entry.getKey();
            }
        }
        return last;
    }

    /** The account whose session this is, for the user id the caller names. */
    Account authed(String userId, String sessionId) {
        if (sessionId == null || userId == null) {
            return null;
        }
        Long owner = sessions.get(sessionId);
        if (owner == null || !String.valueOf(owner).equals(userId.trim())) {
            return null;
        }
        return account(owner);
    }

    Account authed(CloudServer.Req req) {
        return authed(req.cookies.get("userid"), req.cookies.get("sessionid"));
    }

    /** A consumer id is a user id or one of the user's sessions. */
    Account consumer(String consumerId) {
        Account account = account(consumerId);
        if (account == null && consumerId != null) {
            Long owner = sessions.get(consumerId);
            account = owner == null ? null : account(owner);
        }
        return account;
    }

    synchronized void endSession(String sessionId) {
        Long owner = sessions.remove(sessionId);
        if (owner != null) {
            for (String key : new ArrayList<String>(jumpKeys.keySet())) {
                if (owner.equals(jumpKeys.get(key)) && sessions.values().stream().noneMatch(owner::equals)) {
                    jumpKeys.remove(key);
                }
            }
        }
    }

    synchronized void setVipLevel(long userId, int level) {
        Account account = account(userId);
        if (account != null) {
            account.vipLevel = level;
        }
    }

    String lastPhoneCode(String phone) {
        return phoneCodes.get(phone);
    }

    synchronized Account newAccount(String phone) {
        Account account = new Account();
        account.userId = nextUserId++;
        account.userName = phone;
        account.phone = phone;
        account.nickName = phone.length() > 4 ? "用户" + phone.substring(phone.length() - 4) : phone;
        accounts.add(account);
        return account;
    }

    // ---- boxes ----

    synchronized Box box(String deviceId) {
        for (Box box : boxes) {
            if (deviceId != null && box.deviceId.equalsIgnoreCase(deviceId.trim())) {
                return box;
            }
        }
        return null;
    }

    synchronized Box boxByPid(String pid) {
        for (Box box : boxes) {
            if (pid != null && pid.equals(box.pid)) {
                return box;
            }
        }
        return null;
    }

    synchronized Box boxByMac(String mac) {
        String wanted = mac == null ? "" : mac.replaceAll("[^0-9A-Fa-f]", "");
        for (Box box : boxes) {
            if (box.mac != null && !wanted.isEmpty()
                    && box.mac.replaceAll("[^0-9A-Fa-f]", "").equalsIgnoreCase(wanted)) {
                return box;
            }
        }
        return null;
    }

    /** Whether the box answers on its LAN address now (the box stand-in is running). */
    static boolean online(Box box) {
        try (java.net.Socket socket = new java.net.Socket()) {
            socket.connect(new java.net.InetSocketAddress(box.ip, box.xlPort), 300);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Brings each downloading task of the box up to now, at the box's speed. */
    synchronized void tick(Box box) {
        long now = System.currentTimeMillis();
        long speed = box.downloadSpeed;
        if (box.settings.downloadSpeedLimit > 0) {
            speed = Math.min(speed, box.settings.downloadSpeedLimit * 1024L);
        }
        int running = 0;
        for (RemoteTask task : box.tasks) {
            if (task.state == 8 && running < Math.max(1, box.settings.maxRunTaskNumber)) {
                task.state = 0;
                task.lastTick = now;
            }
            if (task.state == 0) {
                running++;
                long elapsed = Math.max(0, now - task.lastTick);
                task.doneBytes = Math.min(task.size, task.doneBytes + speed * elapsed / 1000);
                task.downTime += elapsed / 1000;
                task.lastTick = now;
                if (task.doneBytes >= task.size) {
                    task.state = 11;
                    task.completeTime = now / 1000;
                    running--;
                    leaveFiles(box, task);
                }
            } else {
                task.lastTick = now;
            }
        }
    }

    /**
     * A finished task leaves its file(s) in the played box's tree, in the folder its path names: its
     * letter is a disk of the box (C the first, as RemoteDownloadApi names them). A torrent's files lie
     * in a folder of the task's name, one file alone beside it. Files hold zeros (sparse) to their size,
     * after what the link answers where it is a file of the sites (SitesApi).
     */
    private void leaveFiles(Box box, RemoteTask task) {
        int disk = task.path == null || !task.path.matches("[C-Z]:/.*") ? -1 : task.path.charAt(0) - 'C';
        if (box.server == null || disk >= box.disks.size() || disk < 0) {
            return;
        }
        String dir = box.disks.get(disk).path.replaceAll("/+$", "") + task.path.substring(2);
        Map<String, Long> files = new LinkedHashMap<String, Long>();
        if (task.subList == null) {
            files.put(dir + task.name, task.size);
        }
        for (SubFile sub : task.subList == null ? new ArrayList<SubFile>() : task.subList) {
            if (sub.selected == 1) {
                files.put(dir + (task.subList.size() > 1 ? task.name + "/" : "") + sub.name, sub.size);
            }
        }
        for (Map.Entry<String, Long> file : files.entrySet()) {
            try {
                java.nio.file.Path real = box.server.state().real(file.getKey());
                if (real != null && !Files.exists(real)) {
                    Files.createDirectories(real.getParent());
                    try (java.io.RandomAccessFile out = new java.io.RandomAccessFile(real.toFile(), "rw")) {
                        out.setLength(file.getValue());
                        byte[] got = task.subList == null && task.url != null ? new SitesApi(this).file(task.url) : null;
                        out.write(got == null ? new byte[0] : got);
                    }
                }
            } catch (IOException | RuntimeException e) {
                // a name this machine's file names can't hold: the file stays away
            }
        }
    }

    long currentSpeed(Box box, RemoteTask task) {
        if (task.state != 0) {
            return 0;
        }
        long speed = box.downloadSpeed;
        if (box.settings.downloadSpeedLimit > 0) {
            speed = Math.min(speed, box.settings.downloadSpeedLimit * 1024L);
        }
        return speed;
    }

    // ---- helpers ----

    static String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        return hex(data);
    }

    static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    static String digest(String algorithm, byte[] data) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(data));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        return digest("MD5", text.getBytes(StandardCharsets.UTF_8));
    }

    static int randomDigits(int count) {
        int low = (int) Math.pow(10, count - 1);
        return low + RANDOM.nextInt(9 * low);
    }
}
