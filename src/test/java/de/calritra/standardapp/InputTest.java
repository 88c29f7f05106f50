/*
 * Walks the input screen from the main menu through typing, scanning, keyboards and saving, then
 * checks the stored entries. openInput opens the screen the way menu button 0 does and keeps the
 * controller, fragment and form binding that each test drives. The tests cover the licence gate,
 * refused input, unknown IDs, the demo limit, merged amounts and saving on leaving.
 */
package de.calritra.standardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.inputmethodservice.KeyboardView;

import com.google.zxing.integration.android.IntentIntegrator;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import de.calritra.standardapp.databinding.FragmentInputBinding;
import de.calritra.standardapp.models.Entry;
import de.calritra.standardapp.models.Product;
import de.calritra.standardapp.ui.views.InputActivity;
import de.calritra.standardapp.ui.views.InputFragment;
import de.calritra.standardapp.utils.dialogs.DemoDialog;

/**
 * Input: menu -> input screen -> type or scan an ID and an amount -> save -> stored entries.
 */
@RunWith(RobolectricTestRunner.class)
public class InputTest extends AppTestSupport {

    private ActivityController<InputActivity> controller;
    private InputFragment fragment;
    private FragmentInputBinding form;

    /**
     * The intent comes from the real menu click, so any change to what button 0 starts shows up
     * here first.
     */
    private void openInput() {
        Intent intent = clickMenu(startMain(true), 0);
        assertEquals(InputActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(InputActivity.class, intent).setup();
        idle();
        fragment = (InputFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        form = DataBindingUtil.getBinding(fragment.getView());
    }

    /**
     * A scan arrives as this broadcast with data and type extras; idle lets the receiver run
     * before the test inspects the form.
     */
    private void scan(String data) {
        app.sendBroadcast(new Intent("de.calritra.SCAN_DATA").putExtra("data", data).putExtra("type", "EAN13"));
        idle();
    }

    @Test
    public void typedEntryIsSavedFromTheMenu() {
        // The product is stored first so that typing 4711 can look its title up. The plus button
        // then raises the amount from the default 1 to 2.
        new Product("4711", "Schraube").save();
        openInput();
        assertTrue(form.mBarcodeEdit.isEnabled());
        assertEquals("1", form.mQuantityEdit.getText().toString());
        form.mBarcodeEdit.setText("4711");
        fragment.getView().findViewById(R.id.btnPlus).performClick();
        idle();
        assertEquals("Schraube", form.mLabelText.getText().toString());
        form.mConfirmButton.performClick();
        idle();

        List<Entry> entries = Entry.listAll(Entry.class);
        assertEquals(1, entries.size());
        assertEquals("4711", entries.get(0).getNumber());
        assertEquals(2, entries.get(0).getAmount());
        // A new entry's creation and update stamps are equal and match the two-two-four digit date
        // plus hh:mm:ss time pattern.
        assertEquals(entries.get(0).getDateCreated(), entries.get(0).getDateUpdated());
        assertTrue(entries.get(0).getDateCreated().matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Gespeichert", ShadowToast.getTextOfLatestToast());
        // After a save the form resets to an empty ID and a quantity of 1.
        assertEquals("", form.mBarcodeEdit.getText().toString());
        assertEquals("1", form.mQuantityEdit.getText().toString());
    }

    @Test
    public void inputIsGatedOnTheLicence() {
        // Without the accepted licence, button 0 starts no activity and only the not-accepted
        // toast appears.
        assertNull(clickMenu(startMain(false), 0));
        assertEquals(app.getString(R.string.license_not_accepted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedInputStoresNothing() {
        openInput();
        form.mConfirmButton.performClick();
        idle();
        assertEquals("Bitte eine ID-Nr. eintragen", ShadowToast.getTextOfLatestToast());
        form.mBarcodeEdit.setText("4711");
        // The quantity ends as a lone minus sign, which is refused with the amount hint just as
        // the empty ID was; no entry is stored.
        form.mQuantityEdit.setText("-3");
        form.mQuantityEdit.setText("-");
        form.mConfirmButton.performClick();
        idle();
        assertEquals("Bitte eine Menge eintragen", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Entry.count(Entry.class));
    }

    @Test
    public void unknownIdShowsUnknownTitle() {
        openInput();
        form.mBarcodeEdit.setText("999");
        idle();
        assertEquals("unbekannt", form.mLabelText.getText().toString());
    }

    @Test
    public void demoModeStopsAtTwentyEntries() {
        // Twenty stored entries reach the demo limit, so the next save opens a DemoDialog and the
        // count stays at 20.
        for (int i = 0; i < 20; i++) {
            new Entry("n" + i, 1, "01.01.2026 10:00:00").save();
        }
        openInput();
        form.mBarcodeEdit.setText("4711");
        form.mConfirmButton.performClick();
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof DemoDialog);
        assertEquals(20, Entry.count(Entry.class));
    }

    @Test
    public void addAmountMergesIntoTheFirstEntry() {
        // With add_amount on, saving the same ID twice merges the amounts into one entry: 3 + 5 =
        // 8.
        AppUtils.getPreferences(app).edit().putBoolean("add_amount", true).commit();
        openInput();
        for (String amount : new String[]{"3", "5"}) {
            form.mBarcodeEdit.setText("4711");
            form.mQuantityEdit.setText(amount);
            form.mConfirmButton.performClick();
            idle();
        }
        List<Entry> entries = Entry.listAll(Entry.class);
        assertEquals(1, entries.size());
        assertEquals(8, entries.get(0).getAmount());
    }

    @Test
    public void scansFillTheFocusedField() {
        openInput();
        // A scan fills the focused field. The first lands in the ID field and moves focus to the
        // quantity. The second arrives there, saves the pending 4711 entry and starts a new one
        // with 4712.
        assertTrue(form.mBarcodeEdit.hasFocus());
        scan("4711");
        assertEquals("4711", form.mBarcodeEdit.getText().toString());
        assertTrue(form.mQuantityEdit.hasFocus());
        scan("4712");
        List<Entry> entries = Entry.listAll(Entry.class);
        assertEquals(1, entries.size());
        assertEquals("4711", entries.get(0).getNumber());
        assertEquals("4712", form.mBarcodeEdit.getText().toString());
    }

    @Test
    public void cameraScanResultSetsTheCode() {
        openInput();
        // A camera scan comes back through onActivityResult under the IntentIntegrator request
        // code, with the code in the SCAN_RESULT extra.
        fragment.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "4711"));
        idle();
        assertEquals("4711", form.mBarcodeEdit.getText().toString());
    }

    @Test
    public void keyboardsTypeAndMoveOn() throws Exception {
        openInput();
        // As the assertions expect, 'A' then 900 on the alphanumeric keyboard type AÖ, and 55005
        // there moves focus to the quantity. 55005 on the decimal keyboard then saves the entry.
        KeyboardView.OnKeyboardActionListener alpha = keys(form.mAlphanumKeyboard);
        alpha.onKey('A', null);
        alpha.onKey(900, null);
        assertEquals("AÖ", form.mBarcodeEdit.getText().toString());
        alpha.onKey(55005, null);
        idle();
        assertTrue(form.mQuantityEdit.hasFocus());
        Thread.sleep(250);
        keys(form.mDecimalKeyboard).onKey(55005, null);
        idle();
        assertEquals("AÖ", Entry.listAll(Entry.class).get(0).getNumber());
    }

    @Test
    public void leavingWithANewCodeSavesIt() {
        openInput();
        form.mBarcodeEdit.setText("4711");
        // Pausing with a typed, unsaved code stores it. After resume and recreation exactly one
        // fragment is present, because InputActivity adds one only when there is no saved state.
        controller.pause();
        assertEquals(1, Entry.count(Entry.class));
        controller.resume();
        idle();
        assertEquals(1, controller.recreate().get().getSupportFragmentManager().getFragments().size());
    }
}
