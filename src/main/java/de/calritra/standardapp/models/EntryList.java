/*
 * Wraps an observable list of Entry objects, and addEntries appends a whole batch so the list's
 * observers hear about the change.
 */
package de.calritra.standardapp.models;

import android.databinding.ObservableArrayList;

import java.util.List;

public class EntryList {
    public ObservableArrayList<Entry> entries;

    public EntryList() {
        entries = new ObservableArrayList<>();
    }

    public void addEntries(List<Entry> entries) {
        this.entries.addAll(entries);
    }
}
