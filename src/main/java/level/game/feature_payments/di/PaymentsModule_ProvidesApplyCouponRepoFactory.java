/*
 * Supplies the ApplyCouponRepo interface to Dagger through PaymentsModule.providesApplyCouponRepo
 * rather than a constructor, so the module decides which implementation is returned. On every
 * get(), the coupon service and the response handler are resolved from their providers and passed
 * through.
 */
package level.game.feature_payments.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_payments.data.ApplyCouponService;
import level.game.feature_payments.domain.ApplyCouponRepo;
import level.game.level_core.networking.ResponseHandler;

public final class PaymentsModule_ProvidesApplyCouponRepoFactory implements Factory<ApplyCouponRepo> {
  private final Provider<ApplyCouponService> applyCouponServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public PaymentsModule_ProvidesApplyCouponRepoFactory(
      Provider<ApplyCouponService> applyCouponServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.applyCouponServiceProvider = applyCouponServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public ApplyCouponRepo get() {
    return providesApplyCouponRepo(applyCouponServiceProvider.get(), responseHandlerProvider.get());
  }

  public static PaymentsModule_ProvidesApplyCouponRepoFactory create(
      Provider<ApplyCouponService> applyCouponServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new PaymentsModule_ProvidesApplyCouponRepoFactory(applyCouponServiceProvider, responseHandlerProvider);
  }

  public static ApplyCouponRepo providesApplyCouponRepo(ApplyCouponService applyCouponService,
      ResponseHandler responseHandler) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null binding fails here at injection rather than later at use. The arguments are service
    // then handler, the reverse of ApplyCouponRepoImpl_Factory.
    return Preconditions.checkNotNullFromProvides(PaymentsModule.INSTANCE.providesApplyCouponRepo(applyCouponService, responseHandler));
  }
}
