/*
 * Drives the account screen through its UI: sign-up, sign-in, saving a name, password reset, error
 * messages and deletion. Each result is checked on screen and in FirebaseAuth or the Firestore
 * users collection. Every test first creates its own account through signUp, because AppTest signs
 * out after each test. Text fields are found by the label they show, and toasts are read from
 * Robolectric's shadow.
 */
package com.dorbevia.mobile

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import com.dorbevia.mobile.data.FirestoreUser
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class AccountTest : AppTest() {
    /**
     * This matches an editable node that also has the given text, so a field's label works as its
     * key. performTextReplacement replaces the whole content, so an empty string clears the field.
     */
    private fun type(field: String, text: String) = app.onNode(hasSetTextAction() and hasText(field)).performTextReplacement(text)

    /**
     * toObject gives null when no document exists for the uid, and the deletion test relies on
     * that.
     */
    private fun profileOf(uid: String) =
        FirebaseFirestore.getInstance().collection("users").document(uid).get().result.toObject(FirestoreUser::class.java)

    private fun signUp(email: String) {
        waitForHome()
        click("Account")
        type("Email", email)
        type("Password", "secret1")
        click("Create Account")
        waitFor("Sign Out")
    }

    /**
     * waitForIdle lets a pending toast get posted before it is read. The result is null if no
     * toast has been shown.
     */
    private fun toast(): String? {
        app.waitForIdle()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun signUpSignsInAndCreatesTheUserDocument() {
        signUp("new@example.com")
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        assertEquals(FirestoreUser(uid, "new@example.com"), profileOf(uid))
        waitFor("Email: new@example.com")
    }

    @Test
    fun signInShowsTheProfileWhereTheNameIsSavedAndSignOutReturns() {
        signUp("ada@example.com")
        click("Sign Out")
        type("Email", "ada@example.com")
        type("Password", "secret1")
        click("Sign In")
        waitFor("Email: ada@example.com")
        type("Name", "Ada")
        click("Save Name")
        waitFor("Name: Ada")
        assertEquals("Ada", profileOf(FirebaseAuth.getInstance().currentUser!!.uid)!!.name)
        click("Sign Out")
        waitFor("Create Account")
    }

    @Test
    fun passwordResetForAKnownEmailSendsTheLink() {
        signUp("reset@example.com")
        click("Sign Out")
        type("Email", "reset@example.com")
        click("Forgot Password?")
        assertEquals("Password reset link sent.", toast())
    }

    @Test
    fun errorsAreShownAndChangeNothing() {
        signUp("taken@example.com")
        click("Sign Out")
        type("Email", "taken@example.com")
        type("Password", "secret1")
        click("Create Account")
        waitFor("An account already exists for this email.")
        type("Password", "wrong")
        click("Sign In")
        waitFor("Wrong password.")
        // An empty password has no message of its own and ends in the generic "Unexpected error"
        // toast. The next asserts check that no user was signed in.
        type("Password", "")
        click("Sign In")
        assertTrue(toast()!!.startsWith("Unexpected error"))
        assertNull(FirebaseAuth.getInstance().currentUser)
        type("Email", "nobody@example.com")
        click("Forgot Password?")
        assertTrue(toast()!!.startsWith("No account exists"))
    }

    @Test
    fun deleteAccountNeedsThePassword() {
        signUp("gone@example.com")
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // A wrong password must leave the same uid signed in, and that is checked before the retry
        // with the right one.
        type("Password to delete account", "wrong")
        click("Delete Account")
        waitFor("Wrong password.")
        assertEquals(uid, FirebaseAuth.getInstance().currentUser?.uid)
        type("Password to delete account", "secret1")
        click("Delete Account")
        waitFor("Create Account")
        assertNull(profileOf(uid))
        // Signing in again with the deleted account's credentials must not succeed.
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword("gone@example.com", "secret1").isSuccessful)
    }
}
