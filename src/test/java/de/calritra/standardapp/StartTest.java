/*
 * Follows the start of the app. The splash activity asks for the camera permission and then starts
 * the main screen, which shows four menu buttons and opens the licence screen. A permission answer
 * is simulated by taking the request intent the splash started and feeding a result back while the
 * splash is paused. Another test starts the application object with the data folder blocked and
 * only checks that nothing is thrown.
 */
package de.calritra.standardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import de.calritra.standardapp.ui.license.LicenseActivity;
import de.calritra.standardapp.ui.views.MainActivity;
import de.calritra.standardapp.ui.views.MySplashActivity;

/**
 * The start: the launcher gets its permissions and opens the main screen with the menu, which
 * opens the licence while it is not accepted. Also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void launcherOpensMainScreenWithMenuAndLicence() {
        MySplashActivity splash = Robolectric.setupActivity(MySplashActivity.class);
        // The first activity the splash starts must be the main screen.
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> buttons = new ArrayList<>();
        // Buttons are collected depth-first in layout order, so the comparison also checks their
        // order.
        collectButtons(activity.findViewById(R.id.container), buttons);
        assertEquals(Arrays.asList("Erfassung", "Einträge", "Artikelstamm", "Synchronisation"), buttons);
        List<String> opened = new ArrayList<>();
        // Drains every started intent, since the licence screen need not be the first one.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertTrue(opened.contains(LicenseActivity.class.getName()));

        // Prints the title, the button labels and the opened screens to standard output for the
        // test log; it asserts nothing.
        System.out.println("Hauptbildschirm: " + activity.getTitle() + " " + buttons + ", geöffnet: " + opened);

        buttons.clear();
        // After recreate() the container must still hold exactly four buttons, so the menu is not
        // doubled.
        collectButtons(controller.recreate().get().findViewById(R.id.container), buttons);
        assertEquals(4, buttons.size());
    }

    @Test
    public void startWithoutDataFolderDoesNotCrash() throws Exception {
        // The application's onCreate runs again with the data folder blocked, and the test passes
        // when it does not throw. The finally block deletes whatever is at AppUtils.dataDir so
        // that later tests can create the folder.
        blockDataDir();
        try {
            app.onCreate();
        } finally {
            AppUtils.dataDir.delete();
        }
    }

    @Test
    public void refusedPermissionIsAskedAgainAndGrantOpensMain() {
        // A first denial must show exactly one toast; the permission is then granted and the
        // second answer must start the main screen.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<MySplashActivity> controller = Robolectric.buildActivity(MySplashActivity.class).setup();

        answerPermissionDialog(controller, PackageManager.PERMISSION_DENIED);
        assertEquals("Ohne Berechtigungen kann die App nicht arbeiten.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        answerPermissionDialog(controller, PackageManager.PERMISSION_GRANTED);
        assertEquals("Danke für die Berechtigungen.", ShadowToast.getTextOfLatestToast());
        Intent main = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    /** Answers the open permission dialog of the splash for CAMERA, then brings the splash back. */
    private static void answerPermissionDialog(ActivityController<MySplashActivity> controller, int result) {
        // The permission request shows up as a started activity with the REQUEST_PERMISSIONS
        // action. The answer carries the names and results extras in the form the framework uses
        // for that request.
        Intent request = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        // Pausing before the result and resuming after it mirrors the system dialog covering the
        // splash and then uncovering it.
        controller.pause();
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, answer);
        controller.resume();
    }

    /**
     * Walks the view tree depth-first and adds the label of every Button; the children of a Button
     * are not searched.
     */
    private static void collectButtons(View view, List<String> texts) {
        if (view instanceof Button) {
            texts.add(((Button) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
