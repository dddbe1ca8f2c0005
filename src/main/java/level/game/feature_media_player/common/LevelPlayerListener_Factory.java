/*
 * Builds LevelPlayerListener objects for dependency injection. get() takes an ExoPlayer from the
 * injected provider and passes it to newInstance, which calls the listener's constructor. Each
 * get() call makes a new listener. Whether the player is shared with other consumers depends on
 * how the ExoPlayer binding is scoped.
 */
package level.game.feature_media_player.common;

import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LevelPlayerListener_Factory implements Factory<LevelPlayerListener> {
  private final Provider<ExoPlayer> exoPlayerProvider;

  public LevelPlayerListener_Factory(Provider<ExoPlayer> exoPlayerProvider) {
    this.exoPlayerProvider = exoPlayerProvider;
  }

  @Override
  public LevelPlayerListener get() {
    return newInstance(exoPlayerProvider.get());
  }

  public static LevelPlayerListener_Factory create(Provider<ExoPlayer> exoPlayerProvider) {
    return new LevelPlayerListener_Factory(exoPlayerProvider);
  }

  public static LevelPlayerListener newInstance(ExoPlayer exoPlayer) {
    return new LevelPlayerListener(exoPlayer);
  }
}
