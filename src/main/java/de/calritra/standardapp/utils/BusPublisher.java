package de.calritra.standardapp.utils;

import com.b.a.i;

import de.calritra.standardapp.models.Entry;
import de.calritra.standardapp.models.ScanResult;

public class BusPublisher extends com.b.a.b {

    public void postEntry(Entry entry) {
        this.c(entry);
    }

    public void postRecord(ScanResult result) {
        this.c(result);
    }

    public void postFlag(boolean flag) {
        this.c(new FlagEvent(flag));
    }

    public void postNew() {
        this.c(new ClearEvent());
    }

    public void postEntryAndSync(Entry entry) {
        this.c(new EntryEvent(entry));
        this.postSync();
    }

    public void postSync() {
        this.c(new SyncEvent());
    }

    public void postRefresh() {
        this.c(new Refresh());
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

    public BusPublisher() {super(i.a);}

    public class SyncEvent {}

    public class Refresh {}
    public class ClearEvent {}
}
