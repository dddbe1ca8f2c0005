/*
 * Exposes the HallOfFameApiService created by HallOfFameModule.INSTANCE through a single shared
 * factory instance, which create returns.
 */
package level.game.feature_hall_of_fame.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_hall_of_fame.data.HallOfFameApiService;

public final class HallOfFameModule_ProvidesHallOfFameApiServiceFactory implements Factory<HallOfFameApiService> {
  @Override
  public HallOfFameApiService get() {
    return providesHallOfFameApiService();
  }

  public static HallOfFameModule_ProvidesHallOfFameApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HallOfFameApiService providesHallOfFameApiService() {
    // checkNotNullFromProvides throws if the module method returns null, so dependents never
    // receive a null service. Each call asks the module again instead of caching the result.
    return Preconditions.checkNotNullFromProvides(HallOfFameModule.INSTANCE.providesHallOfFameApiService());
  }

  private static final class InstanceHolder {
    private static final HallOfFameModule_ProvidesHallOfFameApiServiceFactory INSTANCE = new HallOfFameModule_ProvidesHallOfFameApiServiceFactory();
  }
}
