/*
 * Exercises the article master-data screens: the list opened from the menu, importing a
 * semicolon-separated file from the upload folder, deleting all articles, and the editor started
 * either from the list's button or built directly. Test CSV files are written to
 * AppUtils.articleDataFile and removed after each test. An import is driven through its two
 * confirmation dialogs and then waited on until the success toast appears. Rows are read back from
 * the list adapter as "number;title".
 */
package de.calritra.standardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.calritra.standardapp.databinding.ActivityProductsBinding;
import de.calritra.standardapp.databinding.ProductEditBinding;
import de.calritra.standardapp.models.Product;
import de.calritra.standardapp.ui.views.ProductEditActivity;
import de.calritra.standardapp.ui.views.ProductListActivity;
import de.calritra.standardapp.utils.dialogs.DemoDialog;

/**
 * Articles: the list from the menu, the CSV import, delete all, adding and editing an article.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest extends AppTestSupport {

    /**
     * Runs after every test so that a CSV written by one test cannot be imported by the next;
     * delete() just returns false when no file was written.
     */
    @After
    public void removeCsv() {
        AppUtils.articleDataFile.delete();
    }

    /**
     * Reaches the list through the data binding that owns the amount view.
     */
    private static ListView listView(ProductListActivity list) {
        return DataBindingUtil.<ActivityProductsBinding>findBinding(list.findViewById(R.id.amountTv)).mProductList;
    }

    /**
     * Renders every adapter position and joins the children at index 0 and 1 with a semicolon, so
     * article 7 titled Hammer reads "7;Hammer".
     */
    private static List<String> rows(ProductListActivity list) {
        ListView view = listView(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            DataBindingUtil.getBinding(row).executePendingBindings();
            rows.add(((TextView) ((ViewGroup) row).getChildAt(0)).getText() + ";" + ((TextView) ((ViewGroup) row).getChildAt(1)).getText());
        }
        return rows;
    }

    /**
     * Creates the upload folder if needed and writes the text as UTF-8, replacing any earlier
     * file.
     */
    private static void writeCsv(String content) throws IOException {
        AppUtils.uploadDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(AppUtils.articleDataFile)) {
            out.write(content.getBytes("UTF-8"));
        }
    }

    /**
     * Clicks the positive button of the latest framework AlertDialog, then calls idle().
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The first confirm answers the import question; the second dialog must be the demo notice,
     * which is confirmed as well. The import finishes asynchronously, so the helper waits for the
     * success toast and then advances the main looper by 700 ms, letting delayed work on it run
     * before the caller reads the list.
     */
    private static void importCsv(ProductListActivity list) throws Exception {
        shadowOf(list).clickMenuItem(R.id.action_import);
        confirm();
        assertEquals(list.getString(R.string.importer_demo_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        confirm();
        waitFor(() -> list.getString(R.string.import_success).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    @Test
    public void importedArticlesAreListedByTitle() throws Exception {
        // The lines test the parsing. " 3 ;Zange;x" must be trimmed and its third field ignored,
        // the blank line and "9;" with no title must be skipped, and " Nagel " must be trimmed.
        // The result lists Hammer, Nagel, Zange.
        writeCsv(" 3 ;Zange;x\r\n1;Hammer\r\n\r\n9;\r\n2; Nagel \r\n");
        ProductListActivity list = openFromMenu(ProductListActivity.class, 2);
        // Before the import, the list shows its empty state.
        assertShowsList(listView(list), false);
        importCsv(list);
        List<String> expected = new ArrayList<>();
        expected.add("1;Hammer");
        expected.add("2;Nagel");
        expected.add("3;Zange");
        assertEquals(expected, rows(list));
        assertShowsList(listView(list), true);
    }

    @Test
    public void missingCsvIsReported() {
        ProductListActivity list = openFromMenu(ProductListActivity.class, 2);
        shadowOf(list).clickMenuItem(R.id.action_import);
        confirm();
        assertEquals(list.getString(R.string.no_csv_found), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void demoImportReplacesAllAndStopsAfterTwentyOneRows() throws Exception {
        // The older article must disappear, so the import replaces the data instead of adding to
        // it; of the 30 rows written, only 21 are stored in demo mode.
        new Product("alt", "Altartikel").save();
        StringBuilder csv = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            csv.append(i).append(";Artikel ").append(i).append("\n");
        }
        writeCsv(csv.toString());
        importCsv(openFromMenu(ProductListActivity.class, 2));
        assertEquals(21, Product.count(Product.class));
        assertEquals(0, Product.find(Product.class, "number = ?", "alt").size());
    }

    @Test
    public void deleteAllEmptiesTheList() {
        new Product("1", "Hammer").save();
        ProductListActivity list = openFromMenu(ProductListActivity.class, 2);
        // The delete-all dialog is the support-library AlertDialog, so it is read through
        // ShadowDialog.
        shadowOf(list).clickMenuItem(R.id.action_delete_all);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, Product.count(Product.class));
        assertEquals(0, rows(list).size());
        assertShowsList(listView(list), false);
    }

    @Test
    public void editSavesByNumberFromTheListsButton() throws Exception {
        ProductListActivity list = openFromMenu(ProductListActivity.class, 2);
        // The list's floating button starts the editor; its intent is taken from the shadow and
        // built separately.
        DataBindingUtil.<ActivityProductsBinding>findBinding(list.findViewById(R.id.amountTv)).mFab.performClick();
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ProductEditActivity edit = Robolectric.buildActivity(ProductEditActivity.class, intent).setup().get();
        idle();
        ProductEditBinding form = DataBindingUtil.findBinding(edit.findViewById(R.id.etID));

        // Saving without a number is refused with a toast and stores nothing.
        form.saveButton.performClick();
        idle();
        assertEquals("Bitte eine ID-Nr. eintragen", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Product.count(Product.class));

        // With the barcode field focused, the key '7' is sent to the listener that keys() returns
        // for the alphanumeric keyboard view.
        form.barcode.requestFocus();
        keys(form.keyboardviewAlphanum).onKey('7', null);
        form.etTitle.setText("Hammer");
        form.saveButton.performClick();
        idle();
        assertEquals(app.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        // After a successful save the barcode field is cleared, and the list still open behind the
        // editor shows the new article.
        assertEquals("", form.barcode.getText().toString());
        assertEquals("7;Hammer", rows(list).get(0));

        // A scan broadcast with the same number fills the field. Saving again must update that
        // article rather than add a second one, so the number acts as the key.
        app.sendBroadcast(new Intent("de.calritra.SCAN_DATA").putExtra("data", "7").putExtra("type", "EAN13"));
        idle();
        assertEquals("7", form.barcode.getText().toString());
        form.etTitle.setText("Vorschlaghammer");
        form.saveButton.performClick();
        idle();
        List<Product> products = Product.listAll(Product.class);
        assertEquals(1, products.size());
        assertEquals("Vorschlaghammer", products.get(0).getTitle());
    }

    @Test
    public void demoLimitInTheEditorStoresNothing() {
        // 21 articles reach the same count the demo import stops at, so one more save must show
        // the DemoDialog and leave the count at 21.
        for (int i = 0; i < 21; i++) {
            new Product(String.valueOf(i), "Artikel " + i).save();
        }
        ProductEditActivity edit = Robolectric.buildActivity(ProductEditActivity.class).setup().get();
        idle();
        ProductEditBinding form = DataBindingUtil.findBinding(edit.findViewById(R.id.etID));
        form.barcode.setText("XT-9");
        form.etTitle.setText("Zange");
        form.saveButton.performClick();
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof DemoDialog);
        assertEquals(21, Product.count(Product.class));
    }
}
