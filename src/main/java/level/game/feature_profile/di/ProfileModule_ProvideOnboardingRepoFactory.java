/*
 * Supplies the ProfileRepository for injection by delegating to provideOnboardingRepo on
 * ProfileModule.INSTANCE. Five providers are stored at construction: two profile API services, a
 * response handler, a CSM API service and a common API service. Each get call draws one value from
 * each provider and passes them to the static provideOnboardingRepo. That method invokes the
 * module and rejects a null result.
 */
package level.game.feature_profile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_profile.data.CsmAPiService;
import level.game.feature_profile.data.ProfileAPIService;
import level.game.feature_profile.data.ProfileNewApiService;
import level.game.feature_profile.domain.ProfileRepository;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class ProfileModule_ProvideOnboardingRepoFactory implements Factory<ProfileRepository> {
  /**
   * Held as a provider so the service is looked up only when get runs, not when the factory is
   * built.
   */
  private final Provider<ProfileAPIService> apiServiceProvider;

  private final Provider<ProfileNewApiService> profileApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<CsmAPiService> csmAPiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public ProfileModule_ProvideOnboardingRepoFactory(
      Provider<ProfileAPIService> apiServiceProvider,
      Provider<ProfileNewApiService> profileApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CsmAPiService> csmAPiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.profileApiServiceProvider = profileApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.csmAPiServiceProvider = csmAPiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public ProfileRepository get() {
    // Every call resolves all five providers and asks the module again. This factory keeps no
    // repository of its own. An exception from any provider stops the call before the module is
    // reached.
    return provideOnboardingRepo(apiServiceProvider.get(), profileApiServiceProvider.get(), responseHandlerProvider.get(), csmAPiServiceProvider.get(), newCommonApiServiceProvider.get());
  }

  public static ProfileModule_ProvideOnboardingRepoFactory create(
      Provider<ProfileAPIService> apiServiceProvider,
      Provider<ProfileNewApiService> profileApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CsmAPiService> csmAPiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new ProfileModule_ProvideOnboardingRepoFactory(apiServiceProvider, profileApiServiceProvider, responseHandlerProvider, csmAPiServiceProvider, newCommonApiServiceProvider);
  }

  /**
   * Arguments are forwarded by position, so their order must match the parameters of
   * ProfileModule.provideOnboardingRepo.
   */
  public static ProfileRepository provideOnboardingRepo(ProfileAPIService apiService,
      ProfileNewApiService profileApiService, ResponseHandler responseHandler,
      CsmAPiService csmAPiService, NewCommonApiService newCommonApiService) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null. Code
    // injected through this path therefore never receives a null repository.
    return Preconditions.checkNotNullFromProvides(ProfileModule.INSTANCE.provideOnboardingRepo(apiService, profileApiService, responseHandler, csmAPiService, newCommonApiService));
  }
}
