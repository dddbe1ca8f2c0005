/*
 * Produces HomeRepo through HomeModule.provideHomeRepo instead of calling a constructor directly,
 * so the module method decides what object is returned and its result is checked for null. The
 * constructor or create() stores seven providers. Each get() resolves them in parameter order and
 * hands the values to the static provideHomeRepo, which callers holding the values can also use
 * directly.
 */
package level.game.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.data.HomeApiService;
import level.game.domain.HomeRepo;
import level.game.level_core.data.CommonApiService;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.NotificationEngineApiService;
import level.game.level_core.data.RecommendationApiService;
import level.game.level_core.networking.ResponseHandler;

public final class HomeModule_ProvideHomeRepoFactory implements Factory<HomeRepo> {
  /**
   * This list starts with ResponseHandler, whereas HomeActivityRepository_Factory starts with
   * HomeApiService. Values are passed by position, so calls into this factory must follow this
   * order.
   */
  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<HomeApiService> homeApiServiceProvider;

  private final Provider<CommonApiService> commonApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<RecommendationApiService> recommendationApiServiceProvider;

  private final Provider<NotificationEngineApiService> notificationEngineApiServiceProvider;

  public HomeModule_ProvideHomeRepoFactory(Provider<ResponseHandler> responseHandlerProvider,
      Provider<HomeApiService> homeApiServiceProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<RecommendationApiService> recommendationApiServiceProvider,
      Provider<NotificationEngineApiService> notificationEngineApiServiceProvider) {
    this.responseHandlerProvider = responseHandlerProvider;
    this.homeApiServiceProvider = homeApiServiceProvider;
    this.commonApiServiceProvider = commonApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.recommendationApiServiceProvider = recommendationApiServiceProvider;
    this.notificationEngineApiServiceProvider = notificationEngineApiServiceProvider;
  }

  @Override
  public HomeRepo get() {
    // Providers are queried left to right in the declared parameter order. If one throws, the
    // module is never reached.
    return provideHomeRepo(responseHandlerProvider.get(), homeApiServiceProvider.get(), commonApiServiceProvider.get(), newCommonApiServiceProvider.get(), dataPreferencesManagerProvider.get(), recommendationApiServiceProvider.get(), notificationEngineApiServiceProvider.get());
  }

  /**
   * Static equivalent of the constructor with no checks, so null providers fail only when get()
   * uses them.
   */
  public static HomeModule_ProvideHomeRepoFactory create(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<HomeApiService> homeApiServiceProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<RecommendationApiService> recommendationApiServiceProvider,
      Provider<NotificationEngineApiService> notificationEngineApiServiceProvider) {
    return new HomeModule_ProvideHomeRepoFactory(responseHandlerProvider, homeApiServiceProvider, commonApiServiceProvider, newCommonApiServiceProvider, dataPreferencesManagerProvider, recommendationApiServiceProvider, notificationEngineApiServiceProvider);
  }

  public static HomeRepo provideHomeRepo(ResponseHandler responseHandler,
      HomeApiService homeApiService, CommonApiService commonApiService,
      NewCommonApiService newCommonApiService, DataPreferencesManager dataPreferencesManager,
      RecommendationApiService recommendationApiService,
      NotificationEngineApiService notificationEngineApiService) {
    // If HomeModule returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of passing a null repository to dependants.
    return Preconditions.checkNotNullFromProvides(HomeModule.INSTANCE.provideHomeRepo(responseHandler, homeApiService, commonApiService, newCommonApiService, dataPreferencesManager, recommendationApiService, notificationEngineApiService));
  }
}
