/*
 * Checks the licence screen and the status check for the scanner keyboard helper app, which
 * decides demo mode, starting each time from the main screen. The helper is simulated by
 * installing a package under its name and answering the app's status request broadcast. Without
 * the helper, or with it switched off, the app is in demo mode and starts an info page. Results
 * are read from the next started activity intents, from the URL loaded into a WebView and from
 * flags in the app's preferences. The drawer test calls the navigation handler directly and draws
 * the window repeatedly so the drawer can finish closing.
 */
package de.calritra.standardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.calritra.standardapp.ui.license.LicenseActivity;
import de.calritra.standardapp.ui.views.DevinMissingActivity;
import de.calritra.standardapp.ui.views.MainActivity;

/**
 * Licence screen, the scanner helper's status (demo mode, the Devin screens) and the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseTest extends AppTestSupport {

    /**
     * Registers a package under the helper's name before the main screen starts, because the
     * status request is sent during that start. It then answers with an ONOFF_STATUS broadcast
     * carrying the given status and calls idle() so the reply can be handled.
     */
    private MainActivity startWithHelper(Boolean status) {
        PackageInfo helper = new PackageInfo();
        helper.packageName = "de.calritra.keyboardhelper";
        helper.applicationInfo = new ApplicationInfo();
        helper.applicationInfo.packageName = helper.packageName;
        shadowOf(app.getPackageManager()).installPackage(helper);
        MainActivity main = startMain(true);
        // The app must have asked for the helper's state with an ONOFF_GET broadcast before any
        // reply is sent.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "de.calritra.scanner.ONOFF_GET".equals(i.getAction())));
        app.sendBroadcast(new Intent("de.calritra.scanner.ONOFF_STATUS").putExtra("status", status));
        idle();
        return main;
    }

    /**
     * Returns the last URL the WebView was asked to load, which is how the tests tell the shown
     * pages apart.
     */
    private static String loaded(WebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void licenceIsShownUntilAcceptedAndSwitchesLanguage() {
        startMain(false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The main screen may start other activities before the licence, so intents are skipped
        // until the one for the licence activity appears.
        while (!intent.getComponent().getClassName().equals(LicenseActivity.class.getName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        LicenseActivity licence = Robolectric.buildActivity(LicenseActivity.class, intent).setup().get();
        WebView page = licence.findViewById(R.id.licenseTv);
        Button accept = licence.findViewById(R.id.btnAccept);
        // The German page is loaded first; each language button switches the asset and the button
        // labels together.
        assertEquals("file:///android_asset/LicenseDE.html", loaded(page));
        licence.findViewById(R.id.btnEnglish).performClick();
        idle();
        assertEquals("file:///android_asset/LicenseEN.html", loaded(page));
        assertEquals("Accept", accept.getText().toString());
        assertEquals("Decline", ((Button) licence.findViewById(R.id.btnDecline)).getText().toString());
        licence.findViewById(R.id.btnGerman).performClick();
        idle();
        assertEquals("file:///android_asset/LicenseDE.html", loaded(page));
        assertEquals("Akzeptieren", accept.getText().toString());
        // Accepting stores license_accept as true and closes the screen.
        accept.performClick();
        assertTrue(licence.isFinishing());
        assertTrue(AppUtils.getPreferences(app).getBoolean("license_accept", false));

        // A second licence screen is started without an intent. Declining must store false; the
        // check uses true as the default, so a key that was never written would fail.
        LicenseActivity again = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        again.findViewById(R.id.btnDecline).performClick();
        assertTrue(again.isFinishing());
        assertFalse(AppUtils.getPreferences(app).getBoolean("license_accept", true));
    }

    @Test
    public void missingHelperMeansDemoModeAndTheMissingPage() {
        // With no helper package installed, the title gets the demo suffix and the next started
        // activity is the info page with the "missing" extra set.
        MainActivity main = startMain(true);
        assertEquals("Inventur (Demomodus)", main.getTitle().toString());
        assertTrue(AppUtils.isDemo(app));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("missing", false));
        DevinMissingActivity page = Robolectric.buildActivity(DevinMissingActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/devin_missing.html", loaded(page.findViewById(R.id.webview)));
    }

    @Test
    public void helperSwitchedOffMeansDemoModeAndTheDeactivatedPage() {
        // A helper that is installed but switched off also gives demo mode, this time with the
        // "deactivated" extra and its own page.
        MainActivity main = startWithHelper(false);
        assertEquals("Inventur (Demomodus)", main.getTitle().toString());
        assertTrue(AppUtils.isDemo(app));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("deactivated", false));
        DevinMissingActivity page = Robolectric.buildActivity(DevinMissingActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/devin_deactivated.html", loaded(page.findViewById(R.id.webview)));
    }

    @Test
    public void helperSwitchedOnEndsDemoMode() {
        MainActivity main = startWithHelper(true);
        assertEquals("Inventur", main.getTitle().toString());
        assertFalse(AppUtils.isDemo(app));
        // With the helper switched on, no info page is started at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void okOnTheDevinPageStopsFurtherChecks() {
        startMain(true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        DevinMissingActivity page = Robolectric.buildActivity(DevinMissingActivity.class, intent).setup().get();
        // OK stores checked as true; a fresh main screen afterwards must start nothing, so the
        // info page does not come back.
        page.findViewById(R.id.okBtn).performClick();
        assertTrue(page.isFinishing());
        assertTrue(AppUtils.getPreferences(app).getBoolean("checked", false));
        idle();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // A second page built from the same intent checks the website button, which must start an
        // intent whose data is the devin_url string.
        DevinMissingActivity second = Robolectric.buildActivity(DevinMissingActivity.class, intent).setup().get();
        second.findViewById(R.id.websiteBtn).performClick();
        assertEquals(app.getString(R.string.devin_url), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        MainActivity main = startMain(true);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The two arrays run in parallel: each menu id is paired with the class-name ending of the
        // screen it must open.
        int[] items = {R.id.nav_settings, R.id.nav_info, R.id.nav_license};
        String[] screens = {"settings.SettingsActivity", "InfoActivity", "license.LicenseActivity"};
        for (int i = 0; i < items.length; i++) {
            // The drawer is opened without animation, and selecting an item must close it again.
            drawer.openDrawer(Gravity.START, false);
            main.onNavigationItemSelected(nav.getMenu().findItem(items[i]));
            settle(main);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith(screens[i]));
        }
        drawer.openDrawer(Gravity.START, false);
        // Back with the drawer open closes the drawer and does not finish the activity.
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
    }

    /**
     * Alternates idle() with drawing the decor view onto a 480x800 bitmap, 60 times. DrawerLayout
     * moves its closing drawer forward in computeScroll, which runs while the view is drawn, so
     * the drawer needs frames to actually close.
     */
    private static void settle(MainActivity main) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            idle();
            main.getWindow().getDecorView().draw(canvas);
        }
    }
}
