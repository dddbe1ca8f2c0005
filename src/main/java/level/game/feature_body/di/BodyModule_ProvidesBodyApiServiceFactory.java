/*
 * Supplies the body API service from the module. Because it needs no inputs, create always returns
 * one holder-backed instance, created on first use. Each get still calls the module and rejects a
 * null result with an exception.
 */
package level.game.feature_body.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_body.data.BodyApiService;

public final class BodyModule_ProvidesBodyApiServiceFactory implements Factory<BodyApiService> {

    private static final class InstanceHolder {
        private static final BodyModule_ProvidesBodyApiServiceFactory INSTANCE = new BodyModule_ProvidesBodyApiServiceFactory();

        private InstanceHolder() {
        }
    }

    @Override // javax.inject.Provider
    public BodyApiService get() {
        return providesBodyApiService();
    }

    public static BodyModule_ProvidesBodyApiServiceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static BodyApiService providesBodyApiService() {
        return Preconditions.checkNotNullFromProvides(BodyModule.INSTANCE.providesBodyApiService());
    }
}
