/*
 * Shared launcher that starts an activity class with optional extras, always as a new task, from
 * the context captured on first use.
 */
package de.calritra.standardapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Singleton für die Navigation im Frontend.
 */
public class Navigator {
    static Navigator instance = null;
    private Context context;

    private Navigator(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept; later calls return the same instance whatever context
     * they pass.
     */
    public static Navigator getInstance(Context context) {
        if (instance == null) {
            instance = new Navigator(context);
        }
        return instance;
    }

    public void navigateTo(Class c, Bundle data) {
        Intent intent = new Intent(this.context, c);
        if (data != null) {
            intent.putExtras(data);
        }
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an activity,
        // such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
