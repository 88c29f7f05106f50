/*
 * An EditText that keeps a list of focus listeners instead of one. Each call to
 * setOnFocusChangeListener adds to the list and passing null empties it. onFocusChanged calls
 * every listener in the order added, after the base class has handled the change.
 */
package de.calritra.standardapp.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import java.util.ArrayList;

public class ListenerEditText extends AppCompatEditText {
    Context context;

    public ListenerEditText(Context context) {
        super(context);
        this.context = context;
    }

    public ListenerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ListenerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    ArrayList<OnFocusChangeListener> focusListeners = new ArrayList<>();

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        
        for(OnFocusChangeListener listener: focusListeners) {
            // Each listener gets this view and the new focus state.
            listener.onFocusChange(this, focused);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        if(listener == null) {
            // Passing null removes every listener at once, including those added by subclasses.
            this.focusListeners = new ArrayList<>();
        } else {
            this.focusListeners.add(listener);
        }
    }
}
