/*
 * Builds a CoachRepo from four dependencies: CoachApiService, ResponseHandler, CommonApiService
 * and NewCommonApiService. The constructor stores one provider for each. Each get() resolves them
 * in that order and passes the values to the static providesCoachRepo, which calls the CoachModule
 * singleton and throws a NullPointerException if it returns null. Code that already holds the four
 * dependencies can call providesCoachRepo directly, with no factory instance.
 */
package level.game.feature_coaches.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_coaches.data.CoachApiService;
import level.game.feature_coaches.domain.CoachRepo;
import level.game.level_core.data.CommonApiService;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class CoachModule_ProvidesCoachRepoFactory implements Factory<CoachRepo> {
  private final Provider<CoachApiService> coachApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<CommonApiService> commonApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public CoachModule_ProvidesCoachRepoFactory(
      Provider<CoachApiService> coachApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.coachApiServiceProvider = coachApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.commonApiServiceProvider = commonApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public CoachRepo get() {
    // All four providers are resolved again on every call and nothing is cached here, so whether
    // the repo's dependencies are shared depends on how those providers are scoped.
    return providesCoachRepo(coachApiServiceProvider.get(), responseHandlerProvider.get(), commonApiServiceProvider.get(), newCommonApiServiceProvider.get());
  }

  public static CoachModule_ProvidesCoachRepoFactory create(
      Provider<CoachApiService> coachApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new CoachModule_ProvidesCoachRepoFactory(coachApiServiceProvider, responseHandlerProvider, commonApiServiceProvider, newCommonApiServiceProvider);
  }

  public static CoachRepo providesCoachRepo(CoachApiService coachApiService,
      ResponseHandler responseHandler, CommonApiService commonApiService,
      NewCommonApiService newCommonApiService) {
    // A null from the module fails here, when the dependency graph is being wired, instead of
    // surfacing later in code that uses the repo.
    return Preconditions.checkNotNullFromProvides(CoachModule.INSTANCE.providesCoachRepo(coachApiService, responseHandler, commonApiService, newCommonApiService));
  }
}
