package de.calritra.standardapp.callbacks;

/**
 * Shows and hides a progress indicator, and shows a result message named by its source.
 */
public interface ActionCallback {

    void hideProgress();

    void showProgress();

    void showResult(String source, String message);
}
