/*
 * Exposes the User DataStore built by DataStoreModule to Dagger. get() resolves the application
 * Context and passes it to provideUserProtoDataStore. That method calls the module singleton and
 * rejects a null result.
 */
package level.game.level_local_preferences.di;

import android.content.Context;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.domain.User;

public final class DataStoreModule_ProvideUserProtoDataStoreFactory implements Factory<DataStore<User>> {
  private final Provider<Context> appContextProvider;

  public DataStoreModule_ProvideUserProtoDataStoreFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DataStore<User> get() {
    return provideUserProtoDataStore(appContextProvider.get());
  }

  public static DataStoreModule_ProvideUserProtoDataStoreFactory create(
      Provider<Context> appContextProvider) {
    return new DataStoreModule_ProvideUserProtoDataStoreFactory(appContextProvider);
  }

  public static DataStore<User> provideUserProtoDataStore(Context appContext) {
    // checkNotNullFromProvides throws if the module method returns null, so a null DataStore is
    // never injected.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideUserProtoDataStore(appContext));
  }
}
