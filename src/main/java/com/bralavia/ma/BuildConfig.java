package com.bralavia.ma;

/**
 * Build settings. The service URLs are settings of this machine: the system properties tba.url,
 * monitor.url, ip.url and country.url set them (tests and the start do); unset, they reach the
 * stubs server (stubs/server) on this machine.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;

    /** The report server (TbaApi). */
    public static final String TBA_URL = System.getProperty("tba.url", "http://127.0.0.1:8765/");
    /** The install-monitor server (MonitorInstallApi). */
    public static final String MONITOR_URL = System.getProperty("monitor.url", "http://127.0.0.1:8765/");
    /** The public-IP service (SupportApi). */
    public static final String IP_URL = System.getProperty("ip.url", "http://127.0.0.1:8765/ip/");
    /** The IP-country lookup (NetworkUtil). */
    public static final String COUNTRY_URL = System.getProperty("country.url", "http://127.0.0.1:8765/country");

    private BuildConfig() {}
}
