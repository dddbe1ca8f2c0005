/*
 * Builds VideoPlayerViewModel instances for injection from twelve providers: the SavedStateHandle,
 * a LevelPlayerListener, the ExoPlayer, the UserDataRepository, MediaRepo and CommonOfflineRepo,
 * and the JwtBuilder, EventHelper, DndModeChecker, DataPreferencesManager, LevelContext and
 * RevenueMapper helpers. create() only stores the providers. Each get() resolves all twelve at
 * that moment and hands them to newInstance, which calls the view model constructor with them in
 * the same order.
 */
package level.game.feature_media_player.video.ui;

import androidx.lifecycle.SavedStateHandle;
import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_media_player.common.LevelPlayerListener;
import level.game.feature_media_player.common.MediaRepo;
import level.game.level_core.components.LevelContext;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.RevenueMapper;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.domain.DndModeChecker;
import level.game.level_core.room.domain.CommonOfflineRepo;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VideoPlayerViewModel_Factory implements Factory<VideoPlayerViewModel> {
  // Like every other provider here, it is resolved on each get() call rather than cached, so each
  // new view model receives whatever handle the provider yields at that time.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  // The listener and the player come from separate providers, and the listener factory takes its
  // own ExoPlayer. Whether the listener and this view model see the same player therefore depends
  // on how the ExoPlayer binding is scoped.
  private final Provider<LevelPlayerListener> playerListenerProvider;

  private final Provider<ExoPlayer> playerProvider;

  private final Provider<UserDataRepository> userPreferenceRepoProvider;

  private final Provider<MediaRepo> mediaRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<CommonOfflineRepo> commonOfflineRepoProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<DndModeChecker> dndModeCheckerProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<LevelContext> levelContextProvider;

  private final Provider<RevenueMapper> revenueMapperProvider;

  public VideoPlayerViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LevelPlayerListener> playerListenerProvider, Provider<ExoPlayer> playerProvider,
      Provider<UserDataRepository> userPreferenceRepoProvider,
      Provider<MediaRepo> mediaRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<CommonOfflineRepo> commonOfflineRepoProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<DndModeChecker> dndModeCheckerProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<LevelContext> levelContextProvider,
      Provider<RevenueMapper> revenueMapperProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.playerListenerProvider = playerListenerProvider;
    this.playerProvider = playerProvider;
    this.userPreferenceRepoProvider = userPreferenceRepoProvider;
    this.mediaRepoProvider = mediaRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.commonOfflineRepoProvider = commonOfflineRepoProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.dndModeCheckerProvider = dndModeCheckerProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.levelContextProvider = levelContextProvider;
    this.revenueMapperProvider = revenueMapperProvider;
  }

  @Override
  public VideoPlayerViewModel get() {
    // Providers are resolved left to right, so any side effects of creating them happen in
    // parameter order. No null check is made on the resolved values at this point.
    return newInstance(savedStateHandleProvider.get(), playerListenerProvider.get(), playerProvider.get(), userPreferenceRepoProvider.get(), mediaRepoProvider.get(), jwtBuilderProvider.get(), commonOfflineRepoProvider.get(), eventHelperProvider.get(), dndModeCheckerProvider.get(), dataPreferencesManagerProvider.get(), levelContextProvider.get(), revenueMapperProvider.get());
  }

  // Takes the same twelve providers in constructor order and only wraps them; nothing is resolved
  // until get() is called.
  public static VideoPlayerViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LevelPlayerListener> playerListenerProvider, Provider<ExoPlayer> playerProvider,
      Provider<UserDataRepository> userPreferenceRepoProvider,
      Provider<MediaRepo> mediaRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<CommonOfflineRepo> commonOfflineRepoProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<DndModeChecker> dndModeCheckerProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<LevelContext> levelContextProvider,
      Provider<RevenueMapper> revenueMapperProvider) {
    return new VideoPlayerViewModel_Factory(savedStateHandleProvider, playerListenerProvider, playerProvider, userPreferenceRepoProvider, mediaRepoProvider, jwtBuilderProvider, commonOfflineRepoProvider, eventHelperProvider, dndModeCheckerProvider, dataPreferencesManagerProvider, levelContextProvider, revenueMapperProvider);
  }

  // Lets a caller that already holds all twelve dependencies build the view model without
  // providers. Adding a constructor parameter to VideoPlayerViewModel means updating this method,
  // get(), create(), the constructor and a new provider field together, keeping one order
  // throughout.
  public static VideoPlayerViewModel newInstance(SavedStateHandle savedStateHandle,
      LevelPlayerListener playerListener, ExoPlayer player,
      UserDataRepository userPreferenceRepo, MediaRepo mediaRepo, JwtBuilder jwtBuilder,
      CommonOfflineRepo commonOfflineRepo, EventHelper eventHelper, DndModeChecker dndModeChecker,
      DataPreferencesManager dataPreferencesManager, LevelContext levelContext,
      RevenueMapper revenueMapper) {
    return new VideoPlayerViewModel(savedStateHandle, playerListener, player, userPreferenceRepo, mediaRepo, jwtBuilder, commonOfflineRepo, eventHelper, dndModeChecker, dataPreferencesManager, levelContext, revenueMapper);
  }
}
