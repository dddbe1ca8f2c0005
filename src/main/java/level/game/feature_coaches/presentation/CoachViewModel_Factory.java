/*
 * Creates CoachViewModel instances by constructor injection. The constructor stores providers for
 * CoachRepo, JwtBuilder, SeriesNotificaitonScheduler and UserDataRepository. Each get() resolves
 * them and calls newInstance, which invokes the CoachViewModel constructor directly. There is no
 * null check, because the object comes from a constructor rather than from a module method.
 */
package level.game.feature_coaches.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_coaches.domain.CoachRepo;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.SeriesNotificaitonScheduler;
import level.game.level_core.data.UserDataRepository;

public final class CoachViewModel_Factory implements Factory<CoachViewModel> {
  private final Provider<CoachRepo> coachRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<SeriesNotificaitonScheduler> seriesNotificaitonSchedulerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public CoachViewModel_Factory(Provider<CoachRepo> coachRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<SeriesNotificaitonScheduler> seriesNotificaitonSchedulerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.coachRepoProvider = coachRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.seriesNotificaitonSchedulerProvider = seriesNotificaitonSchedulerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public CoachViewModel get() {
    // Every call constructs a new CoachViewModel with freshly resolved dependencies, and this
    // factory keeps no instance between calls.
    return newInstance(coachRepoProvider.get(), jwtBuilderProvider.get(), seriesNotificaitonSchedulerProvider.get(), userDataRepositoryProvider.get());
  }

  public static CoachViewModel_Factory create(Provider<CoachRepo> coachRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<SeriesNotificaitonScheduler> seriesNotificaitonSchedulerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new CoachViewModel_Factory(coachRepoProvider, jwtBuilderProvider, seriesNotificaitonSchedulerProvider, userDataRepositoryProvider);
  }

  /**
   * Static entry point that get() uses; callers that already hold all four dependencies can use it
   * as well.
   */
  public static CoachViewModel newInstance(CoachRepo coachRepo, JwtBuilder jwtBuilder,
      SeriesNotificaitonScheduler seriesNotificaitonScheduler,
      UserDataRepository userDataRepository) {
    return new CoachViewModel(coachRepo, jwtBuilder, seriesNotificaitonScheduler, userDataRepository);
  }
}
