/*
 * Creates JourneyViewModel instances for Dagger from four providers. Each get pulls an
 * ActivityFavoriteUseCase, a JwtBuilder, a JourneyRepository and an EventHelper, and passes them
 * to the view model constructor. create wraps providers, while newInstance takes values that are
 * already resolved.
 */
package level.game.feature_journey.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_journey.domain.JourneyRepository;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.use_cases.ActivityFavoriteUseCase;

public final class JourneyViewModel_Factory implements Factory<JourneyViewModel> {
  private final Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<JourneyRepository> journeyRepositoryProvider;

  private final Provider<EventHelper> eventHelperProvider;

  public JourneyViewModel_Factory(Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<JourneyRepository> journeyRepositoryProvider,
      Provider<EventHelper> eventHelperProvider) {
    this.activityFavoriteUseCaseProvider = activityFavoriteUseCaseProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.journeyRepositoryProvider = journeyRepositoryProvider;
    this.eventHelperProvider = eventHelperProvider;
  }

  @Override
  public JourneyViewModel get() {
    // Providers are read in the constructor's parameter order on every call, so each get yields a
    // separate view model; no instance is kept in this class.
    return newInstance(activityFavoriteUseCaseProvider.get(), jwtBuilderProvider.get(), journeyRepositoryProvider.get(), eventHelperProvider.get());
  }

  /**
   * Only stores the providers; none of them is called until get runs.
   */
  public static JourneyViewModel_Factory create(
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<JourneyRepository> journeyRepositoryProvider,
      Provider<EventHelper> eventHelperProvider) {
    return new JourneyViewModel_Factory(activityFavoriteUseCaseProvider, jwtBuilderProvider, journeyRepositoryProvider, eventHelperProvider);
  }

  /**
   * Bypasses the providers, so a caller that already holds all four dependencies can build the
   * view model directly.
   */
  public static JourneyViewModel newInstance(ActivityFavoriteUseCase activityFavoriteUseCase,
      JwtBuilder jwtBuilder, JourneyRepository journeyRepository, EventHelper eventHelper) {
    return new JourneyViewModel(activityFavoriteUseCase, jwtBuilder, journeyRepository, eventHelper);
  }
}
