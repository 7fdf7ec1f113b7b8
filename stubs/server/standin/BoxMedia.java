/*
 * Stand-in for the download box (stubs/): seeds the box's disk (a temp folder) at start with a few
 * pictures drawn here, video files (one of them large) and some documents, seeds its SD card, and draws
 * the thumbnails (.Thumbs) of the files the box lists, and the pictures of the sites (SitesApi). Nothing
 * here is a binary kept in git.
 */
package standin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

final class BoxMedia {

    static final int VIDEO_W = 640, VIDEO_H = 360, VIDEO_SECONDS = 12;
    static final int MIN_SIZE = 160, FULL_SIZE = 720;

    private BoxMedia() {
    }

    /**
     * Writes the seed tree into an empty folder; each file dated some days back. File names are ASCII,
     * so that a JVM whose file-name charset is ASCII can make them.
     */
    static void seed(Path base) throws IOException {
        long day = 86400000L, now = System.currentTimeMillis();
        picture(base.resolve("photo/sunset.jpg"), "jpg", 800, 600, new Color(0xF2, 0x8C, 0x28), new Color(0x6A, 0x1B, 0x9A), now - 40 * day);
        picture(base.resolve("photo/garden.png"), "png", 640, 480, new Color(0x4C, 0xAF, 0x50), new Color(0xFF, 0xEB, 0x3B), now - 9 * day);
        picture(base.resolve("photo/cat.jpg"), "jpg", 480, 640, new Color(0x79, 0x55, 0x48), new Color(0xEC, 0xEF, 0xF1), now - 2 * day);
        picture(base.resolve("backup/phone-1/IMG_0001.jpg"), "jpg", 600, 800, new Color(0x03, 0xA9, 0xF4), new Color(0xFF, 0xFF, 0xFF), now - 3 * day);
        picture(base.resolve("backup/phone-1/IMG_0002.jpg"), "jpg", 800, 600, new Color(0xE9, 0x1E, 0x63), new Color(0x21, 0x21, 0x21), now - 3 * day);
        video(base.resolve("movie/holiday.mp4"), now - 40 * day, 32L << 20);
        video(base.resolve("TDDOWNLOAD/trailer.mp4"), now - 1 * day, 0);
        text(base.resolve("TDDOWNLOAD/manual.txt"), "使用说明\n下载盒的文件、照片和视频都可以在手机上浏览。\n", now - 1 * day);
        text(base.resolve("doc/notes.txt"), "这是下载盒里的一份文档。\n", now - 5 * day);
        text(base.resolve("doc/budget.csv"), "月份,支出\n一月,1200\n二月,980\n", now - 12 * day);
        text(base.resolve("doc/report.pdf"), pdf("Report"), now - 20 * day);
        picture(base.resolve(".private/secret.jpg"), "jpg", 640, 480, new Color(0x9C, 0x27, 0xB0), new Color(0x00, 0xBC, 0xD4), now - 6 * day);
        text(base.resolve(".private/notes/diary.txt"), "这是私密文件夹里的一篇日记。\n", now - 4 * day);
        Files.createDirectories(base.resolve("shared_x9"));
    }

    /** An SD card's files, as a camera leaves them: two pictures and a clip. */
    static void seedCard(Path card) throws IOException {
        long day = 86400000L, now = System.currentTimeMillis();
        picture(card.resolve("DCIM/100CAMERA/IMG_1001.jpg"), "jpg", 800, 600, new Color(0x00, 0x96, 0x88), new Color(0xFF, 0xC1, 0x07), now - 6 * day);
        picture(card.resolve("DCIM/100CAMERA/IMG_1002.jpg"), "jpg", 600, 800, new Color(0x3F, 0x51, 0xB5), new Color(0xFF, 0x57, 0x22), now - 6 * day);
        video(card.resolve("DCIM/100CAMERA/MOV_1003.mp4"), now - 5 * day, 0);
    }

    /** The bytes of the files under a folder. */
    static long treeSize(Path dir) {
        try (Stream<Path> walk = Files.walk(dir)) {
            return walk.filter(Files::isRegularFile).mapToLong(p -> p.toFile().length()).sum();
        } catch (IOException e) {
            return 0;
        }
    }

    private static void picture(Path file, String format, int w, int h, Color a, Color b, long time) throws IOException {
        BufferedImage img = drawing(file.getFileName().toString(), w, h, a, b);
        Files.createDirectories(file.getParent());
        ImageIO.write(img, format, file.toFile());
        Files.setLastModifiedTime(file, FileTime.fromMillis(time));
    }

    /** A JPEG of a picture drawn for a name (a file of the sites, see SitesApi). */
    static byte[] jpeg(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(drawing(name, 800, 600, new Color(0x1A, 0x23, 0x7E), new Color(0xFF, 0xC1, 0x07)), "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static BufferedImage drawing(String name, int w, int h, Color a, Color b) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setPaint(new GradientPaint(0, 0, a, w, h, b));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(255, 255, 255, 150));
        g.fillOval(w / 4, h / 4, w / 2, h / 2);
        g.setColor(Color.DARK_GRAY);
        g.setStroke(new BasicStroke(6));
        g.drawRect(12, 12, w - 24, h - 24);
        g.fillRect(w / 8, h - h / 6, (name.hashCode() & 0xFF) * w / 400 + w / 8, h / 16);
        g.dispose();
        return img;
    }

    /**
     * A video file: an MP4 file-type box followed by filler bytes (not meant to play), 64 KB, or
     * size bytes (zeros after the first 64 KB, a sparse file) when that is larger.
     */
    private static void video(Path file, long time, long size) throws IOException {
        byte[] head = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        byte[] data = new byte[64 * 1024];
        System.arraycopy(head, 0, data, 0, head.length);
        for (int i = head.length; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        Files.createDirectories(file.getParent());
        Files.write(file, data);
        if (size > data.length) {
            try (RandomAccessFile f = new RandomAccessFile(file.toFile(), "rw")) {
                f.setLength(size);
            }
        }
        Files.setLastModifiedTime(file, FileTime.fromMillis(time));
    }

    private static void text(Path file, String content, long time) throws IOException {
        Files.createDirectories(file.getParent());
        Files.write(file, content.getBytes(StandardCharsets.UTF_8));
        Files.setLastModifiedTime(file, FileTime.fromMillis(time));
    }

    private static String pdf(String title) {
        String stream = "BT /F1 24 Tf 72 720 Td (" + title + ") Tj ET";
        return "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]/Contents 4 0 R"
                + "/Resources<</Font<</F1 5 0 R>>>>>>endobj\n"
                + "4 0 obj<</Length " + stream.length() + ">>stream\n" + stream + "\nendstream endobj\n"
                + "5 0 obj<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";
    }

    static int[] imageSize(Path file) {
        try {
            BufferedImage img = ImageIO.read(file.toFile());
            return img == null ? new int[]{0, 0} : new int[]{img.getWidth(), img.getHeight()};
        } catch (IOException e) {
            return new int[]{0, 0};
        }
    }

    /** A JPEG thumbnail of a picture (scaled) or of a video (a drawn frame), at most max pixels a side. */
    static byte[] thumbnail(Path file, boolean isVideo, int max) throws IOException {
        BufferedImage src = isVideo ? null : ImageIO.read(file.toFile());
        int w = src == null ? VIDEO_W : src.getWidth(), h = src == null ? VIDEO_H : src.getHeight();
        double scale = Math.min(1.0, (double) max / Math.max(w, h));
        int tw = Math.max(1, (int) (w * scale)), th = Math.max(1, (int) (h * scale));
        BufferedImage out = new BufferedImage(tw, th, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (src != null) {
            g.drawImage(src.getScaledInstance(tw, th, Image.SCALE_SMOOTH), 0, 0, null);
        } else {
            int hue = file.getFileName().toString().hashCode();
            g.setColor(Color.getHSBColor((hue & 0xFF) / 255f, 0.5f, 0.6f));
            g.fillRect(0, 0, tw, th);
            g.setColor(Color.WHITE);
            int s = Math.min(tw, th) / 3;
            g.fillPolygon(new int[]{tw / 2 - s / 2, tw / 2 - s / 2, tw / 2 + s / 2}, new int[]{th / 2 - s / 2, th / 2 + s / 2, th / 2}, 3);
        }
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", bytes);
        return bytes.toByteArray();
    }

    static void deleteTree(Path base) {
        try (Stream<Path> walk = Files.walk(base)) {
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // already gone
        }
    }
}
