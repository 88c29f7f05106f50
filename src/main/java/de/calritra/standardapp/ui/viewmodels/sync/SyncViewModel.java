/*
 * Shared base for the FTP and MTP sync view models. It formats entries as CSV lines, names export
 * files by device serial and time, and tracks for binding whether any entries exist. It also holds
 * the stopped flag and the thread pool that MtpSyncViewModel uses.
 */
package de.calritra.standardapp.ui.viewmodels.sync;

import android.app.ProgressDialog;
import android.databinding.BaseObservable;

import de.calritra.standardapp.models.Entry;
import de.calritra.standardapp.utils.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class SyncViewModel extends BaseObservable {
    private static SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    boolean hasEntries;
    public String title;

    /**
     * The pool runs up to 60 threads before queueing, queues up to 80 tasks, then grows to 80
     * threads. With 160 tasks in flight, the next is rejected. Each instance builds its own pool.
     */
    int corePoolSize = 60;
    int maxPoolSize = 80;
    int keepAliveSeconds = 20;
    BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(maxPoolSize);
    Executor executor  = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds,
            TimeUnit.SECONDS, workQueue);

    protected boolean stopped = false;
    private ProgressDialog progressDialog = null;


    /**
     * Produces "date;number;amount" with a CRLF ending, using the string form of each value.
     */
    String formatEntry(Entry entry) {
        return entry.getDateUpdated() +
                ";" + entry.getNumber() +
                ";" + entry.getAmount() + "\r\n";
    }

    public void start(){
        stopped = false;
        updateHasEntries();
    }

    /**
     * Notifies observers of property id 12 on every call, even when the value does not change.
     */
    public void setHasEntries(boolean hasEntries){
        this.hasEntries = hasEntries;
        notifyPropertyChanged(12);
    }

    public void stop(){
        stopped = true;
    }

    String getHeader(){
        return "";
    }

    public abstract void sync();

    public void updateHasEntries(){
        setHasEntries(Entry.count(Entry.class) > 0);
    }

    public boolean hasEntries(){
        return this.hasEntries;
    }

    /**
     * Yields <serial>_<yyyyMMdd>_<HHmmss>.csv from the current local time, so two calls within the
     * same second return the same name.
     */
    protected String createFileName() {
        Calendar c = Calendar.getInstance();
        String serial = AppConfig.getSerial();
        return serial + "_" + fileNameFormat.format(c.getTime()) + ".csv";
    }

}
