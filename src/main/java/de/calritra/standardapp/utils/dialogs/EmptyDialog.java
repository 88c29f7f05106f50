package de.calritra.standardapp.utils.dialogs;

import android.app.AlertDialog;

/**
 * The constructor is protected, so only subclasses can create instances.
 */
public class EmptyDialog extends AlertDialog {

    protected EmptyDialog() {
        super(null);
    }
}
