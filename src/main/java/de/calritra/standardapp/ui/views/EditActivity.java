/*
 * Screen for editing one stored Entry: it loads the entry by the "entryID" extra and hands it to a
 * DeleteEntryViewModel bound to the layout and to an InputFragment in the container. It closes
 * itself when certain bus events arrive. Injection runs before the bus is registered, and the bus
 * stays registered from onCreate until onDestroy.
 */
package de.calritra.standardapp.ui.views;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.squareup.otto.Subscribe;

import de.calritra.standardapp.R;
import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.databinding.ActivityEditBinding;
import de.calritra.standardapp.models.Entry;
import de.calritra.standardapp.ui.viewmodels.DeleteEntryViewModel;
import de.calritra.standardapp.utils.BusPublisher;

public class EditActivity extends BaseActivity implements InputFragment.OnFragmentInteractionListener {

    BusPublisher eventBus;

    ActivityEditBinding binding;

    DeleteEntryViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StandardApp.getInstance(getApplicationContext()).getAppComponent().inject(this);
        eventBus.register(this);

        // The id comes from ItemsActivity.selectedEntryItem, with 0 when the extra is absent; the
        // intent must carry an extras bundle, since getExtras returns null otherwise.
        Entry e = Entry.findById(Entry.class, getIntent().getExtras().getLong("entryID", 0));

        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit);

        viewModel = new DeleteEntryViewModel(this);
        viewModel.setEntry(e);

        binding.setViewModel(viewModel);
        binding.setActivity(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        InputFragment fragment = InputFragment.newInstance(e);
        // Replaces a fragment restored from saved state, which has lost its entry.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Any EntryEvent or SyncEvent posted on the bus closes the screen; the event's contents are
     * not checked against this entry.
     */
    @Subscribe
    public void onEntryDelete(BusPublisher.EntryEvent event) {
        finish();
    }

    @Subscribe
    public void onEntryUpdated(BusPublisher.SyncEvent event) {
        finish();
    }
}
