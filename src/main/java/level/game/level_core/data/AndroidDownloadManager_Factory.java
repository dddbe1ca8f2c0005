/*
 * Supplies AndroidDownloadManager objects by taking a CommonOfflineRepo and a Context from two
 * providers and passing them, in that order, to the constructor. create wraps the providers in a
 * new factory; newInstance builds directly from ready objects.
 */
package level.game.level_core.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.room.domain.CommonOfflineRepo;

public final class AndroidDownloadManager_Factory implements Factory<AndroidDownloadManager> {
  private final Provider<CommonOfflineRepo> repoProvider;

  private final Provider<Context> contextProvider;

  public AndroidDownloadManager_Factory(Provider<CommonOfflineRepo> repoProvider,
      Provider<Context> contextProvider) {
    this.repoProvider = repoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidDownloadManager get() {
    // Both providers are queried on each get, repository first, and this factory caches nothing,
    // so every call returns a new manager.
    return newInstance(repoProvider.get(), contextProvider.get());
  }

  public static AndroidDownloadManager_Factory create(Provider<CommonOfflineRepo> repoProvider,
      Provider<Context> contextProvider) {
    return new AndroidDownloadManager_Factory(repoProvider, contextProvider);
  }

  public static AndroidDownloadManager newInstance(CommonOfflineRepo repo, Context context) {
    return new AndroidDownloadManager(repo, context);
  }
}
