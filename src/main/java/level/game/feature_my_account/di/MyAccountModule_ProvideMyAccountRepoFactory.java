/*
 * Builds the MyAccountRepo for injection from an account API service, a response handler and a
 * common API service. The three providers are stored when the factory is made. Each get() call
 * reads one value from each provider and passes them to provideMyAccountRepo. That method calls
 * the module's shared INSTANCE and rejects a null result.
 */
package level.game.feature_my_account.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_my_account.data.MyAccountApiService;
import level.game.feature_my_account.domain.MyAccountRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class MyAccountModule_ProvideMyAccountRepoFactory implements Factory<MyAccountRepo> {
  /**
   * Providers for the three arguments to the module's repository method. Each is read on every
   * get() call, not when the factory is built.
   */
  private final Provider<MyAccountApiService> apiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public MyAccountModule_ProvideMyAccountRepoFactory(
      Provider<MyAccountApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public MyAccountRepo get() {
    // No caching happens here, so each call asks the module for a repository again. Any reuse of
    // the repository comes from scoping set up outside this class.
    return provideMyAccountRepo(apiServiceProvider.get(), responseHandlerProvider.get(), newCommonApiServiceProvider.get());
  }

  public static MyAccountModule_ProvideMyAccountRepoFactory create(
      Provider<MyAccountApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new MyAccountModule_ProvideMyAccountRepoFactory(apiServiceProvider, responseHandlerProvider, newCommonApiServiceProvider);
  }

  public static MyAccountRepo provideMyAccountRepo(MyAccountApiService apiService,
      ResponseHandler responseHandler, NewCommonApiService newCommonApiService) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    // The fault shows up here instead of later, wherever the repository is used.
    return Preconditions.checkNotNullFromProvides(MyAccountModule.INSTANCE.provideMyAccountRepo(apiService, responseHandler, newCommonApiService));
  }
}
