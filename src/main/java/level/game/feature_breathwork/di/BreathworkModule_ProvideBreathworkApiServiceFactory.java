/*
 * Supplies BreathworkApiService by calling provideBreathworkApiService on the BreathworkModule
 * singleton on every get(). The result passes through checkNotNullFromProvides, which throws
 * rather than returning null. create() hands out one shared instance of this stateless factory.
 */
package level.game.feature_breathwork.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_breathwork.data.BreathworkApiService;

public final class BreathworkModule_ProvideBreathworkApiServiceFactory implements Factory<BreathworkApiService> {
  @Override
  public BreathworkApiService get() {
    return provideBreathworkApiService();
  }

  public static BreathworkModule_ProvideBreathworkApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BreathworkApiService provideBreathworkApiService() {
    return Preconditions.checkNotNullFromProvides(BreathworkModule.INSTANCE.provideBreathworkApiService());
  }

  private static final class InstanceHolder {
    private static final BreathworkModule_ProvideBreathworkApiServiceFactory INSTANCE = new BreathworkModule_ProvideBreathworkApiServiceFactory();
  }
}
