/*
 * Stand-in for the phone's media store (the system's "media" provider, which Robolectric lacks): an
 * SQLite table of the files on the phone's storage, one row a file, that the console's `file` and
 * `pick` commands add to. It answers the MediaStore URIs the app queries (images, video, audio,
 * files; a row by its id) with the asked columns, selection and order, and takes inserts.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Keeps its rows in an in-memory SQLite table, so all rows are lost whenever the provider is
 * created anew. Rows come only from inserts, unlike MediaStore, which keeps its database on disk
 * and scans storage for files by itself.
 */
public class PhoneMedia extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                + " title TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, datetaken INTEGER, bucket_id INTEGER, bucket_display_name TEXT,"
                + " duration INTEGER DEFAULT 0, orientation INTEGER DEFAULT 0)");
        return true;
    }

    /** The media type a URI names: content://media/external/{images|audio|video}/media[/ID] or .../file[/ID]. */
    private static int mediaType(Uri uri) {
        List<String> path = uri.getPathSegments();
        String kind = path.size() > 1 ? path.get(1) : "";
        switch (kind) {
            case "images":
                return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            case "audio":
                return MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
            case "video":
                return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            default:
                return -1;
        }
    }

    private static String id(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? last : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        List<String> where = new ArrayList<>();
        List<String> values = new ArrayList<>();
        int type = mediaType(uri);
        if (type >= 0) {
            where.add("media_type=?");
            values.add(String.valueOf(type));
        }
        String id = id(uri);
        if (id != null) {
            where.add("_id=?");
            values.add(id);
        }
        if (selection != null && !selection.isEmpty()) {
            where.add("(" + selection + ")");
            values.addAll(args == null ? List.of() : Arrays.asList(args));
        }
        Cursor cursor = db.query("files", projection, where.isEmpty() ? null : String.join(" AND ", where),
                values.toArray(new String[0]), null, null, order);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        int type = mediaType(uri);
        if (type >= 0) {
            row.put("media_type", type);
        }
        if (!row.containsKey("_data")) {
            String name = row.getAsString("_display_name") != null ? row.getAsString("_display_name")
                    : System.currentTimeMillis() + (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE ? ".jpg" : "");
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            row.put("_data", new File(dir, name).getPath());
        }
        long now = System.currentTimeMillis() / 1000;
        File file = new File(row.getAsString("_data"));
        if (!row.containsKey("_display_name")) {
            row.put("_display_name", file.getName());
        }
        row.put("date_added", now);
        if (!row.containsKey("date_modified")) {
            row.put("date_modified", file.exists() ? file.lastModified() / 1000 : now);
        }
        String parent = file.getParentFile() == null ? "" : file.getParentFile().getPath();
        row.put("bucket_id", parent.toLowerCase(Locale.ROOT).hashCode());
        row.put("bucket_display_name", new File(parent).getName());
        long id = db.insertWithOnConflict("files", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        Uri added = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(uri, null);
        return added;
    }

    /** Adds a file on the phone's storage, its media type told by its extension; returns its URI. */
    Uri add(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Uri table = MediaStore.Files.getContentUri("external");
        if (mime != null && mime.startsWith("image/")) {
            table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (mime != null && mime.startsWith("video/")) {
            table = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (mime != null && mime.startsWith("audio/")) {
            table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        ContentValues row = new ContentValues();
        row.put("_data", file.getPath());
        row.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
        row.put("mime_type", mime);
        row.put("_size", file.length());
        row.put("datetaken", file.lastModified());
        return insert(table, row);
    }

    /**
     * Only rows are removed here; the files at their _data paths stay on storage, unlike
     * MediaStore, which deletes a file along with its row.
     */
    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String id = id(uri);
        int count = id != null ? db.delete("files", "_id=?", new String[] {id}) : db.delete("files", selection, args);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * No change is notified here, unlike insert and delete and unlike MediaStore, so observers of
     * the URI are not told of an update.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        String id = id(uri);
        return id != null ? db.update("files", values, "_id=?", new String[] {id})
                : db.update("files", values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        String id = id(uri);
        // A URI without an id gives null here, where MediaStore answers with a directory MIME type
        // for a collection URI.
        if (id == null) {
            return null;
        }
        try (Cursor cursor = db.rawQuery("SELECT mime_type FROM files WHERE _id=?", new String[] {id})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String id = id(uri);
        try (Cursor cursor = id == null ? null : db.rawQuery("SELECT _data FROM files WHERE _id=?", new String[] {id})) {
            if (cursor == null || !cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
