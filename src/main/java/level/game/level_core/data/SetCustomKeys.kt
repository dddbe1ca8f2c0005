/*
 * Fills a Crashlytics KeyValueBuilder with the app version and user profile fields. Each null user
 * field is written as an empty string.
 */
package level.game.level_core.data

import com.google.firebase.crashlytics.KeyValueBuilder

import kotlin.jvm.internal.Ref

import level.game.level_core.domain.User

class SetCustomKeys(
    private val version: Ref.ObjectRef<String>,
    private val user: User,
) : (KeyValueBuilder) -> Unit {
    override fun invoke(builder: KeyValueBuilder) {
        // version.element is read at each invoke, so later changes to the Ref show up.
        builder.key("version", version.element)
        builder.key("user_id", user.uuid.orEmpty())
        builder.key("email", user.email.orEmpty())
        builder.key("name", user.name.orEmpty())
        builder.key("contact_number", user.contact_number.orEmpty())
        builder.key("level", user.level.orEmpty())
        builder.key("xpoints", user.xpoints.orEmpty())
        builder.key("premium_till", user.premium_till.orEmpty())
    }
}
