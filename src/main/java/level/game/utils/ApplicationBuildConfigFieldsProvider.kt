package level.game.utils

import level.game.BuildConfig
import level.game.level_core.build_configs.BuildConfigFields
import level.game.level_core.build_configs.BuildConfigFieldsProvider

/**
 * The application's build type and version, read from its BuildConfig.
 */
class ApplicationBuildConfigFieldsProvider : BuildConfigFieldsProvider {
    override fun get(): BuildConfigFields =
        BuildConfigFields(BuildConfig.BUILD_TYPE, BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME)
}
