/*
 * Creates UpdateOfflineActivityWorker instances by combining the Context and WorkerParameters
 * given at creation time with a CommonOfflineRepo drawn from a stored provider. It does not
 * implement Dagger's Factory; the assisted-factory implementation reaches it through get(context,
 * params).
 */
package level.game.level_core.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import level.game.level_core.room.domain.CommonOfflineRepo;

public final class UpdateOfflineActivityWorker_Factory {
  private final Provider<CommonOfflineRepo> commonOfflineRepoProvider;

  public UpdateOfflineActivityWorker_Factory(
      Provider<CommonOfflineRepo> commonOfflineRepoProvider) {
    this.commonOfflineRepoProvider = commonOfflineRepoProvider;
  }

  public UpdateOfflineActivityWorker get(Context context, WorkerParameters params) {
    // The repository provider is queried each time a worker is created, while the context and
    // params come straight from the caller.
    return newInstance(context, params, commonOfflineRepoProvider.get());
  }

  public static UpdateOfflineActivityWorker_Factory create(
      Provider<CommonOfflineRepo> commonOfflineRepoProvider) {
    return new UpdateOfflineActivityWorker_Factory(commonOfflineRepoProvider);
  }

  public static UpdateOfflineActivityWorker newInstance(Context context, WorkerParameters params,
      CommonOfflineRepo commonOfflineRepo) {
    return new UpdateOfflineActivityWorker(context, params, commonOfflineRepo);
  }
}
