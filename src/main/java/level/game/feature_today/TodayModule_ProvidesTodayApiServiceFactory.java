/*
 * Supplies the TodayApiService from TodayModule.INSTANCE to Dagger. With no inputs, the factory is
 * one shared instance, which create returns.
 */
package level.game.feature_today;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_today.data.TodayApiService;

public final class TodayModule_ProvidesTodayApiServiceFactory implements Factory<TodayApiService> {
  @Override
  public TodayApiService get() {
    return providesTodayApiService();
  }

  public static TodayModule_ProvidesTodayApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TodayApiService providesTodayApiService() {
    // checkNotNullFromProvides turns a null from the module into an immediate exception rather
    // than a later failure in a caller.
    return Preconditions.checkNotNullFromProvides(TodayModule.INSTANCE.providesTodayApiService());
  }

  private static final class InstanceHolder {
    private static final TodayModule_ProvidesTodayApiServiceFactory INSTANCE = new TodayModule_ProvidesTodayApiServiceFactory();
  }
}
