/*
 * Supplies NewCommonPaymentApiService from PaymentsModule.providesNewCommonPaymentService. The
 * method takes no inputs, so one shared factory with no fields serves every request.
 */
package level.game.feature_payments.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_payments.data.NewCommonPaymentApiService;

public final class PaymentsModule_ProvidesNewCommonPaymentServiceFactory implements Factory<NewCommonPaymentApiService> {
  @Override
  public NewCommonPaymentApiService get() {
    return providesNewCommonPaymentService();
  }

  public static PaymentsModule_ProvidesNewCommonPaymentServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NewCommonPaymentApiService providesNewCommonPaymentService() {
    // A null module result becomes an immediate NullPointerException at injection time, instead of
    // a later failure in whatever repository uses this service.
    return Preconditions.checkNotNullFromProvides(PaymentsModule.INSTANCE.providesNewCommonPaymentService());
  }

  private static final class InstanceHolder {
    private static final PaymentsModule_ProvidesNewCommonPaymentServiceFactory INSTANCE = new PaymentsModule_ProvidesNewCommonPaymentServiceFactory();
  }
}
