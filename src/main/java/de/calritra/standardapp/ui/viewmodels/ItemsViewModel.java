/*
 * Loads every stored Entry into an observable list for the list screen, posts a tapped entry on
 * the bus, and deletes all entries after a confirmation dialog. Each load builds a new list,
 * replaces the entries field and notifies the binding, so views must read the field again instead
 * of keeping the old list.
 */
package de.calritra.standardapp.ui.viewmodels;

import android.content.DialogInterface;
import android.databinding.BaseObservable;
import android.databinding.ObservableArrayList;
import android.support.v7.app.AlertDialog;

import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.models.Entry;
import de.calritra.standardapp.models.EntryList;
import de.calritra.standardapp.ui.views.ItemsActivity;
import de.calritra.standardapp.utils.BusPublisher;

public class ItemsViewModel extends BaseObservable {
    private ItemsActivity activity;

    public ObservableArrayList<Entry> entries;

    BusPublisher bus;

    public ItemsViewModel(ItemsActivity activity) {
        StandardApp.getInstance(activity).getAppComponent().inject(this);
        // Loading in the constructor means entries is set before hasEntries or onItemClick can
        // run.
        loadEntries();
        this.activity = activity;
    }

    public void loadEntries() {
        EntryList entryList = new EntryList();
        entryList.addEntries(Entry.listAll(Entry.class));
        this.entries = entryList.entries;
        notifyPropertyChanged(8);
    }

    public void onItemClick(int position) {
        // Posts the entry at that position of the most recently loaded list, and a position
        // outside it throws.
        bus.postEntry(entries.get(position));
    }

    public boolean hasEntries() {
        return entries.size() > 0;
    }

    public void confirmDeleteAll() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Alle Inventur-Daten löschen?");
        builder.setMessage("Diese Aktion kann nicht rückgängig gemacht werden.");
        builder.setPositiveButton("Ja, löschen!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deleting happens only from the positive button, and the dialog is dismissed
                // after the reload.
                deleteAll();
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

    private void deleteAll() {
        // The always-true condition removes every entry row, and the reload that follows leaves an
        // empty list.
        Entry.deleteAll(Entry.class, "1=1");
        loadEntries();
    }
}
