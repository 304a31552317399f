/*
 * Supplies HidePhotoViewModel instances to Dagger. Three providers, for the Application, the
 * PrivatePhotoDao and CommonUtil, are kept from construction. get() resolves all three and
 * forwards them to newInstance, which invokes the view-model constructor, so each get() yields a
 * distinct view model.
 */
package com.evbebex.applock.ui.hidephoto.image;

import android.app.Application;
import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDao;
import com.evbebex.commonutil.CommonUtil;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImageRepositoryFactory implements Factory<HidePhotoViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<PrivatePhotoDao> hidePhotoDaoProvider;

  private final Provider<CommonUtil> commonUtilProvider;

  public ImageRepositoryFactory(Provider<Application> applicationProvider,
      Provider<PrivatePhotoDao> hidePhotoDaoProvider,
      Provider<CommonUtil> commonUtilProvider) {
    this.applicationProvider = applicationProvider;
    this.hidePhotoDaoProvider = hidePhotoDaoProvider;
    this.commonUtilProvider = commonUtilProvider;
  }

  public static ImageRepositoryFactory create(Provider<Application> applicationProvider,
      Provider<PrivatePhotoDao> hidePhotoDaoProvider,
      Provider<CommonUtil> commonUtilProvider) {
    return new ImageRepositoryFactory(applicationProvider, hidePhotoDaoProvider, commonUtilProvider);
  }

  /**
   * Static, so a component or test can build the view model from values it already holds and skip
   * the providers.
   */
  public static HidePhotoViewModel newInstance(Application application,
      PrivatePhotoDao hidePhotoDao, CommonUtil commonUtil) {
    return new HidePhotoViewModel(application, hidePhotoDao, commonUtil);
  }

  @Override
  public HidePhotoViewModel get() {
    // Argument order must match the HidePhotoViewModel constructor: application, DAO, then
    // CommonUtil.
    return newInstance(applicationProvider.get(), hidePhotoDaoProvider.get(), commonUtilProvider.get());
  }
}
