/*
 * Supplies, as a Factory, the boolean that KeyModule.provide returns. Both get and the static
 * provide delegate to KeyModule, and create always hands back one shared instance.
 */
package level.game.feature_course_ad.presentation;

import dagger.internal.Factory;

public final class CourseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static CourseViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return CourseViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * The JVM initializes this holder on the first create call, so the single instance is built
     * once and lazily.
     */
    private static final class InstanceHolder {
        private static final CourseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CourseViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
