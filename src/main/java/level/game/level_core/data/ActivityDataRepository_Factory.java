/*
 * Builds ActivityDataRepository objects by taking a DataStore of ActivityResponse from a provider
 * and passing it to the repository constructor. create wraps a provider in a new factory, while
 * newInstance builds a repository straight from a store.
 */
package level.game.level_core.data;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.domain.ActivityResponse;

public final class ActivityDataRepository_Factory implements Factory<ActivityDataRepository> {
  private final Provider<DataStore<ActivityResponse>> activityDataStoreProvider;

  public ActivityDataRepository_Factory(
      Provider<DataStore<ActivityResponse>> activityDataStoreProvider) {
    this.activityDataStoreProvider = activityDataStoreProvider;
  }

  @Override
  public ActivityDataRepository get() {
    // The provider is asked again on every call, so a new repository is built each time, whatever
    // the store's scoping.
    return newInstance(activityDataStoreProvider.get());
  }

  public static ActivityDataRepository_Factory create(
      Provider<DataStore<ActivityResponse>> activityDataStoreProvider) {
    return new ActivityDataRepository_Factory(activityDataStoreProvider);
  }

  public static ActivityDataRepository newInstance(
      DataStore<ActivityResponse> activityDataStore) {
    return new ActivityDataRepository(activityDataStore);
  }
}
