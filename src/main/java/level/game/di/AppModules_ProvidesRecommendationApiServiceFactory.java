/*
 * Supplies RecommendationApiService from an AppModules method that takes no arguments. Because the
 * factory carries no providers, create() always returns the single instance held by
 * InstanceHolder.
 */
package level.game.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.level_core.data.RecommendationApiService;

public final class AppModules_ProvidesRecommendationApiServiceFactory implements Factory<RecommendationApiService> {
  @Override
  public RecommendationApiService get() {
    return providesRecommendationApiService();
  }

  public static AppModules_ProvidesRecommendationApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecommendationApiService providesRecommendationApiService() {
    // A null result from the module becomes a NullPointerException here. Both the get() path and
    // direct static callers therefore go through the same check.
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.providesRecommendationApiService());
  }

  private static final class InstanceHolder {
    private static final AppModules_ProvidesRecommendationApiServiceFactory INSTANCE = new AppModules_ProvidesRecommendationApiServiceFactory();
  }
}
