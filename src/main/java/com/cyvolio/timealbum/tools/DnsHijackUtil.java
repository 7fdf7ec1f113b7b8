/*
 * Runs one background pass that looks up each cloud host ServerConfig holds and, for any name that
 * fails to resolve, swaps in its fixed-address counterpart through ServerConfig's setters. start
 * lets the pass run at most once per process. check tests the dm, dt, task and upgrade hosts in
 * that order, and the task URL only when it is set.
 */
package com.cyvolio.timealbum.tools;

import com.cyvolio.library.utils.XLLog;

import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Checks, once at start and off the main thread, that the cloud host names resolve. A name that
 * can't be resolved (a broken or hijacked DNS) is replaced by the fixed address ServerConfig keeps
 * for it.
 */
public final class DnsHijackUtil {
    private static final String TAG = "DnsHijackUtil";
    private static final DnsHijackUtil INSTANCE = new DnsHijackUtil();
    private volatile boolean started;

    private DnsHijackUtil() {
    }

    public static DnsHijackUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        // The lookups block on the network, hence a separate thread named after the tag; start
        // itself returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                check();
            }
        }, TAG).start();
    }

    static boolean resolves(String urlOrHost) {
        try {
            String host = urlOrHost.contains("://") ? new URL(urlOrHost).getHost() : urlOrHost;
            InetAddress.getByName(host);
            return true;
        } catch (UnknownHostException e) {
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    private void check() {
        if (!resolves(ServerConfig.dmDomain)) {
            XLLog.w(TAG, "dm host does not resolve, using its address");
            ServerConfig.setDmDomain(ServerConfig.DM_DOMAIN_IP);
        }
        if (!resolves(ServerConfig.dtDomain)) {
            XLLog.w(TAG, "dt host does not resolve, using its address");
            ServerConfig.setDtDomain(ServerConfig.DT_DOMAIN_IP);
            // A failing dt host also moves the device domain to its fixed address, so both
            // settings change together.
            ServerConfig.setDeviceDomain(ServerConfig.DT_HOST_IP);
        }
        if (ServerConfig.taskBaseUrl != null && ServerConfig.taskBaseUrl.length() > 0
                && !resolves(ServerConfig.taskBaseUrl)) {
            XLLog.w(TAG, "task host does not resolve, using its address");
            ServerConfig.setTaskBaseUrl(ServerConfig.TASK_BASE_URL_IP);
        }
        if (!resolves(ServerConfig.upgradeDomain)) {
            XLLog.w(TAG, "upgrade host does not resolve, using its address");
            ServerConfig.setUpgradeDomain(ServerConfig.UPGRADE_DOMAIN_IP);
        }
    }
}
