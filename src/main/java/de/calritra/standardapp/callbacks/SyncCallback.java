package de.calritra.standardapp.callbacks;

import java.io.File;

/**
 * onComplete carries a result flag, a message and a file name. onFileSelected passes a File.
 */
public interface SyncCallback {

    void onStart();

    void onProgress();

    void onComplete(boolean result, String message, String fileName);

    void onCancel();

    void onFileSelected(File file);

    void onFinish();

    void onError();
}
