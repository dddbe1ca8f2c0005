/*
 * Supplies the CsmAPiService from ProfileModule.INSTANCE through one shared factory instance. It
 * fails with a NullPointerException if the module returns null.
 */
package level.game.feature_profile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_profile.data.CsmAPiService;

public final class ProfileModule_ProvidesCsmServiceFactory implements Factory<CsmAPiService> {
  @Override
  public CsmAPiService get() {
    return providesCsmService();
  }

  public static ProfileModule_ProvidesCsmServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CsmAPiService providesCsmService() {
    // Nothing is cached here: each call asks the module again.
    return Preconditions.checkNotNullFromProvides(ProfileModule.INSTANCE.providesCsmService());
  }

  /**
   * Built once, when create first touches this holder, which relies on JVM class-initialization
   * rules.
   */
  private static final class InstanceHolder {
    private static final ProfileModule_ProvidesCsmServiceFactory INSTANCE = new ProfileModule_ProvidesCsmServiceFactory();
  }
}
