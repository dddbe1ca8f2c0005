/*
 * Turns a PaymentProcessor into the IapPayments helper by resolving its provider and passing the
 * result to IapModule.INSTANCE.providesIapPaymentsHelper.
 */
package level.game.feature_iap.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_iap.domain.IapPayments;
import level.game.level_core.data.PaymentProcessor;

public final class IapModule_ProvidesIapPaymentsHelperFactory implements Factory<IapPayments> {
  private final Provider<PaymentProcessor> paymentProcessorProvider;

  public IapModule_ProvidesIapPaymentsHelperFactory(
      Provider<PaymentProcessor> paymentProcessorProvider) {
    this.paymentProcessorProvider = paymentProcessorProvider;
  }

  @Override
  public IapPayments get() {
    // The processor is fetched on each call, so the helper receives whatever instance that
    // provider hands out at that moment.
    return providesIapPaymentsHelper(paymentProcessorProvider.get());
  }

  public static IapModule_ProvidesIapPaymentsHelperFactory create(
      Provider<PaymentProcessor> paymentProcessorProvider) {
    return new IapModule_ProvidesIapPaymentsHelperFactory(paymentProcessorProvider);
  }

  public static IapPayments providesIapPaymentsHelper(PaymentProcessor paymentProcessor) {
    // A null from the module is rejected by checkNotNullFromProvides, which throws.
    return Preconditions.checkNotNullFromProvides(IapModule.INSTANCE.providesIapPaymentsHelper(paymentProcessor));
  }
}
