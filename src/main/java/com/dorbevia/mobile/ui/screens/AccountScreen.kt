/*
 * Account screen with two modes chosen by whether the user flow holds a signed-in user. Signed
 * out, it offers sign-in, sign-up and reset. Signed in, it shows the profile and offers renaming,
 * sign-out and deletion. Field text lives in remembered local state. Every action goes to the
 * shared MainViewModel, and the onSuccess and onError callbacks clear or set the error line shown
 * under either mode.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dorbevia.mobile.ui.viewmodel.MainViewModel

@Composable
fun AccountScreen(navController: NavController) {
    // viewModel() resolves against LocalViewModelStoreOwner, which mainContent sets to a single
    // owner, so this is the same instance the other screens use.
    val viewModel: MainViewModel = viewModel()
    val user by viewModel.user.collectAsState()
    val profile by viewModel.userProfile.collectAsState()
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var name by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    // onSuccess clears only the error and the password; email and name keep their text.
    val onError: (String) -> Unit = { error = it }
    val onSuccess = { error = null; password = "" }

    Column(
        Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text("Account", style = MaterialTheme.typography.headlineSmall)
        // Both modes bind to the one password state, and onSuccess clears it, so after a
        // successful sign-in the delete field starts empty.
        val passwordField = @Composable { label: String ->
            OutlinedTextField(
                value = password, onValueChange = { password = it }, label = { Text(label) },
                visualTransformation = PasswordVisualTransformation(), singleLine = true, modifier = Modifier.fillMaxWidth()
            )
        }
        // Collected as state, so a change in sign-in status recomposes into the other mode.
        if (user == null) {
            OutlinedTextField(value = email, onValueChange = { email = it }, label = { Text("Email") }, singleLine = true, modifier = Modifier.fillMaxWidth())
            passwordField("Password")
            Button(onClick = { viewModel.signIn(email, password, onSuccess, onError) }, modifier = Modifier.fillMaxWidth()) { Text("Sign In") }
            OutlinedButton(onClick = { viewModel.signUp(email, password, onSuccess, onError) }, modifier = Modifier.fillMaxWidth()) { Text("Create Account") }
            // No callbacks are passed here, so the error line is not updated by a reset request.
            TextButton(onClick = { viewModel.sendPasswordReset(email) }) { Text("Forgot Password?") }
        } else {
            // Prefers the profile document's email and falls back to the signed-in user's email.
            // While both are null it shows an empty value.
            Text("Email: ${profile?.email ?: user?.email.orEmpty()}")
            Text("Name: ${profile?.name.orEmpty()}")
            OutlinedTextField(value = name, onValueChange = { name = it }, label = { Text("Name") }, singleLine = true, modifier = Modifier.fillMaxWidth())
            Button(onClick = { viewModel.updateUserName(name, onSuccess, onError) }, modifier = Modifier.fillMaxWidth()) { Text("Save Name") }
            // The error is cleared before sign-out so a stale message does not carry over to the
            // signed-out form.
            OutlinedButton(onClick = { error = null; viewModel.signOut() }, modifier = Modifier.fillMaxWidth()) { Text("Sign Out") }
            passwordField("Password to delete account")
            Button(
                onClick = { viewModel.deleteAccount(password, onSuccess, onError) },
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                modifier = Modifier.fillMaxWidth()
            ) { Text("Delete Account") }
        }
        // Shown below whichever mode is active.
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        TextButton(onClick = { navController.navigate("terms") }) { Text("Terms of Service") }
        TextButton(onClick = { navController.navigate("privacy") }) { Text("Privacy Policy") }
    }
}
