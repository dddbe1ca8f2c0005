/*
 * Hands out the SearchApiService built by AppModule.INSTANCE. The factory needs no inputs, so
 * create returns one shared instance, and get forwards to the static providesSearchApiService.
 */
package level.game.level_core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.level_core.data.SearchApiService;

public final class AppModule_ProvidesSearchApiServiceFactory implements Factory<SearchApiService> {
  @Override
  public SearchApiService get() {
    return providesSearchApiService();
  }

  public static AppModule_ProvidesSearchApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchApiService providesSearchApiService() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesSearchApiService());
  }

  /**
   * The JVM initializes this holder once, on first access, so the shared factory is created
   * lazily.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvidesSearchApiServiceFactory INSTANCE = new AppModule_ProvidesSearchApiServiceFactory();
  }
}
