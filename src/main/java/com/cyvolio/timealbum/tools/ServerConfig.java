/*
 * Holds the app's server endpoints as static strings, most fixed at class load and a few rebuilt
 * at runtime. setDmDomain, setTaskBaseUrl and resetDomains each rewrite a matching group of URL
 * fields, so those groups stay null until one of them has run. setDeviceDomain switches the dt
 * host, moves devices still on the default host onto the new one, and then refreshes the device
 * list. The cinema and web-page URLs are joined once from their base fields during static
 * initialization and do not follow later changes to those bases.
 */
package com.cyvolio.timealbum.tools;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.account.LoginHelper;

/**
 * 服务器地址及接口URL配置
 * */
public class ServerConfig {
    /**
     * Address-only counterparts to the named domains further down; DM_DOMAIN_IP below reuses
     * DT_DOMAIN_IP, so both point at the same address.
     */
    public static final String DT_DOMAIN_IP = "http://203.0.113.10";
    public static final String DT_HOST_IP = "203.0.113.10";
    public static final String UPGRADE_DOMAIN_IP = "http://203.0.113.20";
    public static final String QR_DEVICE_INFO_URL = "http://partner-api.box.vendor.example/qrcode/diviceInfo?";

    public static final String CLIENT_TYPE = "mobileClient";

    /**
     * This is a String rather than an int, so it has to be compared with equals against code text.
     */
    public static final String ERROR_CODE = "-101";

    public static final String SLASH = "/";
    public static final String HASH_ROUTE_PREFIX = "#/";
    public static final String UNDERSCORE = "_";
    public static String AMPERSAND = "&";
    public static final String FROM_MOBILE_QUERY = "?from=mobile";

    /**
     * Ends with "?", so query parameters are appended to it directly.
     */
    public static String gatewayUrl = "http://box.vendor.example/g?";

    /**
     * Mutable; change it through setDmDomain so the user URL group is rebuilt at the same time.
     * taskBaseUrl below starts empty, and its task API fields stay null until setTaskBaseUrl or
     * resetDomains runs.
     */
    public static String dmDomain = "http://dm.box.vendor.example";

    // 任务基础域名
    public static String taskBaseUrl = "";

    /**
     * setDtDomain only reassigns this field; unlike setDmDomain, it rebuilds no derived URLs.
     */
    public static String dtDomain = "http://dt.box.vendor.example";
    /**
     * A bare host without a scheme. setDeviceDomain and resetDomains assign it directly, and
     * setDeviceDomain matches device domains against DT_HOST_DEFAULT, not against this current
     * value.
     */
    public static String dtHost = "dt.box.vendor.example";

    /**
     * setUpgradeDomain replaces this value and rebuilds nothing else.
     */
    public static String upgradeDomain = "http://upgrade.box.vendor.example";

    // 离线任务服务器(二进制协议, POST)
    public static String lixianUrl = "http://lixian.box.vendor.example/";

    /**
     * These are the values resetDomains restores. The dm, dt and dt-host defaults equal the
     * starting values of the mutable fields above, whereas taskBaseUrl starts empty and only
     * reaches TASK_BASE_URL_DEFAULT through a reset.
     */
    public static final String DM_DOMAIN_DEFAULT = "http://dm.box.vendor.example"; // dm域名

    public static final String DT_DOMAIN_DEFAULT = "http://dt.box.vendor.example"; // dt域名

    public static final String DT_HOST_DEFAULT = "dt.box.vendor.example"; // dt域名

    public static final String DM_DOMAIN_IP = DT_DOMAIN_IP;

    /**
     * Both task bases already include a port, so buildTaskUrls adds paths after it; the default
     * base plus "/list" gives the list API.
     */
    public static final String TASK_BASE_URL_IP = "http://203.0.113.10:8182"; // 任务域名

    public static final String TASK_BASE_URL_DEFAULT = "http://yc.box.vendor.example:8182"; // 任务域名

    /* start dm apis */
    // 绑定设备
    public static String bindUrl;

    // 解绑设备
    public static String unbindUrl;

    /**
     * Null until buildUserUrls runs through setDmDomain or resetDomains; the same holds for every
     * field in this group.
     */
    public static String queryDeviceUrl;

    public static String updateDeviceUrl;

    public static String substituteUrl;

    public static String queryWhitelistUrl;

    public static String queryAccountUrl;

    public static String unbindSlaveIdUrl;

    // 更改设备别名
    public static String updateDeviceAliasUrl;

    // 反馈
    public static String userFeedbackUrl;

    // 回复出厂设置
    public static String resetUrl;

    public static String queryBoxStatusUrl;
    public static String getDeviceLogConfigUrl;
    public static String setDeviceLogLevelUrl;

    // 绑定设备
    public static String bindDeviceUrl;

    // 解绑定设备
    public static String unbindDeviceUrl;

    // 绑定管理员 bindadmin
    public static String bindAdminUrl;

    // 获取管理员信息
    public static String getAdminUrl;

    // 解绑管理员
    public static String unbindAdminUrl;

    /**
     * Null until buildTaskUrls runs through setTaskBaseUrl or resetDomains; the same holds for
     * every task API field down to boxSpaceApi.
     */
    public static String urlResolveApi;

    public static String btCheckApi; // 校验亲BT 文件

    public static String listPeerApi;

    public static String listApi;

    public static String createTaskApi;

    public static String createBtTaskApi;

    public static String pauseApi;

    public static String startApi;

    public static String deleteTaskApi; // 删除任务

    public static String getBtSubListApi; // 获取BT 种子里的所有文件列表

    public static String bindApi;

    public static String unbindApi;

    public static String settingsApi;

    // 获取远程端userid
    public static String getRemoteUserIdApi;

    public static String bindPeerApi;

    public static String getBindAuthApi;
    public static String setBindAuthApi;

    public static String loginApi;
    //返回空间信息
    public static String boxSpaceApi;

    /**
     * Ports kept as text for string joining. Several values repeat, and PrimaryPorts parses two of
     * them into ints.
     */
    public interface PortTexts {
        public static final String PORT_TEXT_1 = "8200";
        public static final String PORT_TEXT_2 = "81";
        public static final String PORT_TEXT_3 = "9292";
        public static final String PORT_TEXT_4 = "80";
        public static final String PORT_TEXT_5 = "9000";
        public static final String PORT_TEXT_6 = "81";
        public static final String PORT_TEXT_7 = "81";
        public static final String PORT_TEXT_8 = "8200";
        public static final String PORT_TEXT_9 = "81";
        public static final String PORT_TEXT_10 = "19100";
    }

    public interface HttpPorts {
        public static final int HTTP_PORT = 80;
        public static final int HTTP_ALT_PORT = 81;
        public static final int HTTP_SECURE_PORT = 8200;
    }

    public interface LocalPorts {
        public static final int LOCAL_PORT_LOW = 8000;
        public static final int LOCAL_PORT_MID = 8100;
        public static final int LOCAL_PORT_HIGH = 8200;
    }

    public interface ServicePorts {
        public static final int SERVICE_PORT_MAIN = 20080;
        public static final int SERVICE_PORT_ALT = 20081;
        public static final int SERVICE_PORT_SECURE = 28200;
    }

    public interface PrimaryPorts {
        /**
         * Parsed with Integer.valueOf and auto-unboxed at interface initialization: "9292" gives
         * 9292 and "81" gives 81. They are not compile-time constants, so callers read them at
         * runtime rather than inlining them.
         */
        public static final int PRIMARY_PORT = Integer.valueOf(PortTexts.PORT_TEXT_3);
        public static final int SECONDARY_PORT = Integer.valueOf(PortTexts.PORT_TEXT_2);
    }

    public interface StateConstants {
        public static final int STATE_0 = 0;
        public static final int STATE_1 = 1;
        public static final int STATE_2 = 2;
        public static final int STATE_3 = 3;
        public static final int STATE_4 = 4;
    }

    public interface CodeConstants {
        public static final int CODE_1 = 1;
        public static final int CODE_2 = 2;
        public static final int CODE_3 = 3;
        public static final int CODE_4 = 4;
        public static final int CODE_5 = 5;
        public static final int CODE_6 = 6;
        public static final int CODE_7 = 7;
        public static final int CODE_8 = 8;
        public static final int CODE_9 = 9;
        public static final int CODE_10 = 10;
        public static final int CODE_11 = 11;
    }

    public interface TimeoutConfig {
        public static final int SHORT_TIMEOUT = 5000;
        public static final int MEDIUM_TIMEOUT = 10000;
        public static final int LONG_TIMEOUT = 30000;
        public static final int VERY_LONG_TIMEOUT = 120000;
    }

    /**
     * These page URLs are final literals, including the split sdcard one, so the compiler inlines
     * them into every caller.
     */
    public static final String backupPageUrl = "http://bx.vendor.example/plugin/backup.html";
    public static final String cinemaPageUrl = "http://bx.vendor.example/plugin/cinema.html";
    public static final String privatePageUrl = "http://bx.vendor.example/plugin/private.html";
    public static final String galleryPageUrl = "http://bx.vendor.example/plugin/gallary.html";
    public static final String sdcardBackupPageUrl = "http://bx.vendor.example/plugin/sdcard_backup"
            + ".html";
    public static final String commPageUrl = "http://bx.vendor.example/plugin/comm.html";

    public static final String vipFreedomUrl = "http://vip.vendor.example/vip_service/freedom/";


    public static String bindDeviceErrorHelpUrl = "http://box" +
            ".vendor.example/help/app/v1.0/binddeviceerror.html";

    public static String deviceNotLocalHelpUrl = "http://box" +
            ".vendor.example/help/app/v1.0/devicenotlocal.html";
    public static String deviceOfflineHelpUrl = "http://box" +
            ".vendor.example/help/app/v1.0/deviceoffline.html";
    public static String notConnectDiskHelpUrl = "http://box" +
            ".vendor.example/help/app/v1.0/notconnectdisk.html";
    public static String remoteStatusErrorHelpUrl = "http://box" +
            ".vendor.example/help/app/v1.0/remotestatuserror.html";
    public static String remoteDeviceOfflineHelpUrl = "http://box" +
            ".vendor.example/help/app/v1.0/remotedeviceoffline.html";
    public static String bindAdminErrorHelpUrl = "http://box" +
            ".vendor.example/help/app/v1.0/bindadminerror.html";

    public static String sniffConfigUrl = "http://cfg.bx.vendor.example/mobile/android/xzb_sniff_config.json";
    /**
     * Contains a single %s for the search key. String.format inserts the key verbatim, so any URL
     * encoding must happen before the call.
     */
    public static String searchUrlFormat = "http://m.assistant.example/cgi-bin/finder?key=%s&type=all_suggest&pm=android&versionCode=10630&isVip=0&screenWidth=1080&screenHeight=1920";
    //问题诊断所使用的配置文件url
    public static String problemDiagnoseConfigUrl = "http://cfg.bx.vendor.example/mobile/android/xzb_problem_diagnose.config";

    //返利页的地址
    public static String fanXiazaibaoUrl = "http://cfg.bx.vendor.example/common/fanxiazaibao/index.html?client=android";

    // lu
    public static String luServerUrl = "http://lu.srv.bx.vendor.example"; // 服务器
    public static String luServerBackupUrl = "http://lu.srv.bx.vendor.example"; // 服务器
    /**
     * Copies luServerUrl's value at class load; reassigning luServerUrl later is not reflected
     * here.
     */
    public static String luServerFallbackUrl = luServerUrl; // 服务器

    // sale jd
    public static String saleUrl = "http://sale.jd.com/act/YGgnd7K0yT.html?t=1467341837037";

    /***  start 观影团   */
    public static String movieBarMyUrl = "http://yb.bx.vendor.example/cinema/api/v1/member/my/movie-bar/"; //我的影吧
    public static String movieBarRecommendUrl = "http://yb.bx.vendor.example/cinema/api/v1/movie-bar/recommendation?"; //推荐影吧
    public static String movieBarImageUrl = "http://yb.bx.vendor.example/cinema/api/v1/movie-bar/image/";

    /**
     * Hash-fragment routes built on HASH_ROUTE_PREFIX; searchRoute, for example, is "#/search".
     */
    public static String searchRoute = HASH_ROUTE_PREFIX + "search";
    public static String joinBarRoute = HASH_ROUTE_PREFIX + "bar/join";
    public static String barDetailRoute = HASH_ROUTE_PREFIX + "bar/detail/";
    public static String movieDetailRoute = HASH_ROUTE_PREFIX + "movie/detail/";
    /***  end 观影团   */

    public static String yingServerUrl = "http://ying.bx.vendor.example";
    public static String cinemaUrl = "http://yb.bx.vendor.example/cinema";
    public static String legacyUrl1 = "http://203.0.113.30:8008";
    public static String legacyUrl2 = "http://203.0.113.30:8888";


    /**
     * These bases copy yingServerUrl and cinemaUrl once at class load. Every URL derived from them
     * below is fixed at that point, so reassigning yingServerUrl or cinemaUrl afterwards changes
     * none of them.
     */
    public static String yingBaseUrl = yingServerUrl;
    public static String cinemaApiBase = cinemaUrl;
    /**
     * Ends in "/#/", so the page paths below are appended without a leading slash.
     */
    public static String yingHashBaseUrl = yingBaseUrl + "/#/";

    public static String userApi = cinemaApiBase + "/v1/user";  //yb
    public static String nickNameApi = cinemaApiBase + "/v1/user/nick-name";    //yb
    public static String notificationCounterApi = cinemaApiBase + "/v1/notifications/counter?consumer_id=";     //yb

    public static String squarePath = "find/square";
    /**
     * Every page URL here follows base + path + FROM_MOBILE_QUERY; squareUrl, for example, becomes
     * yingServerUrl + "/#/find/square?from=mobile".
     */
    public static String squareUrl = yingHashBaseUrl + squarePath + FROM_MOBILE_QUERY;   //发现页
    public static String sharePath = "find/share";
    public static String shareUrl = yingHashBaseUrl + sharePath + FROM_MOBILE_QUERY;     //分享页
    public static String helpPath = "find/help";
    public static String helpUrl = yingHashBaseUrl + helpPath + FROM_MOBILE_QUERY;       //帮助页

    public static String resourceListPath = "resource/list";
    public static String resourceListUrl = yingHashBaseUrl + resourceListPath + FROM_MOBILE_QUERY;

    public static String projectorPath = "projector";
    public static String projectorUrl = yingHashBaseUrl + projectorPath + FROM_MOBILE_QUERY;
    public static String guidePath = "guide";
    public static String guideUrl = yingHashBaseUrl + guidePath + FROM_MOBILE_QUERY;        //教程
    public static String wishlistPath = "wishlist";
    public static String wishlistUrl = yingHashBaseUrl + wishlistPath + FROM_MOBILE_QUERY;
    public static String bottlePath = "bottle";
    public static String bottleUrl = yingHashBaseUrl + bottlePath + FROM_MOBILE_QUERY;  //小纸条
    public static String bottleSecretPickPath = "bottle/secret/pick";
    public static String bottleSecretPickUrl = yingHashBaseUrl + bottleSecretPickPath + FROM_MOBILE_QUERY;  //神秘小纸条
    /**
     * These are aliases by value: FAVORITES_URL holds the same string as resourceListUrl, and
     * DEVICE_BUY_GUIDE_URL the same as projectorUrl, both fixed at initialization.
     */
    public static String FAVORITES_URL = resourceListUrl;  //个人中心-收藏
    public static String DEVICE_BUY_GUIDE_URL = projectorUrl;  //购买指南
    public static String subscriptionPath = "subscription/mylist";
    public static String subscriptionUrl = yingHashBaseUrl + subscriptionPath + FROM_MOBILE_QUERY;  //个人中心-订阅
    public static String choicenessPath = "choiceness";
    public static String actPath = "act";
    /**
     * Ends with SLASH, ready for a sub-path to be appended; wikiBaseUrl below is built the same
     * way.
     */
    public static String choicenessBaseUrl = yingHashBaseUrl + choicenessPath + SLASH;
    /**
     * The sub-path carries its own slash; this gives yingHashBaseUrl +
     * "choiceness/hottest?from=mobile".
     */
    public static String hottestUrl = yingHashBaseUrl + choicenessPath + "/hottest" + FROM_MOBILE_QUERY;
    public static String planUrl = yingHashBaseUrl + choicenessPath + "/plan" + FROM_MOBILE_QUERY;
    public static String wikiPath = "wiki";
    public static String wikiBaseUrl = yingHashBaseUrl + wikiPath + SLASH;

    public static String versionJsonUrl = yingBaseUrl + "/version.json";
    public static String yingbaZipUrl = yingBaseUrl + "/yingba.zip";
    public static String yingbaZipName = "yingba.zip";
    public static String yingbaDirName = "yingba";
    public static String indexHtmlPath = SLASH + "index.html";

    /**
     * Equal to cinemaApiBase. The notification paths below are relative and begin with a slash, so
     * each joins to serverBase without a separator in between.
     */
    public static String serverBase = cinemaApiBase;
    public static String notificationsPathPrefix = "/v1/notifications/";
    public static String notificationsPath = "/v1/notifications";
    public static String notificationsAllPath = "/v1/notifications/all";
    public static String oauthTokensAndroidUrl = cinemaApiBase + "/v1/oauth2/tokens/Android/";  //yb

    public static String rareMovieAnswersUrl = cinemaApiBase + "/v1/assist/answers/rare-movie";
    public static String mineAnswersUrl = cinemaApiBase + "/v1/assist/answers/mine";

    public static String storageReserveUrl = cinemaApiBase + "/v1/file/storage/reserve";

    public static String RECEIVE_MOVIE_URL = cinemaApiBase + "/v1/promotion/receive-movie";  //领取影片

    public static String genresUrl = cinemaApiBase + "/v1/choice/genres";

    public static String bannerLocationUrl = cinemaApiBase + "/v1/home/banner/location";

    public static String topMoviesUrl = cinemaApiBase + "/v1/choice/movies/top";

    public static String recommendMoviesUrl = cinemaApiBase + "/v1/choice/movies/recommendation";

    public static String notificationsV2Url = cinemaApiBase + "/v2/notifications";

    public static String readAllNotificationsUrl = cinemaApiBase + "/v2/notifications/read-all/" ;

    public static String notificationDetailsUrl = cinemaApiBase + "/v2/notifications/details";

    public static String LOOPBACK_HOST = "127.0.0.1";

    /**
     * Declared final, but it is built from the non-final yingBaseUrl, so it is evaluated at class
     * load like the fields above and is not inlined.
     */
    public static final String introductionPageUrl = yingBaseUrl + "/#/introduction";

    /**
     * Restores the dm, task and dt bases and the dt host to their defaults. The dm and task
     * setters rebuild their URL groups as a side effect. dtHost is assigned directly, so device
     * domains are left as they are, unlike with setDeviceDomain.
     */
    public static void resetDomains() {
        setDmDomain(DM_DOMAIN_DEFAULT);
        setTaskBaseUrl(TASK_BASE_URL_DEFAULT);
        setDtDomain(DT_DOMAIN_DEFAULT);
        dtHost = DT_HOST_DEFAULT;
    }

    /**
     * Rebuilds the user URL group right after the assignment, so once this returns those fields
     * all use the new domain.
     */
    public static void setDmDomain(String domain) {
        dmDomain = domain;
        buildUserUrls();
    }

    /**
     * Rebuilds every task API field from the new base; passing "" would leave them as bare paths
     * such as "/list".
     */
    public static void setTaskBaseUrl(String base) {
        taskBaseUrl = base;
        buildTaskUrls();
    }

    public static void setDtDomain(String domain) {
        dtDomain = domain;
    }

    public static void setUpgradeDomain(String domain) {
        upgradeDomain = domain;
    }

    /**
     * Besides setting dtHost, this walks the device list and switches only devices whose domain
     * still equals DT_HOST_DEFAULT. For example, switching to host B moves default devices to B,
     * but a later switch to C leaves those devices on B. It then refreshes the devices for the
     * current user's id with the tag "setdomain".
     */
    public static void setDeviceDomain(String domain) {
        dtHost = domain;
        for (XLDevice device : XZBDeviceManager.getInstance().getDevices()) {
            if (device.getDomain().equals(DT_HOST_DEFAULT)) {
                device.setDomain(domain);
            }
        }
        XZBDeviceManager.getInstance().refreshDevices(LoginHelper.getInstance().getUserInfo().getUserId(), "setdomain");
    }

    /**
     * Each URL is dmDomain plus a fixed path, so a domain D gives D + "/xiazaibao/user/bind".
     * userFeedbackUrl instead appends ":9001" straight to the domain, which assumes dmDomain
     * carries no port or trailing slash of its own.
     */
    private static void buildUserUrls() {
        bindUrl = dmDomain + "/xiazaibao/user/bind";
        unbindUrl = dmDomain + "/xiazaibao/user/unbind";
        queryDeviceUrl = dmDomain + "/xiazaibao/user/querydevice";
        updateDeviceUrl = dmDomain + "/xiazaibao/user/updatedevice";
        substituteUrl = dmDomain + "/xiazaibao/user/substitute";
        queryWhitelistUrl = dmDomain + "/xiazaibao/user/querywhitelist";
        queryAccountUrl = dmDomain + "/xiazaibao/user/queryaccount";
        unbindSlaveIdUrl = dmDomain + "/xiazaibao/user/unbind_slaveid";
        updateDeviceAliasUrl = dmDomain + "/xiazaibao/user/updatedevicealias";
        userFeedbackUrl = dmDomain + ":9001/diagnostic/userfeedback";
        // This URL already carries a query, so any further parameters must be joined with & rather
        // than ?.
        resetUrl = dmDomain + "/xiazaibao/user/reset?resettype=0";
        queryBoxStatusUrl = dmDomain + "/xiazaibao/user/queryboxstatus";
        getDeviceLogConfigUrl = dmDomain + "/xiazaibao/user/get_device_log_config";
        setDeviceLogLevelUrl = dmDomain + "/xiazaibao/user/set_device_log_level";
        bindDeviceUrl = dmDomain + "/xiazaibao/user/binddevice";
        unbindDeviceUrl = dmDomain + "/xiazaibao/user/unbinddevice";
        bindAdminUrl = dmDomain + "/xiazaibao/user/bindadmin";
        getAdminUrl = dmDomain + "/xiazaibao/user/getadmin";
        unbindAdminUrl = dmDomain + "/xiazaibao/user/unbindadmin";
    }

    /**
     * Each API is taskBaseUrl plus a fixed path; the default base yields TASK_BASE_URL_DEFAULT +
     * "/del" for deleteTaskApi, while bindPeerApi alone has an extra "/2" segment.
     */
    private static void buildTaskUrls() {
        urlResolveApi = taskBaseUrl + "/urlResolve";
        btCheckApi = taskBaseUrl + "/btCheck";
        listPeerApi = taskBaseUrl + "/listPeer";
        listApi = taskBaseUrl + "/list";
        createTaskApi = taskBaseUrl + "/createTask";
        createBtTaskApi = taskBaseUrl + "/createBtTask";
        pauseApi = taskBaseUrl + "/pause";
        startApi = taskBaseUrl + "/start";
        deleteTaskApi = taskBaseUrl + "/del";
        getBtSubListApi = taskBaseUrl + "/getBtSubList";
        bindApi = taskBaseUrl + "/bind";
        unbindApi = taskBaseUrl + "/unbind";
        settingsApi = taskBaseUrl + "/settings";
        getRemoteUserIdApi = taskBaseUrl + "/getremoteuserid";
        bindPeerApi = taskBaseUrl + "/2/bindPeer";
        getBindAuthApi = taskBaseUrl + "/getbindauth";
        setBindAuthApi = taskBaseUrl + "/setbindauth";
        loginApi = taskBaseUrl + "/login";
        boxSpaceApi = taskBaseUrl + "/boxSpace";
    }

}
