/*
 * Supplies BuildConfigFieldsProvider from an AppModules method that takes no inputs. Because the
 * factory needs no providers, one shared factory object serves every create() call, and each get()
 * defers to the module.
 */
package level.game.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.level_core.build_configs.BuildConfigFieldsProvider;

public final class AppModules_ProvideBuildConfigFieldsProviderFactory implements Factory<BuildConfigFieldsProvider> {
  @Override
  public BuildConfigFieldsProvider get() {
    return provideBuildConfigFieldsProvider();
  }

  public static AppModules_ProvideBuildConfigFieldsProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BuildConfigFieldsProvider provideBuildConfigFieldsProvider() {
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.provideBuildConfigFieldsProvider());
  }

  /**
   * The holder class is initialised only when INSTANCE is first read, and the JVM runs that
   * initialisation once. This creates the factory lazily and shares it without explicit locking.
   */
  private static final class InstanceHolder {
    private static final AppModules_ProvideBuildConfigFieldsProviderFactory INSTANCE = new AppModules_ProvideBuildConfigFieldsProviderFactory();
  }
}
