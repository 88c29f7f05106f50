/*
 * Drives the entry screens under Robolectric. Entries are saved straight through the Entry model,
 * the list is opened from the main menu, rows are read back through the list adapter, and the
 * editor is built from the intent the list started. Deletions are checked by answering the
 * confirmation dialogs and then counting the stored entries. The row and answer helpers read the
 * list and the dialogs the same way in every test, and the list test expects rows in the order the
 * entries were saved.
 */
package de.calritra.standardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.calritra.standardapp.databinding.ActivityEditBinding;
import de.calritra.standardapp.databinding.FragmentInputBinding;
import de.calritra.standardapp.databinding.ItemsActivityBinding;
import de.calritra.standardapp.models.Entry;
import de.calritra.standardapp.ui.views.EditActivity;
import de.calritra.standardapp.ui.views.InputFragment;
import de.calritra.standardapp.ui.views.ItemsActivity;

/**
 * Entries: the list from the menu, editing a tapped entry, deleting one or all.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest extends AppTestSupport {

    /**
     * Reaches the list through the data binding that owns the amount view, so no id for the list
     * itself is needed.
     */
    private static ListView findList(ItemsActivity items) {
        return ((ItemsActivityBinding) DataBindingUtil.findBinding(items.findViewById(R.id.amountTv))).lvItems;
    }

    /**
     * Builds a fresh row view from the adapter and forces its pending bindings, so the bound texts
     * are filled before they are read. It returns the child at index 1 and the child at index 0
     * joined as "number:amount", for example "4711:3".
     */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        DataBindingUtil.getBinding(row).executePendingBindings();
        TextView number = (TextView) ((ViewGroup) row).getChildAt(1);
        TextView amount = (TextView) ((ViewGroup) row).getChildAt(0);
        return number.getText() + ":" + amount.getText();
    }

    /**
     * Builds the editor with the given intent through its whole start-up lifecycle, then calls
     * idle() before returning, so the form can be read right away.
     */
    private EditActivity openEdit(Intent intent) {
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        idle();
        return edit;
    }

    /**
     * Clicks a button of the latest framework dialog by its label: "Nein" maps to the negative
     * button and any other label to the positive one. The label is asserted first, so a reworded
     * dialog fails here instead of the wrong button being clicked.
     */
    private static void answer(String button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int which = button.equals("Nein") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE;
        assertEquals(button, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        idle();
    }

    @Test
    public void tappedEntryIsEditedFromTheList() {
        new Entry("4711", 3, "01.01.2026 10:00:00").save();
        Entry second = new Entry("4712", 5, "01.01.2026 10:00:00");
        second.save();
        ItemsActivity items = openFromMenu(ItemsActivity.class, 1);
        ListView list = findList(items);
        assertShowsList(list, true);
        assertEquals("4711:3", row(list, 0));
        assertEquals("4712:5", row(list, 1));

        // Clicks position 1 with id 1; the started intent must carry the second entry's database
        // id as entryID.
        list.performItemClick(null, 1, 1);
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(second.getId().longValue(), intent.getLongExtra("entryID", 0));
        EditActivity edit = openEdit(intent);
        InputFragment fragment = (InputFragment) edit.getSupportFragmentManager().findFragmentById(R.id.container);
        FragmentInputBinding form = DataBindingUtil.getBinding(fragment.getView());
        assertEquals("4712", form.mBarcodeEdit.getText().toString());
        // An existing entry's barcode is shown but disabled, so only the quantity can be changed.
        assertFalse(form.mBarcodeEdit.isEnabled());
        assertEquals("5", form.mQuantityEdit.getText().toString());
        form.mQuantityEdit.setText("7");
        form.mConfirmButton.performClick();
        idle();

        // Confirming closes the editor and updates the entry in place: there are still two
        // entries, the second one now has amount 7, and the list opened earlier shows the new
        // amount.
        assertTrue(edit.isFinishing());
        assertEquals(2, Entry.count(Entry.class));
        assertEquals(7, Entry.findById(Entry.class, second.getId()).getAmount());
        assertEquals("4712:7", row(findList(items), 1));
    }

    @Test
    public void recreatedEditorKeepsOneFormWithTheEntry() {
        Entry entry = new Entry("4711", 3, "01.01.2026 10:00:00");
        entry.save();
        // Calling recreate() after setup() simulates a configuration change; afterwards exactly
        // one fragment must exist, so the restored editor holds a single form.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class,
                new Intent(app, EditActivity.class).putExtra("entryID", entry.getId())).setup().recreate().get();
        idle();
        assertEquals(1, edit.getSupportFragmentManager().getFragments().size());
        InputFragment fragment = (InputFragment) edit.getSupportFragmentManager().findFragmentById(R.id.container);
        FragmentInputBinding form = DataBindingUtil.getBinding(fragment.getView());
        assertEquals("4711", form.mBarcodeEdit.getText().toString());
        assertFalse(form.mBarcodeEdit.isEnabled());
    }

    @Test
    public void deleteAsksFirst() {
        Entry entry = new Entry("4711", 3, "01.01.2026 10:00:00");
        entry.save();
        EditActivity edit = openEdit(new Intent(app, EditActivity.class).putExtra("entryID", entry.getId()));
        // The editor's floating button only opens a confirmation dialog and deletes nothing yet.
        DataBindingUtil.<ActivityEditBinding>findBinding(edit.findViewById(R.id.container)).fab.performClick();
        assertEquals("Inventur-Eintrag wirklich löschen?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Declining keeps the one entry and leaves the editor open.
        answer("Nein");
        assertEquals(1, Entry.count(Entry.class));
        assertFalse(edit.isFinishing());

        // A new dialog is opened for the accepting answer, because the first one was answered.
        DataBindingUtil.<ActivityEditBinding>findBinding(edit.findViewById(R.id.container)).fab.performClick();
        // Accepting removes the entry, shows the entry_deleted toast and closes the editor.
        answer("Ja, löschen!");
        assertEquals(0, Entry.count(Entry.class));
        assertEquals(app.getString(R.string.entry_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void deleteAllAsksFirst() {
        new Entry("4711", 3, "01.01.2026 10:00:00").save();
        ItemsActivity items = openFromMenu(ItemsActivity.class, 1);
        // The same menu item is used twice: declining must keep the single entry (count 1), and
        // accepting must remove it (count 0).
        for (String button : new String[]{"Nein", "Ja, löschen!"}) {
            shadowOf(items).clickMenuItem(R.id.action_delete_all);
            // This dialog is the support-library AlertDialog, so it is read through ShadowDialog
            // and not through ShadowAlertDialog as in answer().
            android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(button.equals("Nein") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(button.equals("Nein") ? 1 : 0, Entry.count(Entry.class));
        }
        // The list that is already open must empty itself and switch to its empty state without
        // the screen being reopened.
        assertEquals(0, findList(items).getAdapter().getCount());
        assertShowsList(findList(items), false);
    }

    @Test
    public void emptyListShowsTheEmptyText() {
        // With no entries saved, the list screen starts in its empty state.
        ItemsActivity items = openFromMenu(ItemsActivity.class, 1);
        assertShowsList(findList(items), false);
    }
}
