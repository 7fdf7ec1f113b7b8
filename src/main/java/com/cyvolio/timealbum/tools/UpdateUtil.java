/*
 * Asks the upgrade server whether a newer app or box firmware exists, and checks downloaded
 * packages against the server's MD5. checkAppVersion and checkFirmwareVersion each run the
 * blocking query when subscribed. Each stores the reply in the shared soft or hard field that
 * getQueryUpdateResponse returns, then maps it to an up-to-date flag. The firmware check also asks
 * the box for its own update information. The work runs on the subscribing thread unless the
 * caller picks a scheduler.
 */
package com.cyvolio.timealbum.tools;

import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.CheckDevUpdateInfoRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateInfoResponse;
import com.cyvolio.timealbum.net.response.QueryUpdateResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;

/**
 * Checks for a newer app and a newer box firmware. The upgrade server
 * (GET ServerConfig.upgradeDomain + "/query?type=soft|hard&version=&deviceid=") answers a
 * QueryUpdateResponse; the latest answer of each type is kept. New packages are downloaded into
 * SAVE_DIR.
 */
public final class UpdateUtil {
    private static final String TAG = "UpdatePresenter";
    /**
     * In milliseconds; used for both the connect and the read timeout of each query.
     */
    private static final int TIMEOUT = 10000;

    /**
     * The application's upgradePath when it is set, otherwise an upgrade folder inside the app
     * cache directory.
     */
    public static final String SAVE_DIR = TimeAlbumApplication.upgradePath != null
            ? TimeAlbumApplication.upgradePath
            : new File(TimeAlbumApplication.getContext().getCacheDir(), "upgrade").getAbsolutePath();

    /** Receives the box's update information (null when it could not be read). */
    public interface UpdateInfoCallback {
        void onInfoLoaded(DevUpdateInfoResponse response);
    }

    private static final UpdateUtil INSTANCE = new UpdateUtil();

    /**
     * Volatile because a check writes them on its own thread while callers read them from any
     * thread. Both stay null until their first check succeeds.
     */
    private volatile QueryUpdateResponse softResponse;
    private volatile QueryUpdateResponse hardResponse;

    private UpdateUtil() {
    }

    public static UpdateUtil getInstance() {
        return INSTANCE;
    }

    /** The latest answer of the upgrade server for the app (soft) or the firmware. */
    public QueryUpdateResponse getQueryUpdateResponse(boolean soft) {
        return soft ? softResponse : hardResponse;
    }

    /** Emits true when the app is up to date, false when the server names a newer version. */
    public Observable<Boolean> checkAppVersion() {
        return Observable.fromCallable(new Callable<QueryUpdateResponse>() {
            @Override
            public QueryUpdateResponse call() throws Exception {
                // Throws on a network or HTTP failure, which reaches the subscriber as onError.
                return query(true, TimeAlbumApplication.getInstance().getAppVersion(), null);
            }
        }).map(new Func1<QueryUpdateResponse, Boolean>() {
            @Override
            public Boolean call(QueryUpdateResponse response) {
                softResponse = response;
                String current = TimeAlbumApplication.getInstance().getAppVersion();
                // A reply without softVersion counts as up to date. Otherwise versions compare
                // part by part: current 2.10 against server 2.9 finds 10 > 9 and gives 1, so up to
                // date, while 2.9 against 2.10 gives -1.
                boolean upToDate = TextUtils.isEmpty(response.softVersion)
                        || StorageUtil.compareVersion(current, response.softVersion) >= 0;
                XLLog.d(TAG, "app version " + current + ", server " + response.softVersion + ", upToDate " + upToDate);
                return upToDate;
            }
        });
    }

    /**
     * Emits true when the current box's firmware is up to date: the box reports no new version, or
     * the one it has is older than the server's.
     */
    public Observable<Boolean> checkFirmwareVersion() {
        // The device is taken when the method is called, not when the Observable is subscribed.
        // With no current device, the caller gets an error Observable at once.
        final XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            return Observable.error(new IllegalStateException("no current device"));
        }
        return Observable.fromCallable(new Callable<QueryUpdateResponse>() {
            @Override
            public QueryUpdateResponse call() throws Exception {
                return query(false, device.getBoxVersion(), device.getSerialNumber());
            }
        }).flatMap(new Func1<QueryUpdateResponse, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(final QueryUpdateResponse response) {
                // Stored before the box is asked, so it is kept even when the box request fails.
                hardResponse = response;
                return CheckDevUpdateInfoRequest.fetchUpdateInfo(device)
                        .map(new Func1<DevUpdateInfoResponse, Boolean>() {
                            @Override
                            public Boolean call(DevUpdateInfoResponse devResponse) {
                                // Returns true when NoNewVersionFilter accepts the box's reply;
                                // otherwise returns the opposite of VersionCodeCheckFunc's result
                                // for the server reply.
                                if (new NoNewVersionFilter(UpdateUtil.this).call(devResponse)) {
                                    return true;
                                }
                                return !new VersionCodeCheckFunc(UpdateUtil.this, response).call(devResponse);
                            }
                        });
            }
        });
    }

    /**
     * Whether the package of that type already in SAVE_DIR matches the server's ETag (the MD5 of
     * the package, quotes allowed).
     */
    public boolean isMd5FileValid(boolean soft, String eTag) {
        // Without an ETag there is nothing to match.
        if (TextUtils.isEmpty(eTag)) {
            return false;
        }
        // Quotes and surrounding spaces are dropped and the case is lowered to match md5Of's
        // output, so a quoted AB12 becomes ab12.
        String expected = eTag.replace("\"", "").trim().toLowerCase(Locale.US);
        File[] files = new File(SAVE_DIR).listFiles();
        // listFiles gives null when the folder does not exist or cannot be listed.
        if (files == null) {
            return false;
        }
        // Only files with the type's suffix are hashed, and the first one whose MD5 matches gives
        // true.
        String suffix = soft ? "_TimeAlbum_rename_apk.apk" : "_TimeAlbum_rename_firmware.tar.gz";
        for (File file : files) {
            if (file.getName().endsWith(suffix) && expected.equals(md5Of(file))) {
                return true;
            }
        }
        return false;
    }

    private static String md5Of(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[16384];
            int n;
            // Reads in 16 KiB chunks, so large packages are not held in memory.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff stops negative bytes from printing sign-extended; the 16-byte
                // digest becomes 32 lowercase hex characters.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure gives null, which never equals the expected string, so the file just
            // counts as not matching.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }

    private static QueryUpdateResponse query(boolean soft, String version, String deviceId) throws IOException {
        // A null version is sent as empty. For example, soft with 1.2.3 gives upgradeDomain
        // followed by /query?type=soft&version=1.2.3.
        StringBuilder url = new StringBuilder(ServerConfig.upgradeDomain).append("/query?type=")
                .append(soft ? "soft" : "hard")
                .append("&version=").append(URLEncoder.encode(version == null ? "" : version, "UTF-8"));
        // Only the firmware query passes a device id.
        if (deviceId != null) {
            url.append("&deviceid=").append(URLEncoder.encode(deviceId, "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Any status outside 200–299 becomes an IOException.
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("upgrade query http " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The whole body is read before Gson parses it as UTF-8 JSON. An empty body parses to
            // null and is reported as an error, so callers never receive null.
            QueryUpdateResponse response = JsonManager.getInstance().getGson()
                    .fromJson(body.toString("UTF-8"), QueryUpdateResponse.class);
            if (response == null) {
                throw new IOException("empty upgrade reply");
            }
            return response;
        } finally {
            // Runs both on success and on every exception path.
            conn.disconnect();
        }
    }
}
