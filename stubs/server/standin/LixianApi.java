/*
 * Stand-in for the offline-task (lixian) server (lixian.box.vendor.example, ServerConfig.lixianUrl,
 * see CloudServer): the binary protocol of com.cyvolio.common.lixian (a 14-byte little-endian header
 * "XLLX", command id, sequence, body length; the reply's command id is the request's + 128). Serves
 * the signed-in account's offline tasks (seed "offlineTasks"): 2 task id list, 6 and 7 task details,
 * 21 seed file by info hash, 22 a BT task's file list, 24 a BT task's sub-tasks. The body starts
 * with the jump key and the user id, which must be the account's.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class LixianApi {

    static final int MAGIC = 0x584c4c58;
    static final int STATUS_SESSION = 4;

    private final CloudState state;

    LixianApi(CloudState state) {
        this.state = state;
    }

    CloudServer.Reply handle(CloudServer.Req req) {
        if (!"POST".equals(req.method)) {
            return null;
        }
        In in = new In(req.body);
        try {
            if (in.int32() != MAGIC) {
                return CloudServer.Reply.status(400, "bad magic");
            }
            int cmd = in.int16();
            int seq = in.int32();
            int length = in.int32();
            if (length != in.available()) {
                return CloudServer.Reply.status(400, "bad length");
            }
            byte[] body;
            synchronized (state) {
                body = answer(cmd, in);
            }
            if (body == null) {
                return CloudServer.Reply.status(400, "unknown command " + cmd);
            }
            Out out = new Out();
            out.int32(MAGIC);
            out.int16(cmd + 128);
            out.int32(seq);
            out.int32(body.length);
            out.bytes(body);
            return CloudServer.Reply.bytes("application/octet-stream", out.toByteArray());
        } catch (IOException e) {
            return CloudServer.Reply.status(400, "bad package: " + e.getMessage());
        }
    }

    private CloudState.Account account(String jumpKey, long userId) {
        Long owner = state.jumpKeys.get(jumpKey);
        return owner != null && owner == userId ? state.account(userId) : null;
    }

    private byte[] answer(int cmd, In in) throws IOException {
        String jumpKey = in.string();
        long userId = in.int64();
        CloudState.Account account = account(jumpKey, userId);
        Out out = new Out();
        switch (cmd) {
            case 2: {
                in.int8();
                long begin = in.int64();
                boolean desc = in.int8() == 1;
                int taskType = in.int32();
                int max = in.int32();
                if (account == null) {
                    out.int32(STATUS_SESSION);
                    out.string("登录已失效");
                    return out.toByteArray();
                }
                List<CloudState.OfflineTask> tasks = new ArrayList<CloudState.OfflineTask>(account.offlineTasks);
                tasks.sort((a, b) -> desc ? Long.compare(b.id, a.id) : Long.compare(a.id, b.id));
                List<byte[]> records = new ArrayList<byte[]>();
                int total = 0;
                for (CloudState.OfflineTask task : tasks) {
                    int type = isBt(task) ? 1 : 0;
                    if (taskType > 0 && taskType - 1 != type) {
                        continue;
                    }
                    total++;
                    boolean after = begin == 0 || (desc ? task.id < begin : task.id > begin);
                    if (after && records.size() < max) {
                        Out record = new Out();
                        record.int64(task.id);
                        record.int32(type);
                        records.add(record.toByteArray());
                    }
                }
                out.int32(0);
                out.string("");
                out.int32(total);
                out.list(records);
                return out.toByteArray();
            }
            case 6:
            case 7: {
                int count = in.int32();
                List<byte[]> records = new ArrayList<byte[]>();
                for (int i = 0; i < count; i++) {
                    long id = in.int64();
                    if (account != null) {
                        records.add(detail(find(account, id), id));
                    }
                }
                out.list(records);
                out.int16(account == null ? STATUS_SESSION : 0);
                return out.toByteArray();
            }
            case 21: {
                in.int8();
                String infohash = in.string().toUpperCase();
                if (account == null) {
                    out.int32(STATUS_SESSION);
                    out.string("登录已失效");
                    return out.toByteArray();
                }
                CloudState.OfflineTask task = null;
                for (CloudState.OfflineTask have : account.offlineTasks) {
                    if (infohash.equals(have.infohash)) {
                        task = have;
                    }
                }
                if (task == null) {
                    out.int32(404);
                    out.string("种子不存在");
                    return out.toByteArray();
                }
                out.int32(0);
                out.string("");
                out.data(task.torrent);
                return out.toByteArray();
            }
            case 22: {
                in.int8();
                String infohash = in.string().toUpperCase();
                in.string();
                long mainId = in.int64();
                CloudState.OfflineTask task = account == null ? null : find(account, mainId);
                int result = account == null ? STATUS_SESSION
                        : task == null || !isBt(task) || !infohash.equals(task.infohash) ? 404 : 0;
                out.int32(result);
                out.string(result == 0 ? "" : result == STATUS_SESSION ? "登录已失效" : "任务不存在");
                out.int64(mainId);
                out.int32(task == null || task.files == null ? 0 : task.files.size());
                out.int32(task == null ? 0 : task.status);
                out.string(task == null ? "" : task.name);
                out.string(task == null ? "" : task.infohash);
                List<byte[]> files = new ArrayList<byte[]>();
                if (result == 0) {
                    for (CloudState.SubFile file : task.files) {
                        Out record = new Out();
                        record.int32(file.id);
                        record.string(URLEncoder.encode(file.name, "GB18030"));
                        record.int64(file.size);
                        record.int32(file.selected);
                        files.add(record.toByteArray());
                    }
                }
                out.list(files);
                return out.toByteArray();
            }
            case 24: {
                in.int8();
                long mainId = in.int64();
                in.int32();
                int type = in.int32();
                int offset = in.int32();
                int max = in.int32();
                int fileAttr = in.int32();
                int sort = in.int32();
                CloudState.OfflineTask task = account == null ? null : find(account, mainId);
                if (account == null || task == null || !isBt(task)) {
                    out.int32(account == null ? STATUS_SESSION : 404);
                    out.string(account == null ? "登录已失效" : "任务不存在");
                    return out.toByteArray();
                }
                List<CloudState.SubFile> files = new ArrayList<CloudState.SubFile>();
                for (CloudState.SubFile file : task.files) {
                    if ((fileAttr != 1 || file.selected == 1) && (type != 1 || fileType(file.name) != 0)) {
                        files.add(file);
                    }
                }
                if (sort == 1) {
                    files.sort((a, b) -> Long.compare(b.size, a.size));
                }
                List<byte[]> records = new ArrayList<byte[]>();
                for (int i = offset; i < files.size() && i < offset + max; i++) {
                    records.add(child(task, files.get(i)));
                }
                out.int32(0);
                out.string("");
                out.int32(files.size());
                out.int32(records.size());
                out.list(records);
                return out.toByteArray();
            }
            default:
                return null;
        }
    }

    private static boolean isBt(CloudState.OfflineTask task) {
        return task.files != null && !task.files.isEmpty();
    }

    private static CloudState.OfflineTask find(CloudState.Account account, long id) {
        for (CloudState.OfflineTask task : account.offlineTasks) {
            if (task.id == id) {
                return task;
            }
        }
        return null;
    }

    /** A task record of commands 6 and 7; status 404 (no fields) for an id the account lacks. */
    private static byte[] detail(CloudState.OfflineTask task, long id) throws IOException {
        Out out = new Out();
        out.int64(id);
        out.int32(task == null ? 404 : 0);
        out.string(task == null ? "任务不存在" : "");
        if (task != null) {
            out.int32(task.status);
            out.int32(task.status == 1 ? task.speed : 0);
            out.int32(task.progress);
            out.int32(task.status == 2 ? (int) Math.max(1, task.size / Math.max(1, task.speed)) : 0);
            out.int64(task.commitTime);
            out.string(task.name);
            out.int64(task.size);
            out.int32(task.leftLiveDays * 86400);
            out.string(task.url);
            out.int64(isBt(task) ? 1 : 0);
            out.int32(0);
        }
        return out.toByteArray();
    }

    /** A sub-task record of command 24. */
    private static byte[] child(CloudState.OfflineTask task, CloudState.SubFile file) throws IOException {
        long childId = task.id * 10000 + file.id + 1;
        String gcid = CloudState.digest("SHA-1", (task.infohash + "/" + file.id).getBytes(StandardCharsets.UTF_8))
                .toUpperCase();
        Out out = new Out();
        out.int64(childId);
        out.int64(file.size);
        out.int32(fileType(file.name));
        out.string(gcid.substring(0, 40));
        out.string(gcid);
        out.string(file.name);
        out.int32(task.status);
        out.int32(task.status == 1 ? task.speed : 0);
        out.int32(task.progress);
        out.int32(0);
        out.int64(task.leftLiveDays * 86400L);
        out.string("http://lixian.box.vendor.example/file/" + childId + "/"
                + URLEncoder.encode(file.name, "UTF-8").replace("+", "%20"));
        out.string("bt://" + task.infohash + "/" + file.id);
        out.string("");
        out.string("");
        out.int32(file.selected);
        out.int32(0);
        out.string("");
        out.int32(0);
        return out.toByteArray();
    }

    /** XLLixianFileType: 1 video, 2 music, 3 picture, 4 document, 5 package, 0 other. */
    private static int fileType(String name) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        if (ext.matches("mp4|mkv|avi|rmvb|rm|wmv|mov|flv|ts|3gp")) {
            return 1;
        }
        if (ext.matches("mp3|wav|flac|ape|aac|wma|ogg")) {
            return 2;
        }
        if (ext.matches("jpg|jpeg|png|gif|bmp")) {
            return 3;
        }
        if (ext.matches("txt|doc|docx|pdf|xls|xlsx|ppt|pptx|srt|ass|nfo")) {
            return 4;
        }
        if (ext.matches("zip|rar|7z|gz|tar|iso")) {
            return 5;
        }
        return 0;
    }

    // ---- little-endian values ----

    static final class In {
        private final byte[] data;
        private int pos;

        In(byte[] data) {
            this.data = data;
        }

        int available() {
            return data.length - pos;
        }

        private void need(int count) throws IOException {
            if (count < 0 || pos + count > data.length) {
                throw new EOFException("need " + count);
            }
        }

        int int8() throws IOException {
            need(1);
            return data[pos++];
        }

        int int16() throws IOException {
            need(2);
            int value = (data[pos] & 0xff) | (data[pos + 1] & 0xff) << 8;
            pos += 2;
            return (short) value;
        }

        int int32() throws IOException {
            need(4);
            int value = 0;
            for (int i = 0; i < 4; i++) {
                value |= (data[pos + i] & 0xff) << (8 * i);
            }
            pos += 4;
            return value;
        }

        long int64() throws IOException {
            need(8);
            long value = 0;
            for (int i = 0; i < 8; i++) {
                value |= ((long) (data[pos + i] & 0xff)) << (8 * i);
            }
            pos += 8;
            return value;
        }

        String string() throws IOException {
            int length = int32();
            need(length);
            String value = new String(data, pos, length, StandardCharsets.UTF_8);
            pos += length;
            return value;
        }
    }

    static final class Out {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        void int16(int value) {
            out.write(value & 0xff);
            out.write((value >> 8) & 0xff);
        }

        void int32(int value) {
            for (int i = 0; i < 4; i++) {
                out.write((value >> (8 * i)) & 0xff);
            }
        }

        void int64(long value) {
            for (int i = 0; i < 8; i++) {
                out.write((int) ((value >> (8 * i)) & 0xff));
            }
        }

        void bytes(byte[] data) {
            out.write(data, 0, data.length);
        }

        void data(byte[] data) {
            int32(data.length);
            bytes(data);
        }

        void string(String value) {
            data((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
        }

        void list(List<byte[]> blocks) {
            int32(blocks.size());
            for (byte[] block : blocks) {
                data(block);
            }
        }

        byte[] toByteArray() {
            return out.toByteArray();
        }
    }
}
