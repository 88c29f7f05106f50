/*
 * Serves as the base for the sync fragments. It holds the SyncViewModel that subclasses create and
 * keeps the Context passed at construction, which getContext returns. showSyncCompleted reports
 * the result and asks whether synced data should be deleted; Ja deletes every Entry and refreshes
 * the view model's entry state. setProgressVisible shows or dismisses an indeterminate progress
 * dialog.
 */
package de.calritra.standardapp.ui.views.sync;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;

import de.calritra.standardapp.R;
import de.calritra.standardapp.models.Entry;
import de.calritra.standardapp.ui.viewmodels.sync.SyncViewModel;

/**
 * A simple {@link Fragment} subclass.
 */
public abstract class SyncDialog extends Fragment {
    protected SyncViewModel viewModel;
    /**
     * Static, so it is shared by every SyncDialog subclass; a hide call dismisses whichever dialog
     * was shown last.
     */
    private static ProgressDialog progressDialog = null;

    protected Context context = null;

    public SyncDialog(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public abstract void onSyncClick(View view);

    public void showSyncCompleted(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.sync_completed);
        builder.setMessage(message + "\n\nWollen Sie die synchronisierten Daten jetzt vom Gerät löschen?");
        builder.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes all Entry rows, then updateHasEntries lets the view model reflect the
                // now empty store.
                Entry.deleteAll(Entry.class);
                viewModel.updateHasEntries();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Nein", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void setProgressVisible(boolean visible) {
        // Each true call builds a new dialog and overwrites the reference; a false call with no
        // dialog does nothing.
        if(visible) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Bitte warten...");
            progressDialog.setMessage("Synchronisation wird durchgeführt");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }
        else {
            if(progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

}
