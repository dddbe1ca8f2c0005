/*
 * Supplies a media3 MediaSession built by PlayerModule.providesMediaSession from a Context and an
 * ExoPlayer. On each get() call both providers are resolved and passed through the static
 * providesMediaSession, which throws if the module returns null.
 */
package level.game.feature_media_player.di;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.MediaSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerModule_ProvidesMediaSessionFactory implements Factory<MediaSession> {
  private final Provider<Context> contextProvider;

  private final Provider<ExoPlayer> playerProvider;

  public PlayerModule_ProvidesMediaSessionFactory(Provider<Context> contextProvider,
      Provider<ExoPlayer> playerProvider) {
    this.contextProvider = contextProvider;
    this.playerProvider = playerProvider;
  }

  @Override
  public MediaSession get() {
    // The session wraps whichever ExoPlayer playerProvider yields at this moment. If that provider
    // gives a fresh player on each call, the session and other users of the player would not share
    // one instance.
    return providesMediaSession(contextProvider.get(), playerProvider.get());
  }

  public static PlayerModule_ProvidesMediaSessionFactory create(
      Provider<Context> contextProvider, Provider<ExoPlayer> playerProvider) {
    return new PlayerModule_ProvidesMediaSessionFactory(contextProvider, playerProvider);
  }

  public static MediaSession providesMediaSession(Context context, ExoPlayer player) {
    return Preconditions.checkNotNullFromProvides(PlayerModule.INSTANCE.providesMediaSession(context, player));
  }
}
