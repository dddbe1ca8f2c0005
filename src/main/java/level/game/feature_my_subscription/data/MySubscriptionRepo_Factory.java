/*
 * Builds MySubscriptionRepo objects from four providers: a subscription API service, a response
 * handler and two common API services. The constructor only stores the providers. Each get call
 * asks every provider for a value and passes the four results to newInstance, which calls the repo
 * constructor. Nothing is cached here, so every call creates a new repo object, though the
 * services inside it may be shared if their providers return shared instances.
 */
package level.game.feature_my_subscription.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.CommonApiService;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class MySubscriptionRepo_Factory implements Factory<MySubscriptionRepo> {
  private final Provider<MySubscriptionApiService> mySubscriptionApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<CommonApiService> commonApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public MySubscriptionRepo_Factory(Provider<MySubscriptionApiService> mySubscriptionApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.mySubscriptionApiServiceProvider = mySubscriptionApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.commonApiServiceProvider = commonApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public MySubscriptionRepo get() {
    // All four providers are queried again on every call, so a repo built now receives whatever
    // each provider returns at this moment, not a value captured when the factory was made.
    return newInstance(mySubscriptionApiServiceProvider.get(), responseHandlerProvider.get(), commonApiServiceProvider.get(), newCommonApiServiceProvider.get());
  }

  public static MySubscriptionRepo_Factory create(
      Provider<MySubscriptionApiService> mySubscriptionApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new MySubscriptionRepo_Factory(mySubscriptionApiServiceProvider, responseHandlerProvider, commonApiServiceProvider, newCommonApiServiceProvider);
  }

  /**
   * Callers that already hold the four services can call newInstance to build a repo directly,
   * without going through providers.
   */
  public static MySubscriptionRepo newInstance(MySubscriptionApiService mySubscriptionApiService,
      ResponseHandler responseHandler, CommonApiService commonApiService,
      NewCommonApiService newCommonApiService) {
    return new MySubscriptionRepo(mySubscriptionApiService, responseHandler, commonApiService, newCommonApiService);
  }
}
