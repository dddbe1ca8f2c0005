/*
 * An empty final class: it declares no fields, methods or constructors.
 */
package level.game;

public final class DaggerLevelApplication_HiltComponents_SingletonC$FragmentCBuilder_IA {
}
