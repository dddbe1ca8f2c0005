/*
 * Builds a Downloader from a CommonOfflineRepo and a Context via AppModule.providesDownloaded.
 * get() resolves the repository before the Context, then calls the static helper, which refuses a
 * null result. Obtaining a Downloader therefore also builds, through its provider, the repository
 * and its seven dependencies each time.
 */
package level.game.level_core.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.domain.Downloader;
import level.game.level_core.room.domain.CommonOfflineRepo;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AppModule_ProvidesDownloadedFactory implements Factory<Downloader> {
  // Both provider fields are set in the constructor and never reassigned.
  private final Provider<CommonOfflineRepo> commonOfflineRepoProvider;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesDownloadedFactory(Provider<CommonOfflineRepo> commonOfflineRepoProvider,
      Provider<Context> contextProvider) {
    this.commonOfflineRepoProvider = commonOfflineRepoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Downloader get() {
    // The repository is resolved first and the Context second, matching the parameter order of
    // providesDownloaded.
    return providesDownloaded(commonOfflineRepoProvider.get(), contextProvider.get());
  }

  public static AppModule_ProvidesDownloadedFactory create(
      Provider<CommonOfflineRepo> commonOfflineRepoProvider, Provider<Context> contextProvider) {
    // create only forwards the two providers to the constructor.
    return new AppModule_ProvidesDownloadedFactory(commonOfflineRepoProvider, contextProvider);
  }

  public static Downloader providesDownloaded(CommonOfflineRepo commonOfflineRepo, Context context) {
    // A null Downloader from the module method raises NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesDownloaded(commonOfflineRepo, context));
  }
}
