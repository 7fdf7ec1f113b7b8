package com.cyvolio.timealbum.devicemanager.dev.net;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.ServerConfig;

/**
 * Builds the URLs of the box's HTTP API.
 *
 * A URL is reached on one of two routes:
 * - LAN: straight to the box, http://&lt;lan ip&gt;:&lt;port of the kind&gt;
 * - relay: through the box's server, http://&lt;box host&gt;:&lt;box port&gt; (9292 by default)
 * The first try takes the LAN route when the box was found on the LAN and the relay otherwise;
 * the retry takes the other route (the relay again when no LAN ip is known).
 *
 * Kinds (path of the service; its prefix ends with "?" or with "?&lt;auth&gt;&amp;", so that the request
 * appends its own query):
 *  1 /dlna.csp       dlna service (files, tags, config, heartbeat...)   LAN port: xlPort
 *  2 /cgi-bin/cgi.csp system and storage settings (fname=system|storage) LAN port: httpPort
 *  3 (no path)       static files: the caller appends the file path      LAN port: httpPort
 *  4 /sysinfo.csp    system info                                         LAN port: xlPort
 *  5 /listpeer.csp   download peers                                      LAN port: xlPort
 *  6 /reset.csp      factory reset                                       LAN port: httpPort
 *  7 /unmount.csp    unmount the disks                                   LAN port: httpPort
 *  8 /dlna.csp       dlna service, always through the relay (ServerConfig.dtDomain)
 *  9 /kuainiao.csp   speed-up module                                     LAN port: xlPort
 * 10 /log.csp        box logs                                            LAN port: xlPort
 * 11 /upgrade.csp    upgrade progress                                    LAN port: xlPort
 *
 * Modes (the auth query the prefix carries; deviceid always, so that the relay knows the box):
 *  0 deviceid=&lt;serial&gt; (heartbeat)
 *  1 deviceid=&lt;serial&gt;&amp;userid=&lt;user id&gt;
 *  2 deviceid=&lt;serial&gt;&amp;sessionid=&lt;session&gt;
 *  3 deviceid=&lt;serial&gt;&amp;userid=&lt;user id&gt;&amp;sessionid=&lt;session&gt;
 *  4 as 2, for static files (their query follows "?SESSID=&amp;")
 */
public class DevUrlBuilder {

	public static final int KIND_DLNA = 1;
	public static final int KIND_CGI = 2;
	public static final int KIND_FILE = 3;
	public static final int KIND_SYSINFO = 4;
	public static final int KIND_LISTPEER = 5;
	public static final int KIND_RESET = 6;
	public static final int KIND_UNMOUNT = 7;
	public static final int KIND_RELAY = 8;
	public static final int KIND_KUAINIAO = 9;
	public static final int KIND_LOG = 10;
	public static final int KIND_UPGRADE = 11;

	static String getPath(int kind) {
		switch (kind) {
			case KIND_DLNA:
			case KIND_RELAY:
				return "/dlna.csp";
			case KIND_CGI:
				return "/cgi-bin/cgi.csp";
			case KIND_FILE:
				return "";
			case KIND_SYSINFO:
				return "/sysinfo.csp";
			case KIND_LISTPEER:
				return "/listpeer.csp";
			case KIND_RESET:
				return "/reset.csp";
			case KIND_UNMOUNT:
				return "/unmount.csp";
			case KIND_KUAINIAO:
				return "/kuainiao.csp";
			case KIND_LOG:
				return "/log.csp";
			case KIND_UPGRADE:
				return "/upgrade.csp";
			default:
				return "/dlna.csp";
		}
	}

	static int getLanPort(XLDevice dev, int kind) {
		switch (kind) {
			case KIND_CGI:
			case KIND_FILE:
			case KIND_RESET:
			case KIND_UNMOUNT:
				return dev.getHttpPort();
			default:
				return dev.getXlPort();
		}
	}

	static boolean hasLanIp(XLDevice dev) {
		return !TextUtils.isEmpty(dev.getLanIp()) && !ServerConfig.LOOPBACK_HOST.equals(dev.getLanIp());
	}

	static String getLanHost(XLDevice dev, int kind) {
		return "http://" + dev.getLanIp() + ":" + getLanPort(dev, kind);
	}

	static String getRelayHost(XLDevice dev, int kind) {
		if (kind == KIND_RELAY || TextUtils.isEmpty(dev.getBoxHost())) {
			return ServerConfig.dtDomain;
		}
		return "http://" + dev.getBoxHost() + ":" + dev.getBoxPort();
	}

	/** The host of the first try: the LAN when the box was found there, else the relay. */
	static String getFirstHost(XLDevice dev, int kind) {
		if (kind != KIND_RELAY && dev.isLan() && hasLanIp(dev)) {
			return getLanHost(dev, kind);
		}
		return getRelayHost(dev, kind);
	}

	/** The host of the retry: the route the first try did not take. */
	static String getRetryHost(XLDevice dev, int kind) {
		if (kind != KIND_RELAY && !dev.isLan() && hasLanIp(dev)) {
			return getLanHost(dev, kind);
		}
		return getRelayHost(dev, kind);
	}

	/**
	 * The auth query of a mode, without a leading or trailing "&amp;".
	 */
	public static String buildAuthParams(XLDevice dev, int kind, int mode) {
		if (dev == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("deviceid=").append(Uri.encode(dev.getSerialNumber() == null ? "" : dev.getSerialNumber()));
		if (mode == 1 || mode == 3) {
			sb.append("&userid=").append(Uri.encode(UserInfoCenter.getUserId()));
		}
		if (mode >= 2) {
			sb.append("&sessionid=").append(Uri.encode(UserInfoCenter.getSessionId()));
		}
		return sb.toString();
	}

	public static String buildQueryParams(XLDevice dev, int kind, int mode) {
		return buildAuthParams(dev, kind, mode);
	}

	public static String buildUrlParams(XLDevice dev, int kind, int mode) {
		return buildAuthParams(dev, kind, mode);
	}

	public static String getQueryParams(XLDevice dev, int kind, int mode) {
		return buildAuthParams(dev, kind, mode);
	}

	private static String prefix(String host, XLDevice dev, int kind, int mode) {
		if (kind == KIND_FILE) {
			return host;
		}
		String auth = buildAuthParams(dev, kind, mode);
		return host + getPath(kind) + "?" + (auth.length() == 0 ? "" : auth + "&");
	}

	/** The prefix of the first try. */
	public static String buildUrlPrefix(XLDevice dev, int kind, int mode) {
		return prefix(getFirstHost(dev, kind), dev, kind, mode);
	}

	/** The prefix of the retry. */
	public static String buildRetryUrlPrefix(XLDevice dev, int kind, int mode) {
		return prefix(getRetryHost(dev, kind), dev, kind, mode);
	}

	public static String buildFirstTryUrl(XLDevice dev, int kind, int mode) {
		return buildUrlPrefix(dev, kind, mode);
	}

	public static String buildRetryUrl(XLDevice dev, int kind, int mode) {
		return buildRetryUrlPrefix(dev, kind, mode);
	}

	public static String getFirstTryUrlPrefix(XLDevice dev, int kind, int mode) {
		return buildUrlPrefix(dev, kind, mode);
	}

	public static String getRetryUrlPrefix(XLDevice dev, int kind, int mode) {
		return buildRetryUrlPrefix(dev, kind, mode);
	}

	public static String getUrlPrefix(XLDevice dev, int kind, int mode) {
		return buildUrlPrefix(dev, kind, mode);
	}

	public static String getFirstTryBaseUrl(XLDevice dev, int kind, int mode) {
		return buildUrlPrefix(dev, kind, mode);
	}

	public static String getBaseUrl(XLDevice dev, int kind, int mode) {
		return buildUrlPrefix(dev, kind, mode);
	}

	public static String getRetryBaseUrl(XLDevice dev, int kind, int mode) {
		return buildRetryUrlPrefix(dev, kind, mode);
	}

	public static String getPrimaryUrl(XLDevice dev, int kind, int mode) {
		return buildUrlPrefix(dev, kind, mode);
	}

	public static String getRetryUrl(XLDevice dev, int kind, int mode) {
		return buildRetryUrlPrefix(dev, kind, mode);
	}

	/** The first-try prefix of a kind with the usual auth (mode 2). */
	public static String buildUrl(XLDevice dev, int kind) {
		return buildUrlPrefix(dev, kind, 2);
	}
}
