/*
 * Holds string values of the "action" field in incoming reports. They are compile-time constants,
 * which lets UserHTTPHandler use them directly as switch case labels.
 */
package com.company.global;

public class GlobalConstant {

    public static final String invite = "INVITE";

    public static final String alert = "ALERT";

    public static final String bye = "BYE";

    public static final String ring = "RING";

    public static final String newCdr = "NEWCDR";

    public static final String QUERY_DEVICE_INFO = "queryDeviceInfo";

    public static final String START_MONITOR = "startMonitor";

    public static final String ERASERSS = "eraserSS";

    public static final String MONITOR_OVER = "monitorOver";
}
