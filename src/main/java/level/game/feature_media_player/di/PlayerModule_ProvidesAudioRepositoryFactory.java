/*
 * Supplies the AudioRepository that PlayerModule.providesAudioRepository builds from an Android
 * Context. get() asks the context provider for a Context on every call and passes it to the static
 * providesAudioRepository.
 */
package level.game.feature_media_player.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_media_player.audio.data.AudioRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerModule_ProvidesAudioRepositoryFactory implements Factory<AudioRepository> {
  private final Provider<Context> contextProvider;

  public PlayerModule_ProvidesAudioRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioRepository get() {
    return providesAudioRepository(contextProvider.get());
  }

  public static PlayerModule_ProvidesAudioRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new PlayerModule_ProvidesAudioRepositoryFactory(contextProvider);
  }

  // Static so a caller that already holds a Context can skip the provider.
  // checkNotNullFromProvides throws if the module returns null instead of a repository.
  public static AudioRepository providesAudioRepository(Context context) {
    return Preconditions.checkNotNullFromProvides(PlayerModule.INSTANCE.providesAudioRepository(context));
  }
}
