/*
 * Hands Dagger the ApplyCouponService built by PaymentsModule. That module method takes no inputs,
 * so this factory holds no providers or state.
 */
package level.game.feature_payments.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_payments.data.ApplyCouponService;

public final class PaymentsModule_ProvidesApplyCouponServiceFactory implements Factory<ApplyCouponService> {
  @Override
  public ApplyCouponService get() {
    return providesApplyCouponService();
  }

  public static PaymentsModule_ProvidesApplyCouponServiceFactory create() {
    // InstanceHolder is loaded on the first create() call and the JVM runs its initializer once,
    // so every caller shares one factory.
    return InstanceHolder.INSTANCE;
  }

  public static ApplyCouponService providesApplyCouponService() {
    return Preconditions.checkNotNullFromProvides(PaymentsModule.INSTANCE.providesApplyCouponService());
  }

  private static final class InstanceHolder {
    private static final PaymentsModule_ProvidesApplyCouponServiceFactory INSTANCE = new PaymentsModule_ProvidesApplyCouponServiceFactory();
  }
}
