/*
 * Turns main-menu clicks into screen changes: each open method asks the injected Navigator to
 * start one activity with no extras, and openInput checks a stored license flag first. The
 * constructor takes the fragment's context and injects itself through the application's component.
 * The fragment must therefore be attached when the view model is built, and navigator is set only
 * once that call returns.
 */
package de.calritra.standardapp.ui.viewmodels;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.BaseObservable;
import android.view.View;
import android.widget.Toast;

import javax.inject.Inject;

import de.calritra.standardapp.AppUtils;
import de.calritra.standardapp.Navigator;
import de.calritra.standardapp.R;
import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.ui.views.InputActivity;
import de.calritra.standardapp.ui.views.ItemsActivity;
import de.calritra.standardapp.ui.views.MenuFragment;
import de.calritra.standardapp.ui.views.ProductListActivity;
import de.calritra.standardapp.ui.views.SyncActivity;

public class MainMenuViewModel extends BaseObservable {


    private Context context;
    @Inject
    Navigator navigator;

    public MainMenuViewModel(MenuFragment menuFragment){
        this.context =  menuFragment.getContext();

        ((StandardApp) context.getApplicationContext()).getAppComponent().inject(this);
    }

    public void onShow() {
    }

    public void openProductList(View w){
        navigator.navigateTo(ProductListActivity.class, null);
    }

    public void onHide() {
    }

    /**
     * The flag is read through the clicked view's context, and a missing key counts as not
     * accepted. The input screen opens only once true is stored under license_accept; otherwise a
     * long toast is shown instead.
     */
    public void openInput(View v){
        SharedPreferences prefs = AppUtils.getPreferences(v.getContext());
        if(!prefs.getBoolean("license_accept", false)){
            Toast.makeText(context, R.string.license_not_accepted, Toast.LENGTH_LONG).show();
        }else {
            navigator.navigateTo(InputActivity.class, null);
        }
    }

    public void onPause() {
    }

    public void openItems(View view) {
        navigator.navigateTo(ItemsActivity.class, null);
    }

    public void openSync(View view) {
        navigator.navigateTo(SyncActivity.class, null);
    }

}
