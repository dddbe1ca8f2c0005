// Stand-in for AndroidX AppSearch's exception (androidx.appsearch:appsearch, not served).
package androidx.appsearch.exceptions

class AppSearchException(message: String, cause: Throwable? = null) : Exception(message, cause)
