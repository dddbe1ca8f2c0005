/*
 * Creates UserDataRepository objects around a DataStore of User read from a provider on each get
 * call. create wraps a provider, and newInstance takes the store directly.
 */
package level.game.level_core.data;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.domain.User;

public final class UserDataRepository_Factory implements Factory<UserDataRepository> {
  private final Provider<DataStore<User>> protoDataStoreProvider;

  public UserDataRepository_Factory(Provider<DataStore<User>> protoDataStoreProvider) {
    this.protoDataStoreProvider = protoDataStoreProvider;
  }

  @Override
  public UserDataRepository get() {
    // Repositories share one DataStore only when the provider returns the same object each time;
    // this factory does not enforce that.
    return newInstance(protoDataStoreProvider.get());
  }

  public static UserDataRepository_Factory create(
      Provider<DataStore<User>> protoDataStoreProvider) {
    return new UserDataRepository_Factory(protoDataStoreProvider);
  }

  public static UserDataRepository newInstance(DataStore<User> protoDataStore) {
    return new UserDataRepository(protoDataStore);
  }
}
