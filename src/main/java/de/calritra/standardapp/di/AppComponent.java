/*
 * Declares one inject overload for each class that takes dependencies from the app's object graph:
 * the application, the scanner monitor and receiver, seven view models, seven activities and two
 * fragments. Callers pass an instance they have already built, and DaggerAppComponent fills in its
 * dependencies. The methods create and return nothing.
 */
package de.calritra.standardapp.di;

import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.scanner.ScanReceiver;
import de.calritra.standardapp.ui.viewmodels.DeleteEntryViewModel;
import de.calritra.standardapp.ui.viewmodels.InfoViewModel;
import de.calritra.standardapp.ui.viewmodels.InputFragmentViewModel;
import de.calritra.standardapp.ui.viewmodels.ItemsViewModel;
import de.calritra.standardapp.ui.viewmodels.MainMenuViewModel;
import de.calritra.standardapp.ui.viewmodels.ProductEditViewModel;
import de.calritra.standardapp.ui.viewmodels.ProductListViewModel;
import de.calritra.standardapp.ui.views.EditActivity;
import de.calritra.standardapp.ui.views.InfoActivity;
import de.calritra.standardapp.ui.views.InputActivity;
import de.calritra.standardapp.ui.views.InputFragment;
import de.calritra.standardapp.ui.views.ItemsActivity;
import de.calritra.standardapp.ui.views.MainActivity;
import de.calritra.standardapp.ui.views.MenuFragment;
import de.calritra.standardapp.ui.views.ProductEditActivity;
import de.calritra.standardapp.ui.views.ProductListActivity;
import de.calritra.standardapp.utils.dialogs.ScannerStatusMonitor;

public interface AppComponent {

    /*
     * INJECTORS
     */
    void inject(StandardApp app);

    void inject(ScannerStatusMonitor monitor);

    void inject(ScanReceiver receiver);

    void inject(InputFragmentViewModel viewModel);

    void inject(DeleteEntryViewModel viewModel);

    void inject(InfoViewModel viewModel);

    void inject(ItemsViewModel viewModel);

    void inject(MainMenuViewModel viewModel);

    void inject(ProductEditViewModel viewModel);

    void inject(ProductListViewModel viewModel);

    /**
     * Java picks the overload by the argument's static type, so an activity must be passed as its
     * own class to get its class-specific dependencies.
     */
    void inject(EditActivity activity);

    void inject(InfoActivity activity);

    void inject(InputActivity activity);

    void inject(ItemsActivity activity);

    void inject(MainActivity activity);

    void inject(ProductEditActivity activity);

    void inject(ProductListActivity activity);

    void inject(InputFragment fragment);

    void inject(MenuFragment fragment);
}
