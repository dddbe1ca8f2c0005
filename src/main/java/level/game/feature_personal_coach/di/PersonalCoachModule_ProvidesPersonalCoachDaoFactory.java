/*
 * Builds the personal coach DAO from a LevelDatabase. get() pulls the database from its provider
 * and hands it to the module's provides method, whose result must not be null.
 */
package level.game.feature_personal_coach.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.room.LevelDatabase;
import level.game.level_core.room.dao.PersonalCoachDao;

public final class PersonalCoachModule_ProvidesPersonalCoachDaoFactory implements Factory<PersonalCoachDao> {
  /**
   * Read only inside get(), never in the constructor, so the database's own binding decides
   * whether each call sees the same database instance.
   */
  private final Provider<LevelDatabase> levelDatabaseProvider;

  public PersonalCoachModule_ProvidesPersonalCoachDaoFactory(
      Provider<LevelDatabase> levelDatabaseProvider) {
    this.levelDatabaseProvider = levelDatabaseProvider;
  }

  @Override
  public PersonalCoachDao get() {
    return providesPersonalCoachDao(levelDatabaseProvider.get());
  }

  public static PersonalCoachModule_ProvidesPersonalCoachDaoFactory create(
      Provider<LevelDatabase> levelDatabaseProvider) {
    return new PersonalCoachModule_ProvidesPersonalCoachDaoFactory(levelDatabaseProvider);
  }

  public static PersonalCoachDao providesPersonalCoachDao(LevelDatabase levelDatabase) {
    // A null from the module becomes a NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(PersonalCoachModule.INSTANCE.providesPersonalCoachDao(levelDatabase));
  }
}
