/*
 * AlertDialog subclass that adds nothing; its protected constructor only forwards the context.
 */
package de.calritra.standardapp.utils.dialogs;

import android.app.AlertDialog;
import android.content.Context;

public class EmptyDialog extends AlertDialog {

    protected EmptyDialog(Context context) {
        super(context);
    }
}
