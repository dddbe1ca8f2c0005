/*
 * Obtains the diary Room DAO by resolving the LevelDatabase provider and passing the database to
 * DiaryModule.providesDiaryDao. create just stores the provider; the database is fetched on each
 * get, not when the factory is built.
 */
package level.game.feature_diary.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.room.LevelDatabase;
import level.game.level_core.room.dao.DiaryRoomDao;

public final class DiaryModule_ProvidesDiaryDaoFactory implements Factory<DiaryRoomDao> {
  private final Provider<LevelDatabase> databaseProvider;

  public DiaryModule_ProvidesDiaryDaoFactory(Provider<LevelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DiaryRoomDao get() {
    return providesDiaryDao(databaseProvider.get());
  }

  public static DiaryModule_ProvidesDiaryDaoFactory create(
      Provider<LevelDatabase> databaseProvider) {
    return new DiaryModule_ProvidesDiaryDaoFactory(databaseProvider);
  }

  public static DiaryRoomDao providesDiaryDao(LevelDatabase database) {
    // A null DAO from the module raises an exception here rather than being injected.
    return Preconditions.checkNotNullFromProvides(DiaryModule.INSTANCE.providesDiaryDao(database));
  }
}
