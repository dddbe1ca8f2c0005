/*
 * Builds a GroupMeditationRepo by passing a ResponseHandler and a GroupMeditationApiService to
 * GroupMeditationModule.provideGroupMeditationRepo. The providers are captured at construction.
 * Each get resolves them, handler first and then service, and routes them through the static
 * method, which throws NullPointerException if the module returns null.
 */
package level.game.feature_group_meditation.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_group_meditation.data.GroupMeditationApiService;
import level.game.level_core.networking.ResponseHandler;

public final class GroupMeditationModule_ProvideGroupMeditationRepoFactory implements Factory<GroupMeditationRepo> {
    private final Provider<GroupMeditationApiService> groupMeditationApiServiceProvider;
    private final Provider<ResponseHandler> responseHandlerProvider;

    /**
     * Takes the response handler first and the api service second. The fields are declared in the
     * other order, which does not affect wiring.
     */
    public GroupMeditationModule_ProvideGroupMeditationRepoFactory(Provider<ResponseHandler> provider, Provider<GroupMeditationApiService> provider2) {
        this.responseHandlerProvider = provider;
        this.groupMeditationApiServiceProvider = provider2;
    }

    public static GroupMeditationModule_ProvideGroupMeditationRepoFactory create(Provider<ResponseHandler> provider, Provider<GroupMeditationApiService> provider2) {
        return new GroupMeditationModule_ProvideGroupMeditationRepoFactory(provider, provider2);
    }

    /**
     * Static entry point that needs no factory instance, for callers that already hold both
     * dependencies.
     */
    public static GroupMeditationRepo provideGroupMeditationRepo(ResponseHandler responseHandler, GroupMeditationApiService groupMeditationApiService) {
        return Preconditions.checkNotNullFromProvides(GroupMeditationModule.INSTANCE.provideGroupMeditationRepo(responseHandler, groupMeditationApiService));
    }

    @Override
    public GroupMeditationRepo get() {
        return provideGroupMeditationRepo(this.responseHandlerProvider.get(), this.groupMeditationApiServiceProvider.get());
    }
}
