/*
 * Drives an on-screen KeyboardView placed in an activity layout, built directly with an Activity,
 * a root view and a validator callback. bindEditText hooks focus, click and touch on each field.
 * When a field gains focus, this keyboard is shown, the system one is hidden and the field is
 * stored in currentEditText, whose text onKey then edits. Leaving a field hides the keyboard and
 * asks the callback to validate it. A Next key either resets through the callback or moves focus
 * down, and a toggle key swaps between the alpha and symbol layouts tracked by keyboardState.
 */
package de.calritra.standardapp.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import de.calritra.standardapp.callbacks.EditTextValidator;

import java.util.Calendar;

public class AlphaNumKeyboardService extends InputMethodService {
    private Keyboard alphaKeyboard;
    private Keyboard symbolKeyboard;
    //Runtime Data
    private KeyboardView keyboardView;
    /**
     * Receives validate(field) when a bound field loses focus, and onReset() when Next is pressed
     * on a field whose hideKeyboardOnFocus flag is set.
     */
    private EditTextValidator callback;
    /**
     * The last field that gained focus through bindEditText; it stays set after focus is lost, and
     * onKey does nothing while it is null.
     */
    private EditText currentEditText;
    private boolean capsLock=false;
    /**
     * 0 while the alpha layout is shown and 1 while the symbol layout is shown; toggleKeyboard
     * flips it and the Next key forces it back to 0.
     */
    private int keyboardState=0;
    /**
     * Time in milliseconds of the last accepted Next key; it is static, so the 200 ms debounce is
     * shared by all instances.
     */
    private static long lastKeyTime = 0;
    private Activity activity;
    private View rootView;

    /**
     * Builds a keyboard with only the alpha layout. id names the KeyboardView inside rootView and
     * alphaLayout is an XML keyboard resource; key previews are turned off and keyListener
     * receives every key event.
     */
    public AlphaNumKeyboardService(Activity activity, View rootView, EditTextValidator callback, int id, int alphaLayout)
    {
        this.activity=activity;
        this.rootView=rootView;
        this.callback=callback;
        alphaKeyboard = new Keyboard(activity, alphaLayout);
        keyboardView = (KeyboardView) rootView.findViewById(id);
        keyboardView.setKeyboard(alphaKeyboard);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyListener);
    }
    /**
     * Same as the other constructor, but also loads a symbol layout that the toggle key can switch
     * to.
     */
    public AlphaNumKeyboardService(Activity activity, View rootView, EditTextValidator callback, int id, int alphaLayout, int symbolLayout)
    {
        this.activity=activity;
        this.rootView=rootView;
        this.callback=callback;
        alphaKeyboard = new Keyboard(activity, alphaLayout);
        symbolKeyboard = new Keyboard(activity, symbolLayout);
        keyboardView = (KeyboardView) rootView.findViewById(id);
        keyboardView.setKeyboard(alphaKeyboard);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyListener);
    }

    private void toggleKeyboard()
    {
        if(this.keyboardState == 0)
        {
            this.keyboardView.setKeyboard(symbolKeyboard);
            this.keyboardState=1;
        }
        else
        {
            this.keyboardView.setKeyboard(alphaKeyboard);
            this.keyboardState=0;
        }
    }
    private KeyboardView.OnKeyboardActionListener keyListener=new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Key code -2 is ignored entirely.
            if (primaryCode==-2)
                return;
            if (primaryCode==55006)
            {//Symbol Toggle
                toggleKeyboard();
                return;
            }
            if (currentEditText!=null)
            {
                Editable editable = currentEditText.getText();
                int start = currentEditText.getSelectionStart();
                int end = currentEditText.getSelectionEnd();

                // Next key: a press less than 200 ms after the last accepted one is dropped. For
                // example, a second press 150 ms later does nothing, because lastKeyTime only
                // moves when a press is accepted.
                if(primaryCode == 55005)
                {
                    if (Calendar.getInstance().getTime().getTime() - lastKeyTime >= 200) {
                        lastKeyTime = Calendar.getInstance().getTime().getTime();
                        Log.e("AlphaNumKeyboard", "KeyNext");
                        // Always returns to the alpha layout before leaving the field.
                        keyboardState=0;
                        keyboardView.setKeyboard(alphaKeyboard);

                        // The cast requires every field bound to this keyboard to be a
                        // ScannableEditText, otherwise Next throws ClassCastException. Flagged
                        // fields hand control to onReset; other fields move focus to the next view
                        // below, or drop focus when there is none, which hides the keyboard
                        // through the focus listener.
                        if(((ScannableEditText)currentEditText).hideKeyboardOnFocus) {

                            callback.onReset();

                        } else {
                            // enter to next focusable element
                            final View nextView = currentEditText.focusSearch(View.FOCUS_DOWN);
                                if (nextView != null) {
                                    nextView.requestFocus();
                                } else {
                                    currentEditText.clearFocus();
                                }
                            }

                    }
                    return;
                }
                else if (primaryCode == -1)
                {
                    // clears the selection or everything up to the cursor
                    if (editable != null && start == 0 && end > 0)
                    {
                        // Example: with "ABC" fully selected (0 to 3), the whole selection is
                        // removed.
                        editable.delete(start, end);
                    }
                    else if (start > 0)
                    {
                        // With the cursor after text, e.g. at 3 in "ABC", everything from 0 to the
                        // selection end is removed, leaving the field empty; with the cursor at 0
                        // and no selection, nothing happens.
                        editable.delete(0, end);
                    }
                }
                else {
                    // A selection starting at 0, as the touch listener leaves after selecting all,
                    // is replaced by the typed key: "ABC" selected plus key x gives "x".
                    if (start == 0 && end > 0) {
                        editable.delete(start, end);
                    }
                    // Codes 900 to 902 insert umlauts; any other code is cast straight to a char.
                    if(primaryCode >= 900 && primaryCode <= 902)
                    {
                        switch(primaryCode)
                        {
                            case 900:editable.append("Ö");break;
                            case 901:editable.append("Ä");break;
                            case 902:editable.append("Ü");break;
                        }
                    }
                    else
                    {
                        // Characters are appended at the end of the text, not inserted at the
                        // cursor.
                        editable.append(Character.toString((char) primaryCode));
                    }

                    // Puts the cursor after the new last character so the next key continues
                    // there.
                    currentEditText.setSelection(editable.length());
                }
            }
        }

        @Override
        public void onPress(int primaryCode) {

            // The click sound plays on press, before onKey runs.
            keyboardView.playSoundEffect(SoundEffectConstants.CLICK);
        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }
    };

    /**
     * Hides and disables the view so it takes no space and no touches.
     */
    public void hideKeyboard()
    {
        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
    }
    /**
     * Shows this keyboard and, when given a view, closes the system soft keyboard for that view's
     * window so the two don't overlap.
     */
    public void showKeyboard(View view) {
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
        if( view != null)
            ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Attaches this keyboard to the EditText with the given id in rootView. When defaultText is
     * not null, it is written into the current field whenever that field is found empty after a
     * focus change.
     */
    public void bindEditText(int id, final String defaultText) {
        final EditText editText = (EditText)this.rootView.findViewById(id);
        final View.OnFocusChangeListener originalListener = editText.getOnFocusChangeListener();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A ListenerEditText keeps every focus listener and calls each one itself, so the
                // earlier listener already runs there; forwarding it here would call it twice.
                if(!(v instanceof ListenerEditText)) {
                    if(originalListener != null) {
                        originalListener.onFocusChange(v, hasFocus);
                    }
                }
                // Gaining focus shows the keyboard, makes this field the target of onKey and moves
                // the cursor to the end; losing focus hides the keyboard.
                if (hasFocus)
                {
                    showKeyboard(v);
                    currentEditText=(EditText)v;
                    currentEditText.setSelection(currentEditText.getText().length());
                } else {
                    hideKeyboard();
                }

                if(currentEditText != null && currentEditText.getText().toString().length() == 0 && defaultText != null) {
                    currentEditText.setText(defaultText);
                }
                // Validation runs only on focus loss, after any default text has been filled in.
                if (!hasFocus)
                {
                    callback.validate(editText);
                }
            }
        });
        editText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A click on a field that already has focus fires no focus change, so this brings
                // the keyboard back.
                AlphaNumKeyboardService.this.showKeyboard(v);
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditText editText=(EditText)v;
                int inType = editText.getInputType();
                // The input type is TYPE_NULL only while the touch is handled, so the field
                // processes the touch without opening the system keyboard; the original type is
                // then restored.
                editText.setInputType(InputType.TYPE_NULL);
                editText.onTouchEvent(event);
                editText.setInputType(inType);
                // All text is selected after each touch, so the next typed key replaces the whole
                // content; returning true consumes the touch.
                editText.setSelection(0, editText.getText().length());
                return true;
            }
        });
        int inType = editText.getInputType();
        // Turns off suggestions while keeping the existing input type flags.
        editText.setInputType(inType | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

}
