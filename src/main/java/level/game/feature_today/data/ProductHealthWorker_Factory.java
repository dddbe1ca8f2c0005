/*
 * Builds ProductHealthWorker instances by combining the run-time Context and WorkerParameters with
 * a DataPreferencesManager and an EventHelper taken from providers. get fetches both dependencies
 * at call time and passes them to newInstance, which calls the worker constructor directly.
 */
package level.game.feature_today.data;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;

public final class ProductHealthWorker_Factory {
  /**
   * Providers are held instead of instances, so each get makes a fresh lookup; whether that
   * returns a shared object depends on how the binding is scoped.
   */
  private final Provider<DataPreferencesManager> preferencesManagerProvider;

  private final Provider<EventHelper> eventHelperProvider;

  public ProductHealthWorker_Factory(
      Provider<DataPreferencesManager> preferencesManagerProvider,
      Provider<EventHelper> eventHelperProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.eventHelperProvider = eventHelperProvider;
  }

  public ProductHealthWorker get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams, preferencesManagerProvider.get(), eventHelperProvider.get());
  }

  public static ProductHealthWorker_Factory create(
      Provider<DataPreferencesManager> preferencesManagerProvider,
      Provider<EventHelper> eventHelperProvider) {
    return new ProductHealthWorker_Factory(preferencesManagerProvider, eventHelperProvider);
  }

  /**
   * The argument order must match the worker constructor: context, params, preferences manager,
   * event helper.
   */
  public static ProductHealthWorker newInstance(Context context, WorkerParameters workerParams,
      DataPreferencesManager preferencesManager, EventHelper eventHelper) {
    return new ProductHealthWorker(context, workerParams, preferencesManager, eventHelper);
  }
}
