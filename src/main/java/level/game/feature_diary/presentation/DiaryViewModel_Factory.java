/*
 * Builds a DiaryViewModel from six dependencies, each held behind its own Provider. The
 * constructor or the static create method stores the providers. Each later get() call takes one
 * value from every provider and hands them, in a fixed order, to newInstance, which calls the
 * DiaryViewModel constructor. newInstance can also be called directly when the six values are
 * already resolved.
 */
package level.game.feature_diary.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_diary.domain.DiaryRepo;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.extensions.UrlShareHelper;

public final class DiaryViewModel_Factory implements Factory<DiaryViewModel> {
  /**
   * Holding providers rather than values means no dependency is resolved until get() runs.
   */
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<DiaryRepo> diaryRepoProvider;

  private final Provider<UserDataRepository> userDataRepoProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  public DiaryViewModel_Factory(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<DiaryRepo> diaryRepoProvider, Provider<UserDataRepository> userDataRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<EventHelper> eventHelperProvider, Provider<UrlShareHelper> urlShareHelperProvider) {
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.diaryRepoProvider = diaryRepoProvider;
    this.userDataRepoProvider = userDataRepoProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
  }

  @Override
  public DiaryViewModel get() {
    // Java evaluates arguments left to right, so the JWT builder provider is queried first and the
    // URL share helper provider last; every call constructs a new DiaryViewModel.
    return newInstance(jwtBuilderProvider.get(), diaryRepoProvider.get(), userDataRepoProvider.get(), dataPreferencesManagerProvider.get(), eventHelperProvider.get(), urlShareHelperProvider.get());
  }

  /**
   * Static equivalent of the public constructor, taking the same six providers in the same order
   * and returning a new factory each call.
   */
  public static DiaryViewModel_Factory create(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<DiaryRepo> diaryRepoProvider, Provider<UserDataRepository> userDataRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<EventHelper> eventHelperProvider, Provider<UrlShareHelper> urlShareHelperProvider) {
    return new DiaryViewModel_Factory(jwtBuilderProvider, diaryRepoProvider, userDataRepoProvider, dataPreferencesManagerProvider, eventHelperProvider, urlShareHelperProvider);
  }

  /**
   * The argument order must match the DiaryViewModel constructor, from JWT builder through to URL
   * share helper.
   */
  public static DiaryViewModel newInstance(JwtBuilder jwtBuilder, DiaryRepo diaryRepo,
      UserDataRepository userDataRepo, DataPreferencesManager dataPreferencesManager,
      EventHelper eventHelper, UrlShareHelper urlShareHelper) {
    return new DiaryViewModel(jwtBuilder, diaryRepo, userDataRepo, dataPreferencesManager, eventHelper, urlShareHelper);
  }
}
