/*
 * Holds the endpoint URLs for login, order creation, real-name upload, SDK init and several report
 * and lookup services. The first four are built from the hosts in UrlHomeBase plus the SDK channel
 * from Configurationer, and the report URLs add paths to BASE_REPORT_URL. FORUM, POINT_REPORT and
 * SAFE_URL are fixed literals.
 */
package com.calvevia.sdk.constant;

import com.calvevia.sdk.config.Configurationer;

public class UrlHome {

    /**
     * The channel is read once, when this class is first initialized, so later channel changes
     * don't reach these strings; for a channel abc the login URL ends in abc/v2/user/login.
     */
    public static String LOGIN_URL = UrlHomeBase.LOGIN_URL_BASE + Configurationer.getInstance().getSdkchannel() + "/v2/user/login";
    public static String CTEATE_ORDER_URL = UrlHomeBase.CTEATE_ORDER_URL_BASE + Configurationer.getInstance().getSdkchannel() + "/v2/game/create_order";
    /**
     * Real-name upload and SDK init go to the login host, not the order host.
     */
    public static String UPLOAD_REAL_NAME = UrlHomeBase.LOGIN_URL_BASE + Configurationer.getInstance().getSdkchannel() + "/v2/other/realname";
    public static String INIT_URL = UrlHomeBase.LOGIN_URL_BASE + Configurationer.getInstance().getSdkchannel() + "/v2/game/initSdk";

    //论坛
    public static String FORUM = "https://forum.community.example/v1/notice/gameRedPointStatus";

    public static String POINT_REPORT="http://report-test.logs.example/logstores/buried-point/track";

    public static String SAFE_URL = "https://safe.filter.example/sensitive_word";

    /**
     * BASE_REPORT_URL has no trailing slash, so each suffix here starts with one.
     */
    public static String ACTIVE_REPORT = UrlHomeBase.BASE_REPORT_URL + "/activation/track";
    public static String UPLOAD_URL = UrlHomeBase.BASE_REPORT_URL + "/role-info/track";
    public static String BUG_REPORT = UrlHomeBase.BASE_REPORT_URL + "/exception/track";
    public static String REGISTER_URL = UrlHomeBase.BASE_REPORT_URL + "/channel-user/track";
    public static String REAL_INFORMATION_UEL = UrlHomeBase.BASE_REPORT_URL + "/channel-user-card/track";
}
