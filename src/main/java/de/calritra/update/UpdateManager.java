/*
 * Drives an app update over FTP with one shared FTPClient. connect logs in, findUpdate picks the
 * newest matching file name in the configured subfolder, and download saves a named file as
 * update.apk in the external storage root. Each call runs an AsyncTask that reports to the handler
 * through message.arg1, once before and once after the work: 400/401/402 for connect, 100/101/102
 * for search, 110/111/112 for download. The connected flag set by the connect task gates the other
 * two, so they report failure without contacting the server unless connect has already reported
 * 401.
 */
package de.calritra.update;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Enthält Methoden um eine neue Version der App herunterzuladen. Dazu muss vorher eine FTP-Konfiguration übergeben werden.
 * Mit dieser wird das Vorhandensein einer neueren Version festgestellt.
 * Ein Handler wird verwendet, damit die Ergebnisse an den UIThread zurückgemeldet werden können.
 */
public class UpdateManager {
    private Context context;
    /**
     * Fixed target; every download overwrites the same file.
     */
    private File updateFile;
    private Handler handler;
    private FtpConfig ftpConfig;
    private FTPClient ftpClient;
    /**
     * Set only by the connect task's background work and read by the other tasks before they touch
     * the server.
     */
    private boolean connected = false;

    public UpdateManager(Context context, Handler handler, FtpConfig ftpConfig) {
        this.context = context;
        this.handler = handler;
        this.ftpConfig = ftpConfig;
        ftpClient = new FTPClient();

        updateFile = new File(Environment.getExternalStorageDirectory().getPath(), "update.apk");
    }

    /**
     * Returns false when in is null, which is how retrieveFileStream signals that the file could
     * not be opened; an I/O error while copying also yields false. Both streams are closed only
     * when in is non-null.
     */
    private boolean copyStream(final InputStream in, final OutputStream out) throws IOException {
        boolean success = false;
        if (in != null) {
            final byte[] buffer = new byte[1024];
            int read;
            try {
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                success = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            out.flush();
            out.close();
            in.close();
        }
        return success;
    }

    private void configureClient() throws IOException {
        ftpClient.setBufferSize(4096);
        // Binary mode keeps the APK bytes unchanged, where ASCII mode could rewrite line endings.
        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
        ftpClient.setFileTransferMode(FTP.BLOCK_TRANSFER_MODE);
    }

    /**
     * Asynchron mit dem FTP Server verbinden.
     */
    public void connect() {
        new ConnectTask().execute();
    }

    /**
     * Lädt die angegebene Datei asynchron vom Server herunter.
     * @param filename Name der Datei auf dem Server.
     */
    public void download(String filename) {
        new DownloadTask().execute(filename);
    }

    /**
     * Sucht asynchron auf dem Server nach einer neueren Version und meldet das Ergebnis an den Handler.
     * @param pattern Die ersten fünf Zeichen des Dateinamens (ohne Versionsangabe).
     * @param version Aktuelle Version (zum Vergleichen).
     */
    public void findUpdate(String pattern, String version) {
        new FindUpdateTask().execute(pattern, version);
    }

    // -- AsyncTasks und Untermethoden

    /**
     * Lädt die Datei in einen lokalen Ordner herunter.
     */
    private class DownloadTask extends AsyncTask<String, String, FileOutputStream> {
        protected FileOutputStream downloadFile(String... params) {
            String file = params[0];
            FileOutputStream stream = null;

            // Without a prior successful connect the result is null and the handler gets 112.
            if (connected) {
                try {
                    // The subfolder is entered relative to the current directory, and the finally
                    // block goes back up one level so the next task starts from the same place.
                    if (ftpConfig.getSubfolder() != null) {
                        ftpClient.changeWorkingDirectory(ftpConfig.getSubfolder());
                    }
                    stream = new FileOutputStream(updateFile);
                    // A missing file or a broken transfer counts as a failed download.
                    if (!copyStream(ftpClient.retrieveFileStream(file), stream)) {
                        // When the input was null, copyStream left this stream open, so it is
                        // closed here; closing an already closed FileOutputStream has no effect.
                        stream.close();
                        stream = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    stream = null;
                } finally {
                    try {
                        ftpClient.changeToParentDirectory();
                    } catch (IOException e) {
                    }
                }
            }
            // On success the returned stream is already closed; sendResult only tests it for null.
            return stream;
        }

        protected void sendResult(FileOutputStream result) {
            Message message = new Message();
            // Success needs a non-null stream and the file on disk; the bundle then carries its
            // absolute path under "file".
            if (result != null && updateFile.exists()) {
                message.arg1 = 111;
                Bundle b = new Bundle();
                b.putString("file", updateFile.getAbsolutePath());
                message.setData(b);
            } else {
                message.arg1 = 112;
            }
            handler.sendMessage(message);
            super.onPostExecute(result);
        }

        @Override
        protected FileOutputStream doInBackground(String... strings) {
            return downloadFile(strings);
        }

        @Override
        protected void onPostExecute(FileOutputStream fileOutputStream) {
            sendResult(fileOutputStream);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Message message = new Message();
            message.arg1 = 110;
            handler.sendMessage(message);
        }
    }

    /**
     * Sucht auf dem FTP-Server eine Datei, die neuer ist
     * als die aktuelle, und sendet sie an den Handler weiter.
     */
    private class FindUpdateTask extends AsyncTask<String, String, UpdateFile> {

        protected UpdateFile findLatest(String... params) {

            // Local variable hiding the APK field; it holds the UpdateFile found, not the download
            // target.
            UpdateFile updateFile = null;
            if (connected) {

                int currentVersion = 0;

                try {
                    if (ftpConfig.getSubfolder() != null) {
                        ftpClient.changeWorkingDirectory(ftpConfig.getSubfolder());
                    }
                    FTPFile[] candidates = ftpClient.listFiles();
                    String match = null;
                    int version = 0;
                    int range = candidates.length - 1;
                    String constantFilename = params[0];
                    // The current version must be a decimal string, since parseInt rejects
                    // anything else.
                    currentVersion = Integer.parseInt(params[1]);
                    // Starting from the current version means only strictly newer files can become
                    // a match.
                    int newestVersion = currentVersion;

                    for (int x = 0; x <= range; x++) {
                        String filename = candidates[x].getName();
                        // Names too short for prefix and version cannot be an update.
                        if (filename.length() < 8) {
                            continue;
                        }
                        // Names are a five-character prefix followed by a three-digit version:
                        // with pattern "abcde" and version "103", "abcde104.apk" matches as 104,
                        // while "abcde10x.apk" is skipped as not numeric.
                        String constantPart = filename.substring(0, 5);
                        String version_s = filename.substring(5, 8);
                        if (constantPart.equals(constantFilename)) {
                            try {
                                version = Integer.parseInt(version_s);
                            } catch (NumberFormatException e) {
                                continue;
                            }
                            // Strictly greater, so of two files with the same version the first
                            // one listed wins.
                            if (version > newestVersion) {
                                newestVersion = version;
                                match = filename;
                            }
                        }
                    }
                    if (match != null && newestVersion > currentVersion) {
                        updateFile = new UpdateFile(match, newestVersion);
                    }
                } catch (IOException e) {
                    // A listing or directory error is reported as "no update" (102).
                    updateFile = null;
                } finally {
                    // Restores the starting directory so later tasks resolve the subfolder from
                    // the same place.
                    if (ftpConfig.getSubfolder() != null) {
                        try {
                            ftpClient.changeToParentDirectory();
                        } catch (IOException e) {
                        }
                    }
                }

            }
            return updateFile;
        }

        protected void sendResult(UpdateFile result) {
            super.onPostExecute(result);
            Message message = new Message();
            if (result != null) {
                message.arg1 = 101;
                Bundle b = new Bundle();
                // UpdateFile travels as a Serializable extra under the key "updatefile".
                b.putSerializable("updatefile", result);
                message.setData(b);
            } else {
                message.arg1 = 102;
            }
            handler.sendMessage(message);
        }

        @Override
        protected UpdateFile doInBackground(String... strings) {
            return findLatest(strings);
        }

        @Override
        protected void onPostExecute(UpdateFile updateFile) {
            sendResult(updateFile);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Message message = new Message();
            message.arg1 = 100;
            handler.sendMessage(message);
        }
    }


    /**
     * Verbindet sich mit dem FTP-Server des Updates.
     */
    private class ConnectTask extends AsyncTask<Void, String, Boolean> {

        protected Boolean doConnect(Void... params) {
            try {
                // The reply code checked below is the one left by login, so it decides success
                // after both steps.
                ftpClient.connect(ftpConfig.getHost(), ftpConfig.getPort());
                ftpClient.login(ftpConfig.getUser(), ftpConfig.getPassword());
                if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
                    System.out.println("**Connection Success**");
                    // Transfer settings are applied only after a positive reply.
                    configureClient();
                    connected = true;
                } else {
                    System.out.println("***Connection Failed***");
                    connected = false;
                }

            } catch (IOException e) {
                // An unreachable host or any I/O error leaves the manager disconnected.
                connected = false;
            }
            return connected;
        }

        protected void sendResult(Boolean result) {
            super.onPostExecute(result);
            Message message = new Message();
            if (result) {
                message.arg1 = 401;
            } else {
                message.arg1 = 402;
            }
            handler.sendMessage(message);

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return doConnect(voids);
        }


        @Override
        protected void onPostExecute(Boolean result) {
            sendResult(result);
        }

        @Override
        protected void onPreExecute() {
            // Sent before the background work starts, so the UI can react before the result
            // arrives.
            Message message = new Message();
            message.arg1 = 400;
            handler.sendMessage(message);
        }
    }


}
