/*
 * Supplies the CommonPaymentApiService that PaymentsModule builds. Because that module method
 * needs no arguments, one stateless factory instance is shared by all callers.
 */
package level.game.feature_payments.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_payments.data.CommonPaymentApiService;

public final class PaymentsModule_ProvidesCommonPaymentApiServiceFactory implements Factory<CommonPaymentApiService> {
  @Override
  public CommonPaymentApiService get() {
    return providesCommonPaymentApiService();
  }

  public static PaymentsModule_ProvidesCommonPaymentApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CommonPaymentApiService providesCommonPaymentApiService() {
    // Each call asks the module again, since nothing is cached here. A null result ends in a
    // NullPointerException from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(PaymentsModule.INSTANCE.providesCommonPaymentApiService());
  }

  private static final class InstanceHolder {
    private static final PaymentsModule_ProvidesCommonPaymentApiServiceFactory INSTANCE = new PaymentsModule_ProvidesCommonPaymentApiServiceFactory();
  }
}
