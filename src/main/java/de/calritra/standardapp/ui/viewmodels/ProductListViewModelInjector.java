/*
 * Static setters that write ProductListViewModel's package-private navigator and eventBus fields
 * directly, which requires this class to stay in the same package; each call replaces the previous
 * value.
 */
package de.calritra.standardapp.ui.viewmodels;

import de.calritra.standardapp.Navigator;
import de.calritra.standardapp.utils.BusPublisher;

// Assigns the injected dependencies to the view model's fields.

public final class ProductListViewModelInjector {

    public static void injectNavigator(ProductListViewModel productListViewModel, Navigator navigator){
        productListViewModel.navigator = navigator;
    }

    public static void injectBus(ProductListViewModel productListViewModel, BusPublisher busPublisher){
        productListViewModel.eventBus = busPublisher;
    }

}
