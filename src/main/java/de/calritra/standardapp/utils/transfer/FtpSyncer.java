/*
 * Uploads files to an FTP server on a background HandlerThread and reports progress to a Handler
 * supplied by the caller. The constructor starts the worker thread and builds its Handler.
 * queueSync then posts one runnable per job. That runnable connects if needed and sends a message
 * with arg1 200. It stores the job's stream under its remote path in the configured subfolder and
 * checks the server listing for that name. Finally it disconnects and sends 201 on success or 202
 * on failure. SyncJob carries path, stream and result between the caller, the worker and the
 * Handler.
 */
package de.calritra.standardapp.utils.transfer;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import de.calritra.update.FtpConfig;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Ftp-Synchroniser
 */

public class FtpSyncer {

    /**
     * Receives the status messages; arg1 is 200 when a job starts, then 201 or 202 when it ends,
     * with the job in obj.
     */
    private Handler handler;
    private FTPClient client;
    private SenderThread syncThread;
    FtpConfig settings = null;
    private boolean connected = false;

    public FtpSyncer(Context context, Handler handler, FtpConfig settings) {
        this.handler = handler;
        this.settings = settings;
        client = new FTPClient();
        syncThread = new SenderThread("SendDataThread");
        syncThread.start();
        // Must follow start(): getLooper() waits until the started thread has prepared its looper.
        syncThread.createHandler();

    }

    private void configureClient() throws IOException {
        // Applied only after a successful login; binary type sends file bytes unchanged, and
        // passive mode has the client open the data connections.
        client.setBufferSize(4096);
        client.enterLocalPassiveMode();
        client.setFileType(FTP.BINARY_FILE_TYPE);
        client.setFileTransferMode(FTP.BLOCK_TRANSFER_MODE);
    }

    public void connect() throws IOException {
        client.connect(settings.getHost(), settings.getPort());
        client.login(settings.getUser(), settings.getPassword());
        // The boolean returned by login is not used; the reply code of the last command decides,
        // so a rejected login sets connected to false.
        if (FTPReply.isPositiveCompletion(client.getReplyCode())) {
            System.out.println("**Connection Success**");
            configureClient();
            connected = true;
        } else {
            System.out.println("***Connection Failed***");
            connected = false;
        }
    }

    public void queueSync(final SyncJob job) throws IOException {
        syncThread.post(new Runnable() {
            @Override
            public void run() {
                Message msg;
                try {
                    // A failed connection is only logged; connected stays false, so the upload
                    // block is skipped and the job ends with a 202 unless its success flag was
                    // already true.
                    if (!FtpSyncer.this.connected) {
                        FtpSyncer.this.connect();
                    }
                } catch (IOException e) {
                    Log.d("FTPSyncer","Connection failed");
                }
                msg = new Message();
                // 200 is sent whether or not the connection succeeded.
                msg.arg1 = 200;
                msg.obj = job;
                handler.sendMessage(msg);
                try {
                    if (FtpSyncer.this.connected) {
                        // Waits at most 30000 ms (30 seconds) for data on the transfer connection.
                        client.setDataTimeout(30000);
                        // The remote path is resolved inside the subfolder; for example, subfolder
                        // "out" and remote path "a.csv" store "/out/a.csv".
                        client.changeWorkingDirectory("/" + settings.getSubfolder());
                        client.storeFile(job.getRemotePath(), job.getStream());
                        // the upload counts as successful if the file shows up in the remote listing
                        String[] files = client.listNames();
                        boolean fileTransferOk = false;
                        for (String s : files) {
                            if (s.equals(job.getRemotePath())) {
                                fileTransferOk = true;
                                break;
                            }
                        }
                        job.setSuccess(fileTransferOk);
                        client.changeWorkingDirectory("/");
                    }
                } catch (IOException e) {
                    Log.e("FTPSync", e.getLocalizedMessage());
                    job.setSuccess(false);
                }
                try {
                    // Runs after success and after failure; disconnect also calls quit() on the
                    // worker thread.
                    disconnect();
                } catch (IOException e) {
                    Log.e("FTPSync", e.getLocalizedMessage());
                    e.printStackTrace();
                }
                Message msg2 = new Message();
                // The final status follows the flag set above: 201 when the name was found in the
                // listing, 202 otherwise.
                msg2.arg1 = job.isSuccess() ? 201 : 202;
                msg2.obj = job;
                handler.sendMessage(msg2);
            }
        });
    }

    public void disconnect() throws IOException {
        syncThread.quit();
        // The client is disconnected only if it is actually connected.
        if (client != null && client.isConnected()) {
            client.disconnect();
        }
    }

    /**
     * One upload: the caller sets remote path and stream, the worker sets success, and the Handler
     * receives this same object in msg.obj.
     */
    public static class SyncJob {
        private String remotePath;
        private String fileName;
        private InputStream stream;
        private boolean success = false;

        public SyncJob() {
        }

        public String getRemotePath() {
            return remotePath;
        }

        public void setStream(InputStream stream) {
            this.stream = stream;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public InputStream getStream() {
            return stream;
        }

        public void setRemotePath(String remotePath) {
            this.remotePath = remotePath;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * HandlerThread whose own Handler runs posted runnables one at a time, in posting order, on
     * its looper.
     */
    public class SenderThread extends HandlerThread {

        private Handler handler;

        public SenderThread(String name) {
            super(name);
        }

        public void createHandler() {
            handler = new Handler(getLooper());
        }

        /**
         * createHandler() must have run first; before that, handler is null.
         */
        public void post(Runnable runnable) {
            handler.post(runnable);
        }
    }

}
