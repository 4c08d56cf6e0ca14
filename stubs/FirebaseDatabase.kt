// Stand-in for the Firebase Realtime Database (not served here): one process-wide JSON tree, read
// from the seed file named by the system property firebase.database.seed, with get, setValue and
// value listeners. Results come through the real com.google.android.gms.tasks.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

private val gson = Gson()

class FirebaseDatabase private constructor(private val root: JsonObject) {
    private val listeners = CopyOnWriteArrayList<Pair<String, ValueEventListener>>()

    fun getReference(path: String) = DatabaseReference(this, path)

    internal fun read(path: String) = root.at(path)

    internal fun write(path: String, value: JsonElement) {
        val keys = path.split('/')
        val parent = keys.dropLast(1).fold(root) { node, key ->
            node.getAsJsonObject(key) ?: JsonObject().also { node.add(key, it) }
        }
        parent.add(keys.last(), value)
        // Listeners run on the writing thread before setValue returns. Firebase delivers events
        // later, on the main thread.
        listeners.filter { (p, _) -> p == path || p.startsWith("$path/") || path.startsWith("$p/") }
            .forEach { (p, listener) -> listener.onDataChange(DataSnapshot(read(p))) }
    }

    internal fun listen(path: String, listener: ValueEventListener) {
        listeners += path to listener
        listener.onDataChange(DataSnapshot(read(path)))
    }

    internal fun unlisten(listener: ValueEventListener) {
        listeners.removeAll { it.second == listener }
    }

    companion object {
        private val instance by lazy {
            val seed = File(System.getProperty("firebase.database.seed", "stubs/database-seed.json"))
            FirebaseDatabase(JsonParser.parseString(seed.readText()).asJsonObject)
        }

        @JvmStatic
        fun getInstance(url: String = "") = instance
    }
}

private fun JsonElement?.at(path: String) = path.split('/').fold(this) { node, key -> (node as? JsonObject)?.get(key) }

class DatabaseReference internal constructor(private val db: FirebaseDatabase, private val path: String) {
    /**
     * The task is already complete, whereas Firebase finishes get only after the read.
     */
    fun get(): Task<DataSnapshot> = Tasks.forResult(DataSnapshot(db.read(path)))

    fun setValue(value: Any?): Task<Void> {
        db.write(path, gson.toJsonTree(value))
        return Tasks.forResult(null)
    }

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        db.listen(path, listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) = db.unlisten(listener)
}

class DataSnapshot internal constructor(private val value: JsonElement?) {
    val children: Iterable<DataSnapshot>
        get() = when (value) {
            is JsonObject -> value.entrySet().map { DataSnapshot(it.value) }
            is com.google.gson.JsonArray -> value.map { DataSnapshot(it) }
            else -> emptyList()
        }

    fun child(path: String) = DataSnapshot(value.at(path))

    fun <T> getValue(type: Class<T>): T? = value?.takeUnless { it.isJsonNull }?.let { gson.fromJson(it, type) }
}

class DatabaseError internal constructor(val message: String)

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}
