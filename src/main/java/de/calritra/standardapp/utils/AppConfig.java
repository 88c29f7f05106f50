/*
 * Reads device configuration from system properties. The article is read on every call; the serial
 * is read once and then served from cachedSerial, unless the first read returned null.
 */
package de.calritra.standardapp.utils;

import de.calritra.standardapp.AppUtils;

public class AppConfig {
    
    private static String cachedSerial = null;
    private static int serialCount = 0;

    public static String getArticle() {
        return AppUtils.getSystemProperty("calritra.config.article");
    }

    public static String getSerial() {

        if(cachedSerial == null) {
            cachedSerial = AppUtils.getSystemProperty("calritra.config.serial");
        }
        return cachedSerial;
    }
}
