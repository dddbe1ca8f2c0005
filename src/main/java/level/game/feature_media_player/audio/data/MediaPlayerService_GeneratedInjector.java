/*
 * Lets the service component inject MediaPlayerService's fields, called from
 * Hilt_MediaPlayerService.inject.
 */
package level.game.feature_media_player.audio.data;

public interface MediaPlayerService_GeneratedInjector {
  void injectMediaPlayerService(MediaPlayerService mediaPlayerService);
}
