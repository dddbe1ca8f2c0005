/*
 * Supplies GroupMeditationFirebaseManager through the provides method of GroupMeditationModule and
 * throws NullPointerException if that method yields null. With no inputs, one factory instance is
 * shared through create, and get forwards to the static method.
 */
package level.game.feature_group_meditation.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_group_meditation.data.GroupMeditationFirebaseManager;

public final class GroupMeditationModule_ProvidesGroupMeditationFirebaseManagerFactory implements Factory<GroupMeditationFirebaseManager> {

    private static final class InstanceHolder {
        private static final GroupMeditationModule_ProvidesGroupMeditationFirebaseManagerFactory INSTANCE = new GroupMeditationModule_ProvidesGroupMeditationFirebaseManagerFactory();
    }

    public static GroupMeditationModule_ProvidesGroupMeditationFirebaseManagerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static GroupMeditationFirebaseManager providesGroupMeditationFirebaseManager() {
        return Preconditions.checkNotNullFromProvides(GroupMeditationModule.INSTANCE.providesGroupMeditationFirebaseManager());
    }

    @Override
    public GroupMeditationFirebaseManager get() {
        // Each get calls the module method again, so whether the same manager comes back depends
        // on that method, not on this factory.
        return providesGroupMeditationFirebaseManager();
    }
}
