/*
 * Base for the app's screens: it locks them to portrait at creation and gives them a navigator
 * field that BaseActivityInjector fills from outside.
 */
package de.calritra.standardapp.ui.views;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import de.calritra.standardapp.Navigator;

public class BaseActivity extends AppCompatActivity {

    Navigator navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = true;
        switch (item.getItemId()) {
            // The toolbar's up arrow acts as the back key and counts as handled; any other id goes
            // to the framework, whose answer is returned.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                b = super.onOptionsItemSelected(item);
        }

        return b;
    }
}
