package de.calritra.standardapp.callbacks;

import java.io.File;

/**
 * onComplete carries whether an update was found, its file name and its version.
 * onFileDownloaded passes the downloaded File.
 */
public interface SyncCallback {

    void onStart();

    void onProgress();

    void onComplete(boolean found, String fileName, String version);

    void onConnected();

    void onFileDownloaded(File file);

    void onConnectFailed();

    void onError();
}
