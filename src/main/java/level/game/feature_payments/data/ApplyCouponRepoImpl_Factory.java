/*
 * Builds ApplyCouponRepoImpl objects for Dagger by taking a ResponseHandler and an
 * ApplyCouponService from their providers and passing them straight to the constructor. The
 * factory stores only the two providers and keeps no repository, so each get() returns a new one.
 */
package level.game.feature_payments.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.networking.ResponseHandler;

public final class ApplyCouponRepoImpl_Factory implements Factory<ApplyCouponRepoImpl> {
  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<ApplyCouponService> applyCouponServiceProvider;

  public ApplyCouponRepoImpl_Factory(Provider<ResponseHandler> responseHandlerProvider,
      Provider<ApplyCouponService> applyCouponServiceProvider) {
    this.responseHandlerProvider = responseHandlerProvider;
    this.applyCouponServiceProvider = applyCouponServiceProvider;
  }

  @Override
  public ApplyCouponRepoImpl get() {
    // Providers are read handler first, then service, and newInstance must keep that order. The
    // module-based factory for ApplyCouponRepo takes the same two values in the reverse order.
    return newInstance(responseHandlerProvider.get(), applyCouponServiceProvider.get());
  }

  public static ApplyCouponRepoImpl_Factory create(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<ApplyCouponService> applyCouponServiceProvider) {
    return new ApplyCouponRepoImpl_Factory(responseHandlerProvider, applyCouponServiceProvider);
  }

  public static ApplyCouponRepoImpl newInstance(ResponseHandler responseHandler,
      ApplyCouponService applyCouponService) {
    return new ApplyCouponRepoImpl(responseHandler, applyCouponService);
  }
}
