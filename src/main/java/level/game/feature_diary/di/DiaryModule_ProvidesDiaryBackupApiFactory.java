/*
 * Supplies the diary backup API service from DiaryModule.providesDiaryBackupApi. It needs no
 * inputs, so create returns one shared factory held in InstanceHolder. Each get asks the module
 * again and fails with an exception if it returns null.
 */
package level.game.feature_diary.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_diary.data.DiaryBackupApiService;

public final class DiaryModule_ProvidesDiaryBackupApiFactory implements Factory<DiaryBackupApiService> {
  @Override
  public DiaryBackupApiService get() {
    return providesDiaryBackupApi();
  }

  public static DiaryModule_ProvidesDiaryBackupApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DiaryBackupApiService providesDiaryBackupApi() {
    return Preconditions.checkNotNullFromProvides(DiaryModule.INSTANCE.providesDiaryBackupApi());
  }

  private static final class InstanceHolder {
    private static final DiaryModule_ProvidesDiaryBackupApiFactory INSTANCE = new DiaryModule_ProvidesDiaryBackupApiFactory();
  }
}
