/*
 * Product list screen: a ProductListViewModel bound to the layout loads and shows products, menu
 * items open its import and delete dialogs, and the list is reloaded on every resume and on each
 * ClearEvent from the bus. The activity stays on the bus from onCreate until onDestroy.
 */
package de.calritra.standardapp.ui.views;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.squareup.otto.Subscribe;

import de.calritra.standardapp.R;
import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.databinding.ActivityProductsBinding;
import de.calritra.standardapp.ui.viewmodels.ProductListViewModel;
import de.calritra.standardapp.utils.BusPublisher;

public class ProductListActivity extends BaseActivity {

    private ActivityProductsBinding binding;

    ProductListViewModel viewModel;

    BusPublisher eventBus;

    @Subscribe
    public void onArticleAddedEvent(BusPublisher.ClearEvent event) {
        viewModel.loadProducts();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StandardApp.getInstance(this).getAppComponent().inject(this);
        eventBus.register(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_products);

        viewModel = new ProductListViewModel(this);

        binding.setViewModel(viewModel);
        binding.setActivity(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.product_list_menu, menu);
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
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_import:
                viewModel.showImportDialog();
                break;
            case R.id.action_delete_all:
                viewModel.showDeleteDialog();
                break;
            default:
                // Other items, such as the up arrow, go to BaseActivity, which turns home into a
                // back press.
                b = super.onOptionsItemSelected(item);
        }
        return b;
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first right after onCreate, which has already
        // created the view model; the load comes before the framework's resume steps.
        viewModel.loadProducts();
        super.onResume();
    }
}
