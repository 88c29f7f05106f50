/*
 * Central helpers around shared state: fixed folders under external storage, the default
 * SharedPreferences, device identifiers and FTP settings. The registration key moves between
 * preferences and regkey.ini in configDir. readRegistrationFile stores the file's first line
 * through saveRegistrationKey, which at once writes it back through writeRegistrationFile. Device
 * properties come from the platform first and then from a lazily loaded devinfo.ini. Version name
 * and code are cached in static fields after their first lookup. Files are written into folders
 * that StandardApp creates at startup.
 */
package de.calritra.standardapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Properties;

import de.calritra.update.FtpConfig;

/**
 * Applikationsweite Verwaltung.
 * Zum Beispiel Ordner und bestimmte Geräte.
 */
public class AppUtils {
    /**
     * Device-specific folder inside the calritra root; regkey.ini is read from and written to
     * here.
     */
    public static final File configDir = new File(Environment.getExternalStorageDirectory().getPath() + "/calritra/16026/");
    public static final File rootDir = new File(Environment.getExternalStorageDirectory().getPath() + "/calritra/");
    /**
     * Same path as rootDir; used only to locate devinfo.ini.
     */
    private static final File baseDir = new File(Environment.getExternalStorageDirectory().getPath() + "/calritra/");
    public static final File updateDir = new File(rootDir + "/update/");
    public static final File dataDir = new File(rootDir + "/data/");
    public static final File uploadDir = new File(rootDir + "/upload/");
    public static final File tmpDir = new File(rootDir + "/tmp/");
    public final static File articleDataFile = new File(uploadDir + "/artikelstammdaten.csv");
    /**
     * Zero means "not yet looked up", so an actual version code of 0 is queried again on every
     * call.
     */
    private static int cachedVersionCode = 0;
    private static String cachedVersionName = null;
    /**
     * Stays null while devinfo.ini is missing, so loading is tried again on later calls; once
     * loaded it is kept for the life of the process.
     */
    private static Properties devProperties = null;

    public static SharedPreferences getPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    /**
     * Use this method to get device specific information about the device.
     * Falls back to devinfo.ini when the system property is missing.
     */
    public static String getSystemProperty(String key) {
        String value = null;

        // android.os.SystemProperties is not public API, so it is reached by reflection; any
        // failure leaves value null and falls through to the file.
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            value = (String) get.invoke(null, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both null and an empty string count as missing.
        if (value == null || value.isEmpty()) {
            // Trace: the first call without devinfo.ini creates an empty file and gets null; the
            // next call loads that empty file and caches it, so entries added to the file
            // afterwards are not seen until the process restarts.
            if (devProperties == null) {
                devProperties = loadDeviceInfo();
            }
            if (devProperties != null) {
                value = (String) devProperties.get(key);
            }
        }
        return value;
    }

    public static Properties loadDeviceInfo() {
        Properties p = new Properties();
        File f = new File(baseDir.getAbsolutePath() + "/devinfo.ini");
        if (f.exists()) {
            InputStreamReader ins;
            try {
                // Read as UTF-8 key=value lines through Properties.load.
                ins = new InputStreamReader(new FileInputStream(f), "UTF8");
                BufferedReader reader = new BufferedReader(ins);
                p.load(reader);
                reader.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // A missing file is created empty and null is returned, so callers see "no info" now
            // and an empty set on the next load.
            try {
                baseDir.mkdirs();
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        return p;
    }

    public static void broadcastMediaScan(Context ctx, File file) {
        // Asks the media scanner to index the path so the media index reflects the new or changed
        // file.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        ctx.sendBroadcast(intent);
    }

    public static void putPreference(Context ctx, String key, String value) {
        // apply writes to disk asynchronously; the new value is visible to readers immediately.
        getPreferences(ctx).edit().putString(key, value).apply();
    }

    public static void setDemoMode(Context context, boolean demo) {
        getPreferences(context).edit().putBoolean("demo", demo).apply();
    }

    /**
     * Returns true for an empty array; otherwise true only if every permission is granted,
     * stopping at the first one that is not.
     */
    public static boolean hasPermissions(Activity context, String[] permissions) {
        boolean hasPermissions = true;
        for (String permission : permissions) {
            hasPermissions = android.support.v4.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermissions) {
                break;
            }
        }

        return hasPermissions;
    }

    /**
     * Prüfe ob Lizenz gültig ist. Gibt derzeit immer true zurück.
     */

    public static boolean isLicenseValid(Context context, String regkey) {
        return true;
    }

    /**
     * Erzeugt einen Standard FTP Config mit dem Standard-FTP-Server und speziellem Update-Ordner.
     * Host und Port lassen sich über die System-Properties calritra.update.host und calritra.update.port setzen.
     *
     * @return FtpConfig
     */

    public static FtpConfig createDefaultFtpConfig() {
        FtpConfig config = new FtpConfig();
        // Host and port come from JVM system properties with fallbacks; Integer.getInteger also
        // falls back to 21 when the port property is not a number.
        config.setHost(System.getProperty("calritra.update.host", "ftp.vendor.example"));
        config.setPort(Integer.getInteger("calritra.update.port", 21));
        config.setUser("<ftp-user>");
        config.setPassword("<ftp-password>");
        // Relative folder that UpdateManager changes into before listing or downloading.
        config.setSubfolder("update");
        return config;
    }

    /**
     * Gibt den Versionsnamen der Software zurück.
     */

    public static String getVersionName(Context context) {
        // Cached after the first successful lookup; if the package is not found it stays null and
        // the lookup repeats on the next call.
        if (cachedVersionName == null) {
            try {
                cachedVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return cachedVersionName;
    }

    /**
     * Moves every entry of source into tmpDir, deletes and recreates source, moves the entries
     * back and removes tmpDir. Both folders sit under the calritra root, where renameTo can move
     * entries. Each step is followed by a media scan so the index matches the new layout.
     */
    private static void swapDirectories(Context context, File source) {
        if (tmpDir.exists()) {
            tmpDir.delete();
        }
        tmpDir.mkdirs();
        AppUtils.broadcastMediaScan(context, tmpDir);

        /*
        Das Quellverzeichnis wird geleert und alle Daten werden im Tmp-Verzeichnis
        abgelegt, danach neu angelegt und wieder befüllt.
         */
        Log.e("ApPConfig", "Count " + source.listFiles().length);
        for (File f : source.listFiles()) {
            File target = new File(tmpDir + "/" + f.getName());
            f.renameTo(target);
            AppUtils.broadcastMediaScan(context, target);
        }
        Log.e("ApPConfig", "Count " + source.listFiles().length);
        // File.delete removes a directory only when it is empty, so this depends on every rename
        // above having succeeded.
        source.delete();
        AppUtils.broadcastMediaScan(context, tmpDir);
        AppUtils.broadcastMediaScan(context, configDir);
        source.mkdirs();
        AppUtils.broadcastMediaScan(context, source);
        for (File f : tmpDir.listFiles()) {
            File target = new File(source + "/" + f.getName());
            f.renameTo(target);
            AppUtils.broadcastMediaScan(context, target);
        }
        tmpDir.delete();
        AppUtils.broadcastMediaScan(context, tmpDir);
        AppUtils.broadcastMediaScan(context, source);
        AppUtils.broadcastMediaScan(context, configDir);
    }

    public static void saveRegistrationKey(Context context, String registrationKey) {
        // commit stores the key synchronously before the file is rewritten from the stored value,
        // keeping regkey.ini and preferences in step.
        SharedPreferences.Editor cfg = AppUtils.getPreferences(context).edit();
        cfg.putString("registrationKey", registrationKey);
        cfg.commit();
        AppUtils.writeRegistrationFile(context);
    }

    public static int getVersionCode(Context context) {

        if (cachedVersionCode == 0) {
            try {
                cachedVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return cachedVersionCode;
    }

    /**
     * Löscht Daten, die älter als 28 Tage sind, aus dem Datenverzeichnis.
     */
    public static void deleteOldData() {
        File[] files = dataDir.listFiles();
        // Null while the folder could not be created, e.g. without storage permission.
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Age in whole days by integer division: a file changed 29.5 days ago gives 29 and is
            // deleted, while one changed 28.9 days ago gives 28 and is kept.
            long diff = (new Date().getTime() - f.lastModified()) / 1000 / 60 / 60 / 24;
            if (diff > 28) {
                f.delete();
            }
        }
    }

    /**
     * Liest die Server-Einstellungen für den FTP Server und gibt sie in einem Container (FtpConfig) zurück.
     */
    public static FtpConfig loadFtpConfig(Context context) {
        final SharedPreferences admin = AppUtils.getPreferences(context);

        FtpConfig config = new FtpConfig();
        // Missing host, user and password stay null. A missing subfolder becomes an empty string,
        // not null, so UpdateManager still passes it to changeWorkingDirectory.
        config.setHost(admin.getString("FTP_Url", null));
        config.setSubfolder(admin.getString("FTP_Subfolder", ""));
        config.setUser(admin.getString("FTP_User", null));
        // The port is stored as a string; a non-numeric value makes parseInt throw
        // NumberFormatException out of this method.
        config.setPort(Integer.parseInt(admin.getString("FTP_Port", "21")));
        config.setPassword(admin.getString("FTP_Password", null));
        return config;
    }

    /**
     * Die IMEI-Nummer.
     * <p/>
     * Holt sie aus dem TelephonyManager und speichert sie in den Shared Preferences, sonst aus den Shared Preferences.
     * Gibt "000000" zurück falls keine IMEI gefunden wurde.
     *
     * @return IMEI oder "000000"
     */
    public static String getImei(Context context) {
        String imei;
        TelephonyManager mngr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        imei = mngr.getDeviceId();
        // Null and all-zero IDs count as missing. The last real IMEI saved in preferences is then
        // returned, or "000000" when none was ever saved.
        if (imei == null || imei.equals("00000000") || imei.equals("000000")) {
            imei = getPreferences(context).getString("imei", null);
            if (imei == null) {
                imei = "000000";
            }
        } else {
            // Each real IMEI overwrites the stored one, so the fallback stays current.
            putPreference(context, "imei", imei);
        }
        return imei;
    }


    public static String getRegistrationKey(Context context) {
        // "00000000" is returned when no key has been stored.
        String key = getPreferences(context).getString("registrationKey", "00000000");
        return key;
    }

    public static void readRegistrationFile(Context context) {
        uploadDir.mkdirs();
        InputStreamReader ins;
        BufferedReader reader;
        File regFile = new File(configDir.getAbsolutePath() + "/regkey.ini");
        if (regFile.exists()) {
            try {
                ins = new InputStreamReader(new FileInputStream(regFile), "UTF8");
                reader = new BufferedReader(ins);
                // Only the first line is used; saveRegistrationKey then writes it back to this
                // same file, ending in CRLF.
                String regkey = reader.readLine();
                AppUtils.saveRegistrationKey(context, regkey);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }


    public static void writeRegistrationFile(Context context) {
        String regkey = getRegistrationKey(context);
        File regFile = new File(configDir.getAbsolutePath() + "/regkey.ini");

        try {
            if (!regFile.exists()) {
                regFile.createNewFile();
            }
            // FileOutputStream truncates the file, so it ends up holding exactly one line: the
            // stored key followed by CRLF.
            OutputStreamWriter ouw = new OutputStreamWriter(new FileOutputStream(regFile), "UTF8");
            ouw.write(regkey + "\r\n");
            ouw.close();
            AppUtils.broadcastMediaScan(context, regFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isDemo(Context context) {
        // Demo mode counts as on until setDemoMode(context, false) has been called.
        return getPreferences(context).getBoolean("demo", true);
    }

    /**
     * Wenn sich mal die Ordnerstruktur ändert...
     */
    public static boolean migrateFolders(Context context) {
        // Each folder is rebuilt in turn through tmpDir; the result is true whatever the
        // individual moves did.
        swapDirectories(context, dataDir);
        swapDirectories(context, updateDir);
        swapDirectories(context, uploadDir);
        swapDirectories(context, configDir);
        return true;
    }
}
