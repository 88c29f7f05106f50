package de.calritra.standardapp.di;

import android.content.Context;

import de.calritra.standardapp.AppInjector;
import de.calritra.standardapp.Navigator;
import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.scanner.ScanReceiver;
import de.calritra.standardapp.scanner.ScanReceiverInjector;
import de.calritra.standardapp.ui.viewmodels.DeleteEntryViewModel;
import de.calritra.standardapp.ui.viewmodels.DeleteEntryViewModelInjector;
import de.calritra.standardapp.ui.viewmodels.InfoViewModel;
import de.calritra.standardapp.ui.viewmodels.InfoViewModelInjector;
import de.calritra.standardapp.ui.viewmodels.InputFragmentViewModel;
import de.calritra.standardapp.ui.viewmodels.InputFragmentViewModelInjector;
import de.calritra.standardapp.ui.viewmodels.ItemsViewModel;
import de.calritra.standardapp.ui.viewmodels.ItemsViewModelInjector;
import de.calritra.standardapp.ui.viewmodels.MainMenuViewModel;
import de.calritra.standardapp.ui.viewmodels.MainMenuViewModelInjector;
import de.calritra.standardapp.ui.viewmodels.ProductEditViewModel;
import de.calritra.standardapp.ui.viewmodels.ProductEditViewModelInjector;
import de.calritra.standardapp.ui.viewmodels.ProductListViewModel;
import de.calritra.standardapp.ui.viewmodels.ProductListViewModelInjector;
import de.calritra.standardapp.ui.views.BaseActivityInjector;
import de.calritra.standardapp.ui.views.EditActivity;
import de.calritra.standardapp.ui.views.EditActivityInjector;
import de.calritra.standardapp.ui.views.InfoActivity;
import de.calritra.standardapp.ui.views.InfoActivityInjector;
import de.calritra.standardapp.ui.views.InputActivity;
import de.calritra.standardapp.ui.views.InputFragment;
import de.calritra.standardapp.ui.views.InputFragmentInjector;
import de.calritra.standardapp.ui.views.ItemsActivity;
import de.calritra.standardapp.ui.views.ItemsActivityInjector;
import de.calritra.standardapp.ui.views.MainActivity;
import de.calritra.standardapp.ui.views.MainActivityInjector;
import de.calritra.standardapp.ui.views.MenuFragment;
import de.calritra.standardapp.ui.views.MenuFragmentInjector;
import de.calritra.standardapp.ui.views.ProductEditActivity;
import de.calritra.standardapp.ui.views.ProductEditActivityInjector;
import de.calritra.standardapp.ui.views.ProductListActivity;
import de.calritra.standardapp.ui.views.ProductListActivityInjector;
import de.calritra.standardapp.utils.BeepPlayer;
import de.calritra.standardapp.utils.BusPublisher;
import de.calritra.standardapp.utils.dialogs.ScannerStatusMonitor;
import de.calritra.standardapp.utils.dialogs.ScannerMonitorHelper;

/**
 * Wires AppModule's five objects into the types listed in AppComponent. Each inject overload
 * delegates to a private method that sets fields through the matching static Injector helpers.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Set once in initialize(). settingsProvider yields the Navigator from providePreferences,
   * contextProvider the app as Context, appProvider the StandardApp, managerProvider the
   * BeepPlayer, and helperProvider the BusPublisher.
   */
  private javax.inject.Provider<Navigator> settingsProvider;
  private javax.inject.Provider<Context> contextProvider;
  private javax.inject.Provider<StandardApp> appProvider;
  private javax.inject.Provider<BeepPlayer> managerProvider;
  private javax.inject.Provider<BusPublisher> helperProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that a module
   * is set.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }


  /**
   * Each factory takes only the module and no other provider, so these five lines may run in any
   * order.
   */
  private void initialize(final Builder builder) {
    this.contextProvider = dagger.internal.DoubleCheck.provider(ContextFactory.create(builder.module));
    this.helperProvider = dagger.internal.DoubleCheck.provider(HelperFactory.create(builder.module));
    this.managerProvider = dagger.internal.DoubleCheck.provider(ManagerFactory.create(builder.module));
    this.appProvider = dagger.internal.DoubleCheck.provider(AppFactory.create(builder.module));
    this.settingsProvider = dagger.internal.DoubleCheck.provider(PreferencesFactory.create(builder.module));
  }

  @Override
  public void inject(StandardApp app) {
    injectApp2(app);
  }

  @Override
  public void inject(ScannerStatusMonitor callbacks) {
    injectCallbacks2(callbacks);
  }

  @Override
  public void inject(ScanReceiver provider) {
    injectScannerReceiver2(provider);
  }

  @Override
  public void inject(InputFragmentViewModel viewModel) {
    injectInputViewModel2(viewModel);
  }

  @Override
  public void inject(DeleteEntryViewModel formViewModel) {
    injectFormViewModel(formViewModel);
  }

  @Override
  public void inject(InfoViewModel syncViewModel) {
    injectSyncViewModel2(syncViewModel);
  }

  @Override
  public void inject(ItemsViewModel itemViewModel) {
    injectItemViewModel2(itemViewModel);
  }

  @Override
  public void inject(MainMenuViewModel taskViewModel) {
    injectTaskViewModel2(taskViewModel);
  }

  @Override
  public void inject(ProductEditViewModel listViewModel) {
    injectListViewModel2(listViewModel);
  }

  @Override
  public void inject(ProductListViewModel detailViewModel) {
    injectDetailViewModel2(detailViewModel);
  }

  @Override
  public void inject(EditActivity activity) {
    injectEditActivity2(activity);
  }

  @Override
  public void inject(InfoActivity activity) {
    injectInfoActivity2(activity);
  }

  @Override
  public void inject(InputActivity activity) {
    injectInputActivity2(activity);
  }

  @Override
  public void inject(ItemsActivity activity) {
    injectItemsActivity2(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity2(activity);
  }

  @Override
  public void inject(ProductEditActivity activity) {
    injectProductEditActivity2(activity);
  }

  @Override
  public void inject(ProductListActivity activity) {
    injectProductListActivity2(activity);
  }

  @Override
  public void inject(InputFragment fragment) {
    injectInputFragment2(fragment);
  }

  @Override
  public void inject(MenuFragment fragment) {
    injectMenuFragment2(fragment);
  }

  /**
   * The private inject methods return the instance they were given; the public overloads discard
   * that return value.
   */
  private StandardApp injectApp2(StandardApp instance) {
    AppInjector.injectNavigator(instance, settingsProvider.get());
    
    return instance;
  }

  private ScannerStatusMonitor injectCallbacks2(ScannerStatusMonitor instance) {
    ScannerMonitorHelper.setListener(instance, helperProvider.get());
    
    return instance;
  }

  private ScanReceiver injectScannerReceiver2(ScanReceiver instance) {
    ScanReceiverInjector.injectBus(instance, helperProvider.get());
    
    return instance;
  }

  private InputFragmentViewModel injectInputViewModel2(InputFragmentViewModel instance) {
    InputFragmentViewModelInjector.injectContext(instance, contextProvider.get());
    InputFragmentViewModelInjector.injectBus(instance, helperProvider.get());
    InputFragmentViewModelInjector.injectFeedback(instance, managerProvider.get());
    InputFragmentViewModelInjector.injectApp(instance, appProvider.get());
    
    return instance;
  }

  private DeleteEntryViewModel injectFormViewModel(DeleteEntryViewModel instance) {
    DeleteEntryViewModelInjector.injectBus(instance, helperProvider.get());
    DeleteEntryViewModelInjector.injectApp(instance, appProvider.get());
    
    return instance;
  }

  private InfoViewModel injectSyncViewModel2(InfoViewModel instance) {
    InfoViewModelInjector.injectApp(instance, appProvider.get());
    InfoViewModelInjector.injectContext(instance, contextProvider.get());
    
    return instance;
  }

  private ItemsViewModel injectItemViewModel2(ItemsViewModel instance) {
    ItemsViewModelInjector.injectBus(instance, helperProvider.get());
    
    return instance;
  }

  private MainMenuViewModel injectTaskViewModel2(MainMenuViewModel instance) {
    MainMenuViewModelInjector.injectNavigator(instance, settingsProvider.get());
    
    return instance;
  }

  private ProductEditViewModel injectListViewModel2(ProductEditViewModel instance) {
    ProductEditViewModelInjector.injectBus(instance, helperProvider.get());
    ProductEditViewModelInjector.injectApp(instance, appProvider.get());
    ProductEditViewModelInjector.injectFeedback(instance, managerProvider.get());
    
    return instance;
  }

  private ProductListViewModel injectDetailViewModel2(ProductListViewModel instance) {
    ProductListViewModelInjector.injectNavigator(instance, settingsProvider.get());
    ProductListViewModelInjector.injectBus(instance, helperProvider.get());
    
    return instance;
  }

  /**
   * Activity injections first set the navigator through BaseActivityInjector, then the activity's
   * own fields. InputActivity receives only the navigator.
   */
  private EditActivity injectEditActivity2(EditActivity instance) {
    BaseActivityInjector.setNavigator(instance, settingsProvider.get());
    EditActivityInjector.setEventBus(instance, helperProvider.get());
    
    return instance;
  }

  private InfoActivity injectInfoActivity2(InfoActivity instance) {
    BaseActivityInjector.setNavigator(instance, settingsProvider.get());
    InfoActivityInjector.injectApp(instance, appProvider.get());
    
    return instance;
  }

  private InputActivity injectInputActivity2(InputActivity instance) {
    BaseActivityInjector.setNavigator(instance, settingsProvider.get());
    
    return instance;
  }

  private ItemsActivity injectItemsActivity2(ItemsActivity instance) {
    BaseActivityInjector.setNavigator(instance, settingsProvider.get());
    ItemsActivityInjector.injectSyncManager(instance, helperProvider.get());
    
    return instance;
  }

  private MainActivity injectMainActivity2(MainActivity instance) {
    BaseActivityInjector.setNavigator(instance, settingsProvider.get());
    MainActivityInjector.injectSyncManager(instance, helperProvider.get());
    
    return instance;
  }

  private ProductEditActivity injectProductEditActivity2(ProductEditActivity instance) {
    BaseActivityInjector.setNavigator(instance, settingsProvider.get());
    ProductEditActivityInjector.injectApp(instance, appProvider.get());
    
    return instance;
  }

  private ProductListActivity injectProductListActivity2(ProductListActivity instance) {
    BaseActivityInjector.setNavigator(instance, settingsProvider.get());
    ProductListActivityInjector.injectSyncManager(instance, helperProvider.get());
    
    return instance;
  }

  /**
   * InputFragment's injectComponent receives the Navigator from settingsProvider. MenuFragment,
   * below, receives no Navigator.
   */
  private InputFragment injectInputFragment2(InputFragment instance) {
    InputFragmentInjector.injectComponent(instance, settingsProvider.get());
    InputFragmentInjector.injectSyncManager(instance, helperProvider.get());
    InputFragmentInjector.injectApp(instance, appProvider.get());
    
    return instance;
  }

  private MenuFragment injectMenuFragment2(MenuFragment instance) {
    MenuFragmentInjector.injectSyncManager(instance, helperProvider.get());
    MenuFragmentInjector.injectApp(instance, appProvider.get());
    
    return instance;
  }

  /**
   * Holds the one AppModule from which every provider is built.
   */
  public static final class Builder {
    private AppModule module;
  
    private Builder() {  
    }
  
    /**
     * Throws IllegalStateException when setAppModule was never called. Each call builds a separate
     * component with its own set of providers.
     */
    public AppComponent build() {
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }
  
    /**
     * Returns this for chaining. Calling it again replaces the module used by the next build().
     */
    public Builder setAppModule(AppModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }
  }
}
