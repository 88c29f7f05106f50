/*
 * Uploads all stored entries as one CSV file over FTP and reports progress to an FtpSyncDialog.
 * sync builds the file in memory and queues it on a new FtpSyncer bound to uiHandler. That
 * handler's messages then toggle the progress indicator and show the outcome.
 */
package de.calritra.standardapp.ui.viewmodels.sync;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import de.calritra.standardapp.AppUtils;
import de.calritra.standardapp.models.Entry;
import de.calritra.standardapp.ui.views.sync.FtpSyncDialog;
import de.calritra.standardapp.utils.transfer.FtpSyncer;
import de.calritra.update.FtpConfig;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class FtpSyncViewModel extends SyncViewModel {

    FtpSyncer ftpUploader = null;

    FtpSyncDialog view;

    public FtpSyncViewModel(FtpSyncDialog view) {
        this.title = "FTP Synchronisation";
        this.view = view;
    }

    @Override
    public void sync() {
        // The content is the header followed by one formatEntry line per entry, so three entries
        // give three CRLF-terminated lines. With no entries, only the empty header is uploaded.
        String header = getHeader();
        List<Entry> entries = Entry.listAll(Entry.class);

        StringBuilder records = new StringBuilder(header);

        for (Entry entry : entries) {
            records.append(formatEntry(entry));
        }


        // The job's file name is empty; the generated serial-and-timestamp name goes into the
        // remote path, and the content is supplied as a UTF-8 byte stream.
        FtpSyncer.SyncJob job = new FtpSyncer.SyncJob();
        job.setFileName("");
        job.setRemotePath(createFileName());
        try {
            job.setStream(new ByteArrayInputStream(records.toString().getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported
        }

        FtpConfig cfg = AppUtils.loadFtpConfig(view.getContext());
        ftpUploader = new FtpSyncer(view.getContext(), uiHandler, cfg);
        try {
            // A queueing failure is only logged; this path itself sends no message to the dialog.
            ftpUploader.queueSync(job);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * view model, and its callbacks run there. The message type comes from arg1, and for 201 and
     * 202 obj must hold the SyncJob.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message inputMessage) {
            switch (inputMessage.arg1) {

                // sync started
                case 200:
                    view.setProgressVisible(true);
                    break;

                // sync finished
                case 201:
                    view.setProgressVisible(false);
                    FtpSyncer.SyncJob job = (FtpSyncer.SyncJob) inputMessage.obj;
                    if(job.isSuccess()) {
                        Log.d("Syncer", job.getRemotePath() + " uploaded");
                    }
                    view.showSyncCompleted("Datei " + job.getRemotePath() + " wurde erfolgreich hochgeladen.");
                    break;
                // sync error
                case 202:
                    view.setProgressVisible(false);
                    FtpSyncer.SyncJob err = (FtpSyncer.SyncJob)inputMessage.obj;
                    if(!err.isSuccess()) {
                        Toast.makeText(view.getContext(), "Datei " + err.getRemotePath() + " konnte nicht hochgeladen werden.", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };

}
