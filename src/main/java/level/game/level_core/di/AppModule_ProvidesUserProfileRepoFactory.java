/*
 * Provides a UserProfileRepo built by AppModule.INSTANCE from a NewCommonApiService and a
 * ResponseHandler. Both are taken from providers at the moment get is called. create only stores
 * the providers, so building the factory resolves nothing. The static method accepts ready-made
 * arguments.
 */
package level.game.level_core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.domain.UserProfileRepo;
import level.game.level_core.networking.ResponseHandler;

public final class AppModule_ProvidesUserProfileRepoFactory implements Factory<UserProfileRepo> {
  private final Provider<NewCommonApiService> apiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public AppModule_ProvidesUserProfileRepoFactory(Provider<NewCommonApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public UserProfileRepo get() {
    // Argument order fixes the order of lookups: the API service first, then the handler. No
    // instance is kept between calls.
    return providesUserProfileRepo(apiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static AppModule_ProvidesUserProfileRepoFactory create(
      Provider<NewCommonApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new AppModule_ProvidesUserProfileRepoFactory(apiServiceProvider, responseHandlerProvider);
  }

  public static UserProfileRepo providesUserProfileRepo(NewCommonApiService apiService,
      ResponseHandler responseHandler) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesUserProfileRepo(apiService, responseHandler));
  }
}
