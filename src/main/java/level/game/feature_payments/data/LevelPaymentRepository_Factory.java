/*
 * Builds LevelPaymentRepository objects for Dagger from seven dependencies: three payment API
 * services, a NewCommonApiService, a ResponseHandler, a RevenueMapper and a UserDataRepository.
 * The constructor only stores providers, and nothing is resolved until get(). get() pulls one
 * value from each provider and hands them to newInstance, which calls the repository constructor.
 * No repository is kept, so every get() yields a new one. Whether the dependencies themselves are
 * shared between repositories depends on the providers passed in.
 */
package level.game.feature_payments.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.RevenueMapper;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.networking.ResponseHandler;

public final class LevelPaymentRepository_Factory implements Factory<LevelPaymentRepository> {
  private final Provider<PaymentApiService> paymentApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<RevenueMapper> revenueMapperProvider;

  private final Provider<UserDataRepository> userDataPreferencesProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<CommonPaymentApiService> commonPaymentApiServiceProvider;

  private final Provider<NewCommonPaymentApiService> newCommonPaymentApiServiceProvider;

  public LevelPaymentRepository_Factory(Provider<PaymentApiService> paymentApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<RevenueMapper> revenueMapperProvider,
      Provider<UserDataRepository> userDataPreferencesProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<CommonPaymentApiService> commonPaymentApiServiceProvider,
      Provider<NewCommonPaymentApiService> newCommonPaymentApiServiceProvider) {
    this.paymentApiServiceProvider = paymentApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.revenueMapperProvider = revenueMapperProvider;
    this.userDataPreferencesProvider = userDataPreferencesProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.commonPaymentApiServiceProvider = commonPaymentApiServiceProvider;
    this.newCommonPaymentApiServiceProvider = newCommonPaymentApiServiceProvider;
  }

  @Override
  public LevelPaymentRepository get() {
    // Java evaluates these get() calls left to right, so dependencies are created in this order.
    // Their positions must match the repository constructor. This order puts revenueMapper before
    // newCommonApiService, which differs from PaymentsModule_ProvidesPaymentRepositoryFactory, so
    // argument lists cannot be copied between the two factories.
    return newInstance(paymentApiServiceProvider.get(), responseHandlerProvider.get(), revenueMapperProvider.get(), userDataPreferencesProvider.get(), newCommonApiServiceProvider.get(), commonPaymentApiServiceProvider.get(), newCommonPaymentApiServiceProvider.get());
  }

  /**
   * Wraps already-built providers without calling any of them, so no dependency is created until
   * get() runs on the returned factory.
   */
  public static LevelPaymentRepository_Factory create(
      Provider<PaymentApiService> paymentApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<RevenueMapper> revenueMapperProvider,
      Provider<UserDataRepository> userDataPreferencesProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<CommonPaymentApiService> commonPaymentApiServiceProvider,
      Provider<NewCommonPaymentApiService> newCommonPaymentApiServiceProvider) {
    return new LevelPaymentRepository_Factory(paymentApiServiceProvider, responseHandlerProvider, revenueMapperProvider, userDataPreferencesProvider, newCommonApiServiceProvider, commonPaymentApiServiceProvider, newCommonPaymentApiServiceProvider);
  }

  /**
   * Lets a caller that already holds all seven dependencies build a repository directly, skipping
   * the providers. No null checks are done here.
   */
  public static LevelPaymentRepository newInstance(PaymentApiService paymentApiService,
      ResponseHandler responseHandler, RevenueMapper revenueMapper,
      UserDataRepository userDataPreferences, NewCommonApiService newCommonApiService,
      CommonPaymentApiService commonPaymentApiService,
      NewCommonPaymentApiService newCommonPaymentApiService) {
    return new LevelPaymentRepository(paymentApiService, responseHandler, revenueMapper, userDataPreferences, newCommonApiService, commonPaymentApiService, newCommonPaymentApiService);
  }
}
