/*
 * Builds ActivityFavoriteUseCase for Dagger from an API service and a JWT builder. Both providers
 * are stored at construction. Each get() resolves both and passes them to the constructor through
 * newInstance, which callers can also use directly with already-resolved values.
 */
package level.game.level_core.use_cases;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.NewCommonApiService;

public final class ActivityFavoriteUseCase_Factory implements Factory<ActivityFavoriteUseCase> {
  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  public ActivityFavoriteUseCase_Factory(Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<JwtBuilder> jwtBuilderProvider) {
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
  }

  @Override
  public ActivityFavoriteUseCase get() {
    // Both providers are resolved on every call, API service first, then the JWT builder, matching
    // the parameter order of newInstance and of the constructor.
    return newInstance(newCommonApiServiceProvider.get(), jwtBuilderProvider.get());
  }

  public static ActivityFavoriteUseCase_Factory create(
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<JwtBuilder> jwtBuilderProvider) {
    return new ActivityFavoriteUseCase_Factory(newCommonApiServiceProvider, jwtBuilderProvider);
  }

  public static ActivityFavoriteUseCase newInstance(NewCommonApiService newCommonApiService,
      JwtBuilder jwtBuilder) {
    return new ActivityFavoriteUseCase(newCommonApiService, jwtBuilder);
  }
}
