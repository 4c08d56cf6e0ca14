// Stand-in for Cloud Firestore (not served here): process-wide, in-memory documents with set, get,
// update and delete, mapped to and from the app's classes with Gson. Results come through the real
// com.google.android.gms.tasks.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

private val gson = Gson()

class FirebaseFirestore private constructor() {
    internal val documents = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    fun collection(path: String) = CollectionReference(this, path)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}

class CollectionReference internal constructor(private val db: FirebaseFirestore, private val path: String) {
    fun document(id: String) = DocumentReference(db, "$path/$id")
}

class DocumentReference internal constructor(private val db: FirebaseFirestore, private val path: String) {
    @Suppress("UNCHECKED_CAST")
    fun set(data: Any): Task<Void> {
        // Gson reads every number back as a Double, whereas Firestore keeps whole numbers as Long.
        db.documents[path] = gson.fromJson(gson.toJsonTree(data), Map::class.java).toMutableMap() as MutableMap<String, Any?>
        return Tasks.forResult(null)
    }

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(db.documents[path]?.toMap()))

    fun update(field: String, value: Any?): Task<Void> {
        val document = db.documents[path] ?: return Tasks.forException(Exception("No document at $path."))
        // The key is set exactly as written. Firestore reads dots in field as a nested path.
        document[field] = value
        return Tasks.forResult(null)
    }

    fun delete(): Task<Void> {
        db.documents.remove(path)
        return Tasks.forResult(null)
    }
}

class DocumentSnapshot internal constructor(val data: Map<String, Any?>?) {
    fun <T> toObject(type: Class<T>): T? = data?.let { gson.fromJson(gson.toJsonTree(it), type) }
}
