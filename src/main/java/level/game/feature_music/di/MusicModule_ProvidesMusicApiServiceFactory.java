/*
 * Provides MusicApiService by calling MusicModule's provides method on its shared INSTANCE and
 * rejecting a null result. The stateless factory is kept as one object in a holder class that is
 * loaded on the first create() call.
 */
package level.game.feature_music.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_music.data.MusicApiService;

public final class MusicModule_ProvidesMusicApiServiceFactory implements Factory<MusicApiService> {
  @Override
  public MusicApiService get() {
    return providesMusicApiService();
  }

  public static MusicModule_ProvidesMusicApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MusicApiService providesMusicApiService() {
    return Preconditions.checkNotNullFromProvides(MusicModule.INSTANCE.providesMusicApiService());
  }

  private static final class InstanceHolder {
    private static final MusicModule_ProvidesMusicApiServiceFactory INSTANCE = new MusicModule_ProvidesMusicApiServiceFactory();
  }
}
