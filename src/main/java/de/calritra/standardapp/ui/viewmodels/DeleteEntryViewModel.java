/*
 * Asks for confirmation before deleting one Entry from the database, then announces the deletion
 * on the event bus and shows a toast. setEntry must be called before the delete button is clicked.
 * The constructor has the app component inject bus and app.
 */
package de.calritra.standardapp.ui.viewmodels;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.BaseObservable;
import android.view.View;

import de.calritra.standardapp.R;
import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.models.Entry;
import de.calritra.standardapp.ui.views.EditActivity;
import de.calritra.standardapp.utils.BusPublisher;

public class DeleteEntryViewModel extends BaseObservable {
    private Entry entry;
    private EditActivity activity;

    BusPublisher bus;
    StandardApp app;

    public DeleteEntryViewModel(EditActivity activity) {
        // Injection runs before anything else, so bus and app are set by the time a click can
        // happen.
        StandardApp.getInstance(activity.getApplicationContext()).getAppComponent().inject(this);
        this.activity = activity;
    }

    public void setEntry(Entry entry) {
        this.entry = entry;
    }

    public void onDeleteClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Inventur-Eintrag wirklich löschen?");
        builder.setMessage("Diese Aktion kann nicht rückgängig gemacht werden.");
        builder.setPositiveButton("Ja, löschen!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // delete reports whether a row was removed, and only then is the deletion posted
                // and toasted. A failed delete just closes the dialog.
                if (entry.delete()) {
                    // Listeners receive the same object that was just deleted from the database.
                    bus.postEntryAndSync(entry);
                    app.showToast(R.string.entry_deleted);
                }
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
}
