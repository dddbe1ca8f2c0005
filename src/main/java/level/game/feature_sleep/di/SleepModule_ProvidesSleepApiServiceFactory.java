/*
 * Supplies the SleepApiService binding from SleepModule.INSTANCE.providesSleepApiService, which
 * takes no inputs. Both get and the static method reach that call, and create hands out one shared
 * factory.
 */
package level.game.feature_sleep.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_sleep.data.SleepApiService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SleepModule_ProvidesSleepApiServiceFactory implements Factory<SleepApiService> {
  @Override
  public SleepApiService get() {
    return providesSleepApiService();
  }

  public static SleepModule_ProvidesSleepApiServiceFactory create() {
    // The nested holder class is initialised on first use, so the single factory is built lazily
    // and thread-safely by class loading.
    return InstanceHolder.INSTANCE;
  }

  public static SleepApiService providesSleepApiService() {
    // A null from the module fails here with a NullPointerException rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(SleepModule.INSTANCE.providesSleepApiService());
  }

  private static final class InstanceHolder {
    private static final SleepModule_ProvidesSleepApiServiceFactory INSTANCE = new SleepModule_ProvidesSleepApiServiceFactory();
  }
}
