/*
 * Produces the diary repository for the injector by passing five resolved collaborators to
 * DiaryModule.provideDiaryRepo: the backup and prompt API services, a response handler, the diary
 * Room DAO and a common API service. create only stores the providers. get resolves each one and
 * delegates to the static provideDiaryRepo, which can also be called directly with ready objects.
 * Nothing is cached here, so repeated get calls ask DiaryModule again.
 */
package level.game.feature_diary.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_diary.data.DiaryBackupApiService;
import level.game.feature_diary.data.DiaryPromptApiService;
import level.game.feature_diary.domain.DiaryRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;
import level.game.level_core.room.dao.DiaryRoomDao;

public final class DiaryModule_ProvideDiaryRepoFactory implements Factory<DiaryRepo> {
  private final Provider<DiaryBackupApiService> diaryApiBackupServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<DiaryPromptApiService> diaryPromptApiServiceProvider;

  private final Provider<DiaryRoomDao> diaryRoomDaoProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public DiaryModule_ProvideDiaryRepoFactory(
      Provider<DiaryBackupApiService> diaryApiBackupServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<DiaryPromptApiService> diaryPromptApiServiceProvider,
      Provider<DiaryRoomDao> diaryRoomDaoProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.diaryApiBackupServiceProvider = diaryApiBackupServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.diaryPromptApiServiceProvider = diaryPromptApiServiceProvider;
    this.diaryRoomDaoProvider = diaryRoomDaoProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public DiaryRepo get() {
    // The providers are resolved left to right in argument order on each call; whether instances
    // are shared across calls depends on the providers' scoping.
    return provideDiaryRepo(diaryApiBackupServiceProvider.get(), responseHandlerProvider.get(), diaryPromptApiServiceProvider.get(), diaryRoomDaoProvider.get(), newCommonApiServiceProvider.get());
  }

  /**
   * Stores the providers only; nothing is resolved until get is called.
   */
  public static DiaryModule_ProvideDiaryRepoFactory create(
      Provider<DiaryBackupApiService> diaryApiBackupServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<DiaryPromptApiService> diaryPromptApiServiceProvider,
      Provider<DiaryRoomDao> diaryRoomDaoProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new DiaryModule_ProvideDiaryRepoFactory(diaryApiBackupServiceProvider, responseHandlerProvider, diaryPromptApiServiceProvider, diaryRoomDaoProvider, newCommonApiServiceProvider);
  }

  public static DiaryRepo provideDiaryRepo(DiaryBackupApiService diaryApiBackupService,
      ResponseHandler responseHandler, DiaryPromptApiService diaryPromptApiService,
      DiaryRoomDao diaryRoomDao, NewCommonApiService newCommonApiService) {
    // checkNotNullFromProvides throws instead of letting a null from DiaryModule reach the
    // injected graph, so a module that returns null fails here, at construction.
    return Preconditions.checkNotNullFromProvides(DiaryModule.INSTANCE.provideDiaryRepo(diaryApiBackupService, responseHandler, diaryPromptApiService, diaryRoomDao, newCommonApiService));
  }
}
