/*
 * Home screen with a navigation drawer, a MenuFragment in its container and checks run at start.
 * Navigation items, the license check and the Devin status events all open other screens through
 * the injected navigator. While in the foreground it listens on the bus: a FlagEvent sets demo
 * mode on or off, a Refresh event switches demo mode on, and either can open DevinMissingActivity.
 * The "checked" preference links onResume, DevinMissingActivity and onDestroy, so the
 * ScannerStatusMonitor is started again on resume until the user answers that notice.
 */
package de.calritra.standardapp.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.squareup.otto.Subscribe;

import de.calritra.standardapp.AppUtils;
import de.calritra.standardapp.R;
import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.ui.license.LicenseActivity;
import de.calritra.standardapp.ui.views.settings.SettingsActivity;
import de.calritra.standardapp.utils.BusPublisher;
import de.calritra.standardapp.utils.dialogs.BaseDialog;
import de.calritra.standardapp.utils.dialogs.EmptyDialog;
import de.calritra.standardapp.utils.dialogs.ScannerStatusMonitor;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    BusPublisher eventBus;

    private BaseDialog devinChecker = null;

    private EmptyDialog devinMonitor = null;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(findViewById(R.id.drawer_layout).getWindowToken(), 0);

        // Ids other than the three listed only close the drawer.
        switch (id) {
            case R.id.nav_settings:
                navigator.navigateTo(SettingsActivity.class, null);
                break;
            case R.id.nav_info:
                navigator.navigateTo(InfoActivity.class, null);
                break;
            case R.id.nav_license:
                navigator.navigateTo(LicenseActivity.class, null);
                break;
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(android.view.Gravity.START);

        // Returning true makes NavigationView mark the tapped item as selected.
        return true;
    }

    @Subscribe
    public void devinAvailableChecked(BusPublisher.FlagEvent event) {
        Log.e("MainActivity", "" + event.isFlag());
        // Demo mode is the inverse of the flag: true clears it and restores the plain title; false
        // sets it, adds the demo suffix to the title and opens DevinMissingActivity with
        // "deactivated", which shows its deactivated page.
        AppUtils.setDemoMode(this, !event.isFlag());
        if (event.isFlag()) {
            setTitle(getString(R.string.app_name));
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("deactivated", true);
            navigator.navigateTo(DevinMissingActivity.class, bundle);
            setTitle(getString(R.string.app_name) + " (Demomodus)");
        }
    }

    @Subscribe
    public void devinNotInstalledEvent(BusPublisher.Refresh event) {
        Log.e("MainActivity", "Devin is not installed");
        setTitle(getString(R.string.app_name) + " (Demomodus)");
        // Besides setDemoMode, this path also writes "demo" true to the preferences; the "missing"
        // extra makes DevinMissingActivity show its missing page.
        AppUtils.getPreferences(this).edit().putBoolean("demo", true).apply();
        AppUtils.setDemoMode(this, true);
        Bundle bundle = new Bundle();
        bundle.putBoolean("missing", true);
        navigator.navigateTo(DevinMissingActivity.class, bundle);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the back press; only with the drawer closed does the activity go
        // back.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        StandardApp.getInstance(this).getAppComponent().inject(this);

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            // Opening the drawer hides the soft keyboard, as selecting a drawer item also does.
            @Override
            public void onDrawerOpened(View drawerView) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(drawer.getWindowToken(), 0);
                super.onDrawerOpened(drawerView);
            }
        };
        drawer.setDrawerListener(toggle);
        // Sets the toolbar's drawer icon to match whether the drawer is open.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // A recreated activity gets its menu back from the saved state.
        if (savedInstanceState == null) {
            MenuFragment fragment = MenuFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }

        // Until "license_accept" is true, every creation opens LicenseActivity on top.
        if (!AppUtils.getPreferences(this).getBoolean("license_accept", false)) {
            navigator.navigateTo(LicenseActivity.class, null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Resets the flag that DevinMissingActivity sets, so the next creation of this screen runs
        // the ScannerStatusMonitor again on resume.
        AppUtils.getPreferences(this).edit().putBoolean("checked", false).apply();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The bus is registered only between onResume and onPause, so Devin events posted while
        // another screen is in front do not reach this activity.
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventBus.register(this);
        // Each resume while "checked" is false registers a new ScannerStatusMonitor.
        if (!AppUtils.getPreferences(this).getBoolean("checked", false)) {
            new ScannerStatusMonitor(this).register();
        }
    }
}
