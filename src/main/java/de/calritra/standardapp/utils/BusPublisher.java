/*
 * An Otto event bus whose helper methods each post one event type. ThreadEnforcer.ANY lets posts
 * come from any thread, and subscribers are matched by the event's class.
 */
package de.calritra.standardapp.utils;

import com.squareup.otto.ThreadEnforcer;

import de.calritra.standardapp.models.Entry;
import de.calritra.standardapp.models.ScanResult;

public class BusPublisher extends com.squareup.otto.Bus {

    /**
     * Posts the Entry itself, so it reaches Entry subscribers; postEntryAndSync instead wraps it
     * in EntryEvent.
     */
    public void postEntry(Entry entry) {
        this.post(entry);
    }

    public void postRecord(ScanResult result) {
        this.post(result);
    }

    public void postFlag(boolean flag) {
        this.post(new FlagEvent(flag));
    }

    public void postNew() {
        this.post(new ClearEvent());
    }

    public void postEntryAndSync(Entry entry) {
        // Subscribers receive the EntryEvent before the SyncEvent.
        this.post(new EntryEvent(entry));
        this.postSync();
    }

    public void postSync() {
        this.post(new SyncEvent());
    }

    public void postRefresh() {
        this.post(new Refresh());
    }

    public class EntryEvent {

        Entry entry;

        EntryEvent(Entry entry) {
            this.entry = entry;
        }

    }

    public class FlagEvent {
        private boolean flag = false;
        public FlagEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    public BusPublisher() {super(ThreadEnforcer.ANY);}

    public class SyncEvent {}

    public class Refresh {}
    public class ClearEvent {}
}
