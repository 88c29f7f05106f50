/*
 * Implements AppComponent by handing provider results to each target through per-class injector
 * helpers. Builder.build() requires an AppModule, and the constructor then runs initialize(),
 * which wraps the five module factories in DoubleCheck. Each provider therefore calls the module
 * once and returns that same object on every later get(). Every public inject overload forwards to
 * a private helper that passes the needed dependencies and returns the instance. Thanks to this
 * caching, all targets share one BusPublisher, BeepPlayer, Navigator and Context for as long as
 * the component lives.
 */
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

public final class DaggerAppComponent implements AppComponent {
  /**
   * Set once in initialize(). navigatorProvider yields the Navigator from provideNavigator,
   * contextProvider the app as Context, appProvider the StandardApp, beepPlayerProvider the
   * BeepPlayer, and busProvider the BusPublisher.
   */
  private javax.inject.Provider<Navigator> navigatorProvider;
  private javax.inject.Provider<Context> contextProvider;
  private javax.inject.Provider<StandardApp> appProvider;
  private javax.inject.Provider<BeepPlayer> beepPlayerProvider;
  private javax.inject.Provider<BusPublisher> busProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked the module.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Set the module with setAppModule, then call build().
   */
  public static Builder builder() {  
    return new Builder();
  }


  private void initialize(final Builder builder) {
    // DoubleCheck caches under a lock. HelperFactory builds a new BusPublisher on each get(), but
    // busProvider hands every class this component injects the first one.
    this.contextProvider = dagger.internal.DoubleCheck.provider(ContextFactory.create(builder.module));
    this.busProvider = dagger.internal.DoubleCheck.provider(HelperFactory.create(builder.module));
    // ManagerFactory supplies the BeepPlayer and PreferencesFactory supplies the Navigator; go by
    // each factory's generic type when tracing a provider.
    this.beepPlayerProvider = dagger.internal.DoubleCheck.provider(ManagerFactory.create(builder.module));
    this.appProvider = dagger.internal.DoubleCheck.provider(AppFactory.create(builder.module));
    // No module method runs here; each provider's first get() happens during an inject call.
    this.navigatorProvider = dagger.internal.DoubleCheck.provider(PreferencesFactory.create(builder.module));
  }

  @Override
  public void inject(StandardApp app) {
    // Each overload only forwards to its helper, and the helper's returned instance is dropped.
    injectStandardApp(app);
  }

  @Override
  public void inject(ScannerStatusMonitor monitor) {
    injectScannerStatusMonitor(monitor);
  }

  @Override
  public void inject(ScanReceiver receiver) {
    injectScanReceiver(receiver);
  }

  @Override
  public void inject(InputFragmentViewModel viewModel) {
    injectInputFragmentViewModel(viewModel);
  }

  @Override
  public void inject(DeleteEntryViewModel viewModel) {
    injectDeleteEntryViewModel(viewModel);
  }

  @Override
  public void inject(InfoViewModel viewModel) {
    injectInfoViewModel(viewModel);
  }

  @Override
  public void inject(ItemsViewModel viewModel) {
    injectItemsViewModel(viewModel);
  }

  @Override
  public void inject(MainMenuViewModel viewModel) {
    injectMainMenuViewModel(viewModel);
  }

  @Override
  public void inject(ProductEditViewModel viewModel) {
    injectProductEditViewModel(viewModel);
  }

  @Override
  public void inject(ProductListViewModel viewModel) {
    injectProductListViewModel(viewModel);
  }

  @Override
  public void inject(EditActivity activity) {
    injectEditActivity(activity);
  }

  @Override
  public void inject(InfoActivity activity) {
    injectInfoActivity(activity);
  }

  @Override
  public void inject(InputActivity activity) {
    injectInputActivity(activity);
  }

  @Override
  public void inject(ItemsActivity activity) {
    injectItemsActivity(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(ProductEditActivity activity) {
    injectProductEditActivity(activity);
  }

  @Override
  public void inject(ProductListActivity activity) {
    injectProductListActivity(activity);
  }

  @Override
  public void inject(InputFragment fragment) {
    injectInputFragment(fragment);
  }

  @Override
  public void inject(MenuFragment fragment) {
    injectMenuFragment(fragment);
  }

  private StandardApp injectStandardApp(StandardApp instance) {
    // The app receives only the Navigator.
    AppInjector.injectNavigator(instance, navigatorProvider.get());
    
    return instance;
  }

  private ScannerStatusMonitor injectScannerStatusMonitor(ScannerStatusMonitor instance) {
    // The monitor receives the shared BusPublisher through ScannerMonitorHelper.setListener.
    ScannerMonitorHelper.setListener(instance, busProvider.get());
    
    return instance;
  }

  private ScanReceiver injectScanReceiver(ScanReceiver instance) {
    // The shared bus is the receiver's only dependency.
    ScanReceiverInjector.injectBus(instance, busProvider.get());
    
    return instance;
  }

  private InputFragmentViewModel injectInputFragmentViewModel(InputFragmentViewModel instance) {
    // This view model receives the most: Context, bus, BeepPlayer and app. Context and StandardApp
    // come from separate providers that both return the module's one app object.
    InputFragmentViewModelInjector.injectContext(instance, contextProvider.get());
    InputFragmentViewModelInjector.injectBus(instance, busProvider.get());
    InputFragmentViewModelInjector.injectFeedback(instance, beepPlayerProvider.get());
    InputFragmentViewModelInjector.injectApp(instance, appProvider.get());
    
    return instance;
  }

  private DeleteEntryViewModel injectDeleteEntryViewModel(DeleteEntryViewModel instance) {
    // Bus and app only; unlike ProductEditViewModel, it gets no BeepPlayer.
    DeleteEntryViewModelInjector.injectBus(instance, busProvider.get());
    DeleteEntryViewModelInjector.injectApp(instance, appProvider.get());
    
    return instance;
  }

  private InfoViewModel injectInfoViewModel(InfoViewModel instance) {
    // Like InputFragmentViewModel, it receives the same app object twice, once as StandardApp and
    // once as Context.
    InfoViewModelInjector.injectApp(instance, appProvider.get());
    InfoViewModelInjector.injectContext(instance, contextProvider.get());
    
    return instance;
  }

  private ItemsViewModel injectItemsViewModel(ItemsViewModel instance) {
    // Receives only the bus.
    ItemsViewModelInjector.injectBus(instance, busProvider.get());
    
    return instance;
  }

  private MainMenuViewModel injectMainMenuViewModel(MainMenuViewModel instance) {
    // Receives only the Navigator.
    MainMenuViewModelInjector.injectNavigator(instance, navigatorProvider.get());
    
    return instance;
  }

  private ProductEditViewModel injectProductEditViewModel(ProductEditViewModel instance) {
    // Receives the bus, the app and the BeepPlayer.
    ProductEditViewModelInjector.injectBus(instance, busProvider.get());
    ProductEditViewModelInjector.injectApp(instance, appProvider.get());
    ProductEditViewModelInjector.injectFeedback(instance, beepPlayerProvider.get());
    
    return instance;
  }

  private ProductListViewModel injectProductListViewModel(ProductListViewModel instance) {
    // Receives the Navigator and the bus.
    ProductListViewModelInjector.injectNavigator(instance, navigatorProvider.get());
    ProductListViewModelInjector.injectBus(instance, busProvider.get());
    
    return instance;
  }

  private EditActivity injectEditActivity(EditActivity instance) {
    // Every activity helper first sets the shared Navigator through BaseActivityInjector and then
    // its class-specific fields.
    BaseActivityInjector.injectNavigator(instance, navigatorProvider.get());
    EditActivityInjector.injectEventBus(instance, busProvider.get());
    
    return instance;
  }

  private InfoActivity injectInfoActivity(InfoActivity instance) {
    BaseActivityInjector.injectNavigator(instance, navigatorProvider.get());
    // InfoActivity receives the app instead of the bus.
    InfoActivityInjector.injectApp(instance, appProvider.get());
    
    return instance;
  }

  private InputActivity injectInputActivity(InputActivity instance) {
    // No class-specific injector runs for InputActivity; it gets only the Navigator.
    BaseActivityInjector.injectNavigator(instance, navigatorProvider.get());
    
    return instance;
  }

  private ItemsActivity injectItemsActivity(ItemsActivity instance) {
    BaseActivityInjector.injectNavigator(instance, navigatorProvider.get());
    // Activities that take an event bus all receive the one shared BusPublisher.
    ItemsActivityInjector.injectEventBus(instance, busProvider.get());
    
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivityInjector.injectNavigator(instance, navigatorProvider.get());
    MainActivityInjector.injectEventBus(instance, busProvider.get());
    
    return instance;
  }

  private ProductEditActivity injectProductEditActivity(ProductEditActivity instance) {
    BaseActivityInjector.injectNavigator(instance, navigatorProvider.get());
    // ProductEditActivity receives the app rather than the bus.
    ProductEditActivityInjector.injectApp(instance, appProvider.get());
    
    return instance;
  }

  private ProductListActivity injectProductListActivity(ProductListActivity instance) {
    BaseActivityInjector.injectNavigator(instance, navigatorProvider.get());
    ProductListActivityInjector.injectEventBus(instance, busProvider.get());
    
    return instance;
  }

  /**
   * InputFragment's injectNavigator receives the Navigator from navigatorProvider. MenuFragment,
   * below, receives no Navigator.
   */
  private InputFragment injectInputFragment(InputFragment instance) {
    InputFragmentInjector.injectNavigator(instance, navigatorProvider.get());
    // Besides the Navigator, the fragment takes the shared bus and the app.
    InputFragmentInjector.injectEventBus(instance, busProvider.get());
    InputFragmentInjector.injectApp(instance, appProvider.get());
    
    return instance;
  }

  private MenuFragment injectMenuFragment(MenuFragment instance) {
    // The bus and the app are the only dependencies set here.
    MenuFragmentInjector.injectEventBus(instance, busProvider.get());
    MenuFragmentInjector.injectApp(instance, appProvider.get());
    
    return instance;
  }

  public static final class Builder {
    /**
     * Stays null until setAppModule is called; build() refuses to proceed without it.
     */
    private AppModule module;
  
    private Builder() {  
    }
  
    public AppComponent build() {
      // The exception message names AppModule's canonical class name.
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }
  
    public Builder setAppModule(AppModule module) {
      // Rejects null at once, so a null module fails here with checkNotNull's exception rather
      // than later in build().
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }
  }
}
