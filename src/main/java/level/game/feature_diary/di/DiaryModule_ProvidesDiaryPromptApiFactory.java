/*
 * Supplies the diary prompt API service from DiaryModule.providesDiaryPromptApi. It needs no
 * inputs, so create returns one shared factory held in InstanceHolder. Each get asks the module
 * again and fails with an exception if it returns null.
 */
package level.game.feature_diary.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_diary.data.DiaryPromptApiService;

public final class DiaryModule_ProvidesDiaryPromptApiFactory implements Factory<DiaryPromptApiService> {
  @Override
  public DiaryPromptApiService get() {
    return providesDiaryPromptApi();
  }

  public static DiaryModule_ProvidesDiaryPromptApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DiaryPromptApiService providesDiaryPromptApi() {
    return Preconditions.checkNotNullFromProvides(DiaryModule.INSTANCE.providesDiaryPromptApi());
  }

  private static final class InstanceHolder {
    private static final DiaryModule_ProvidesDiaryPromptApiFactory INSTANCE = new DiaryModule_ProvidesDiaryPromptApiFactory();
  }
}
