/*
 * Creates PostActivityRepoImpl straight from its constructor with six collaborators: the streak
 * API service, the post-activity service, the common API service, the response handler, the newer
 * common API service and the reminder alarm DAO. The constructor and create() only keep the
 * providers. get() resolves all six in constructor order and passes them to newInstance, so every
 * call returns a new repository. No null check is needed, since new cannot yield null.
 */
package level.game.feature_post_activity.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.CommonApiService;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.StreakApiService;
import level.game.level_core.networking.ResponseHandler;
import level.game.level_core.room.dao.ReminderAlarmDao;

public final class PostActivityRepoImpl_Factory implements Factory<PostActivityRepoImpl> {
  private final Provider<StreakApiService> streakApiServiceProvider;

  /**
   * PostActivityService lives in this same data package, which is why it needs no import while the
   * other five types do.
   */
  private final Provider<PostActivityService> postActivityServiceProvider;

  private final Provider<CommonApiService> commonApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<ReminderAlarmDao> reminderAlarmDaoProvider;

  public PostActivityRepoImpl_Factory(Provider<StreakApiService> streakApiServiceProvider,
      Provider<PostActivityService> postActivityServiceProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ReminderAlarmDao> reminderAlarmDaoProvider) {
    this.streakApiServiceProvider = streakApiServiceProvider;
    this.postActivityServiceProvider = postActivityServiceProvider;
    this.commonApiServiceProvider = commonApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.reminderAlarmDaoProvider = reminderAlarmDaoProvider;
  }

  @Override
  public PostActivityRepoImpl get() {
    // Argument order follows the PostActivityRepoImpl constructor, which takes the common API
    // service before the response handler. The module-backed factory for this feature lists those
    // two the other way round, so lines should not be copied between the files unchanged.
    return newInstance(streakApiServiceProvider.get(), postActivityServiceProvider.get(), commonApiServiceProvider.get(), responseHandlerProvider.get(), newCommonApiServiceProvider.get(), reminderAlarmDaoProvider.get());
  }

  public static PostActivityRepoImpl_Factory create(
      Provider<StreakApiService> streakApiServiceProvider,
      Provider<PostActivityService> postActivityServiceProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ReminderAlarmDao> reminderAlarmDaoProvider) {
    return new PostActivityRepoImpl_Factory(streakApiServiceProvider, postActivityServiceProvider, commonApiServiceProvider, responseHandlerProvider, newCommonApiServiceProvider, reminderAlarmDaoProvider);
  }

  public static PostActivityRepoImpl newInstance(StreakApiService streakApiService,
      PostActivityService postActivityService, CommonApiService commonApiService,
      ResponseHandler responseHandler, NewCommonApiService newCommonApiService,
      ReminderAlarmDao reminderAlarmDao) {
    // Being static, it builds the repository from dependencies that are already resolved, without
    // creating a factory or any providers.
    return new PostActivityRepoImpl(streakApiService, postActivityService, commonApiService, responseHandler, newCommonApiService, reminderAlarmDao);
  }
}
