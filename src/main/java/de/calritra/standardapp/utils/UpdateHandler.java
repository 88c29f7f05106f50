/*
 * Turns status messages into SyncCallback calls based on their arg1 code; codes with no case are
 * ignored. It is built with Handler's no-argument constructor, so it runs on the Looper of the
 * thread that creates it.
 */
package de.calritra.standardapp.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import de.calritra.standardapp.callbacks.SyncCallback;
import de.calritra.update.UpdateFile;

import java.io.File;

public class UpdateHandler extends Handler {

    private SyncCallback callback;

    public UpdateHandler(SyncCallback callback) {
        this.callback = callback;
    }

    public void handleMessage(Message message ) {

            switch (message.arg1) {
                case 111:

                    File old_file;
                    File new_file;

                    // The downloaded file is expected at update.apk in the external storage root,
                    // and it is renamed before the callback receives the new path.
                    old_file = new File(Environment.getExternalStorageDirectory().getPath(), "update.apk");

                    new_file = new File(Environment.getExternalStorageDirectory().getPath(), "New_16026.apk");

                    old_file.renameTo(new_file);

                    callback.onFileDownloaded(new_file);

                    break;

                case 400:
                    callback.onStart();
                    break;

                case 401:
                    callback.onConnected();
                    break;

                case 101:
                    // Code 101 needs a Serializable UpdateFile under "updatefile" in the message
                    // data; the callback receives its name and its version as a string.
                    UpdateFile updateFile = (UpdateFile) message.getData().getSerializable("updatefile");

                    callback.onComplete(true , updateFile.getName(), String.valueOf(updateFile.getVersion()));

                    break;

                case 112:
                    callback.onError();
                    break;
                case 402:
                    callback.onConnectFailed();
                    break;

                case 110:
                    callback.onProgress();
                    break;

                case 102:
                    // Code 102 reports completion with false and no name or version.
                    callback.onComplete(false, null, null);
                    break;
            }
    }
}
