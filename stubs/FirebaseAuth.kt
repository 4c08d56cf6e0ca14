// Stand-in for Firebase Auth (not served here): process-wide, in-memory email/password accounts
// with the members the app calls. Results come through the real com.google.android.gms.tasks.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAuth private constructor() {
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private val passwords = mutableMapOf<String, String>()
    private val users = mutableMapOf<String, FirebaseUser>()
    private val listeners = CopyOnWriteArrayList<AuthStateListener>()

    var currentUser: FirebaseUser? = null
        private set

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    /**
     * The task completes at once, whereas Firebase Auth tasks finish later. A taken email gives a
     * plain Exception rather than FirebaseAuthUserCollisionException.
     */
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        require(email.isNotEmpty() && password.isNotEmpty()) { "Email and password must not be empty." }
        if (email in users) return Tasks.forException(Exception("An account already exists for this email."))
        users[email] = FirebaseUser(UUID.randomUUID().toString().replace("-", ""), email, this)
        passwords[email] = password
        return signInWithEmailAndPassword(email, password)
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        require(email.isNotEmpty() && password.isNotEmpty()) { "Email and password must not be empty." }
        val error = check(email, password)
        if (error != null) return Tasks.forException(error)
        setUser(users[email])
        return Tasks.forResult(AuthResult(currentUser))
    }

    fun sendPasswordResetEmail(email: String): Task<Void> {
        require(email.isNotEmpty()) { "Email must not be empty." }
        if (email !in users) return Tasks.forException(noUser())
        return Tasks.forResult(null)
    }

    fun signOut() = setUser(null)

    /**
     * A missing account or wrong password gives a plain Exception. Firebase Auth uses
     * FirebaseAuthInvalidUserException and FirebaseAuthInvalidCredentialsException.
     */
    internal fun check(email: String, password: String): Exception? = when {
        email !in users -> noUser()
        passwords[email] != password -> Exception("Wrong password.")
        else -> null
    }

    internal fun remove(user: FirebaseUser) {
        users.remove(user.email)
        passwords.remove(user.email)
        if (currentUser == user) setUser(null)
    }

    private fun noUser() = Exception("No account exists for this email.")

    private fun setUser(user: FirebaseUser?) {
        currentUser = user
        listeners.forEach { it.onAuthStateChanged(this) }
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}

class FirebaseUser internal constructor(val uid: String, val email: String?, private val auth: FirebaseAuth) {
    fun reauthenticate(credential: AuthCredential): Task<Void> {
        val error = if (credential.email != email) Exception("These credentials belong to another user.")
        else auth.check(credential.email, credential.password)
        return if (error != null) Tasks.forException(error) else Tasks.forResult(null)
    }

    /**
     * This always succeeds. Firebase Auth can fail here with
     * FirebaseAuthRecentLoginRequiredException.
     */
    fun delete(): Task<Void> {
        auth.remove(this)
        return Tasks.forResult(null)
    }
}

class AuthResult internal constructor(val user: FirebaseUser?)

class AuthCredential internal constructor(internal val email: String, internal val password: String)

object EmailAuthProvider {
    @JvmStatic
    fun getCredential(email: String, password: String) = AuthCredential(email, password)
}
