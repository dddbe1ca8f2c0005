// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served): an in-memory document store
// kept by the process, with snapshot listeners, so that every member of a group-meditation room sees the others'
// writes. Only the members that GroupMeditationFirebaseManager calls. Objects are stored field by field, as
// Firestore maps them; toObject builds the class back through its no-argument constructor.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Modifier

class FirebaseFirestore private constructor() {
    private val documents = HashMap<String, Map<String, Any?>>()
    private val listeners = HashMap<String, MutableList<EventListener<DocumentSnapshot>>>()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    internal fun read(path: String) = synchronized(this) { DocumentSnapshot(documents[path]) }

    /** Applies [change] to the document's fields, then hands the new snapshot to the document's listeners. */
    internal fun write(path: String, change: (Map<String, Any?>?) -> Map<String, Any?>) {
        val snapshot: DocumentSnapshot
        val toCall: List<EventListener<DocumentSnapshot>>
        synchronized(this) {
            documents[path] = change(documents[path])
            snapshot = DocumentSnapshot(documents[path])
            toCall = listeners[path].orEmpty().toList()
        }
        toCall.forEach { it.onEvent(snapshot, null) }
    }

    internal fun listen(path: String, listener: EventListener<DocumentSnapshot>): ListenerRegistration {
        synchronized(this) { listeners.getOrPut(path) { mutableListOf() }.add(listener) }
        listener.onEvent(read(path), null)
        return ListenerRegistration { synchronized(this) { listeners[path]?.remove(listener) } }
    }

    companion object {
        private val shared by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = shared
    }
}

class CollectionReference internal constructor(private val firestore: FirebaseFirestore, private val path: String) {
    fun document(documentPath: String): DocumentReference {
        require(documentPath.isNotEmpty()) { "Invalid document reference: empty path" }
        return DocumentReference(firestore, "$path/$documentPath")
    }
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, private val path: String) {
    fun get(): Task<DocumentSnapshot> = Tasks.forResult(firestore.read(path))

    /** Replaces the whole document. */
    fun set(data: Any): Task<Void> {
        firestore.write(path) { fieldsOf(data) }
        return Tasks.forResult(null)
    }

    /** Changes one field of an existing document; fails with NOT_FOUND when there is none. */
    fun update(field: String, value: Any): Task<Void> = try {
        firestore.write(path) { old ->
            old ?: throw FirebaseFirestoreException("NOT_FOUND: No document to update: $path")
            old + (field to if (value is FieldValue) value.applyTo(old[field]) else value)
        }
        Tasks.forResult(null)
    } catch (e: FirebaseFirestoreException) {
        Tasks.forException(e)
    }

    /** The listener gets the current snapshot at once, then one after each write to this document. */
    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.listen(path, listener)

    private fun fieldsOf(data: Any): Map<String, Any?> =
        data.javaClass.declaredFields.filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }
            .associate { it.isAccessible = true; it.name to copyOf(it.get(data)) }
}

class DocumentSnapshot internal constructor(private val fields: Map<String, Any?>?) {
    fun exists() = fields != null

    fun <T> toObject(valueType: Class<T>): T? = fields?.let { values ->
        valueType.getDeclaredConstructor().newInstance().also { target ->
            for (field in valueType.declaredFields) {
                if (Modifier.isStatic(field.modifiers) || field.name !in values) continue
                field.isAccessible = true
                field.set(target, copyOf(values[field.name]))
            }
        }
    }
}

/** Lists are copied in and out of the store, so no caller shares one with it. */
private fun copyOf(value: Any?): Any? = if (value is List<*>) ArrayList(value) else value

class FieldValue private constructor(private val union: Boolean, private val elements: List<Any>) {
    /** arrayUnion adds the elements not already present; arrayRemove drops every element equal to one given. */
    internal fun applyTo(current: Any?): List<Any?> {
        val list = current as? List<*> ?: emptyList<Any?>()
        return if (union) list + elements.distinct().filter { it !in list } else list.filter { it !in elements }
    }

    companion object {
        @JvmStatic
        fun arrayUnion(vararg elements: Any) = FieldValue(true, elements.toList())

        @JvmStatic
        fun arrayRemove(vararg elements: Any) = FieldValue(false, elements.toList())
    }
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(message: String) : Exception(message)
