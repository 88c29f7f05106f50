package de.calritra.standardapp.ui.viewmodels;

import de.calritra.standardapp.Navigator;

// Assigns the injected dependencies to the view model's fields.

public final class MainMenuViewModelInjector {

    /**
     * The field is package-private, so this helper must stay in the same package as
     * MainMenuViewModel.
     */
    public static void injectNavigator(MainMenuViewModel mainMenuViewModel, Navigator navigator){
        mainMenuViewModel.navigator = navigator;
    }

}
