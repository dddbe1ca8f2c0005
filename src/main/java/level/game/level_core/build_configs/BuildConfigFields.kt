/*
 * Immutable data class bundling the build type, version code and version name, compared by value.
 */
package level.game.level_core.build_configs

data class BuildConfigFields(
    val buildType: String,
    val versionCode: Int,
    val versionName: String
)
