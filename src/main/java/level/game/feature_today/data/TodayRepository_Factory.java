/*
 * Supplies TodayRepository objects for injection. It pulls a TodayApiService, a ResponseHandler, a
 * NewCommonApiService and a RecommendationApiService from providers and passes them, in that
 * order, to the repository constructor. get resolves all four providers on every call, while
 * newInstance lets a caller that already holds the dependencies build a repository directly;
 * create is a static shorthand for the constructor.
 */
package level.game.feature_today.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.RecommendationApiService;
import level.game.level_core.networking.ResponseHandler;

public final class TodayRepository_Factory implements Factory<TodayRepository> {
  /**
   * Each field holds a provider rather than an instance, so no service is resolved until get runs.
   */
  private final Provider<TodayApiService> todayApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<RecommendationApiService> recommendationApiServiceProvider;

  public TodayRepository_Factory(Provider<TodayApiService> todayApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<RecommendationApiService> recommendationApiServiceProvider) {
    this.todayApiServiceProvider = todayApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.recommendationApiServiceProvider = recommendationApiServiceProvider;
  }

  @Override
  public TodayRepository get() {
    // The providers are read in constructor-argument order, and a new TodayRepository is built on
    // each call unless an outer scope caches the result.
    return newInstance(todayApiServiceProvider.get(), responseHandlerProvider.get(), newCommonApiServiceProvider.get(), recommendationApiServiceProvider.get());
  }

  public static TodayRepository_Factory create(Provider<TodayApiService> todayApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<RecommendationApiService> recommendationApiServiceProvider) {
    return new TodayRepository_Factory(todayApiServiceProvider, responseHandlerProvider, newCommonApiServiceProvider, recommendationApiServiceProvider);
  }

  /**
   * The argument order must match TodayRepository's constructor, because the four services are
   * passed by position.
   */
  public static TodayRepository newInstance(TodayApiService todayApiService,
      ResponseHandler responseHandler, NewCommonApiService newCommonApiService,
      RecommendationApiService recommendationApiService) {
    return new TodayRepository(todayApiService, responseHandler, newCommonApiService, recommendationApiService);
  }
}
