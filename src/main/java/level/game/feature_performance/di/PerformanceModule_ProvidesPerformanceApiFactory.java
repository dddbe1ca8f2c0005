/*
 * Supplies a PerformanceAPIService, which needs no inputs. Each get() calls
 * PerformanceModule.INSTANCE.providesPerformanceApi() and rejects a null result through
 * Preconditions. create() hands out a single shared factory held in InstanceHolder.
 */
package level.game.feature_performance.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_performance.data.PerformanceAPIService;

public final class PerformanceModule_ProvidesPerformanceApiFactory implements Factory<PerformanceAPIService> {
  @Override
  public PerformanceAPIService get() {
    return providesPerformanceApi();
  }

  public static PerformanceModule_ProvidesPerformanceApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PerformanceAPIService providesPerformanceApi() {
    return Preconditions.checkNotNullFromProvides(PerformanceModule.INSTANCE.providesPerformanceApi());
  }

  /**
   * This is created once, on first access through create(), following JVM class-initialization
   * rules.
   */
  private static final class InstanceHolder {
    private static final PerformanceModule_ProvidesPerformanceApiFactory INSTANCE = new PerformanceModule_ProvidesPerformanceApiFactory();
  }
}
