/*
 * Builds a ViewModelFactory from a map keyed by ViewModel class, whose values are providers of
 * ViewModel instances.
 */
package com.evbebex.applock.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactory2 implements Factory<ViewModelFactory> {
  /**
   * The whole map comes from one provider, which is read on each get call.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public ViewModelFactory2(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    this.viewModelsProvider = viewModelsProvider;
  }

  @Override
  public ViewModelFactory get() {
    return newInstance(viewModelsProvider.get());
  }

  public static ViewModelFactory2 createFactory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    return new ViewModelFactory2(viewModelsProvider);
  }

  /**
   * Passes the map on to ViewModelFactory; entries stay as providers, so no ViewModel is created
   * here.
   */
  public static ViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    return new ViewModelFactory(viewModels);
  }
}
