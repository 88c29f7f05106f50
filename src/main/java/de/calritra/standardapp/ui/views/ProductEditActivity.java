/*
 * Product edit screen: a ProductEditViewModel bound to the layout does the work and is given this
 * activity, whose public methods show a toast, move focus or open the demo dialog. The ID and
 * title fields share a custom alphanumeric on-screen keyboard, which takes this activity as its
 * EditTextValidator, and the view model is registered only between onResume and onPause.
 */
package de.calritra.standardapp.ui.views;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import de.calritra.standardapp.R;
import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.callbacks.EditTextValidator;
import de.calritra.standardapp.databinding.ProductEditBinding;
import de.calritra.standardapp.ui.viewmodels.ProductEditViewModel;
import de.calritra.standardapp.utils.AlphaNumKeyboardService;
import de.calritra.standardapp.utils.dialogs.DemoDialog;

public class ProductEditActivity extends BaseActivity implements EditTextValidator{

    private ProductEditViewModel viewModel;

    private ProductEditBinding binding;

    StandardApp app;

    public void onDataLoaded() {

    }

    public void focusField(final int id) {
        // Posting to a Handler on the calling thread's looper defers the focus request until the
        // current message has been handled; the id must name an EditText, or the cast fails.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                EditText editText = (EditText) findViewById(id);
                editText.requestFocus();
            }
        });
    }

    public void onReset() {

    }

    public void saveAndFocusId(String result) {
        app.showToast(result);
        focusField(R.id.etID);
    }

    public void showInfoDialog() {
        new DemoDialog(this).show();
    }

    @Override
    public boolean validate(EditText editText) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StandardApp.getInstance(this).getAppComponent().inject(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_edit);

        viewModel = new ProductEditViewModel(this);

        binding.setViewModel(viewModel);

        // The alphanumeric keyboard serves both the number and the title field.
        AlphaNumKeyboardService keyboard = new AlphaNumKeyboardService(this, binding.getRoot(), this, R.id.keyboardview_alphanum, R.xml.numberalphakb, R.xml.alphasym);
        keyboard.bindEditText(R.id.etID, null);
        keyboard.bindEditText(R.id.etTitle, null);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onPause() {
        // Pairs with register in onResume, so the view model listens only while the screen is in
        // front.
        viewModel.unregister();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.register();
    }
}
