/*
 * An empty final class; it holds no state and defines no behaviour.
 */
package level.game;

public final class DaggerLevelApplication_HiltComponents_SingletonC$ActivityRetainedCBuilder_IA {
}
