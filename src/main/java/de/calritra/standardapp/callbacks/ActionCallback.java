package de.calritra.standardapp.callbacks;

/**
 * Receives a retry, a dismissal, or a result given as a name and an option string.
 */
public interface ActionCallback {

    void onRetry();

    void onDismiss();

    void onResult(String name, String option);
}
