/*
 * Supplies an ActivityResponse DataStore to Dagger. Each get() takes the Context from its provider
 * and hands it to the DataStoreModule singleton's providesActivityProtoDataStore.
 * checkNotNullFromProvides makes the call fail if that method returns null.
 */
package level.game.level_local_preferences.di;

import android.content.Context;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.domain.ActivityResponse;

public final class DataStoreModule_ProvidesActivityProtoDataStoreFactory implements Factory<DataStore<ActivityResponse>> {
  private final Provider<Context> appContextProvider;

  public DataStoreModule_ProvidesActivityProtoDataStoreFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DataStore<ActivityResponse> get() {
    // Nothing is cached in this class. Every get() calls the module method again, so reusing one
    // DataStore depends on the module or on the binding's scope.
    return providesActivityProtoDataStore(appContextProvider.get());
  }

  public static DataStoreModule_ProvidesActivityProtoDataStoreFactory create(
      Provider<Context> appContextProvider) {
    return new DataStoreModule_ProvidesActivityProtoDataStoreFactory(appContextProvider);
  }

  public static DataStore<ActivityResponse> providesActivityProtoDataStore(Context appContext) {
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.providesActivityProtoDataStore(appContext));
  }
}
