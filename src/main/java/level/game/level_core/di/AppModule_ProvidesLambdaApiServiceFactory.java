/*
 * Supplies a LambdaAPiService by calling the argument-free AppModule.providesLambdaApiService. The
 * factory has no fields, so create() always returns one shared instance held in a lazily
 * initialized nested class.
 */
package level.game.level_core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.level_core.data.LambdaAPiService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AppModule_ProvidesLambdaApiServiceFactory implements Factory<LambdaAPiService> {
  @Override
  public LambdaAPiService get() {
    // Each call runs the module method again, and a null result raises NullPointerException in the
    // helper below.
    return providesLambdaApiService();
  }

  public static AppModule_ProvidesLambdaApiServiceFactory create() {
    // All callers share this single stateless factory.
    return InstanceHolder.INSTANCE;
  }

  public static LambdaAPiService providesLambdaApiService() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesLambdaApiService());
  }

  // The nested holder class is initialized only on first access, which makes creating INSTANCE
  // both lazy and thread-safe.
  private static final class InstanceHolder {
    private static final AppModule_ProvidesLambdaApiServiceFactory INSTANCE = new AppModule_ProvidesLambdaApiServiceFactory();
  }
}
