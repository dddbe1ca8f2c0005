/*
 * Creates DataPreferencesManager objects from a Context taken from the single provider on each get
 * call. create and newInstance offer the same construction from a provider or from a ready
 * Context.
 */
package level.game.level_core.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataPreferencesManager_Factory implements Factory<DataPreferencesManager> {
  private final Provider<Context> appContextProvider;

  public DataPreferencesManager_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DataPreferencesManager get() {
    // A new manager is built on every call; the factory holds only the provider, never a manager.
    return newInstance(appContextProvider.get());
  }

  public static DataPreferencesManager_Factory create(Provider<Context> appContextProvider) {
    return new DataPreferencesManager_Factory(appContextProvider);
  }

  public static DataPreferencesManager newInstance(Context appContext) {
    return new DataPreferencesManager(appContext);
  }
}
