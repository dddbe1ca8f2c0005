/*
 * Builds LevelMusicNotificationManager for Dagger from a Context provider and an ExoPlayer
 * provider. It reads both on each get and passes them to the constructor.
 */
package level.game.feature_media_player.audio.data;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LevelMusicNotificationManager_Factory implements Factory<LevelMusicNotificationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ExoPlayer> exoPlayerProvider;

  public LevelMusicNotificationManager_Factory(Provider<Context> contextProvider,
      Provider<ExoPlayer> exoPlayerProvider) {
    this.contextProvider = contextProvider;
    this.exoPlayerProvider = exoPlayerProvider;
  }

  @Override
  public LevelMusicNotificationManager get() {
    // Nothing is cached here, so a repeated get makes a new manager; whether two managers share
    // one player depends on how the ExoPlayer binding is scoped.
    return newInstance(contextProvider.get(), exoPlayerProvider.get());
  }

  public static LevelMusicNotificationManager_Factory create(Provider<Context> contextProvider,
      Provider<ExoPlayer> exoPlayerProvider) {
    return new LevelMusicNotificationManager_Factory(contextProvider, exoPlayerProvider);
  }

  /**
   * Takes resolved values, so no providers are needed when both are already at hand.
   */
  public static LevelMusicNotificationManager newInstance(Context context, ExoPlayer exoPlayer) {
    return new LevelMusicNotificationManager(context, exoPlayer);
  }
}
