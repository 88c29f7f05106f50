/*
 * Declares checking an EditText's input, returning a boolean, plus an onReset callback.
 */
package de.calritra.standardapp.callbacks;

import android.widget.EditText;

public interface EditTextValidator {

    boolean validate(EditText editText);

    void onReset();
}
