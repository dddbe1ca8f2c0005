/*
 * Supplies the post-activity repository through the module's providesPostActivityRepo. It takes
 * the same six dependencies as the implementation's own factory, but in the module method's order:
 * streak API, post-activity service, response handler, common API, newer common API, reminder
 * alarm DAO. Providers are captured on construction, and get() resolves each one per call and
 * forwards it. A null from the module becomes a NullPointerException before any caller sees it.
 * Whether callers share one repository depends on the module method and its bindings, not on this
 * class.
 */
package level.game.feature_post_activity.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_post_activity.data.PostActivityService;
import level.game.feature_post_activity.domain.PostActivityRepo;
import level.game.level_core.data.CommonApiService;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.StreakApiService;
import level.game.level_core.networking.ResponseHandler;
import level.game.level_core.room.dao.ReminderAlarmDao;

public final class PostActivityModule_ProvidesPostActivityRepoFactory implements Factory<PostActivityRepo> {
  /**
   * Like the other five provider fields, this one is only read in get(), so building the factory
   * never triggers building any dependency.
   */
  private final Provider<StreakApiService> streakApiServiceProvider;

  private final Provider<PostActivityService> postActivityServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<CommonApiService> commonApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<ReminderAlarmDao> reminderAlarmDaoProvider;

  public PostActivityModule_ProvidesPostActivityRepoFactory(
      Provider<StreakApiService> streakApiServiceProvider,
      Provider<PostActivityService> postActivityServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ReminderAlarmDao> reminderAlarmDaoProvider) {
    this.streakApiServiceProvider = streakApiServiceProvider;
    this.postActivityServiceProvider = postActivityServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.commonApiServiceProvider = commonApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.reminderAlarmDaoProvider = reminderAlarmDaoProvider;
  }

  @Override
  public PostActivityRepo get() {
    // Java evaluates these arguments left to right, so the streak service is built first. If one
    // provider throws, none of the providers after it is called and the module method is never
    // reached.
    return providesPostActivityRepo(streakApiServiceProvider.get(), postActivityServiceProvider.get(), responseHandlerProvider.get(), commonApiServiceProvider.get(), newCommonApiServiceProvider.get(), reminderAlarmDaoProvider.get());
  }

  public static PostActivityModule_ProvidesPostActivityRepoFactory create(
      Provider<StreakApiService> streakApiServiceProvider,
      Provider<PostActivityService> postActivityServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ReminderAlarmDao> reminderAlarmDaoProvider) {
    return new PostActivityModule_ProvidesPostActivityRepoFactory(streakApiServiceProvider, postActivityServiceProvider, responseHandlerProvider, commonApiServiceProvider, newCommonApiServiceProvider, reminderAlarmDaoProvider);
  }

  public static PostActivityRepo providesPostActivityRepo(StreakApiService streakApiService,
      PostActivityService postActivityService, ResponseHandler responseHandler,
      CommonApiService commonApiService, NewCommonApiService newCommonApiService,
      ReminderAlarmDao reminderAlarmDao) {
    // The six values must stay in the module method's parameter order. checkNotNullFromProvides
    // throws NullPointerException if that method returns null.
    return Preconditions.checkNotNullFromProvides(PostActivityModule.INSTANCE.providesPostActivityRepo(streakApiService, postActivityService, responseHandler, commonApiService, newCommonApiService, reminderAlarmDao));
  }
}
