/*
 * Builds a StoreOnboardingTagsUseCase from an API service, a JwtBuilder and a ResponseHandler by
 * delegating to AppModule.provideOnboardingGoalsUserCase. The three dependencies are stored as
 * providers and resolved only inside get(). They are then passed to the static helper, which
 * applies a non-null check to the module's result. Callers that already hold the three objects can
 * call the static helper directly and skip the providers entirely.
 */
package level.game.level_core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.StoreOnboardingTagsUseCase;
import level.game.level_core.networking.ResponseHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AppModule_ProvideOnboardingGoalsUserCaseFactory implements Factory<StoreOnboardingTagsUseCase> {
  // All three fields are set once in the constructor, and this class never reassigns them.
  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public AppModule_ProvideOnboardingGoalsUserCaseFactory(
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<ResponseHandler> responseHandlerProvider) {
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public StoreOnboardingTagsUseCase get() {
    // The three providers are read left to right in the same order as the module method's
    // parameters, and each call repeats all three lookups and the module call.
    return provideOnboardingGoalsUserCase(newCommonApiServiceProvider.get(), jwtBuilderProvider.get(), responseHandlerProvider.get());
  }

  public static AppModule_ProvideOnboardingGoalsUserCaseFactory create(
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<ResponseHandler> responseHandlerProvider) {
    // create is equivalent to the public constructor; it only forwards the providers unchanged.
    return new AppModule_ProvideOnboardingGoalsUserCaseFactory(newCommonApiServiceProvider, jwtBuilderProvider, responseHandlerProvider);
  }

  public static StoreOnboardingTagsUseCase provideOnboardingGoalsUserCase(
      NewCommonApiService newCommonApiService, JwtBuilder jwtBuilder,
      ResponseHandler responseHandler) {
    // A null use case from the module triggers a NullPointerException at this point rather than
    // later, at the place where the use case is used.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOnboardingGoalsUserCase(newCommonApiService, jwtBuilder, responseHandler));
  }
}
