/*
 * Supplies the ExoPlayer that PlayerModule.providesExoplayer builds from a Context and an
 * AudioAttributes. On each get() call both providers are resolved, Context first, in the argument
 * order of providesExoplayer. A null player from the module becomes an exception through
 * checkNotNullFromProvides.
 */
package level.game.feature_media_player.di;

import android.content.Context;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerModule_ProvidesExoplayerFactory implements Factory<ExoPlayer> {
  private final Provider<Context> contextProvider;

  private final Provider<AudioAttributes> audioAttributesProvider;

  public PlayerModule_ProvidesExoplayerFactory(Provider<Context> contextProvider,
      Provider<AudioAttributes> audioAttributesProvider) {
    this.contextProvider = contextProvider;
    this.audioAttributesProvider = audioAttributesProvider;
  }

  @Override
  public ExoPlayer get() {
    // This factory caches nothing, so every get() call invokes the module method again. Whether
    // one player is shared therefore rests on how this factory is used.
    return providesExoplayer(contextProvider.get(), audioAttributesProvider.get());
  }

  public static PlayerModule_ProvidesExoplayerFactory create(Provider<Context> contextProvider,
      Provider<AudioAttributes> audioAttributesProvider) {
    return new PlayerModule_ProvidesExoplayerFactory(contextProvider, audioAttributesProvider);
  }

  public static ExoPlayer providesExoplayer(Context context, AudioAttributes audioAttributes) {
    return Preconditions.checkNotNullFromProvides(PlayerModule.INSTANCE.providesExoplayer(context, audioAttributes));
  }
}
