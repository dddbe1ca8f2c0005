/*
 * An empty final class that holds no state and defines no behaviour.
 */
package level.game;

public final class DaggerLevelApplication_HiltComponents_SingletonC$ViewCBuilder_IA {
}
