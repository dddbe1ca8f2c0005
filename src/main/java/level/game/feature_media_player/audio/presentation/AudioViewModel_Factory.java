/*
 * Builds AudioViewModel for Dagger from thirteen providers. They cover the player listener, saved
 * state handle, audio and user data repositories, media repo, JWT builder, favorite use case,
 * offline repo, event helper, revenue mapper, level context and two DataPreferencesManager
 * sources. The constructor and create only store the providers; get reads each one in turn and
 * passes the values to newInstance, which calls the view model constructor in the same order. No
 * view model is cached, so each get returns a new one.
 */
package level.game.feature_media_player.audio.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_media_player.audio.data.AudioRepository;
import level.game.feature_media_player.common.LevelPlayerListener;
import level.game.feature_media_player.common.MediaRepo;
import level.game.level_core.components.LevelContext;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.RevenueMapper;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.room.domain.CommonOfflineRepo;
import level.game.level_core.use_cases.ActivityFavoriteUseCase;

public final class AudioViewModel_Factory implements Factory<AudioViewModel> {
  /**
   * Typed LevelPlayerListener, the same type that MediaPlayerService_MembersInjector injects into
   * the service.
   */
  private final Provider<LevelPlayerListener> levelPlayerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<UserDataRepository> userPreferenceRepoProvider;

  /**
   * First of two DataPreferencesManager providers; the other is preferencesDataRepositoryProvider.
   * They are matched to constructor parameters only by position, fifth and twelfth, so swapping
   * them would still compile.
   */
  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<MediaRepo> mediaRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider;

  private final Provider<CommonOfflineRepo> commonOfflineRepoProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<RevenueMapper> revenueMapperProvider;

  /**
   * Second DataPreferencesManager source, passed as the twelfth constructor argument. Whether it
   * yields the same object as dataPreferencesManagerProvider depends on that binding's scope, not
   * on this class.
   */
  private final Provider<DataPreferencesManager> preferencesDataRepositoryProvider;

  private final Provider<LevelContext> levelContextProvider;

  /**
   * Providers are stored without checks; a null provider fails only later, with a
   * NullPointerException when get calls it.
   */
  public AudioViewModel_Factory(Provider<LevelPlayerListener> levelPlayerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<UserDataRepository> userPreferenceRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<MediaRepo> mediaRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<CommonOfflineRepo> commonOfflineRepoProvider,
      Provider<EventHelper> eventHelperProvider, Provider<RevenueMapper> revenueMapperProvider,
      Provider<DataPreferencesManager> preferencesDataRepositoryProvider,
      Provider<LevelContext> levelContextProvider) {
    this.levelPlayerProvider = levelPlayerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.userPreferenceRepoProvider = userPreferenceRepoProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.mediaRepoProvider = mediaRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.activityFavoriteUseCaseProvider = activityFavoriteUseCaseProvider;
    this.commonOfflineRepoProvider = commonOfflineRepoProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.revenueMapperProvider = revenueMapperProvider;
    this.preferencesDataRepositoryProvider = preferencesDataRepositoryProvider;
    this.levelContextProvider = levelContextProvider;
  }

  @Override
  public AudioViewModel get() {
    // Providers are called left to right in constructor order, so if one throws, the rest are not
    // read and no view model is built.
    return newInstance(levelPlayerProvider.get(), savedStateHandleProvider.get(), audioRepositoryProvider.get(), userPreferenceRepoProvider.get(), dataPreferencesManagerProvider.get(), mediaRepoProvider.get(), jwtBuilderProvider.get(), activityFavoriteUseCaseProvider.get(), commonOfflineRepoProvider.get(), eventHelperProvider.get(), revenueMapperProvider.get(), preferencesDataRepositoryProvider.get(), levelContextProvider.get());
  }

  /**
   * Static entry point that only forwards the thirteen providers to the constructor; nothing is
   * resolved at this stage.
   */
  public static AudioViewModel_Factory create(
      Provider<LevelPlayerListener> levelPlayerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<UserDataRepository> userPreferenceRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<MediaRepo> mediaRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<CommonOfflineRepo> commonOfflineRepoProvider,
      Provider<EventHelper> eventHelperProvider, Provider<RevenueMapper> revenueMapperProvider,
      Provider<DataPreferencesManager> preferencesDataRepositoryProvider,
      Provider<LevelContext> levelContextProvider) {
    return new AudioViewModel_Factory(levelPlayerProvider, savedStateHandleProvider, audioRepositoryProvider, userPreferenceRepoProvider, dataPreferencesManagerProvider, mediaRepoProvider, jwtBuilderProvider, activityFavoriteUseCaseProvider, commonOfflineRepoProvider, eventHelperProvider, revenueMapperProvider, preferencesDataRepositoryProvider, levelContextProvider);
  }

  /**
   * Takes resolved values, so a caller already holding all thirteen can build the view model
   * without providers. The argument order must match the AudioViewModel constructor exactly.
   */
  public static AudioViewModel newInstance(LevelPlayerListener levelPlayer,
      SavedStateHandle savedStateHandle, AudioRepository audioRepository,
      UserDataRepository userPreferenceRepo, DataPreferencesManager dataPreferencesManager,
      MediaRepo mediaRepo, JwtBuilder jwtBuilder, ActivityFavoriteUseCase activityFavoriteUseCase,
      CommonOfflineRepo commonOfflineRepo, EventHelper eventHelper, RevenueMapper revenueMapper,
      DataPreferencesManager preferencesDataRepository, LevelContext levelContext) {
    return new AudioViewModel(levelPlayer, savedStateHandle, audioRepository, userPreferenceRepo, dataPreferencesManager, mediaRepo, jwtBuilder, activityFavoriteUseCase, commonOfflineRepo, eventHelper, revenueMapper, preferencesDataRepository, levelContext);
  }
}
