/*
 * Gives out the WidgetApiService made by AppModule.INSTANCE. Since the factory holds no state,
 * create always returns the single instance from InstanceHolder, and get delegates to the static
 * method.
 */
package level.game.level_core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.level_core.data.WidgetApiService;

public final class AppModule_ProvidesWidgetApiServiceFactory implements Factory<WidgetApiService> {
  @Override
  public WidgetApiService get() {
    return providesWidgetApiService();
  }

  public static AppModule_ProvidesWidgetApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WidgetApiService providesWidgetApiService() {
    // A null service from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesWidgetApiService());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvidesWidgetApiServiceFactory INSTANCE = new AppModule_ProvidesWidgetApiServiceFactory();
  }
}
