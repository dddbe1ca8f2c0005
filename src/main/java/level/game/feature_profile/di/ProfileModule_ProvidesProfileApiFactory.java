/*
 * Supplies the ProfileNewApiService from ProfileModule.INSTANCE through one shared factory
 * instance. It fails with a NullPointerException if the module returns null.
 */
package level.game.feature_profile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_profile.data.ProfileNewApiService;

public final class ProfileModule_ProvidesProfileApiFactory implements Factory<ProfileNewApiService> {
  @Override
  public ProfileNewApiService get() {
    return providesProfileApi();
  }

  public static ProfileModule_ProvidesProfileApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfileNewApiService providesProfileApi() {
    // Nothing is cached here, so each call runs the module method again.
    return Preconditions.checkNotNullFromProvides(ProfileModule.INSTANCE.providesProfileApi());
  }

  /**
   * Built once, when create first touches this holder, which relies on JVM class-initialization
   * rules.
   */
  private static final class InstanceHolder {
    private static final ProfileModule_ProvidesProfileApiFactory INSTANCE = new ProfileModule_ProvidesProfileApiFactory();
  }
}
