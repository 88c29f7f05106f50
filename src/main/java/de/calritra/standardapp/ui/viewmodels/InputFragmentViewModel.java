/*
 * Holds the input form's id code, amount and product title, and saves them as an Entry. Codes
 * arrive by typing or as scan events on the bus, and the focused field decides whether a scan
 * fills the code or saves the form and starts the next item. Saving does one of three things: it
 * updates the entry loaded by loadEntry, adds to an existing entry with the same code when
 * add_amount is on, or creates a new entry. It then plays a sound, shows a toast and resets the
 * form. register and unregister must bracket the time the form is shown.
 */
package de.calritra.standardapp.ui.viewmodels;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.BaseObservable;
import android.os.Handler;
import android.support.annotation.Keep;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import de.calritra.standardapp.AppUtils;
import de.calritra.standardapp.R;
import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.models.Entry;
import de.calritra.standardapp.models.Product;
import de.calritra.standardapp.models.ScanResult;
import de.calritra.standardapp.ui.views.InputFragment;
import de.calritra.standardapp.utils.BeepPlayer;
import de.calritra.standardapp.utils.BusPublisher;
import de.calritra.standardapp.utils.DateFormatter;
import de.calritra.standardapp.utils.ScannableEditText;

import java.util.Calendar;
import java.util.List;

public class InputFragmentViewModel extends BaseObservable {
    private String code = "";
    private int amount = 1;
    private String title = "";
    /**
     * This is non-null only while an entry loaded by loadEntry is being edited. save writes to it
     * and then clears it.
     */
    private Entry editingEntry = null;
    /**
     * Set when a non-empty code is entered or scanned, and cleared by save and by resets.
     * unregister checks it to save forgotten new input.
     */
    private boolean pendingSave = false;
    private boolean suppressSave = false;
    private Toast toast = null;

    /**
     * The field is static, so all instances share the last focused field. It is null while no
     * scannable field has focus, and scans are ignored then.
     */
    private static ScannableEditText focusedField;
    private Callbacks callbacks;

    public boolean isNew = true;

    Context context;
    StandardApp app;
    BusPublisher bus;
    BeepPlayer feedback;

    public InputFragmentViewModel(InputFragment callbacks) {
        this.callbacks = callbacks;
        StandardApp.getInstance(callbacks.getContext()).getAppComponent().inject(this);
    }

    public interface Callbacks {
        void clearInputs();
        void focusView(int id);
        void showLimitReached();
        void showMessage(String message);
        void showError(String message);
    }

    public void clearFocus() {
        focusedField = null;
    }

    public void register() {
        bus.register(this);
    }

    public boolean unregister() {
        bus.unregister(this);
        // Leaving saves a new entry that was scanned or typed but not saved yet. An entry loaded
        // for editing is not saved here.
        if(pendingSave && editingEntry == null)
            save();
        return true;
    }

    private void resetForm() {
        this.suppressSave = true;
        onCodeChanged("");
        applyAmount(1);
        callbacks.clearInputs();
        callbacks.focusView(R.id.etID);
        // Cleared last, since the form was just saved and its empty state has nothing left to
        // keep.
        setPendingSave(false);
        // new Handler() binds to the calling thread's looper, so resetForm must run on a thread
        // that has one. suppressSave is cleared 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                suppressSave = false;
            }
        }, 200);
    }

    public void save() {
        // pendingSave is cleared before any check, so a save rejected below is not retried by
        // unregister.
        this.pendingSave = false;
        Log.e("InputFragmentVM", "saved entry");
        // demo installations are limited to 20 entries
        if(AppUtils.isDemo(context) && Entry.count(Entry.class) >= 20){
            callbacks.showLimitReached();
            feedback.playSound(2);
            return;
        }
        // An empty or null code stops the save and leaves the form as it is.
        if (this.code == null || this.code.length() == 0) {
            callbacks.showError("Bitte eine ID-Nr. eintragen");
            return;
        }
        // Zero passes, but a negative number typed into the amount field stops the save.
        if (this.amount < 0) {
            callbacks.showMessage("Bitte eine Menge eintragen");
            return;
        }
        if (this.editingEntry != null) {
            editingEntry.setAmount(amount);
            editingEntry.setNumber(code);
            editingEntry.setDateUpdated(DateFormatter.format(Calendar.getInstance()));
        } else {
            SharedPreferences preferences = AppUtils.getPreferences(context);
            List<Entry> entries =
                    Entry.find(Entry.class, "number = ?", this.code);
            // With add_amount on, a code that already exists adds to its first match. A stored 5
            // plus a form amount of 3 saves 8 on that row without creating a second row.
            if (preferences.getBoolean("add_amount",false) && !entries.isEmpty()) {
                editingEntry = entries.get(0);
                editingEntry.setAmount(editingEntry.getAmount() + amount);
                editingEntry.setDateUpdated(DateFormatter.format(Calendar.getInstance()));
            } else {
                // Otherwise a new row is created even if the code already exists, so the same
                // number can appear more than once.
                editingEntry = new Entry(this.code,
                        this.amount,
                        DateFormatter.format(Calendar.getInstance()));
            }
        }
        editingEntry.save();
        // Clearing the reference makes the next save create or merge again instead of overwriting
        // this row.
        editingEntry = null;
        notifySaved();
        resetForm();
    }

    @com.squareup.otto.Subscribe
    @Keep
    public void scanDataAvailable(ScanResult event) {
        Log.e("InputFragmentVM", event.data);
        // A scan that arrives while no scannable field has focus is dropped.
        if(focusedField == null) return;
        switch (focusedField.getId()) {
            case R.id.etID:
                scanId(event.data);
                setPendingSave(true);
                break;
            // A scan in the amount field first saves the form, which on success resets it to
            // amount 1. It then loads the scanned code and refocuses the amount field. If the save
            // is rejected, the old amount stays and only the code is replaced.
            case R.id.etMenge:
                save();
                onCodeChanged(event.data);
                callbacks.focusView(R.id.etMenge);
                break;
        }
    }

    public String getTitle() {
        return title;
    }

    public void onSaveClick(View view) {
        save();
    }

    /**
     * Fills the form from a stored entry so that save updates that row. isNew becomes false, and
     * the loaded values do not count as a pending save.
     */
    public void loadEntry(Entry entry) {
        this.editingEntry = entry;
        this.isNew = false;
        this.suppressSave = true;
        onCodeChanged(entry.getNumber());
        applyAmount(entry.getAmount());
        setPendingSave(false);
        this.suppressSave = false;
    }

    public void setPendingSave(boolean pendingSave) {
        this.pendingSave = pendingSave;
    }

    public String getCode() {
        return code;
    }

    public void onDecrementClick(View view) {
        // Stops at zero, so a decrement from 0 does nothing.
        if ((this.amount - 1) >= 0) {
            applyAmount(this.amount - 1);
        }
    }

    public void onIncrementClick(View view) {
        applyAmount(this.amount + 1);
    }

    public void onCodeChanged(String s) {
        // Only a non-empty code marks a pending save, so clearing the code does not cancel one
        // that is already set.
        if(!s.isEmpty())
            this.setPendingSave(true);
        this.setCode(s);
        // Every change runs a product query with the new code to refresh the title.
        this.lookupTitle();
        notifyPropertyChanged(4);
    }

    public void onAmountChanged(String s) {
        // An emptied field, non-numeric text or text outside the int range keeps the last amount.
        if (s == null || s.isEmpty()) return;
        // Text like -3 parses and is applied, and save rejects it later.
        try {
            this.applyAmount(Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return;
        }
    }

    public String getAmountText() {
        return String.valueOf(this.amount);
    }

    /**
     * Each call returns a new listener. Every field given one writes the shared static
     * focusedField, and losing focus sets it back to null.
     */
    public View.OnFocusChangeListener getFocusListener() {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus)
                    focusedField = (ScannableEditText) view;
                else
                    focusedField = null;
            }
        };
    }

    private void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(10);
    }

    private void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * This is the only path that also notifies the binding, since setAmount alone changes the
     * value silently.
     */
    private void applyAmount(int amount) {
        this.setAmount(amount);
        notifyPropertyChanged(9);
    }

    private void notifySaved() {
        Log.e("InputFragmentVM", "notify save");
        playSavedFeedback();
        app.showToast(R.string.saved);
    }

    /*
    Private Methods
     */
    private void playFeedback(boolean success) {
        if(success)
            feedback.playSound(1);
        else
            feedback.playSound(2);
    }

    private void playSavedFeedback() {
        feedback.playSound(3);
    }

    private void scanId(String code) {
        onCodeChanged(code);
        playFeedback(true);
        callbacks.focusView(R.id.etMenge);
    }

    private void lookupTitle() {
        // The title comes from the first product whose number equals the code. With no match, the
        // fixed text unbekannt is shown.
        List<Product> products = Product.find(Product.class, "number = ?", this.code);
        if (products.size() > 0) {
            this.setTitle(products.get(0).getTitle());
        } else {
            this.setTitle("unbekannt");
        }
    }
}
