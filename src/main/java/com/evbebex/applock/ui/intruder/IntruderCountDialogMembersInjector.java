/*
 * Sets up an IntruderCountDialog after dagger.android has matched it to its subcomponent. The
 * generated code builds this injector through create with two providers. Each injectMembers call
 * resolves both providers and writes the results into the dialog, first through the shared
 * dialog-fragment helper and then directly into its factory field.
 */
package com.evbebex.applock.ui.intruder;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

/**
 * Injects IntruderCountDialog: first the helper DaggerAppCompatDialogFragment_MembersInjector, then the view-model factory field. Both
 * providers are resolved each time injectMembers runs.
 */
public final class IntruderCountDialogMembersInjector implements MembersInjector<IntruderCountDialog> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Supplies the ViewModelProvider.Factory that ends up in the dialog's factory field.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public IntruderCountDialogMembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<IntruderCountDialog> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new IntruderCountDialogMembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(IntruderCountDialog instance) {
    dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // This write comes after the helper call, so a failure in the helper leaves the factory field
    // unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so generated code can set the field without building an injector. The value is
   * assigned as given, null included.
   */
  public static void injectViewModelFactory(IntruderCountDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }
}
