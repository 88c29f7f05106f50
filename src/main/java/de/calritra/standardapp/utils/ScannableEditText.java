/*
 * A ListenerEditText that broadcasts which scanner types apply while it has focus: gaining focus
 * sends its scannerTypes value, and losing focus sends 0, both with the same action. Its settings
 * come from XML attributes, and the keyboard in this package reads hideKeyboardOnFocus when Next
 * is pressed. The parent adds focus listeners rather than replacing them, so the listener attached
 * in each constructor keeps running alongside any set later.
 */
package de.calritra.standardapp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import de.calritra.standardapp.R;

public class ScannableEditText extends ListenerEditText {

  /**
   * These default to false and 0 when the view is built in code or an attribute is absent.
   */
  boolean hideKeyboardOnFocus = false;
  boolean clearOnFocus = false;
  boolean selectAllOnFocus = false;
  boolean beepOnScan = false;
  int scannerTypes;

  public ScannableEditText(Context context) {
    super(context);
    attachFocusListener();
  }

  public ScannableEditText(Context context, AttributeSet attrs) {
    super(context, attrs);

    // In the layout editor preview the attributes are not read, and the defaults stay.
    if (!this.isInEditMode()) {

      TypedArray a = this.context.getTheme().obtainStyledAttributes(
          attrs, R.styleable.ScannableEditText, 0, 0);

      // indices into R.styleable.ScannableEditText
      try {
        scannerTypes = a.getInteger(R.styleable.ScannableEditText_scannerTypes, 0);
        beepOnScan = a.getBoolean(R.styleable.ScannableEditText_beepOnScan, false);
        hideKeyboardOnFocus = a.getBoolean(R.styleable.ScannableEditText_hideKeyboardOnFocus, false);
        clearOnFocus = a.getBoolean(R.styleable.ScannableEditText_clearOnFocus, false);
        selectAllOnFocus = a.getBoolean(R.styleable.ScannableEditText_selectAllOnFocus, false);
      } finally {
        // The TypedArray is recycled even if reading throws.
        a.recycle();
      }
    }
    attachFocusListener();
  }

  public ScannableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Unlike the two-argument constructor, this one also reads attributes in edit mode.
    TypedArray a = this.context.getTheme().obtainStyledAttributes(
        attrs, R.styleable.ScannableEditText, 0, 0);

    // indices into R.styleable.ScannableEditText
    try {
      scannerTypes = a.getInteger(R.styleable.ScannableEditText_scannerTypes, 0);
      hideKeyboardOnFocus = a.getBoolean(R.styleable.ScannableEditText_hideKeyboardOnFocus, false);
      beepOnScan = a.getBoolean(R.styleable.ScannableEditText_beepOnScan, false);
      clearOnFocus = a.getBoolean(R.styleable.ScannableEditText_clearOnFocus, false);
      selectAllOnFocus = a.getBoolean(R.styleable.ScannableEditText_selectAllOnFocus, false);
    } finally {
      a.recycle();
    }
    attachFocusListener();
  }

  private void attachFocusListener() {
    this.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        if (b) {
          broadcastScannerTypes();
        } else {
          resetScannerTypes();
        }
      }
    });
  }

  private void broadcastScannerTypes() {
    Log.e("ScannableEditText", "Set Scanner Types");
    Intent intent = new Intent("de.calritra.scanner.SCANNER_TYPES_SET");
    // Sends the value read into scannerTypes, which is 0 when not set in XML.
    intent.putExtra("scanner_types", this.getTypes());
    this.context.sendBroadcast(intent);
  }

  private void resetScannerTypes() {
    Log.e("ScannableEditText", "ReSet Scanner Types");
    Intent intent = new Intent("de.calritra.scanner.SCANNER_TYPES_SET");
    // 0 is sent on focus loss as the reset value.
    intent.putExtra("scanner_types", 0);
    this.context.sendBroadcast(intent);
  }

  public int getTypes() {
    return scannerTypes;
  }
}
