/*
 * Base hosts that UrlHome joins to channel names and report paths to build its endpoints.
 */
package com.calvevia.sdk.constant;

public class UrlHomeBase {

    public static final String LOGIN_URL_BASE = "https://user.publisher.example/";

    public static final String CTEATE_ORDER_URL_BASE = "https://pay.publisher.example/";

    public static final String BASE_REPORT_URL = "https://report.logs.example/logstores";


}
