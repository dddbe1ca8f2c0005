/*
 * Builds a BreathworkRepo for Dagger by delegating to
 * BreathworkModule.INSTANCE.providesBreathwokRepo with four dependencies. The factory stores four
 * providers. get() asks each provider for a value in turn and passes the four values to the static
 * providesBreathwokRepo. That static method also serves callers that already hold the
 * dependencies.
 */
package level.game.feature_breathwork.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_breathwork.data.BreathworkApiService;
import level.game.feature_breathwork.domain.BreathworkRepo;
import level.game.level_core.data.CommonApiService;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class BreathworkModule_ProvidesBreathwokRepoFactory implements Factory<BreathworkRepo> {
  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<BreathworkApiService> breathworkApiServiceProvider;

  private final Provider<CommonApiService> commonApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public BreathworkModule_ProvidesBreathwokRepoFactory(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<BreathworkApiService> breathworkApiServiceProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.responseHandlerProvider = responseHandlerProvider;
    this.breathworkApiServiceProvider = breathworkApiServiceProvider;
    this.commonApiServiceProvider = commonApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public BreathworkRepo get() {
    // Calls the providers and the module method afresh on every get(); this factory caches no repo
    // between calls.
    return providesBreathwokRepo(responseHandlerProvider.get(), breathworkApiServiceProvider.get(), commonApiServiceProvider.get(), newCommonApiServiceProvider.get());
  }

  /**
   * Returns a new factory per call because each one carries its own providers, unlike the shared
   * single instances used by the stateless factories.
   */
  public static BreathworkModule_ProvidesBreathwokRepoFactory create(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<BreathworkApiService> breathworkApiServiceProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new BreathworkModule_ProvidesBreathwokRepoFactory(responseHandlerProvider, breathworkApiServiceProvider, commonApiServiceProvider, newCommonApiServiceProvider);
  }

  public static BreathworkRepo providesBreathwokRepo(ResponseHandler responseHandler,
      BreathworkApiService breathworkApiService, CommonApiService commonApiService,
      NewCommonApiService newCommonApiService) {
    // The module's result is checked before it is returned: a null repo raises an exception here,
    // so get() never hands back null.
    return Preconditions.checkNotNullFromProvides(BreathworkModule.INSTANCE.providesBreathwokRepo(responseHandler, breathworkApiService, commonApiService, newCommonApiService));
  }
}
