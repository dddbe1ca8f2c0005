/*
 * Produces MusicRepo through MusicModule's provides method rather than a constructor. It feeds
 * that method a response handler, the music API service, a search API service and the common API
 * service, taken from four providers. The factory keeps no state beyond these providers, and every
 * get() resolves them in that order and asks the module for a repository.
 */
package level.game.feature_music.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_music.data.MusicApiService;
import level.game.feature_music.domain.MusicRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.SearchApiService;
import level.game.level_core.networking.ResponseHandler;

public final class MusicModule_ProvidesMusicRepoFactory implements Factory<MusicRepo> {
  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<MusicApiService> musicApiServiceProvider;

  private final Provider<SearchApiService> searchApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public MusicModule_ProvidesMusicRepoFactory(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<MusicApiService> musicApiServiceProvider,
      Provider<SearchApiService> searchApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.responseHandlerProvider = responseHandlerProvider;
    this.musicApiServiceProvider = musicApiServiceProvider;
    this.searchApiServiceProvider = searchApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public MusicRepo get() {
    // Each call resolves all four providers again, so whether the same repository comes back
    // depends on MusicModule and the providers, not on this factory.
    return providesMusicRepo(responseHandlerProvider.get(), musicApiServiceProvider.get(), searchApiServiceProvider.get(), newCommonApiServiceProvider.get());
  }

  public static MusicModule_ProvidesMusicRepoFactory create(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<MusicApiService> musicApiServiceProvider,
      Provider<SearchApiService> searchApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new MusicModule_ProvidesMusicRepoFactory(responseHandlerProvider, musicApiServiceProvider, searchApiServiceProvider, newCommonApiServiceProvider);
  }

  public static MusicRepo providesMusicRepo(ResponseHandler responseHandler,
      MusicApiService musicApiService, SearchApiService searchApiService,
      NewCommonApiService newCommonApiService) {
    // If the module returns null, checkNotNullFromProvides throws instead of letting the null
    // reach the injection site. Arguments are passed positionally, in the module method's
    // parameter order.
    return Preconditions.checkNotNullFromProvides(MusicModule.INSTANCE.providesMusicRepo(responseHandler, musicApiService, searchApiService, newCommonApiService));
  }
}
