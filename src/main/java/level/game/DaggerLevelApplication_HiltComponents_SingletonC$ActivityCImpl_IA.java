/*
 * An empty final class with no fields, methods or declared constructors.
 */
package level.game;

public final class DaggerLevelApplication_HiltComponents_SingletonC$ActivityCImpl_IA {
}
