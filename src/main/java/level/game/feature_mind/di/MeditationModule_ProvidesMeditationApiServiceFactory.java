/*
 * Supplies MeditationApiService by delegating to MeditationModule's provides method. All callers
 * share one stateless factory instance, kept in a holder class that is loaded on first use.
 */
package level.game.feature_mind.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_mind.data.MeditationApiService;

public final class MeditationModule_ProvidesMeditationApiServiceFactory implements Factory<MeditationApiService> {
  @Override
  public MeditationApiService get() {
    return providesMeditationApiService();
  }

  public static MeditationModule_ProvidesMeditationApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MeditationApiService providesMeditationApiService() {
    // checkNotNullFromProvides throws if the module method returns null, so a null service never
    // reaches an injection site.
    return Preconditions.checkNotNullFromProvides(MeditationModule.INSTANCE.providesMeditationApiService());
  }

  private static final class InstanceHolder {
    private static final MeditationModule_ProvidesMeditationApiServiceFactory INSTANCE = new MeditationModule_ProvidesMeditationApiServiceFactory();
  }
}
