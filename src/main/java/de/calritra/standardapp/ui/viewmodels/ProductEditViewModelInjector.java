/*
 * Static setters that write the package-private feedback, app and eventBus fields of a
 * ProductEditViewModel, which is why this class shares its package; each call overwrites the
 * field's current value.
 */
package de.calritra.standardapp.ui.viewmodels;

import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.utils.BeepPlayer;
import de.calritra.standardapp.utils.BusPublisher;

public final class ProductEditViewModelInjector {


    public static void injectFeedback(ProductEditViewModel productEditViewModel, BeepPlayer feedback){
        productEditViewModel.feedback = feedback;
    }

    public static void injectApp(ProductEditViewModel productEditViewModel, StandardApp app){
        productEditViewModel.app = app;
    }

    public static void injectBus(ProductEditViewModel productEditViewModel, BusPublisher bus){
        productEditViewModel.eventBus = bus;
    }

}
