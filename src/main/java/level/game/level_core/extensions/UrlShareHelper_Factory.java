/*
 * Builds UrlShareHelper instances for Dagger from three providers: a NewCommonApiService, an
 * Android Context and a JwtBuilder. The graph calls create once with the providers. Each later get
 * pulls one value from every provider and passes them to newInstance in constructor order.
 */
package level.game.level_core.extensions;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.NewCommonApiService;

public final class UrlShareHelper_Factory implements Factory<UrlShareHelper> {
  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  public UrlShareHelper_Factory(Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<Context> contextProvider, Provider<JwtBuilder> jwtBuilderProvider) {
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.contextProvider = contextProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
  }

  @Override
  public UrlShareHelper get() {
    // Each call asks every provider again, so whether the three dependencies are shared between
    // helpers depends on how those providers are scoped.
    return newInstance(newCommonApiServiceProvider.get(), contextProvider.get(), jwtBuilderProvider.get());
  }

  public static UrlShareHelper_Factory create(
      Provider<NewCommonApiService> newCommonApiServiceProvider, Provider<Context> contextProvider,
      Provider<JwtBuilder> jwtBuilderProvider) {
    return new UrlShareHelper_Factory(newCommonApiServiceProvider, contextProvider, jwtBuilderProvider);
  }

  public static UrlShareHelper newInstance(NewCommonApiService newCommonApiService, Context context,
      JwtBuilder jwtBuilder) {
    return new UrlShareHelper(newCommonApiService, context, jwtBuilder);
  }
}
