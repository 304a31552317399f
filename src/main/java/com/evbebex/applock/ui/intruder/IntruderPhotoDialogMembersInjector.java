/*
 * Sets up an IntruderPhotoDialog. The dialog's subcomponent builds this injector via create with
 * an android-injector provider and a view-model-factory provider. injectMembers first hands the
 * resolved injector to the shared dialog-fragment helper, then places the resolved factory in the
 * dialog's factory field.
 */
package com.evbebex.applock.ui.intruder;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

/**
 * Injects IntruderPhotoDialog the same way as the count dialog, through helper DaggerAppCompatDialogFragment_MembersInjector and then the
 * viewModelFactory field. Each injection calls both providers once.
 */
public final class IntruderPhotoDialogMembersInjector implements MembersInjector<IntruderPhotoDialog> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Source of the ViewModelProvider.Factory. The dialog ends up with whichever instance it returns
   * at injection time.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public IntruderPhotoDialogMembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<IntruderPhotoDialog> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new IntruderPhotoDialogMembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(IntruderPhotoDialog instance) {
    dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Nothing in between checks the value, so whatever the provider returns, null included, lands
    // in the field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static helper that generated code can call on its own. It replaces any previously stored
   * factory.
   */
  public static void injectViewModelFactory(IntruderPhotoDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }
}
