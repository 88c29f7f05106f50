/*
 * Backs the product edit form. Scan events and text edits fill the number and title, and a save
 * click writes a Product record keyed by number, then clears the form for the next entry. Scans
 * arrive over the injected event bus, so register must run before scanDataAvailable can fire, and
 * unregister should run when the screen goes away. The product field holds a record only while a
 * save is in progress.
 */
package de.calritra.standardapp.ui.viewmodels;

import android.content.SharedPreferences;
import android.databinding.BaseObservable;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import de.calritra.standardapp.AppUtils;
import de.calritra.standardapp.R;
import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.models.Product;
import de.calritra.standardapp.models.ScanResult;
import de.calritra.standardapp.ui.views.ProductEditActivity;
import de.calritra.standardapp.utils.BeepPlayer;
import de.calritra.standardapp.utils.BusPublisher;

import java.util.List;

public class ProductEditViewModel extends BaseObservable {
    private final ProductEditActivity view;

    private Product product;
    private String number = "";
    private String title = "";

    private String tag = "ProductEdit";
    private boolean scanInProgress = false;

    @Inject
    BeepPlayer feedback;

    @Inject
    StandardApp app;

    @Inject
    BusPublisher eventBus;

    public ProductEditViewModel(ProductEditActivity view) {
        this.view = view;
        StandardApp.getInstance(view).getAppComponent().inject(this);
    }

    private void setNumber(String number) {
        this.number = number;

    }

    private void setTitle(String title){
        this.title = title;
    }


    public void register(){
        this.eventBus.register(this);
    }

    public void unregister(){
        this.eventBus.unregister(this);
    }

    private void saveProduct() {

        if (number == null || number.length() == 0) {
            view.saveAndFocusId("Bitte eine ID-Nr. eintragen");
            return;
        }

        // The demo check runs before the lookup, so it applies even when the number already
        // exists. With 20 stored products one more save goes through; with 21, the info dialog
        // appears instead.
        if(AppUtils.isDemo(view) && Product.count(Product.class) > 20){
            view.showInfoDialog();
            return;
        }

        SharedPreferences prefs = AppUtils.getPreferences(view);

        // A record that already has this number only gets the new title, so this path never
        // creates a second record for the same number.
        List<Product> products = Product.find(Product.class, "number = ?", number);
        if (!products.isEmpty()) {
            product = products.get(0);
            product.setTitle(getTitle());
        } else {
            product = new Product(number, title);
        }

        // After the write, the record is dropped, feedback is given, and the fields are cleared;
        // only then is the bus event posted.
        product.save();
        product = null;
        notifySaved();
        resetForm();
        eventBus.postNew();

    }

    /**
     * Clears number and title through onScan and onTitleChanged, so bound fields are notified,
     * then focuses the ID field. scanInProgress stays true for 200 ms. new Handler() binds to the
     * calling thread's looper, so this must run on the UI thread.
     */
    private void resetForm() {
        this.scanInProgress = true;
        onScan("");
        onTitleChanged("");
        view.onDataLoaded();
        view.focusField(R.id.etID);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scanInProgress = false;
            }
        }, 200);
    }

    private void notifySaved() {
        playSavedFeedback();
        app.showToast(R.string.saved);
    }

    private void playSavedFeedback() {
        feedback.playSound(3);
    }

    public void onSaveClick(View v) {
        saveProduct();
    }

    public void onScan(String scannedCode) {
        this.setNumber(scannedCode);
        notifyPropertyChanged(4);
    }

    public void onTitleChanged(String s){
        this.setTitle(s);
        notifyPropertyChanged(14);
    }

    public String getNumber() {
        return number;
    }

    public String getTitle(){
        return String.valueOf(title);
    }

    @Subscribe
    public void scanDataAvailable(ScanResult result) {
        Log.e(tag, result.data);
        this.onScan(result.data);
    }

}
