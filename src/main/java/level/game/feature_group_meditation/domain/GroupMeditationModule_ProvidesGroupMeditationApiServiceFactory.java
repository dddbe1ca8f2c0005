/*
 * Supplies GroupMeditationApiService from the GroupMeditationModule singleton and throws
 * NullPointerException on a null result. The factory has no dependencies, so create returns a
 * single lazily created instance.
 */
package level.game.feature_group_meditation.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_group_meditation.data.GroupMeditationApiService;

public final class GroupMeditationModule_ProvidesGroupMeditationApiServiceFactory implements Factory<GroupMeditationApiService> {

    /**
     * The holder is initialized only when create first reads INSTANCE, which gives one factory
     * with no explicit locking.
     */
    private static final class InstanceHolder {
        private static final GroupMeditationModule_ProvidesGroupMeditationApiServiceFactory INSTANCE = new GroupMeditationModule_ProvidesGroupMeditationApiServiceFactory();
    }

    public static GroupMeditationModule_ProvidesGroupMeditationApiServiceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static GroupMeditationApiService providesGroupMeditationApiService() {
        return Preconditions.checkNotNullFromProvides(GroupMeditationModule.INSTANCE.providesGroupMeditationApiService());
    }

    @Override
    public GroupMeditationApiService get() {
        return providesGroupMeditationApiService();
    }
}
