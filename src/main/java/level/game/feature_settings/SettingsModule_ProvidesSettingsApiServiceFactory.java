/*
 * Supplies the settings API service from the provider method on SettingsModule's INSTANCE and
 * rejects a null result. The create method returns one shared instance, because the factory holds
 * no state.
 */
package level.game.feature_settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_ProvidesSettingsApiServiceFactory implements Factory<SettingsAPiService> {
  @Override
  public SettingsAPiService get() {
    return providesSettingsApiService();
  }

  public static SettingsModule_ProvidesSettingsApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SettingsAPiService providesSettingsApiService() {
    // If the module returns null, this throws instead of passing null on. Each call asks the
    // module again, with no caching in this class.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.providesSettingsApiService());
  }

  private static final class InstanceHolder {
    private static final SettingsModule_ProvidesSettingsApiServiceFactory INSTANCE = new SettingsModule_ProvidesSettingsApiServiceFactory();
  }
}
