/*
 * Supplies a ReferralApiService by calling the argument-free AppModule.providesReferralApiService.
 * The factory is stateless, so create() hands out a single shared instance kept in a lazily
 * initialized holder class.
 */
package level.game.level_core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.level_core.data.ReferralApiService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AppModule_ProvidesReferralApiServiceFactory implements Factory<ReferralApiService> {
  @Override
  public ReferralApiService get() {
    // Each call invokes the module method anew, and a null result raises NullPointerException in
    // the helper.
    return providesReferralApiService();
  }

  public static AppModule_ProvidesReferralApiServiceFactory create() {
    // Every caller of create() receives the same factory object.
    return InstanceHolder.INSTANCE;
  }

  public static ReferralApiService providesReferralApiService() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesReferralApiService());
  }

  // This holder class is initialized on first access, which creates INSTANCE lazily and
  // thread-safely.
  private static final class InstanceHolder {
    private static final AppModule_ProvidesReferralApiServiceFactory INSTANCE = new AppModule_ProvidesReferralApiServiceFactory();
  }
}
