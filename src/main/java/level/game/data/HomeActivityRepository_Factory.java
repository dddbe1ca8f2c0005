/*
 * Builds HomeActivityRepository objects for Dagger. The constructor or create() stores seven
 * providers, and each get() takes one value from every provider and passes them to newInstance,
 * which calls the repository constructor. newInstance can also be called directly with
 * dependencies that already exist, which skips the providers. The factory holds nothing but the
 * providers, so whether get() receives shared or fresh dependencies depends on how those providers
 * are bound.
 */
package level.game.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.CommonApiService;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.NotificationEngineApiService;
import level.game.level_core.data.RecommendationApiService;
import level.game.level_core.networking.ResponseHandler;

public final class HomeActivityRepository_Factory implements Factory<HomeActivityRepository> {
  /**
   * Providers are stored here instead of resolved values, so no dependency is created until get()
   * runs. The field order matches the parameter order of newInstance.
   */
  private final Provider<HomeApiService> homeApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<CommonApiService> commonApiServiceProvider;

  private final Provider<NotificationEngineApiService> notificationEngineApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<RecommendationApiService> recommendationApiServiceProvider;

  public HomeActivityRepository_Factory(Provider<HomeApiService> homeApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NotificationEngineApiService> notificationEngineApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<RecommendationApiService> recommendationApiServiceProvider) {
    this.homeApiServiceProvider = homeApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.commonApiServiceProvider = commonApiServiceProvider;
    this.notificationEngineApiServiceProvider = notificationEngineApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.recommendationApiServiceProvider = recommendationApiServiceProvider;
  }

  @Override
  public HomeActivityRepository get() {
    // Java evaluates arguments left to right, so the providers are queried in this order. A
    // provider that throws stops the call before the constructor runs. Each get() builds a new
    // HomeActivityRepository, and the factory keeps no reference to it.
    return newInstance(homeApiServiceProvider.get(), responseHandlerProvider.get(), commonApiServiceProvider.get(), notificationEngineApiServiceProvider.get(), newCommonApiServiceProvider.get(), dataPreferencesManagerProvider.get(), recommendationApiServiceProvider.get());
  }

  /**
   * Static equivalent of the constructor. It does no checks, so a null provider is accepted here
   * and fails only when get() dereferences it.
   */
  public static HomeActivityRepository_Factory create(
      Provider<HomeApiService> homeApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NotificationEngineApiService> notificationEngineApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<RecommendationApiService> recommendationApiServiceProvider) {
    return new HomeActivityRepository_Factory(homeApiServiceProvider, responseHandlerProvider, commonApiServiceProvider, notificationEngineApiServiceProvider, newCommonApiServiceProvider, dataPreferencesManagerProvider, recommendationApiServiceProvider);
  }

  /**
   * Arguments go to the repository constructor by position in this exact order. A change to that
   * constructor's signature has to be matched here and in get().
   */
  public static HomeActivityRepository newInstance(HomeApiService homeApiService,
      ResponseHandler responseHandler, CommonApiService commonApiService,
      NotificationEngineApiService notificationEngineApiService,
      NewCommonApiService newCommonApiService, DataPreferencesManager dataPreferencesManager,
      RecommendationApiService recommendationApiService) {
    return new HomeActivityRepository(homeApiService, responseHandler, commonApiService, notificationEngineApiService, newCommonApiService, dataPreferencesManager, recommendationApiService);
  }
}
