/*
 * Supplies a NewCommonApiService by calling the argument-free
 * AppModule.providesNewCommonApiService. Having no state, the factory is shared as a single
 * instance returned from create() through a lazily loaded holder class.
 */
package level.game.level_core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.level_core.data.NewCommonApiService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AppModule_ProvidesNewCommonApiServiceFactory implements Factory<NewCommonApiService> {
  @Override
  public NewCommonApiService get() {
    // The module method is called on every get(), and the helper turns a null service into
    // NullPointerException.
    return providesNewCommonApiService();
  }

  public static AppModule_ProvidesNewCommonApiServiceFactory create() {
    // Repeated calls to create() return the same object.
    return InstanceHolder.INSTANCE;
  }

  public static NewCommonApiService providesNewCommonApiService() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesNewCommonApiService());
  }

  // The JVM loads this class only on first use, so INSTANCE is built lazily and exactly once.
  private static final class InstanceHolder {
    private static final AppModule_ProvidesNewCommonApiServiceFactory INSTANCE = new AppModule_ProvidesNewCommonApiServiceFactory();
  }
}
