/*
 * Supplies PaymentApiService from PaymentsModule with no inputs, through one shared factory held
 * in InstanceHolder.
 */
package level.game.feature_payments.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_payments.data.PaymentApiService;

public final class PaymentsModule_ProvidesPaymentApiServiceFactory implements Factory<PaymentApiService> {
  @Override
  public PaymentApiService get() {
    // Both get() and the static method route to the module, so each call returns whatever the
    // module returns, not a value kept by this factory.
    return providesPaymentApiService();
  }

  public static PaymentsModule_ProvidesPaymentApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaymentApiService providesPaymentApiService() {
    return Preconditions.checkNotNullFromProvides(PaymentsModule.INSTANCE.providesPaymentApiService());
  }

  private static final class InstanceHolder {
    private static final PaymentsModule_ProvidesPaymentApiServiceFactory INSTANCE = new PaymentsModule_ProvidesPaymentApiServiceFactory();
  }
}
