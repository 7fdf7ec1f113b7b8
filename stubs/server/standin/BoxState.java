/*
 * Stand-in for the download box (stubs/): the box's state and the operations of its HTTP API
 * (dlna.csp, cgi-bin/cgi.csp, sysinfo, listpeer, reset, unmount, kuainiao, log, upgrade), as the app's
 * requests in devicemanager/dev/net/request call them. Not the box's software: every reply is computed
 * from this state (a folder tree seeded at start, tags, hidden/private flags, key/values, registered
 * phones, firmware, an SD card put in or taken out) and from the request.
 */
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Keeps an in-memory index from each disk path under ROOT to a Meta (stable id, flags, tags) and
 * matches it to the real folder base through scan, which entries() reruns on each listing. dlna
 * sends fname system and storage to the XML handlers and answers device, phone, key/value and SD
 * card operations even with the disk unmounted; every other opt goes to files(), which needs the
 * disk mounted. A firmware upgrade moves forward only when system, sysInfo or upgrade calls
 * upgradeProgress. rename moves index keys, so a renamed file keeps its id and tags.
 */
public final class BoxState {

    /** The box's disk as its paths name it (the app's RemoteFilePathUtil.USB_ROOT_DIR). */
    public static final String ROOT = "/data/UsbDisk1/Volume1";
    static final String PRIVATE_DIR = ROOT + "/.private";
    static final String SHARED_DIR = ROOT + "/shared_x9";
    static final String DOWNLOAD_DIR = ROOT + "/TDDOWNLOAD";
    static final String BACKUP_DIR = ROOT + "/backup";
    static final long DISK_SIZE = 32L << 30;

    // file attribute bits, as XLFile names them
    static final long FA_IMAGE = 0x01, FA_VIDEO = 0x08, FA_HIDE = 0x20, FA_SHARED = 0x100,
            FA_OWN = 0x200, FA_MOBILEBACKUP = 0x1000, FA_OTHER_FILE = 0x4000, FA_AUDIO = 0x10000, FA_DOC = 0x20000;
    static final long MEDIA_BITS = 0x0F | FA_AUDIO | FA_DOC | FA_OTHER_FILE;
    static final long OWNER_BITS = FA_OWN | FA_SHARED;

    static final String[] IMAGE_EXT = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    static final String[] VIDEO_EXT = {"mp4", "mkv", "avi", "mov", "rmvb", "rm", "wmv", "flv", "ts", "3gp", "m4v"};
    static final String[] AUDIO_EXT = {"mp3", "aac", "wav", "flac", "m4a", "ape"};
    static final String[] DOC_EXT = {"txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "csv", "epub"};

    static final class Meta {
        final long id;
        long flags;
        final Set<Integer> tags = new HashSet<>();
        int width = -1, height = -1;

        Meta(long id, long flags) {
            this.id = id;
            this.flags = flags;
        }
    }

    static final class Tag {
        final int id;
        String name;
        final long createTime;
        final int parent;

        Tag(int id, String name, long createTime, int parent) {
            this.id = id;
            this.name = name;
            this.createTime = createTime;
            this.parent = parent;
        }
    }

    static final class Phone {
        final int id;
        String mac, name, brand, model;
        int type;
        long time, syncTime;

        Phone(int id) {
            this.id = id;
        }
    }

    /** One entry of the tree as a listing sees it. */
    final class Entry {
        final String path;
        final Path file;
        final Meta meta;
        final boolean dir;
        final long size, time;

        Entry(String path, Path file, Meta meta) throws IOException {
            this.path = path;
            this.file = file;
            this.meta = meta;
            this.dir = Files.isDirectory(file);
            this.size = dir ? 0 : Files.size(file);
            this.time = Files.getLastModifiedTime(file).toMillis() / 1000;
        }

        long attr() {
            return dir ? 0 : mediaBit(path) | meta.flags;
        }

        boolean isImage() {
            return !dir && mediaBit(path) == FA_IMAGE;
        }

        boolean isVideo() {
            return !dir && mediaBit(path) == FA_VIDEO;
        }

        String name() {
            return path.substring(path.lastIndexOf('/') + 1);
        }
    }

    final Path base;
    private final Map<String, Meta> metas = new HashMap<>();
    private long nextFileId = 1;
    private final Map<Integer, Tag> tags = new TreeMap<>();
    private int nextTagId = 1;
    private final Map<Integer, Phone> phones = new TreeMap<>();
    private int nextPhoneId = 1;
    private final Map<String, String> values = new TreeMap<>();
    private final Map<String, String> config = new TreeMap<>();
    /** The SD card slot: the card is a folder beside the disk's; getsdinfo status 2 backed up, 3 error. */
    final Path sdCard;
    static final long SD_SIZE = 8L << 30;
    private boolean sdIn;
    private int sdStatus;
    private boolean mounted = true;
    private long bootTime = System.currentTimeMillis();
    private String firmware = "5.000.195";
    private int firmwareCode = 195;
    private final String newFirmware = "5.000.196";
    private final int newFirmwareCode = 196;
    private boolean autoDownload;
    private long upgradeStart;
    static final long UPGRADE_MS = 20000;
    private boolean speedUp;
    private boolean smbOn = true, ssdpOn = true;
    private String smbPassword = "";
    private String logPriority = "e";
    private int logUploads;

    BoxState(Path base) {
        this.base = base;
        this.sdCard = base.resolveSibling(base.getFileName() + "-sd");
        seedState();
    }

    /** Tags, key/values, the registered phone and the settings a new box has. */
    private void seedState() {
        long now = System.currentTimeMillis() / 1000;
        values.put("scandir", "1");
        config.put("proxy_enable", "0");
        config.put("proxy_type", "0");
        config.put("facedetect_enable", "1");
        config.put("upload_sdcard", "0");
        Phone p = new Phone(nextPhoneId++);
        p.mac = "02:00:00:00:00:01";
        p.name = "小米手机";
        p.brand = "Xiaomi";
        p.model = "MI 6";
        p.type = 1;
        p.time = now - 86400 * 3;
        p.syncTime = p.time;
        phones.put(p.id, p);
        scan();
        Tag travel = new Tag(nextTagId++, "旅行", now - 86400 * 30, 0);
        Tag family = new Tag(nextTagId++, "家人", now - 86400 * 10, 0);
        tags.put(travel.id, travel);
        tags.put(family.id, family);
        tagFile(ROOT + "/photo/sunset.jpg", travel.id);
        tagFile(ROOT + "/movie/holiday.mp4", travel.id);
        tagFile(ROOT + "/photo/garden.png", family.id);
    }

    private void tagFile(String path, int tagId) {
        Meta m = metas.get(path);
        if (m != null) {
            m.tags.add(tagId);
        }
    }

    // ---- paths and the tree ----

    Path real(String path) {
        if (path == null) {
            return null;
        }
        // As on the box's file system, a run of slashes reads as one.
        path = path.replaceAll("/{2,}", "/");
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        if (path.equals(ROOT)) {
            return base;
        }
        if (!path.startsWith(ROOT + "/")) {
            return null;
        }
        Path p = base.resolve(path.substring(ROOT.length() + 1)).normalize();
        return p.startsWith(base) ? p : null;
    }

    String virt(Path p) {
        if (p.equals(base)) {
            return ROOT;
        }
        return ROOT + "/" + base.relativize(p).toString().replace('\\', '/');
    }

    static long mediaBit(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        if (path.lastIndexOf('.') < path.lastIndexOf('/')) {
            return FA_OTHER_FILE;
        }
        if (has(IMAGE_EXT, ext)) {
            return FA_IMAGE;
        }
        if (has(VIDEO_EXT, ext)) {
            return FA_VIDEO;
        }
        if (has(AUDIO_EXT, ext)) {
            return FA_AUDIO;
        }
        return has(DOC_EXT, ext) ? FA_DOC : FA_OTHER_FILE;
    }

    private static boolean has(String[] list, String s) {
        for (String e : list) {
            if (e.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /** The flags a file gets when the box first sees it: private under .private, else shared. */
    private long defaultFlags(String path) {
        if (path.startsWith(PRIVATE_DIR + "/")) {
            return FA_OWN | FA_HIDE;
        }
        return path.startsWith(BACKUP_DIR + "/") ? FA_SHARED | FA_MOBILEBACKUP : FA_SHARED;
    }

    /** The phone a backed-up file came from: the folder backup/phone-&lt;id&gt;/ it lies in. */
    Phone backupPhone(String path) {
        if (!path.startsWith(BACKUP_DIR + "/phone-")) {
            return null;
        }
        String rest = path.substring(BACKUP_DIR.length() + "/phone-".length());
        int slash = rest.indexOf('/');
        try {
            return slash < 0 ? null : phones.get(Integer.parseInt(rest.substring(0, slash)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Brings the file index in line with the folder tree: new entries get ids, gone ones are dropped. */
    synchronized void scan() {
        Set<String> seen = new HashSet<>();
        try (Stream<Path> walk = Files.walk(base)) {
            for (Path p : (Iterable<Path>) walk::iterator) {
                if (p.equals(base)) {
                    continue;
                }
                String v = virt(p);
                seen.add(v);
                if (!metas.containsKey(v)) {
                    metas.put(v, new Meta(nextFileId++, defaultFlags(v)));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        metas.keySet().retainAll(seen);
    }

    synchronized List<Entry> entries() {
        scan();
        List<Entry> list = new ArrayList<>();
        for (Map.Entry<String, Meta> e : metas.entrySet()) {
            if (e.getKey().contains("/.Thumbs")) {
                continue;
            }
            try {
                list.add(new Entry(e.getKey(), real(e.getKey()), e.getValue()));
            } catch (IOException ignored) {
                // removed meanwhile
            }
        }
        list.sort(Comparator.comparing(en -> en.path));
        return list;
    }

    Entry entry(String path) {
        for (Entry e : entries()) {
            if (e.path.equals(path)) {
                return e;
            }
        }
        return null;
    }

    Entry entryById(long id) {
        for (Entry e : entries()) {
            if (e.meta.id == id) {
                return e;
            }
        }
        return null;
    }

    /**
     * Whether a file's attribute bits pass a request's type mask (0: every image and video). The
     * backup bit takes the phone backups in with the other files; it does not narrow to them.
     */
    static boolean matches(long attr, long mask) {
        long media = mask & MEDIA_BITS;
        if (media == 0 ? (attr & (FA_IMAGE | FA_VIDEO)) == 0 : (attr & media) == 0) {
            return false;
        }
        long owner = mask & OWNER_BITS;
        if (owner != 0 && (attr & owner) == 0) {
            return false;
        }
        if ((attr & FA_HIDE) != 0 && (mask & FA_HIDE) == 0) {
            return false;
        }
        return true;
    }

    boolean isMounted() {
        return mounted;
    }

    boolean ssdpOn() {
        return ssdpOn;
    }

    String firmware() {
        return firmware;
    }

    // ---- helpers for replies ----

    static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** A path encoded as the app decodes it (Uri.decode / URLDecoder), slashes kept. */
    static String encPath(String s) {
        return enc(s).replace("%2F", "/");
    }

    /** The .Thumbs path of a file's small (min) or large (full) picture, as XLFile.getImageDiskPath builds it. */
    static String thumbPath(String path, long size, boolean min) {
        String[] names = path.split("/");
        if (names.length <= 4) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(names[i]).append('/');
        }
        sb.append(".Thumbs/");
        for (int i = 4; i < names.length - 1; i++) {
            sb.append(names[i]).append('/');
        }
        return sb.append(names[names.length - 1]).append(min ? "_min_" : "_full_").append(size).append(".jpg").toString();
    }

    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rtn", 0);
        return m;
    }

    static Map<String, Object> err(int rtn, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rtn", rtn);
        m.put("msg", msg);
        return m;
    }

    static int num(Map<String, String> q, String key, int def) {
        try {
            return Integer.parseInt(q.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static long lnum(Map<String, String> q, String key, long def) {
        try {
            return Long.parseLong(q.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** "[1,2,3]" as the app's ArrayJoiner writes id lists. */
    static List<Long> ids(String s) {
        List<Long> list = new ArrayList<>();
        if (s == null) {
            return list;
        }
        for (String part : s.replace("[", "").replace("]", "").split(",")) {
            try {
                list.add(Long.parseLong(part.trim()));
            } catch (NumberFormatException ignored) {
                // skip
            }
        }
        return list;
    }

    /** Paths joined by "|", as the app's ArrayJoiner writes path lists. */
    static List<String> paths(String s) {
        List<String> list = new ArrayList<>();
        if (s != null) {
            for (String p : s.split("\\|")) {
                if (!p.isEmpty()) {
                    list.add(p);
                }
            }
        }
        return list;
    }

    static <T> List<T> page(List<T> list, int start, int count) {
        int from = Math.min(Math.max(start, 0), list.size());
        int to = count > 0 ? Math.min(from + count, list.size()) : list.size();
        return new ArrayList<>(list.subList(from, to));
    }

    static String day(long timeSec) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(timeSec * 1000));
    }

    void sort(List<Entry> list, Map<String, String> q) {
        Comparator<Entry> c = "name".equals(q.get("sortby")) ? Comparator.comparing(Entry::name)
                : Comparator.comparingLong((Entry e) -> e.time).thenComparing(Entry::name);
        list.sort("up".equals(q.get("sorttype")) ? c : c.reversed());
    }

    Map<String, Object> album(Entry e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", e.meta.id);
        m.put("path", encPath(e.path));
        m.put("size", e.size);
        m.put("time", e.time);
        int[] dims = dims(e);
        m.put("width", dims[0]);
        m.put("height", dims[1]);
        m.put("rotation", 0);
        m.put("duration", e.isVideo() ? BoxMedia.VIDEO_SECONDS : 0);
        m.put("type", e.attr());
        m.put("mediatype", e.isImage() ? 1 : e.isVideo() ? 2 : 0);
        List<String> thumbs = new ArrayList<>();
        if (e.isImage() || e.isVideo()) {
            thumbs.add(encPath(thumbPath(e.path, e.size, true)));
            thumbs.add(encPath(thumbPath(e.path, e.size, false)));
        }
        m.put("thumblist", thumbs);
        return m;
    }

    int[] dims(Entry e) {
        if (e.meta.width < 0) {
            int[] d = e.isImage() ? BoxMedia.imageSize(e.file) : e.isVideo() ? new int[]{BoxMedia.VIDEO_W, BoxMedia.VIDEO_H}
                    : new int[]{0, 0};
            e.meta.width = d[0];
            e.meta.height = d[1];
        }
        return new int[]{e.meta.width, e.meta.height};
    }

    /** The media files a list request asks for: type mask, tag, time segment. */
    List<Entry> media(Map<String, String> q) {
        long mask = lnum(q, "type", 0);
        int tagId = num(q, "tagid", 0);
        long startTime = lnum(q, "starttime", 0), endTime = lnum(q, "endtime", 0);
        List<Entry> list = new ArrayList<>();
        for (Entry e : entries()) {
            if (e.dir || !matches(e.attr(), mask) || (tagId > 0 && !e.meta.tags.contains(tagId))) {
                continue;
            }
            if ((startTime > 0 && e.time < startTime) || (endTime > 0 && e.time > endTime)) {
                continue;
            }
            list.add(e);
        }
        sort(list, q);
        return list;
    }

    // ---- the operations ----

    /**
     * dlna.csp and cgi-bin/cgi.csp: the operation named by fname/opt. Returns a Map (JSON reply), or an
     * XmlReply for the system/storage operations that answer in XML.
     */
    synchronized Object dlna(Map<String, String> q) {
        String fname = q.getOrDefault("fname", "dlna");
        String opt = q.getOrDefault("opt", "");
        if ("system".equals(fname)) {
            return system(q, opt);
        }
        if ("storage".equals(fname)) {
            return storage(q, opt);
        }
        switch (opt) {
            case "heartbeat": {
                Map<String, Object> m = ok();
                m.put("status", "0x" + Long.toHexString(mounted ? 0x40 : 0));
                return m;
            }
            case "getdeviceinfo": {
                Map<String, Object> m = ok();
                m.put("devid", BoxServer.DEVICE_ID);
                m.put("fwver", firmware);
                m.put("name", BoxServer.NAME);
                return m;
            }
            case "smb":
            case "ssdp": {
                int sw = num(q, "switch", -1);
                if (sw != 0 && sw != 1 && sw != 2) {
                    return err(-1, "bad switch");
                }
                if (sw == 2) {
                    // 2 queries the switch
                    sw = (opt.equals("smb") ? smbOn : ssdpOn) ? 1 : 0;
                } else if (opt.equals("smb")) {
                    smbOn = sw == 1;
                } else {
                    ssdpOn = sw == 1;
                }
                Map<String, Object> m = ok();
                m.put("result", sw);
                return m;
            }
            case "setsmbpwd": {
                // DevSmbPwdRequest sends its base64 unencoded: a '+' reads as a space
                String pwd = q.getOrDefault("pwd", "").trim().replace(' ', '+');
                try {
                    smbPassword = new String(Base64.getMimeDecoder().decode(pwd), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    return err(-1, "bad password");
                }
                return ok();
            }
            case "getvalue": {
                String key = q.getOrDefault("key", "");
                Map<String, Object> m = ok();
                m.put("key", key);
                m.put("value", values.getOrDefault(key, ""));
                return m;
            }
            case "setvalue": {
                String key = q.getOrDefault("key", "");
                if (key.isEmpty()) {
                    return err(-1, "no key");
                }
                values.put(key, q.getOrDefault("value", ""));
                if (key.equals("sddir") && sdIn) {
                    backupSdCard();
                }
                return ok();
            }
            case "getcfg": {
                Map<String, Object> m = ok();
                // The private path relative to the disk, as the app reads it (up to its first "/").
                m.put("userPrivatePath", PRIVATE_DIR.substring(ROOT.length() + 1) + "/");
                m.put("userSharedPath", SHARED_DIR);
                for (Map.Entry<String, String> c : config.entrySet()) {
                    m.put(c.getKey(), Integer.valueOf(c.getValue()));
                }
                return m;
            }
            case "setcfg":
                for (String key : config.keySet()) {
                    if (q.containsKey(key)) {
                        config.put(key, String.valueOf(num(q, key, 0)));
                    }
                }
                return ok();
            case "getdevices":
                return devices(q);
            case "registerdevice":
                return register(q);
            case "updatedevice":
            case "updatesynctime": {
                Phone p = phones.get(num(q, "id", -1));
                if (p == null) {
                    return err(-1, "no such device");
                }
                if (opt.equals("updatedevice")) {
                    p.name = q.getOrDefault("name", p.name);
                } else {
                    p.syncTime = lnum(q, "time", p.syncTime);
                }
                Map<String, Object> m = ok();
                m.put("id", p.id);
                return m;
            }
            case "getbackupdevs": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Phone p : phones.values()) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("id", String.valueOf(p.id));
                    d.put("name", p.name);
                    d.put("brand", p.brand);
                    d.put("model", p.model);
                    d.put("type", 0);
                    list.add(d);
                }
                Map<String, Object> m = ok();
                m.put("backupDevices", list);
                return m;
            }
            case "getsdinfo": {
                Map<String, Object> m = ok();
                m.put("status", sdIn ? sdStatus : 0);
                m.put("total", sdIn ? SD_SIZE : 0);
                m.put("used", sdIn ? BoxMedia.treeSize(sdCard) : 0);
                return m;
            }
            case "cleansd":
                if (!sdIn) {
                    return err(1, "no sd card");
                }
                BoxMedia.deleteTree(sdCard);
                sdCard.toFile().mkdirs();
                return ok();
            case "getusbinfo":
                return usbInfo();
            default:
                break;
        }
        if (!mounted) {
            return err(5, "no disk");
        }
        return files(q, opt);
    }

    private Map<String, Object> files(Map<String, String> q, String opt) {
        switch (opt) {
            case "get": {
                List<Entry> list = media(q);
                Map<String, Object> m = ok();
                m.put("total", list.size());
                m.put("state", 0);
                m.put("albumlist", page(list, num(q, "start", 0), num(q, "count", 0)).stream().map(this::album)
                        .collect(Collectors.toList()));
                return m;
            }
            case "getthumbnailbydate":
            case "getdateindex": {
                Map<String, List<Entry>> byDay = new LinkedHashMap<>();
                for (Entry e : media(q)) {
                    byDay.computeIfAbsent(day(e.time), k -> new ArrayList<>()).add(e);
                }
                int per = num(q, "countfordate", 0);
                List<Map<String, Object>> dates = new ArrayList<>();
                for (Map.Entry<String, List<Entry>> d : byDay.entrySet()) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("date", d.getKey());
                    m.put("count", d.getValue().size());
                    if (opt.equals("getthumbnailbydate")) {
                        m.put("thumb_path_list", page(d.getValue(), 0, per).stream()
                                .map(e -> encPath(thumbPath(e.path, e.size, true))).collect(Collectors.toList()));
                    }
                    dates.add(m);
                }
                Map<String, Object> m = ok();
                m.put("datelist", page(dates, num(q, "start", 0), opt.equals("getdateindex") ? num(q, "count", 0) : 0));
                return m;
            }
            case "listtag":
            case "listtagwiththumbnail":
                return listTags(q, opt.equals("listtagwiththumbnail"));
            case "newtag": {
                String name = q.getOrDefault("name", "");
                if (name.isEmpty()) {
                    return err(-1, "no name");
                }
                Tag t = new Tag(nextTagId++, name, lnum(q, "createtime", System.currentTimeMillis() / 1000),
                        num(q, "parenttagid", 0));
                tags.put(t.id, t);
                Map<String, Object> m = ok();
                m.put("tagid", t.id);
                return m;
            }
            case "updatetag": {
                Tag t = tags.get(num(q, "tagid", -1));
                if (t == null || q.getOrDefault("name", "").isEmpty()) {
                    return err(-1, "no such tag");
                }
                t.name = q.get("name");
                Map<String, Object> m = ok();
                m.put("tagid", t.id);
                return m;
            }
            case "deltag": {
                List<Map<String, Object>> results = new ArrayList<>();
                for (long id : ids(q.get("filelist"))) {
                    boolean removed = tags.remove((int) id) != null;
                    if (removed) {
                        entries().forEach(e -> e.meta.tags.remove((int) id));
                    }
                    results.add(result("tagId", id, removed ? 0 : -1));
                }
                Map<String, Object> m = ok();
                m.put("delTagResultList", results);
                return m;
            }
            case "settag": {
                int tagId = num(q, "tagid", -1);
                boolean add = num(q, "action", 1) == 1;
                List<Map<String, Object>> results = new ArrayList<>();
                for (long id : ids(q.get("filelist"))) {
                    Entry e = entryById(id);
                    if (e == null || !tags.containsKey(tagId)) {
                        results.add(result("id", id, -1));
                        continue;
                    }
                    if (add) {
                        e.meta.tags.add(tagId);
                    } else {
                        e.meta.tags.remove(tagId);
                    }
                    results.add(result("id", id, 0));
                }
                Map<String, Object> m = ok();
                m.put("setFileTagResultList", results);
                return m;
            }
            case "setfileattr": {
                boolean hide = num(q, "ishide", 0) == 1;
                List<Map<String, Object>> results = new ArrayList<>();
                for (long id : ids(q.get("id"))) {
                    Entry e = entryById(id);
                    if (e != null) {
                        setPrivate(e.meta, hide);
                    }
                    results.add(result("id", id, e == null ? -1 : 0));
                }
                Map<String, Object> m = ok();
                m.put("setFileAttrResultList", results);
                return m;
            }
            case "setfileprivacy": {
                boolean hide = num(q, "isshare", 0) == 0;
                List<Map<String, Object>> results = new ArrayList<>();
                for (String path : paths(q.get("filelist"))) {
                    int n = 0;
                    for (Entry e : entries()) {
                        if (e.path.equals(path) || e.path.startsWith(path + "/")) {
                            setPrivate(e.meta, hide);
                            n++;
                        }
                    }
                    results.add(result("path", path, n > 0 ? 0 : -1));
                }
                Map<String, Object> m = ok();
                m.put("msg", "ok");
                m.put("setFileAttrExResultList", results);
                return m;
            }
            case "delfile": {
                List<Map<String, Object>> results = new ArrayList<>();
                for (long id : ids(q.get("filelist"))) {
                    Entry e = entryById(id);
                    results.add(result("id", id, e != null && delete(e.file) ? 0 : -1));
                }
                Map<String, Object> m = ok();
                m.put("delFileResultList", results);
                return m;
            }
            case "delfileex": {
                List<Map<String, Object>> results = new ArrayList<>();
                for (String path : paths(q.get("filelist"))) {
                    Path p = real(path);
                    results.add(result("path", path, p != null && !p.equals(base) && delete(p) ? 0 : -1));
                }
                Map<String, Object> m = ok();
                m.put("msg", "ok");
                m.put("delFileResultList", results);
                return m;
            }
            case "getfilecnt": {
                List<Map<String, Object>> results = new ArrayList<>();
                for (String path : paths(q.get("filelist"))) {
                    Map<String, Object> r = result("path", path, real(path) != null && Files.exists(real(path)) ? 0 : -1);
                    int dirs = 0, files = 0;
                    for (Entry e : entries()) {
                        if (e.path.startsWith(path + "/")) {
                            if (e.dir) {
                                dirs++;
                            } else {
                                files++;
                            }
                        }
                    }
                    r.put("dircnt", dirs);
                    r.put("filecnt", files);
                    results.add(r);
                }
                Map<String, Object> m = ok();
                m.put("msg", "ok");
                m.put("getFileCntRtnResultList", results);
                return m;
            }
            case "queryfileid": {
                Entry e = entry(q.getOrDefault("path", ""));
                if (e == null) {
                    return err(2, "no such file");
                }
                Map<String, Object> m = ok();
                m.put("id", e.meta.id);
                return m;
            }
            case "querydir":
                return queryDir(q.getOrDefault("path", ""));
            case "search":
                return search(q);
            case "rename":
                return rename(q.getOrDefault("o_name", ""), q.getOrDefault("n_name", ""));
            case "adjustimageorder": {
                for (long id : ids(q.get("id"))) {
                    Entry e = entryById(id);
                    if (e == null || !e.isImage()) {
                        return err(-1, "no such image: " + id);
                    }
                }
                return ok();
            }
            case "getbackupfiles":
                return backupFiles(q);
            case "getbackupstatus":
                return backupStatus(q);
            case "getdownloadfiles":
                return downloadFiles(q);
            case "getphotoalbum":
                return photoAlbum(q);
            case "getrealvideo":
                return realVideos(q);
            default:
                return err(-1, "unknown opt " + opt);
        }
    }

    private static Map<String, Object> result(String key, Object value, int result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        m.put("result", result);
        return m;
    }

    private static void setPrivate(Meta m, boolean hide) {
        m.flags &= ~(FA_HIDE | OWNER_BITS);
        m.flags |= hide ? FA_HIDE | FA_OWN : FA_SHARED;
    }

    private boolean delete(Path p) {
        try (Stream<Path> walk = Files.walk(p)) {
            for (Path x : walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(x);
            }
        } catch (IOException e) {
            return false;
        }
        scan();
        return true;
    }

    private Map<String, Object> listTags(Map<String, String> q, boolean withThumbs) {
        long mask = lnum(q, "type", 0);
        int physics = num(q, "physics", -1);
        int only = num(q, "tagId", 0);
        int thumbs = num(q, "thumbnailcount", 0);
        List<Entry> all = entries();
        List<Map<String, Object>> list = new ArrayList<>();
        List<Tag> sorted = new ArrayList<>(tags.values());
        Comparator<Tag> c = "name".equals(q.get("sortby")) ? Comparator.comparing((Tag t) -> t.name)
                : Comparator.comparingLong((Tag t) -> t.createTime);
        sorted.sort("up".equals(q.get("sorttype")) ? c : c.reversed());
        for (Tag t : sorted) {
            if ((physics >= 0 && physics != 0) || (only > 0 && t.id != only)) {
                continue;
            }
            List<Entry> in = all.stream().filter(e -> !e.dir && e.meta.tags.contains(t.id) && matches(e.attr(), mask))
                    .sorted(Comparator.comparingLong((Entry e) -> e.time).reversed()).collect(Collectors.toList());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tagId", t.id);
            m.put("name", withThumbs ? enc(t.name) : t.name);
            m.put("createTime", t.createTime);
            m.put("imageCount", in.stream().filter(Entry::isImage).count());
            m.put("videoCount", in.stream().filter(Entry::isVideo).count());
            m.put("physics", 0);
            if (withThumbs) {
                m.put("thumb_path_list", page(in, 0, thumbs).stream()
                        .map(e -> encPath(thumbPath(e.path, e.size, true))).collect(Collectors.toList()));
            }
            list.add(m);
        }
        Map<String, Object> m = ok();
        m.put("total", list.size());
        m.put("taglist", page(list, num(q, "start", 0), num(q, "count", 0)));
        return m;
    }

    private Map<String, Object> queryDir(String path) {
        if (path.isEmpty() || path.equals("/")) {
            path = ROOT;
        }
        path = path.replaceAll("(.)/+$", "$1");
        Path dir = real(path);
        if (dir == null || !Files.isDirectory(dir)) {
            return err(1, "no such directory");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Entry e : entries()) {
            if (e.path.startsWith(path + "/") && e.path.indexOf('/', path.length() + 1) < 0) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("attribute", e.dir ? "0x01" : "0x02");
                m.put("name", enc(e.name()));
                m.put("size", e.size);
                m.put("time", e.time);
                list.add(m);
            }
        }
        Map<String, Object> m = ok();
        m.put("path", enc(path));
        m.put("filelist", list);
        return m;
    }

    private Map<String, Object> search(Map<String, String> q) {
        String keyword = q.getOrDefault("keyword", "").toLowerCase();
        long mask = lnum(q, "type", 0);
        List<Map<String, Object>> found = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (Entry e : entries()) {
                if (!e.name().toLowerCase().contains(keyword) || (!e.dir && !matches(e.attr(), mask))) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", e.attr());
                m.put("id", e.meta.id);
                m.put("size", e.size);
                m.put("path", e.path);
                found.add(m);
            }
        }
        Map<String, Object> db = new LinkedHashMap<>();
        db.put("type", "db");
        db.put("total", found.size());
        db.put("filelist", found);
        Map<String, Object> m = ok();
        m.put("originlist", List.of(db));
        return m;
    }

    private Map<String, Object> rename(String from, String to) {
        Path src = real(from), dst = real(to);
        if (src == null || dst == null || src.equals(base) || !Files.exists(src)) {
            return err(2, "no such file");
        }
        if (Files.exists(dst)) {
            return err(17, "file exists");
        }
        try {
            Files.move(src, dst, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            return err(-1, e.toString());
        }
        for (String key : new ArrayList<>(metas.keySet())) {
            if (key.equals(from) || key.startsWith(from + "/")) {
                metas.put(to + key.substring(from.length()), metas.remove(key));
            }
        }
        Map<String, Object> m = ok();
        m.put("msg", "ok");
        return m;
    }

    private Map<String, Object> devices(Map<String, String> q) {
        List<Phone> list = new ArrayList<>(phones.values());
        Comparator<Phone> c = Comparator.comparingLong(p -> "time".equals(q.get("sortby")) ? p.time : p.id);
        list.sort("up".equals(q.get("sorttype")) ? c : c.reversed());
        Map<String, Object> m = ok();
        m.put("total", list.size());
        m.put("devicelist", page(list, num(q, "start", 0), num(q, "count", 0)).stream().map(BoxState::phone)
                .collect(Collectors.toList()));
        return m;
    }

    private static Map<String, Object> phone(Phone p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("mac", p.mac);
        m.put("name", p.name);
        m.put("brand", p.brand);
        m.put("model", p.model);
        m.put("type", p.type);
        return m;
    }

    private Map<String, Object> register(Map<String, String> q) {
        String mac = q.getOrDefault("mac", "");
        Phone p = null;
        for (Phone x : phones.values()) {
            if (!mac.isEmpty() && mac.equalsIgnoreCase(x.mac)) {
                p = x;
            }
        }
        if (p == null) {
            p = new Phone(nextPhoneId++);
            phones.put(p.id, p);
        }
        p.mac = mac;
        p.name = q.getOrDefault("name", "");
        p.brand = q.getOrDefault("brand", "");
        p.model = q.getOrDefault("model", "");
        p.type = num(q, "type", 0);
        p.time = lnum(q, "time", System.currentTimeMillis() / 1000);
        p.syncTime = lnum(q, "lastsynctime", 0);
        Map<String, Object> m = ok();
        m.put("devicelist", phone(p));
        return m;
    }

    private Map<String, Object> backupFiles(Map<String, String> q) {
        String dev = q.getOrDefault("devid", "");
        List<Entry> list = new ArrayList<>();
        for (Entry e : entries()) {
            Phone p = backupPhone(e.path);
            if (!e.dir && p != null && (dev.isEmpty() || dev.equals(String.valueOf(p.id)))) {
                list.add(e);
            }
        }
        list.sort(Comparator.comparingLong((Entry e) -> e.time).reversed());
        List<Entry> part = page(list, num(q, "start", 0), num(q, "count", 0));
        Map<String, Object> m = ok();
        m.put("total", list.size());
        m.put("fileCount", part.size());
        m.put("albumlist", part.stream().map(this::album).collect(Collectors.toList()));
        return m;
    }

    private Map<String, Object> backupStatus(Map<String, String> q) {
        String name = q.getOrDefault("filename", "");
        name = name.substring(name.lastIndexOf('/') + 1);
        long size = lnum(q, "filesize", -1);
        String dev = q.getOrDefault("devid", "");
        for (Entry e : entries()) {
            Phone p = backupPhone(e.path);
            if (p != null && String.valueOf(p.id).equals(dev) && e.name().equals(name) && e.size == size) {
                Map<String, Object> m = ok();
                m.put("path", e.path);
                m.put("size", e.size);
                return m;
            }
        }
        Map<String, Object> m = err(1, "not backed up");
        m.put("path", "");
        m.put("size", 0);
        return m;
    }

    private Map<String, Object> downloadFiles(Map<String, String> q) {
        int fileType = num(q, "filetype", 0);
        List<Entry> list = new ArrayList<>();
        for (Entry e : entries()) {
            if (e.path.startsWith(DOWNLOAD_DIR + "/") && e.path.indexOf('/', DOWNLOAD_DIR.length() + 1) < 0
                    && (fileType == 0 || (fileType == 1) == e.dir)) {
                list.add(e);
            }
        }
        list.sort(Comparator.comparingLong((Entry e) -> e.time).reversed());
        List<Map<String, Object>> files = new ArrayList<>();
        for (Entry e : page(list, num(q, "start", 0), num(q, "count", 0))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("path", e.path);
            m.put("size", e.size);
            m.put("time", e.time);
            m.put("type", e.dir ? 1 : 0);
            files.add(m);
        }
        Map<String, Object> m = ok();
        m.put("total", list.size());
        m.put("filelist", files);
        return m;
    }

    /** A folder's sub-folders that hold pictures, and its pictures. */
    private Map<String, Object> photoAlbum(Map<String, String> q) {
        String path = q.getOrDefault("path", "");
        if (path.isEmpty() || path.equals("/")) {
            path = ROOT;
        }
        path = path.replaceAll("(.)/+$", "$1");
        Path dir = real(path);
        if (dir == null || !Files.isDirectory(dir)) {
            return err(2, "no such directory");
        }
        List<Entry> all = entries();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Entry e : all) {
            if (!e.path.startsWith(path + "/") || e.path.indexOf('/', path.length() + 1) >= 0) {
                continue;
            }
            boolean album = e.dir && all.stream().anyMatch(x -> x.isImage() && x.path.startsWith(e.path + "/")
                    && (x.meta.flags & FA_HIDE) == 0);
            if (album || (e.isImage() && (e.meta.flags & FA_HIDE) == 0)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("path", enc(e.path));
                m.put("name", enc(e.name()));
                m.put("attribute", e.dir ? "0x01" : "0x02");
                m.put("size", e.size);
                list.add(m);
            }
        }
        Map<String, Object> m = ok();
        m.put("path", enc(path));
        m.put("total", list.size());
        m.put("filelist", num(q, "type", 0) == 2 ? List.of() : list);
        return m;
    }

    private Map<String, Object> realVideos(Map<String, String> q) {
        long mask = lnum(q, "type", 0);
        List<Entry> list = new ArrayList<>();
        for (Entry e : entries()) {
            if (e.isVideo() && matches(e.attr(), mask == 0 ? FA_VIDEO : mask)) {
                list.add(e);
            }
        }
        Comparator<Entry> c = num(q, "sortby", 0) == 1 ? Comparator.comparingLong((Entry e) -> e.time)
                : Comparator.comparing(Entry::name);
        list.sort(num(q, "sorttype", 0) == 1 ? c : c.reversed());
        List<Map<String, Object>> videos = new ArrayList<>();
        // no series on this box: a series id names none of its videos
        if (lnum(q, "seriesid", 0) <= 0) {
            for (Entry e : page(list, num(q, "start", 0), num(q, "count", 0))) {
                int[] d = dims(e);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", 1);
                m.put("fileid", e.meta.id);
                m.put("seriesid", 0);
                m.put("videoindex", 0);
                m.put("videotype", e.name().substring(e.name().lastIndexOf('.') + 1));
                m.put("filepath", e.path);
                m.put("fileattr", e.attr());
                m.put("filesize", e.size);
                m.put("duration", BoxMedia.VIDEO_SECONDS);
                m.put("videoname", e.name().substring(0, e.name().lastIndexOf('.')));
                m.put("introduce", "");
                m.put("actor", "");
                m.put("director", "");
                m.put("imgpath", thumbPath(e.path, e.size, false));
                m.put("ratio", d[0] + "*" + d[1]);
                m.put("filecount", 1);
                m.put("seriesname", "");
                videos.add(m);
            }
        }
        Map<String, Object> m = ok();
        m.put("videototle", lnum(q, "seriesid", 0) <= 0 ? list.size() : 0);
        m.put("seriestotle", 0);
        m.put("videolist", videos);
        return m;
    }

    long usedBytes() {
        return entries().stream().mapToLong(e -> e.size).sum();
    }

    private Map<String, Object> usbInfo() {
        List<Map<String, Object>> disks = new ArrayList<>();
        if (mounted) {
            Map<String, Object> part = new LinkedHashMap<>();
            part.put("root", ROOT);
            part.put("partName", "移动磁盘-E1");
            part.put("totleSize", DISK_SIZE);
            part.put("usedSize", usedBytes());
            Map<String, Object> disk = new LinkedHashMap<>();
            disk.put("brand", "USB Disk");
            disk.put("partitionList", List.of(part));
            disks.add(disk);
        }
        Map<String, Object> m = ok();
        m.put("disklist", disks);
        return m;
    }

    private XmlReply system(Map<String, String> q, String opt) {
        if ("setting".equals(opt) && "reboot".equals(q.get("action"))) {
            mounted = true;
            bootTime = System.currentTimeMillis();
            upgradeStart = 0;
            return new XmlReply().put("errno", 0);
        }
        if (!"auto_update".equals(opt)) {
            return new XmlReply().put("errno", -1);
        }
        upgradeProgress();
        boolean hasNew = firmwareCode < newFirmwareCode;
        if ("get".equals(q.get("function"))) {
            return new XmlReply().put("errno", 0).put("localversion", firmware).put("localversioncode", firmwareCode)
                    .put("newversion", newFirmware).put("newversioncode", newFirmwareCode)
                    .put("hasnewversion", hasNew ? 1 : 0).put("autodownload", autoDownload ? 1 : 0);
        }
        if ("2".equals(q.get("action"))) {
            autoDownload = "download".equals(q.get("cmd"));
            return new XmlReply().put("errno", 0);
        }
        if ("1".equals(q.get("action"))) {
            if (!hasNew) {
                return new XmlReply().put("errno", 1);
            }
            if (upgradeStart == 0) {
                upgradeStart = System.currentTimeMillis();
            }
            return new XmlReply().put("errno", 0);
        }
        return new XmlReply().put("errno", -1);
    }

    /** Percent of a running upgrade; ends it (new firmware, box restarted) when the time is up. */
    private int upgradeProgress() {
        if (upgradeStart == 0) {
            return -1;
        }
        long pct = (System.currentTimeMillis() - upgradeStart) * 100 / UPGRADE_MS;
        if (pct >= 100) {
            firmware = newFirmware;
            firmwareCode = newFirmwareCode;
            upgradeStart = 0;
            bootTime = System.currentTimeMillis();
            return 100;
        }
        return (int) pct;
    }

    private XmlReply storage(Map<String, String> q, String opt) {
        if (!mounted) {
            return new XmlReply().put("errno", 5);
        }
        if ("recursive_mkdir".equals(opt)) {
            Path p = real(q.getOrDefault("dirpath", ""));
            if (p == null) {
                return new XmlReply().put("errno", 13);
            }
            try {
                Files.createDirectories(p);
            } catch (IOException e) {
                return new XmlReply().put("errno", 17);
            }
            scan();
            return new XmlReply().put("errno", 0);
        }
        if ("test_file".equals(opt)) {
            Path p = real(q.getOrDefault("filename", ""));
            boolean dir = num(q, "dirflag", 0) == 1;
            boolean exists;
            try {
                exists = p != null && (dir ? Files.isDirectory(p) : Files.isRegularFile(p)
                        && (lnum(q, "filesize", 0) <= 0 || Files.size(p) == lnum(q, "filesize", 0)));
            } catch (IOException e) {
                exists = false;
            }
            return new XmlReply().put("errno", 0).put("isexist", exists ? 1 : 0);
        }
        return new XmlReply().put("errno", -1);
    }

    /** sysinfo.csp */
    synchronized Map<String, Object> sysInfo() {
        upgradeProgress();
        Map<String, Object> m = ok();
        m.put("devid", BoxServer.DEVICE_ID);
        m.put("fwver", firmware);
        m.put("uptime", (System.currentTimeMillis() - bootTime) / 1000);
        m.put("disk", mounted ? 1 : 0);
        m.put("totalsize", mounted ? DISK_SIZE : 0);
        m.put("usedsize", mounted ? usedBytes() : 0);
        m.put("smb", smbOn ? 1 : 0);
        m.put("smbpwd", smbPassword.isEmpty() ? 0 : 1);
        m.put("ssdp", ssdpOn ? 1 : 0);
        return m;
    }

    /** listpeer.csp: the phones this box knows. */
    synchronized Map<String, Object> listPeer() {
        Map<String, Object> m = ok();
        m.put("peerlist", phones.values().stream().map(BoxState::phone).collect(Collectors.toList()));
        return m;
    }

    /** reset.csp: back to a new box's settings; the files stay. */
    synchronized XmlReply reset() {
        tags.clear();
        phones.clear();
        values.clear();
        config.clear();
        for (Meta m : metas.values()) {
            m.tags.clear();
        }
        nextTagId = 1;
        nextPhoneId = 1;
        seedState();
        speedUp = false;
        smbOn = ssdpOn = true;
        smbPassword = "";
        return new XmlReply().put("errno", 0);
    }

    /** Puts the SD card (seeded with a few files when first put in) in the box, which backs it up, or takes it out. */
    public synchronized void setSdCard(boolean in) throws IOException {
        if (in && !Files.exists(sdCard)) {
            BoxMedia.seedCard(sdCard);
        }
        sdIn = in;
        if (in) {
            backupSdCard();
        }
    }

    /**
     * Copies the card's files that are not there yet to SDBackup/ on the partition saved under sddir
     * (status 2, backed up); with no such partition or no disk, status 3 (error).
     */
    private void backupSdCard() {
        Path to = mounted ? real(values.getOrDefault("sddir", "")) : null;
        if (to == null || !Files.isDirectory(to)) {
            sdStatus = 3;
            return;
        }
        try (Stream<Path> walk = Files.walk(sdCard)) {
            for (Path f : (Iterable<Path>) walk::iterator) {
                Path copy = to.resolve("SDBackup").resolve(sdCard.relativize(f).toString());
                if (Files.isRegularFile(f) && !Files.exists(copy)) {
                    Files.createDirectories(copy.getParent());
                    Files.copy(f, copy, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
            sdStatus = 2;
        } catch (IOException e) {
            sdStatus = 3;
        }
        scan();
    }

    /** unmount.csp */
    synchronized XmlReply unmount() {
        if (!mounted) {
            return new XmlReply().put("rtn", 1);
        }
        mounted = false;
        return new XmlReply().put("rtn", 0);
    }

    /** kuainiao.csp: the speed-up switch; needs the account's session. */
    synchronized Map<String, Object> kuainiao(Map<String, String> q) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (q.getOrDefault("jsq_sessionid", "").isEmpty() || q.getOrDefault("jsq_userid", "").isEmpty()) {
            m.put("errno", 20100004);
            return m;
        }
        String action = q.getOrDefault("action", "");
        if (action.equals("on") || action.equals("off")) {
            speedUp = action.equals("on");
        } else if (!action.equals("query")) {
            m.put("errno", -1);
            return m;
        }
        m.put("errno", 0);
        m.put("can_speedup", 1);
        m.put("is_speed_up", speedUp ? 1 : 0);
        return m;
    }

    /** log.csp */
    synchronized Map<String, Object> log(Map<String, String> q) {
        switch (q.getOrDefault("opt", "")) {
            case "updateconfig":
                return ok();
            case "setpriority":
                if (!q.getOrDefault("priority", "").matches("[tvdiwe]")) {
                    return err(-1, "bad priority");
                }
                logPriority = q.get("priority");
                return ok();
            case "uploadlog": {
                logUploads++;
                Map<String, Object> m = ok();
                m.put("count", logUploads);
                m.put("priority", logPriority);
                return m;
            }
            default:
                return err(-1, "unknown opt");
        }
    }

    /** upgrade.csp: status 1 with the percent while upgrading, 2 once done, 0 when idle. */
    synchronized Map<String, Object> upgrade(Map<String, String> q) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (!"getstatus".equals(q.get("opt"))) {
            m.put("ret", -1);
            return m;
        }
        int pct = upgradeProgress();
        m.put("ret", 0);
        m.put("status", pct < 0 ? 0 : pct >= 100 ? 2 : 1);
        m.put("msg", String.valueOf(Math.max(pct, 0)));
        return m;
    }

    /** A reply in the box's XML form: &lt;root&gt;&lt;name&gt;value&lt;/name&gt;...&lt;/root&gt;. */
    static final class XmlReply {
        final Map<String, Object> values = new LinkedHashMap<>();

        XmlReply put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>");
            for (Map.Entry<String, Object> e : values.entrySet()) {
                String v = String.valueOf(e.getValue()).replace("&", "&amp;").replace("<", "&lt;");
                sb.append('<').append(e.getKey()).append('>').append(v).append("</").append(e.getKey()).append('>');
            }
            return sb.append("</root>\n").toString();
        }
    }
}
