/*
 * Supplies LevelPaymentRepository to Dagger through PaymentsModule.providesPaymentRepository
 * instead of the repository constructor, so the module decides how the seven dependencies are
 * combined. The constructor stores one provider per dependency. get() resolves each provider once
 * per call and passes the values to the static providesPaymentRepository, which calls the module
 * and rejects a null result. Nothing is cached here, so each get() calls the module again.
 */
package level.game.feature_payments.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_payments.data.CommonPaymentApiService;
import level.game.feature_payments.data.LevelPaymentRepository;
import level.game.feature_payments.data.NewCommonPaymentApiService;
import level.game.feature_payments.data.PaymentApiService;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.RevenueMapper;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.networking.ResponseHandler;

public final class PaymentsModule_ProvidesPaymentRepositoryFactory implements Factory<LevelPaymentRepository> {
  private final Provider<PaymentApiService> paymentApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  /**
   * The field order mirrors the module method's parameters. newCommonApiService comes third, ahead
   * of revenueMapper and userDataRepository, unlike in LevelPaymentRepository_Factory.
   */
  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<RevenueMapper> revenueMapperProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<CommonPaymentApiService> commonPaymentApiServiceProvider;

  private final Provider<NewCommonPaymentApiService> newCommonPaymentApiServiceProvider;

  public PaymentsModule_ProvidesPaymentRepositoryFactory(
      Provider<PaymentApiService> paymentApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<RevenueMapper> revenueMapperProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<CommonPaymentApiService> commonPaymentApiServiceProvider,
      Provider<NewCommonPaymentApiService> newCommonPaymentApiServiceProvider) {
    this.paymentApiServiceProvider = paymentApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.revenueMapperProvider = revenueMapperProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.commonPaymentApiServiceProvider = commonPaymentApiServiceProvider;
    this.newCommonPaymentApiServiceProvider = newCommonPaymentApiServiceProvider;
  }

  @Override
  public LevelPaymentRepository get() {
    // The provider calls run left to right, so dependencies are created in parameter order.
    // Positions must match providesPaymentRepository, whose middle slots are newCommonApiService,
    // revenueMapper, userDataRepository. Swapping two providers of different types would not
    // compile, but the order still has to be kept when editing.
    return providesPaymentRepository(paymentApiServiceProvider.get(), responseHandlerProvider.get(), newCommonApiServiceProvider.get(), revenueMapperProvider.get(), userDataRepositoryProvider.get(), commonPaymentApiServiceProvider.get(), newCommonPaymentApiServiceProvider.get());
  }

  /**
   * Only wraps the providers. None is called until get(), so creating the factory does not build
   * any dependency.
   */
  public static PaymentsModule_ProvidesPaymentRepositoryFactory create(
      Provider<PaymentApiService> paymentApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<RevenueMapper> revenueMapperProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<CommonPaymentApiService> commonPaymentApiServiceProvider,
      Provider<NewCommonPaymentApiService> newCommonPaymentApiServiceProvider) {
    return new PaymentsModule_ProvidesPaymentRepositoryFactory(paymentApiServiceProvider, responseHandlerProvider, newCommonApiServiceProvider, revenueMapperProvider, userDataRepositoryProvider, commonPaymentApiServiceProvider, newCommonPaymentApiServiceProvider);
  }

  /**
   * Callable directly with dependencies already in hand. It bypasses the providers but still goes
   * through the module and the null check.
   */
  public static LevelPaymentRepository providesPaymentRepository(
      PaymentApiService paymentApiService, ResponseHandler responseHandler,
      NewCommonApiService newCommonApiService, RevenueMapper revenueMapper,
      UserDataRepository userDataRepository,
      CommonPaymentApiService commonPaymentApiService,
      NewCommonPaymentApiService newCommonPaymentApiService) {
    // Throws a NullPointerException when the module returns null, so a broken binding fails at
    // injection. Non-null results are returned unchanged.
    return Preconditions.checkNotNullFromProvides(PaymentsModule.INSTANCE.providesPaymentRepository(paymentApiService, responseHandler, newCommonApiService, revenueMapper, userDataRepository, commonPaymentApiService, newCommonPaymentApiService));
  }
}
