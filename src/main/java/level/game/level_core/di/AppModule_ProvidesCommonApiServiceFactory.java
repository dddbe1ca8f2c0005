/*
 * Supplies a CommonApiService by calling AppModule.providesCommonApiService, which takes no
 * arguments. The factory holds no state, so a single shared instance is handed out by create()
 * through a lazily loaded holder class.
 */
package level.game.level_core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.level_core.data.CommonApiService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AppModule_ProvidesCommonApiServiceFactory implements Factory<CommonApiService> {
  @Override
  public CommonApiService get() {
    // Each call invokes the module method again, and a null result raises NullPointerException.
    return providesCommonApiService();
  }

  public static AppModule_ProvidesCommonApiServiceFactory create() {
    // Every caller of create() receives the same factory object.
    return InstanceHolder.INSTANCE;
  }

  public static CommonApiService providesCommonApiService() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesCommonApiService());
  }

  // The JVM initializes this nested class only on first access, so INSTANCE is created lazily, and
  // class-initialization rules make that creation thread-safe.
  private static final class InstanceHolder {
    private static final AppModule_ProvidesCommonApiServiceFactory INSTANCE = new AppModule_ProvidesCommonApiServiceFactory();
  }
}
