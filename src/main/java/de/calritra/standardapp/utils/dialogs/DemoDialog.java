/*
 * Shows a non-cancelable alert saying the app runs in demo mode, with an HTML-formatted message
 * taken from string resources. The OK button closes the alert, and the neutral button hands a URL
 * from resources to whichever activity handles ACTION_VIEW.
 */
package de.calritra.standardapp.utils.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import de.calritra.standardapp.R;

/**
 * Dialog that contains information about the app being in demo mode.
 *
 */
public class DemoDialog extends AlertDialog {

    private final Context context;

    public DemoDialog(Context context) {
        super(context);
        // The user has to pick a button, because Back and taps outside the dialog do not close it.
        setCancelable(false);
        this.context = context;
        setTitle(R.string.demo_dialog_title);
        // Html.fromHtml turns the markup tags in the resource string into styled text.
        setMessage(Html.fromHtml(context.getString(R.string.demo_dialog_message)));
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        setButton(BUTTON_NEUTRAL, "Musterfirma-Website öffnen", new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = context.getString(R.string.devin_url);
                // ACTION_VIEW with the parsed URI as data lets the system pick the app that opens
                // it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                context.startActivity(i);
            }
        });
    }
}
