/*
 * Supplies the ProfileAPIService from ProfileModule.INSTANCE through one shared factory instance.
 * It fails with a NullPointerException if the module returns null.
 */
package level.game.feature_profile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_profile.data.ProfileAPIService;

public final class ProfileModule_ProvidesMySubsApiFactory implements Factory<ProfileAPIService> {
  @Override
  public ProfileAPIService get() {
    return providesMySubsApi();
  }

  public static ProfileModule_ProvidesMySubsApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfileAPIService providesMySubsApi() {
    // Nothing is cached here, so each call runs the module method again.
    return Preconditions.checkNotNullFromProvides(ProfileModule.INSTANCE.providesMySubsApi());
  }

  /**
   * Built once, when create first touches this holder, which relies on JVM class-initialization
   * rules.
   */
  private static final class InstanceHolder {
    private static final ProfileModule_ProvidesMySubsApiFactory INSTANCE = new ProfileModule_ProvidesMySubsApiFactory();
  }
}
