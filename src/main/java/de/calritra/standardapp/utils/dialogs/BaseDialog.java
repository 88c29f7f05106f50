package de.calritra.standardapp.utils.dialogs;

import android.app.AlertDialog;

/**
 * The constructor is protected, so only subclasses can create instances.
 */
public class BaseDialog extends AlertDialog {

    protected BaseDialog() {
        super(null);
    }
}
