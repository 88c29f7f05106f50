package de.calritra.standardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import de.calritra.standardapp.ui.views.MainActivity;
import de.calritra.standardapp.ui.views.sync.FtpSyncDialog;
import de.calritra.standardapp.ui.views.sync.MtpSyncDialog;
import de.calritra.standardapp.utils.AppConfig;
import de.calritra.standardapp.utils.BeepPlayer;

/**
 * Base of the Robolectric tests: Robolectric keeps the app's classes loaded between tests, so the
 * app's own singletons and caches are cleared before each test, and the start permissions granted.
 */
public abstract class AppTestSupport {

    protected Application app;

    @Before
    public void resetAppState() throws Exception {
        Navigator.instance = null;
        setStatic(BeepPlayer.class, "instance", null);
        setStatic(AppConfig.class, "cachedSerial", null);
        setStatic(AppUtils.class, "devProperties", null);
        setStatic(FtpSyncDialog.class, "instance", null);
        setStatic(MtpSyncDialog.class, "instance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Builds the main screen as the launcher opens it, with the licence accepted or not. */
    protected MainActivity startMain(boolean licenseAccepted) {
        AppUtils.getPreferences(app).edit().putBoolean("license_accept", licenseAccepted).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Clicks a button of the main menu (0 input, 1 entries, 2 articles, 3 sync) and returns the started intent. */
    protected Intent clickMenu(MainActivity main, int button) {
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        ViewGroup menu = (ViewGroup) ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0);
        menu.getChildAt(button).performClick();
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the screen that a main menu button starts, with the licence accepted. */
    protected <T extends Activity> T openFromMenu(Class<T> screen, int button) {
        T activity = Robolectric.buildActivity(screen, clickMenu(startMain(true), button)).setup().get();
        idle();
        return activity;
    }

    /** Picks a drawer item (nav_settings, nav_info, nav_license) and returns the screen it starts. */
    protected Intent clickDrawer(MainActivity main, int item) {
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(item));
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts Apache FtpServer on 127.0.0.1 (port 0: a free one) with one user who may write in home. */
    protected static FtpServer startFtpServer(String user, String password, File home, int port) throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        factory.addListener("default", listener.createListener());
        BaseUser account = new BaseUser();
        account.setName(user);
        account.setPassword(password);
        account.setHomeDirectory(home.getAbsolutePath());
        account.setAuthorities(Collections.singletonList(new WritePermission()));
        factory.getUserManager().save(account);
        FtpServer server = factory.createServer();
        server.start();
        return server;
    }

    /** The key listener that an AlphaNumKeyboardService installed on the keyboard view. */
    protected static KeyboardView.OnKeyboardActionListener keys(KeyboardView view) throws Exception {
        Method getter = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        getter.setAccessible(true);
        return (KeyboardView.OnKeyboardActionListener) getter.invoke(view);
    }

    /** Asserts that a list screen shows its list (with rows) or else its empty text, the list's fourth sibling. */
    protected static void assertShowsList(ListView list, boolean rows) {
        assertEquals(rows ? View.VISIBLE : View.GONE, list.getVisibility());
        assertEquals(rows ? View.GONE : View.VISIBLE, ((ViewGroup) list.getParent()).getChildAt(3).getVisibility());
    }

    /** Puts a plain file where the data folder belongs, so that no folder can be made or written there. */
    protected static void blockDataDir() throws Exception {
        for (File old : AppUtils.dataDir.listFiles()) {
            old.delete();
        }
        AppUtils.dataDir.delete();
        assertTrue(AppUtils.dataDir.createNewFile());
    }

    /** Lets the main looper run what is due, data binding frames included. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            Thread.sleep(20);
        }
    }
}
