/*
 * Opens the input screen for a fresh entry. It injects its dependencies from the app component,
 * sets the input layout and makes the toolbar the action bar with an up arrow. On a first start it
 * then adds an InputFragment, created with a null argument, to the container.
 */
package de.calritra.standardapp.ui.views;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import de.calritra.standardapp.R;
import de.calritra.standardapp.StandardApp;

/**
 * Hosts the InputFragment for a new entry.
 */
public class InputActivity extends BaseActivity implements InputFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StandardApp.getInstance(getApplicationContext()).getAppComponent().inject(this);

        setContentView(R.layout.activity_input);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar only because setSupportActionBar ran on the
        // line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A recreated activity gets its form back from the saved state.
        if (savedInstanceState == null) {
            InputFragment fragment = InputFragment.newInstance(null);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
