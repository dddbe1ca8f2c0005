// Stand-in for AndroidX AppSearch's documents (androidx.appsearch:appsearch, not served): a generic document and
// the factory interface that generated $$__AppSearch__ classes implement to convert a document class to and from it.
package androidx.appsearch.app

import androidx.appsearch.exceptions.AppSearchException

class GenericDocument private constructor(
    val namespace: String,
    val id: String,
    val schemaType: String,
    val score: Int,
    val creationTimestampMillis: Long,
    private val properties: Map<String, Any>,
) {
    fun getPropertyLong(path: String): Long = (properties[path] as? LongArray)?.firstOrNull() ?: 0L

    fun getPropertyDouble(path: String): Double = (properties[path] as? DoubleArray)?.firstOrNull() ?: 0.0

    @Suppress("UNCHECKED_CAST")
    fun getPropertyStringArray(path: String): Array<String>? = (properties[path] as? Array<String>)?.copyOf()

    /** The creation time is the moment build() runs. */
    class Builder<T>(private val namespace: String, private val id: String, private val schemaType: String) {
        private var score = 0
        private val properties = HashMap<String, Any>()

        fun setScore(score: Int) = apply { this.score = score }

        fun setPropertyLong(name: String, vararg values: Long) = apply { properties[name] = values.copyOf() }

        fun setPropertyDouble(name: String, vararg values: Double) = apply { properties[name] = values.copyOf() }

        fun setPropertyString(name: String, vararg values: String) = apply { properties[name] = values.copyOf() }

        fun build() = GenericDocument(namespace, id, schemaType, score, System.currentTimeMillis(), HashMap(properties))
    }
}

interface DocumentClassFactory<T> {
    fun getSchemaName(): String

    @Throws(AppSearchException::class)
    fun getSchema(): AppSearchSchema

    @Throws(AppSearchException::class)
    fun fromGenericDocument(genericDoc: GenericDocument): T

    @Throws(AppSearchException::class)
    fun toGenericDocument(document: T): GenericDocument
}

/** The generated factory of a document class: `$$__AppSearch__<SimpleName>` in the class's package. */
@Suppress("UNCHECKED_CAST")
internal fun <T> factoryOf(documentClass: Class<T>): DocumentClassFactory<T> = try {
    Class.forName("${documentClass.`package`?.name}.\$\$__AppSearch__${documentClass.simpleName}", true, documentClass.classLoader)
        .getDeclaredConstructor().newInstance() as DocumentClassFactory<T>
} catch (e: ReflectiveOperationException) {
    throw AppSearchException("No document class factory for ${documentClass.name}", e)
}
