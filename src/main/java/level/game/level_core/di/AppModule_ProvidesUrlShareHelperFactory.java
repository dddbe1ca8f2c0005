/*
 * Builds a UrlShareHelper for injection from a Context, a NewCommonApiService and a JwtBuilder.
 * Each of these is fetched from its provider when get runs and then handed to
 * AppModule.INSTANCE.providesUrlShareHelper. create wires the three providers into a new factory.
 * The static providesUrlShareHelper makes the same module call with explicit arguments, and a null
 * result is rejected.
 */
package level.game.level_core.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.extensions.UrlShareHelper;

public final class AppModule_ProvidesUrlShareHelperFactory implements Factory<UrlShareHelper> {
  /**
   * None of these providers is called until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<NewCommonApiService> commonApiServiceProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  public AppModule_ProvidesUrlShareHelperFactory(Provider<Context> contextProvider,
      Provider<NewCommonApiService> commonApiServiceProvider,
      Provider<JwtBuilder> jwtBuilderProvider) {
    this.contextProvider = contextProvider;
    this.commonApiServiceProvider = commonApiServiceProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
  }

  @Override
  public UrlShareHelper get() {
    // Each get pulls values from all three providers in argument order and calls the module again.
    // Nothing is cached in this class.
    return providesUrlShareHelper(contextProvider.get(), commonApiServiceProvider.get(), jwtBuilderProvider.get());
  }

  public static AppModule_ProvidesUrlShareHelperFactory create(Provider<Context> contextProvider,
      Provider<NewCommonApiService> commonApiServiceProvider,
      Provider<JwtBuilder> jwtBuilderProvider) {
    return new AppModule_ProvidesUrlShareHelperFactory(contextProvider, commonApiServiceProvider, jwtBuilderProvider);
  }

  public static UrlShareHelper providesUrlShareHelper(Context context,
      NewCommonApiService commonApiService, JwtBuilder jwtBuilder) {
    // A null helper from the module becomes a NullPointerException instead of an injected value.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesUrlShareHelper(context, commonApiService, jwtBuilder));
  }
}
