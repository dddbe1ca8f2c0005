/*
 * Builds GetMeditationData from four providers: the meditation repository, a JwtBuilder, a
 * DndModeChecker and the data preferences manager. The constructor and create() only store the
 * providers. get() resolves all four in that order and passes them to newInstance, which calls the
 * constructor, so each call gives a new use case.
 */
package level.game.feature_mind.use_cases;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_mind.data.MeditationRepository;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.domain.DndModeChecker;

public final class GetMeditationData_Factory implements Factory<GetMeditationData> {
  private final Provider<MeditationRepository> meditationRepositoryProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<DndModeChecker> dndModeCheckerProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  public GetMeditationData_Factory(Provider<MeditationRepository> meditationRepositoryProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<DndModeChecker> dndModeCheckerProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider) {
    this.meditationRepositoryProvider = meditationRepositoryProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.dndModeCheckerProvider = dndModeCheckerProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
  }

  @Override
  public GetMeditationData get() {
    // Order here must follow the GetMeditationData constructor parameters, because newInstance
    // forwards them positionally: repository, JwtBuilder, DndModeChecker, then preferences.
    return newInstance(meditationRepositoryProvider.get(), jwtBuilderProvider.get(), dndModeCheckerProvider.get(), dataPreferencesManagerProvider.get());
  }

  public static GetMeditationData_Factory create(
      Provider<MeditationRepository> meditationRepositoryProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<DndModeChecker> dndModeCheckerProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider) {
    return new GetMeditationData_Factory(meditationRepositoryProvider, jwtBuilderProvider, dndModeCheckerProvider, dataPreferencesManagerProvider);
  }

  /**
   * Skips the providers for callers that already hold the four dependencies. Any change to the use
   * case's constructor must be made here and in get().
   */
  public static GetMeditationData newInstance(MeditationRepository meditationRepository,
      JwtBuilder jwtBuilder, DndModeChecker dndModeChecker,
      DataPreferencesManager dataPreferencesManager) {
    return new GetMeditationData(meditationRepository, jwtBuilder, dndModeChecker, dataPreferencesManager);
  }
}
