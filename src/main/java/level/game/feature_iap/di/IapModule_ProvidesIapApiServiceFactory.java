/*
 * Supplies an IapApiService from IapModule.INSTANCE with no inputs, so the factory holds no state
 * and create always returns the single holder instance.
 */
package level.game.feature_iap.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_iap.data.IapApiService;

public final class IapModule_ProvidesIapApiServiceFactory implements Factory<IapApiService> {
  @Override
  public IapApiService get() {
    return providesIapApiService();
  }

  public static IapModule_ProvidesIapApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IapApiService providesIapApiService() {
    // Each call invokes the module method again; a null result throws here.
    return Preconditions.checkNotNullFromProvides(IapModule.INSTANCE.providesIapApiService());
  }

  private static final class InstanceHolder {
    private static final IapModule_ProvidesIapApiServiceFactory INSTANCE = new IapModule_ProvidesIapApiServiceFactory();
  }
}
