/*
 * Writes a string as UTF-8 to a file in a given directory, creating the directory and the file
 * when they are missing, and then asks the media scanner to index the file. setFileName builds the
 * target file plus siblings prefixed with "~" and "$" from the current directory. The constructor
 * therefore sets the directory first, and later calls to setDirectory do not rebuild these files.
 */
package de.calritra.standardapp.utils.transfer;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SafeFileWriter {

    Context context;
    String fileName = null;
    String content = null;
    File directory = null;
    File targetFile = null;
    File tempFile = null;
    File backupFile = null;

    public SafeFileWriter(Context context, File directory, String fileName, String content) {
        this.context = context;
        setDirectory(directory);
        setFileName(fileName);
        setContent(content);
    }



    private void scanMedia(File file) {
        MediaScannerConnection.scanFile(
                context,
                new String[]{file.getAbsolutePath()},
                null,
                null);
        // Besides scanFile, the older scan broadcast is sent for the same file URI.
        Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file));
        context.sendBroadcast(i);
    }

    public void write() throws IOException, IllegalAccessException {
        if (!targetFile.exists()) {
            targetFile.createNewFile();
        }
        // Checked after creation, so a file that did not exist yet is not reported as unwritable.
        if (!targetFile.canWrite()) {
            throw new IllegalAccessException("File " + targetFile.getAbsolutePath() + " is not writable!");
        }
        // Opening without append replaces any existing content of the file.
        FileOutputStream outputStream = new FileOutputStream(targetFile);
        try {
            outputStream.write(content.getBytes("UTF-8"));
            outputStream.flush();
        } finally {
            // Closing in finally releases the stream even when the write throws.
            outputStream.close();
        }
        scanMedia(targetFile);
    }

    public void setDirectory(File directory) {
        this.directory = directory;
        if (!directory.exists()) directory.mkdirs();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        this.targetFile = new File(directory, this.fileName);
        // For example, "data.csv" gives "~data.csv" and "$data.csv" next to the target.
        this.tempFile = new File(directory, "~" + this.fileName);
        this.backupFile = new File(directory, "$" + this.fileName);
    }

    /**
     * True when the "~"-prefixed sibling exists on disk.
     */
    public boolean hasTempFile() {
        return tempFile.exists();
    }
}
