/*
 * Lets dagger.android inject IntruderListFragment. The @IntoMap binding adds this fragment's
 * subcomponent factory under the key IntruderListFragment.class, and the
 * DispatchingAndroidInjector uses that map to create the subcomponent whose members injection
 * fills the fragment.
 */
package com.evbebex.applock.ui.intruder;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = IntruderListFragmentBindingModule.IntruderListFragmentSubcomponent.class)
public abstract class IntruderListFragmentBindingModule {
  /**
   * Not meant to be constructed. Only the abstract binding matters to Dagger.
   */
  private IntruderListFragmentBindingModule() {}

  @Binds
  @IntoMap
  @ClassKey(IntruderListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      IntruderListFragmentSubcomponent.Factory factory);

  @Subcomponent
  @RuntimeTargetMarker
  public interface IntruderListFragmentSubcomponent extends AndroidInjector<IntruderListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<IntruderListFragment> {
    }
  }
}
