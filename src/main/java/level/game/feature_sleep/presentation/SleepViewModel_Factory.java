/*
 * Builds SleepViewModel instances from six dependencies: a SleepRepo, JwtBuilder, DownloadHelper,
 * ActivityFavoriteUseCase, UrlShareHelper and SavedStateHandle. The factory keeps one provider per
 * dependency. get resolves all six and hands them to newInstance, which calls the SleepViewModel
 * constructor. A new view model is constructed on each get, and this class keeps no instance of
 * its own.
 */
package level.game.feature_sleep.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_sleep.domain.SleepRepo;
import level.game.level_core.data.DownloadHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.extensions.UrlShareHelper;
import level.game.level_core.use_cases.ActivityFavoriteUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SleepViewModel_Factory implements Factory<SleepViewModel> {
  private final Provider<SleepRepo> sleepRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<DownloadHelper> downloadHelperProvider;

  private final Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  // Resolved inside get like the other five, so each view model receives whatever handle this
  // provider yields at the moment it is built.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SleepViewModel_Factory(Provider<SleepRepo> sleepRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<DownloadHelper> downloadHelperProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<UrlShareHelper> urlShareHelperProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.sleepRepoProvider = sleepRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.downloadHelperProvider = downloadHelperProvider;
    this.activityFavoriteUseCaseProvider = activityFavoriteUseCaseProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SleepViewModel get() {
    // The six values are fetched left to right and passed by position, so this order must match
    // newInstance's parameter list and the constructor's.
    return newInstance(sleepRepoProvider.get(), jwtBuilderProvider.get(), downloadHelperProvider.get(), activityFavoriteUseCaseProvider.get(), urlShareHelperProvider.get(), savedStateHandleProvider.get());
  }

  // Only stores the providers; no dependency is requested until get.
  public static SleepViewModel_Factory create(Provider<SleepRepo> sleepRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<DownloadHelper> downloadHelperProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<UrlShareHelper> urlShareHelperProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SleepViewModel_Factory(sleepRepoProvider, jwtBuilderProvider, downloadHelperProvider, activityFavoriteUseCaseProvider, urlShareHelperProvider, savedStateHandleProvider);
  }

  // Calls the constructor directly with no null checks, unlike the module-backed factories. A
  // caller that already holds all six dependencies can build the view model without any providers.
  public static SleepViewModel newInstance(SleepRepo sleepRepo, JwtBuilder jwtBuilder,
      DownloadHelper downloadHelper, ActivityFavoriteUseCase activityFavoriteUseCase,
      UrlShareHelper urlShareHelper, SavedStateHandle savedStateHandle) {
    return new SleepViewModel(sleepRepo, jwtBuilder, downloadHelper, activityFavoriteUseCase, urlShareHelper, savedStateHandle);
  }
}
