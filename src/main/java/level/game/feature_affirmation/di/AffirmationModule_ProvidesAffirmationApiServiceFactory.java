/*
 * Supplies the affirmation API service from the module. Because it needs no inputs, one shared
 * factory object serves every request, while each get still calls the module method.
 */
package level.game.feature_affirmation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_affirmation.data.AffirmationApiService;

public final class AffirmationModule_ProvidesAffirmationApiServiceFactory implements Factory<AffirmationApiService> {

    /**
     * The holder defers creating the single factory until create first touches it, relying on the
     * JVM's lazy class initialization.
     */
    private static final class InstanceHolder {
        private static final AffirmationModule_ProvidesAffirmationApiServiceFactory INSTANCE = new AffirmationModule_ProvidesAffirmationApiServiceFactory();

        private InstanceHolder() {
        }
    }

    @Override // javax.inject.Provider
    public AffirmationApiService get() {
        return providesAffirmationApiService();
    }

    public static AffirmationModule_ProvidesAffirmationApiServiceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AffirmationApiService providesAffirmationApiService() {
        return Preconditions.checkNotNullFromProvides(AffirmationModule.INSTANCE.providesAffirmationApiService());
    }
}
