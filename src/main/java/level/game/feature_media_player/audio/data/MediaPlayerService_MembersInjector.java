/*
 * Fills MediaPlayerService's injected fields after the service object exists. injectMembers reads
 * the player listener, media session and notification manager providers, then assigns each value
 * through a static setter that writes the field directly.
 */
package level.game.feature_media_player.audio.data;

import androidx.media3.session.MediaSession;

import dagger.MembersInjector;

import javax.inject.Provider;

import level.game.feature_media_player.common.LevelPlayerListener;

public final class MediaPlayerService_MembersInjector implements MembersInjector<MediaPlayerService> {
  private final Provider<LevelPlayerListener> levelPlayerListenerProvider;

  private final Provider<MediaSession> mediaSessionProvider;

  private final Provider<LevelMusicNotificationManager> notificationManagerProvider;

  public MediaPlayerService_MembersInjector(
      Provider<LevelPlayerListener> levelPlayerListenerProvider,
      Provider<MediaSession> mediaSessionProvider,
      Provider<LevelMusicNotificationManager> notificationManagerProvider) {
    this.levelPlayerListenerProvider = levelPlayerListenerProvider;
    this.mediaSessionProvider = mediaSessionProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static MembersInjector<MediaPlayerService> create(
      Provider<LevelPlayerListener> levelPlayerListenerProvider,
      Provider<MediaSession> mediaSessionProvider,
      Provider<LevelMusicNotificationManager> notificationManagerProvider) {
    return new MediaPlayerService_MembersInjector(levelPlayerListenerProvider, mediaSessionProvider, notificationManagerProvider);
  }

  /**
   * Fields are set in a fixed order: listener, then session, then notification manager. The
   * providers are only called here, so none of these objects is resolved until injection runs.
   */
  @Override
  public void injectMembers(MediaPlayerService instance) {
    injectLevelPlayerListener(instance, levelPlayerListenerProvider.get());
    injectMediaSession(instance, mediaSessionProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  /**
   * The static setters assign package-visible fields, so a caller holding a value can set a field
   * without a provider. No null check is made, so a null argument is stored as given.
   */
  public static void injectLevelPlayerListener(MediaPlayerService instance,
      LevelPlayerListener levelPlayerListener) {
    instance.levelPlayerListener = levelPlayerListener;
  }

  public static void injectMediaSession(MediaPlayerService instance, MediaSession mediaSession) {
    instance.mediaSession = mediaSession;
  }

  public static void injectNotificationManager(MediaPlayerService instance,
      LevelMusicNotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
