/*
 * Exports all stored entries as a CSV file into the app's data directory, then polls before
 * reporting success to an MtpSyncDialog. ExportTask writes the file through a SafeFileWriter kept
 * in mtpWriter. On success, MonitorTask polls that writer until it reports a temp file, stop is
 * called, or mtpWriter is cleared. The progress indicator is shown when the export starts and
 * hidden when either task ends.
 */
package de.calritra.standardapp.ui.viewmodels.sync;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import de.calritra.standardapp.AppUtils;
import de.calritra.standardapp.models.Entry;
import de.calritra.standardapp.ui.views.sync.MtpSyncDialog;
import de.calritra.standardapp.utils.transfer.SafeFileWriter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MtpSyncViewModel extends SyncViewModel {
    SafeFileWriter mtpWriter = null;
    MtpSyncDialog view;

    public MtpSyncViewModel(MtpSyncDialog view) {
        this.title = "MTP Synchronisation (mit calritra MTPWin)";
        this.view = view;
    }

    @Override
    public void sync() {
        new ExportTask().execute();
    }

    private class ExportTask extends AsyncTask<Void, Integer, Boolean> {

        protected Boolean exportData(Void... voids) {

            List<Entry> entries = Entry.listAll(Entry.class);
            // Clears any earlier stop() so the monitor started after this export can run its loop.
            stopped = false;
            StringBuilder records = new StringBuilder(getHeader());
            for (Entry entry : entries) {
                records.append(formatEntry(entry));
            }

            Log.e("Export", records.toString());

            AppUtils.dataDir.mkdirs();

            // Replaces the shared writer reference that MonitorTask polls; it is set before
            // onExportDone can start the monitor.
            mtpWriter = new SafeFileWriter(view.getContext(), AppUtils.dataDir, createFileName(), records.toString());

            try {
                mtpWriter.write();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        protected void onExportDone(Boolean success) {
            if (success) {
                // The monitor runs on the base class's thread pool rather than AsyncTask's default
                // executor, so its polling loop, which may sleep for a long time, does not hold up
                // tasks queued on the default one.
                new MonitorTask().executeOnExecutor(executor);
            } else {
                view.setProgressVisible(false);
                Toast.makeText(view.getContext(), "Die Daten konnten nicht gespeichert werden.", Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(success);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return exportData(voids);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            onExportDone(success);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            view.setProgressVisible(true);
        }
    }


    private class MonitorTask extends AsyncTask<Void, Integer, Boolean> {

        protected Boolean waitForCompletion(Void... voids) {
            Log.e("SyncPresentor", "Checking For Completion");
            List<File> files = new ArrayList<File>();
            // Checks every 2 seconds. If the temp file appears after 5 s, the checks at 0, 2 and 4
            // s fail and the fourth, at 6 s, returns true. The loop returns false when stop() sets
            // stopped or mtpWriter becomes null.
            while (!stopped && mtpWriter != null) {
                Log.e("SyncPresentor", "Checking For Completion");
                if (!mtpWriter.hasTempFile()) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                } else {
                    return true;
                }
            }

            return false;
        }

        protected void onSyncFinished(Boolean success) {
            view.setProgressVisible(false);
            // After stop(), or when another monitor has already finished, only the progress
            // indicator is hidden. No message is shown and the writer is kept.
            if (!stopped && success) {
                String message = "Die Daten wurden erfolgreich synchronisiert.";

                view.showSyncCompleted(message);
                updateHasEntries();
                // Clearing the writer makes any other running monitor leave its loop with false at
                // its next check.
                mtpWriter = null;
            }

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return waitForCompletion(voids);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            onSyncFinished(success);
        }
    }

}
