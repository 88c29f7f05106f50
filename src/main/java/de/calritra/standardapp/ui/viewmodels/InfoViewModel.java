/*
 * Backs the info screen by exposing version, article, serial and device id strings, opening the
 * website, and running an update check through UpdateManager. A check creates an updater with
 * updateListener. Once connected, the listener sends the local version code. A successful result
 * opens a confirmation dialog, and confirming sends the command passed to onComplete. A downloaded
 * file is opened for installation only if its package name and signatures match the installed app.
 * Progress and errors go to the owning activity through ActionCallback.
 */
package de.calritra.standardapp.ui.viewmodels;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.BaseObservable;
import android.net.Uri;
import android.view.View;

import de.calritra.standardapp.AppUtils;
import de.calritra.standardapp.R;
import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.callbacks.ActionCallback;
import de.calritra.standardapp.callbacks.SyncCallback;
import de.calritra.standardapp.ui.views.InfoActivity;
import de.calritra.standardapp.utils.AppConfig;
import de.calritra.standardapp.utils.UpdateManager;

import java.io.File;
import java.util.Arrays;

public class InfoViewModel extends BaseObservable {
    /**
     * These public fields are filled by loadInfo and do not notify observers, so bindings see new
     * values only when they are evaluated again.
     */
    public String versionName;
    public String articleNumber;
    public String serialNumber;
    public String deviceId;

    StandardApp app;
    Context context;

    private UpdateManager updater;

    /**
     * The UpdateManager callbacks all report through progress, which the constructor sets before
     * any check can start.
     */
    private SyncCallback updateListener = new SyncCallback() {
        @Override
        public void onStart() {
            progress.showProgress();
        }

        @Override
        public void onFileDownloaded(File file) {
            // A file that is not a package with this app's name and signing certificates is
            // handled like a failed transfer and never opened.
            if (!isSignedLikeThisApp(file)) {
                onError();
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // NEW_TASK lets the installer start from the injected context even when that context
            // is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        @Override
        public void onComplete(boolean success, String command, String availableVersionCode) {
            // Both branches hide the progress first. A failure shows the no-update toast, and a
            // success passes the command and available version code on to the dialog.
            if(!success) {
                progress.hideProgress();
                app.showToast(R.string.no_update_found);
            } else {
                progress.hideProgress();
                showUpdateDialog(command, availableVersionCode);
            }
        }

        @Override
        public void onConnected() {
            // The installed version code is converted to a string and sent as the argument of a
            // fixed command once the connection is established.
            String localVersionCode = String.valueOf(AppUtils.getVersionCode(context));
            updater.sendCommandWithArg("16026", localVersionCode);
        }

        @Override
        public void onError() {
            progress.hideProgress();
            progress.showResult("FTP server", context.getString(R.string.connection_failed));
        }

        @Override
        public void onProgress() {
            progress.showProgress();
        }

        @Override
        public void onConnectFailed() {
            progress.hideProgress();
        }
    };

    /**
     * The owning activity, used through ActionCallback for progress and results and cast back to
     * InfoActivity to build dialogs.
     */
    ActionCallback progress;

    public InfoViewModel(InfoActivity activity) {
        StandardApp.getInstance(activity).getAppComponent().inject(this);
        progress = activity;
    }

    /**
     * Returns true only if the archive parses, declares this app's package name, has at least one
     * signature, and has a signature array equal to the installed one element by element.
     */
    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !context.getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares length and each pair in order, so the same certificates
            // listed in another order count as a mismatch.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showUpdateDialog(String command, String version) {
        // progress holds the InfoActivity from the constructor, so the cast succeeds and the
        // dialog gets an activity context.
        AlertDialog.Builder builder = new AlertDialog.Builder((InfoActivity) progress);
        builder.setTitle("Aktualisierung verfügbar");
        builder.setMessage("Wollen Sie Version " + version + " installieren?");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Confirming sends the command given to onComplete. Cancelling does nothing and
                // leaves the updater as it is.
                updater.sendCommand(command);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        // A non-cancelable dialog can be closed only with one of its two buttons.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Overwrites all four values on each call, so calling it again refreshes them.
     */
    public void loadInfo() {
        this.versionName = AppUtils.getVersionName(context);
        this.articleNumber = AppConfig.getArticle();
        this.serialNumber = AppConfig.getSerial();
        this.deviceId = AppUtils.getImei(context);
    }

    public void onCheckUpdateClick(View view) {
        // Without a connection, only an explanatory dialog is shown and no updater is created.
        if(!com.novoda.merlin.MerlinsBeard.from(context).isConnected()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("Kein Internet");
            builder.setMessage("Bitte aktivieren Sie die Internetverbindung per WLAN " +
                    "oder Mobil und versuchen es erneut");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
            return;
        }
        // Each click creates a new UpdateManager with the same listener and replaces the reference
        // kept in updater.
        updater = UpdateManager.create(context, updateListener);
    }

    public void onPause() {
    }

    public void onWebsiteClick(View v) {
        // The address comes from a string resource and opens in whichever app handles ACTION_VIEW
        // for it. The view's own context starts that activity.
        String url = v.getContext().getString(R.string.calritra_url);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        v.getContext().startActivity(i);
    }
}
