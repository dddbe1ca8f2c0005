/*
 * Produces an OnboardingRepo by passing three provided services to provideOnboardingRepo on the
 * OnboardingModule INSTANCE singleton: the onboarding API service, a response handler and the new
 * common API service. The module method, not this factory, decides the repo's concrete type and
 * how it is built. Each get call resolves the three providers again and calls the module method
 * again. create only stores the providers.
 */
package level.game.feature_onboarding.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_onboarding.data.OnboardingApiService;
import level.game.feature_onboarding.domain.OnboardingRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class OnboardingModule_ProvideOnboardingRepoFactory implements Factory<OnboardingRepo> {
  private final Provider<OnboardingApiService> apiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public OnboardingModule_ProvideOnboardingRepoFactory(
      Provider<OnboardingApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public OnboardingRepo get() {
    // Values go to the module method in its parameter order: API service, response handler, then
    // common service.
    return provideOnboardingRepo(apiServiceProvider.get(), responseHandlerProvider.get(), newCommonApiServiceProvider.get());
  }

  public static OnboardingModule_ProvideOnboardingRepoFactory create(
      Provider<OnboardingApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new OnboardingModule_ProvideOnboardingRepoFactory(apiServiceProvider, responseHandlerProvider, newCommonApiServiceProvider);
  }

  public static OnboardingRepo provideOnboardingRepo(OnboardingApiService apiService,
      ResponseHandler responseHandler, NewCommonApiService newCommonApiService) {
    // If provideOnboardingRepo returns null, checkNotNullFromProvides throws at this point instead
    // of letting a null repo be injected.
    return Preconditions.checkNotNullFromProvides(OnboardingModule.INSTANCE.provideOnboardingRepo(apiService, responseHandler, newCommonApiService));
  }
}
