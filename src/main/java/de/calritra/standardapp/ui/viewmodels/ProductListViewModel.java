/*
 * Drives the product list screen. It loads stored products into an observable list for binding,
 * deletes them all after confirmation, and imports them from a semicolon-separated file on a
 * background task. Both delete and import end by posting on the injected event bus: the delete
 * posts at once, while the import posts 600 ms after its success toast. All dialogs are built on
 * the list activity, so these methods must run on its UI thread.
 */
package de.calritra.standardapp.ui.viewmodels;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.ObservableList;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import javax.inject.Inject;

import de.calritra.standardapp.AppUtils;
import de.calritra.standardapp.Navigator;
import de.calritra.standardapp.R;
import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.models.Product;
import de.calritra.standardapp.models.ProductList;
import de.calritra.standardapp.ui.views.ProductEditActivity;
import de.calritra.standardapp.ui.views.ProductListActivity;
import de.calritra.standardapp.utils.BusPublisher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class ProductListViewModel extends BaseObservable {

    @Inject
    BusPublisher eventBus;

    private ProductListActivity view;

    @Inject
    Navigator navigator;

    /**
     * Null until loadProducts runs; each load assigns the list of a fresh ProductList, so code
     * holding the old reference keeps the old contents.
     */
    public ObservableList<Product> products;

    private ProgressDialog importDialog = null;

    public ProductListViewModel(ProductListActivity listActivity) {
        StandardApp.getInstance(listActivity).getAppComponent().inject(this);
        this.view = listActivity;
    }

    public void openEdit(View view) {
        navigator.navigateTo(ProductEditActivity.class, null);
    }

    /**
     * Requires loadProducts to have run first, because products is assigned only there.
     */
    public boolean hasProducts() {
        if (this.products.size() > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Fetches all stored products with "title" as the ordering argument and wraps them in a new
     * ProductList. It then notifies observers of property id 8 so bindings read products again.
     */
    public void loadProducts() {
        ProductList list = new ProductList();
        list.addProducts(Product.listAll(Product.class, "title"));
        this.products = list.products;
        this.notifyPropertyChanged(8);
    }


    /**
     * The positive button takes one of three paths. A missing file shows an explanation, demo mode
     * asks to replace all products first, and otherwise the import starts without clearing, so
     * imported rows are added to existing ones. The cancel handler is empty because the dialog
     * dismisses itself when any button is pressed.
     */
    public void showImportDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(view);
        builder.setTitle(R.string.csv_import_title);
        builder.setMessage(Html.fromHtml(view.getString(R.string.csv_import_message)));
        builder.setPositiveButton(R.string.import_button, (DialogInterface di, int which) -> {
            if (false == AppUtils.articleDataFile.exists()) {
                showNoCsvDialog();
            } else if (AppUtils.isDemo(view)) {
                AlertDialog.Builder demoBuilder = new AlertDialog.Builder(view);
                demoBuilder.setTitle(R.string.importer_demo_title);
                demoBuilder.setMessage(R.string.importer_demo_message);
                demoBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Demo imports start from an empty table; with the row cap in importCsv, a
                        // demo therefore ends with at most 21 products.
                        Product.deleteAll(Product.class);
                        startImport();
                    }
                });
                demoBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                demoBuilder.show();
            } else {
                startImport();
            }
        });

        builder.setNegativeButton(R.string.cancel, (DialogInterface dialog, int which) -> {

        });

        builder.show();
    }

    /**
     * Creates a new task on every call, since an AsyncTask instance can be executed only once.
     */
    private void startImport() {
        new ImportTask().execute();
    }

    public void showDeleteDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(view);
        builder.setTitle("Alle Artikelstamm-Daten löschen?");
        builder.setMessage("Diese Aktion kann nicht rückgängig gemacht werden.");
        builder.setPositiveButton("Ja, löschen!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearAllProducts();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Nein", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void clearAllProducts() {
        // The condition "1=1" is true for every row, so all products are removed before the bus
        // event is posted.
        Product.deleteAll(Product.class, "1=1");
        eventBus.postNew();
    }


    /**
     * Moves the import off the UI thread. onPreExecute shows the progress dialog, doInBackground
     * delegates to importCsv on a worker thread, and onPostExecute passes the result to
     * onImportResult on the UI thread.
     */
    class ImportTask extends AsyncTask<Void, Integer, Boolean> {

        protected Boolean importCsv(Void... voids) {

            File articleDataFile = AppUtils.articleDataFile;

            // Asks the media scanner to index the file twice: once through a scanner connection
            // and once through a scan broadcast.
            MediaScannerConnection.scanFile(view, new String[]{articleDataFile.getAbsolutePath()}, null, null);
            view.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(articleDataFile)));

            try {
                FileInputStream fis = new FileInputStream(articleDataFile);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);
                String line;
                int i = 0;
                while ((line = br.readLine()) != null) {
                    // String.split drops trailing empty fields, so "4711;" gives one part and is
                    // skipped. "4711; Screw ;x" gives number "4711" and title "Screw", and the
                    // third field is ignored.
                    String[] parts = line.split(";");
                    // skip lines without number and title, e.g. empty lines
                    if (parts.length < 2) {
                        continue;
                    }
                    // Each row is saved on its own, so rows stored before an IOException stay in
                    // the table even though the task reports failure. Numbers are not checked
                    // against existing records here, unlike in the edit form.
                    Product p = new Product(parts[0].trim(), parts[1].trim());
                    p.save();
                    i++;
                    // i counts saved rows, so in demo mode the loop stops right after the 21st row
                    // is stored.
                    if(i > 20 && AppUtils.isDemo(view)){
                        break;
                    }
                }
                isr.close();
                // Success means the file was read to its end or the demo cap was reached, even
                // when no line held a valid row.
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        protected void onImportResult(Boolean success) {
            super.onPostExecute(success);
            if (importDialog != null) {
                importDialog.dismiss();
            }

            if (success) {
                Toast.makeText(view, R.string.import_success, Toast.LENGTH_SHORT).show();
                // The Handler is created on the UI thread, so the bus event is posted there 600 ms
                // later; a failed import posts no event.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        eventBus.postNew();
                    }
                }, 600);
            } else {
                Toast.makeText(view, R.string.import_failed, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return importCsv(voids);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            onImportResult(success);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            importDialog = new ProgressDialog(view);
            importDialog.setTitle(R.string.please_wait);
            importDialog.setMessage(view.getString(R.string.importing_data));
            importDialog.show();
        }
    }


    /**
     * Shown from the import dialog when the article data file does not exist; its only button
     * dismisses it.
     */
    private void showNoCsvDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(view);
        builder.setTitle(R.string.no_csv_found);
        builder.setMessage(R.string.no_csv_found_message);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

}
