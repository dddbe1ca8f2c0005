/*
 * Exposes the StreakApiService from AppModule.INSTANCE. Because there are no dependencies, every
 * create call returns the single factory held in InstanceHolder, and each get calls the module
 * method again.
 */
package level.game.level_core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.level_core.data.StreakApiService;

public final class AppModule_ProvidesStreakApiServiceFactory implements Factory<StreakApiService> {
  @Override
  public StreakApiService get() {
    return providesStreakApiService();
  }

  public static AppModule_ProvidesStreakApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StreakApiService providesStreakApiService() {
    // Throws NullPointerException when the module yields null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesStreakApiService());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvidesStreakApiServiceFactory INSTANCE = new AppModule_ProvidesStreakApiServiceFactory();
  }
}
