/*
 * Builds BreathworkViewModel instances for Dagger from five providers. The providers are stored
 * unchanged at construction. Each get() asks all five for a value and forwards them, in
 * constructor order, to newInstance, which calls the ViewModel constructor directly.
 */
package level.game.feature_breathwork.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_breathwork.domain.BreathworkRepo;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.domain.DndModeChecker;
import level.game.level_core.extensions.UrlShareHelper;
import level.game.level_core.use_cases.ActivityFavoriteUseCase;

public final class BreathworkViewModel_Factory implements Factory<BreathworkViewModel> {
  private final Provider<BreathworkRepo> breathworkRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider;

  private final Provider<DndModeChecker> dndModeCheckerProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  /**
   * Only stores the providers and creates no dependency until get() runs. Null providers are not
   * rejected here.
   */
  public BreathworkViewModel_Factory(Provider<BreathworkRepo> breathworkRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<DndModeChecker> dndModeCheckerProvider,
      Provider<UrlShareHelper> urlShareHelperProvider) {
    this.breathworkRepoProvider = breathworkRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.activityFavoriteUseCaseProvider = activityFavoriteUseCaseProvider;
    this.dndModeCheckerProvider = dndModeCheckerProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
  }

  @Override
  public BreathworkViewModel get() {
    // Each call builds a new ViewModel and asks every provider again, so the factory caches
    // nothing. The five types all differ, so arguments in the wrong order would fail to compile.
    return newInstance(breathworkRepoProvider.get(), jwtBuilderProvider.get(), activityFavoriteUseCaseProvider.get(), dndModeCheckerProvider.get(), urlShareHelperProvider.get());
  }

  public static BreathworkViewModel_Factory create(
      Provider<BreathworkRepo> breathworkRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<DndModeChecker> dndModeCheckerProvider,
      Provider<UrlShareHelper> urlShareHelperProvider) {
    return new BreathworkViewModel_Factory(breathworkRepoProvider, jwtBuilderProvider, activityFavoriteUseCaseProvider, dndModeCheckerProvider, urlShareHelperProvider);
  }

  /**
   * Constructs the ViewModel directly with no checks. get() uses it too, which keeps the
   * constructor's argument order written in one place.
   */
  public static BreathworkViewModel newInstance(BreathworkRepo breathworkRepo,
      JwtBuilder jwtBuilder, ActivityFavoriteUseCase activityFavoriteUseCase,
      DndModeChecker dndModeChecker, UrlShareHelper urlShareHelper) {
    return new BreathworkViewModel(breathworkRepo, jwtBuilder, activityFavoriteUseCase, dndModeChecker, urlShareHelper);
  }
}
