/*
 * Entry list screen: an ItemsViewModel bound to the layout holds the entries, list taps are passed
 * to it by position, and bus events reload the list or open an entry. The activity is on the bus
 * from onCreate until onDestroy, so it also reacts while another screen such as EditActivity is in
 * front.
 */
package de.calritra.standardapp.ui.views;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.otto.Subscribe;

import de.calritra.standardapp.R;
import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.databinding.ItemsActivityBinding;
import de.calritra.standardapp.models.Entry;
import de.calritra.standardapp.ui.viewmodels.ItemsViewModel;
import de.calritra.standardapp.utils.BusPublisher;

public class ItemsActivity extends BaseActivity {

    BusPublisher eventBus;

    ItemsActivityBinding binding;

    ItemsViewModel viewModel;

    /**
     * The listener only forwards the tapped position; the view model decides what that row means.
     */
    public AdapterView.OnItemClickListener createItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewModel.onItemClick(position);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StandardApp.getInstance(this).getAppComponent().inject(this);
        eventBus.register(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_items);

        viewModel = new ItemsViewModel(this);

        binding.setViewModel(viewModel);
        binding.setActivity(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.items_list_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = true;
        switch (item.getItemId()) {
            // Deleting all entries goes through the view model's confirmation step; other items,
            // including the up arrow, reach BaseActivity.
            case R.id.action_delete_all:
                viewModel.confirmDeleteAll();
                break;
            default:
                b = super.onOptionsItemSelected(item);
        }
        return b;
    }

    /**
     * A SyncEvent also closes an open EditActivity, so the list is reloaded as the edit screen
     * goes away.
     */
    @Subscribe
    public void onUpdateEntryListEvent(BusPublisher.SyncEvent event) {
        viewModel.loadEntries();
    }

    /**
     * Otto matches subscribers by parameter type, so any Entry posted on the bus opens
     * EditActivity with that entry's id under the "entryID" key that EditActivity reads.
     */
    @Subscribe
    public void selectedEntryItem(Entry entry) {
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("entryID", entry.getId());
        startActivity(intent);
        Log.e("ItemsActivity", "show Entry e");
    }
}
