/*
 * Wraps the update library's manager. The constructor only builds an UpdateHandler around the
 * callback. create() also starts the checker, which connects with the default FTP config and
 * reports back through that handler to the callback.
 */
package de.calritra.standardapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import de.calritra.standardapp.AppUtils;
import de.calritra.standardapp.callbacks.SyncCallback;
import de.calritra.update.FtpConfig;

public class UpdateManager {
    de.calritra.update.UpdateManager checker;
    UpdateHandler handler;
    Context context;
    SharedPreferences preferences;

    public UpdateManager(Context context, SyncCallback callback) {
        this.handler = new UpdateHandler(callback);
        this.preferences = AppUtils.getPreferences(context);
        this.context = context;
    }

    public static UpdateManager create(Context context, SyncCallback callback) {
        UpdateManager manager = new UpdateManager(context, callback);
        manager.startChecker();
        return manager;
    }

    /**
     * checker exists only after this runs, so sendCommand and sendCommandWithArg need an instance
     * made by create().
     */
    private void startChecker() {
        FtpConfig config = AppUtils.createDefaultFtpConfig();
        checker = new de.calritra.update.UpdateManager(context, handler, config);
        checker.connect();
    }

    public void sendCommand(String cmd) {
        checker.download(cmd);
    }

    public void sendCommandWithArg(String cmd, String arg) {
        checker.findUpdate(cmd, arg);
    }

}
