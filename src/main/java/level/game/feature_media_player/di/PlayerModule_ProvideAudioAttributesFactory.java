/*
 * Supplies the AudioAttributes declared by PlayerModule.provideAudioAttributes, and
 * checkNotNullFromProvides turns a null result into an exception. The factory holds no state, so
 * create() returns one shared instance.
 */
package level.game.feature_media_player.di;

import androidx.media3.common.AudioAttributes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerModule_ProvideAudioAttributesFactory implements Factory<AudioAttributes> {
  @Override
  public AudioAttributes get() {
    return provideAudioAttributes();
  }

  public static PlayerModule_ProvideAudioAttributesFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AudioAttributes provideAudioAttributes() {
    return Preconditions.checkNotNullFromProvides(PlayerModule.INSTANCE.provideAudioAttributes());
  }

  // This holder class loads only on the first create() call, so the single factory is made lazily,
  // and class initialization makes that thread-safe.
  private static final class InstanceHolder {
    private static final PlayerModule_ProvideAudioAttributesFactory INSTANCE = new PlayerModule_ProvideAudioAttributesFactory();
  }
}
