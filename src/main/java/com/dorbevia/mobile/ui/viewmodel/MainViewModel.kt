/*
 * Keeps the app's screen state as StateFlows: the Firebase user and their Firestore profile, the
 * channel catalog from a Retrofit API, recommendations from the Realtime Database, and the user's
 * watch history. Building the view model registers an auth listener and starts the catalog load.
 * The listener then refreshes history and profile each time the signed-in user changes. Account
 * operations chain Firebase tasks and report through onSuccess and onError callbacks. History IDs
 * are resolved against _playableChannels, so history can only show channels once the catalog has
 * loaded.
 */
package com.dorbevia.mobile.ui.viewmodel

import android.app.Application
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.dorbevia.mobile.data.Category
import com.dorbevia.mobile.data.Channel
import com.dorbevia.mobile.data.FirestoreUser
import com.dorbevia.mobile.data.Stream
import com.dorbevia.tv.network.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MainViewModel(application: Application) : AndroidViewModel(application) {

    private val auth = FirebaseAuth.getInstance()
    /**
     * Seeded from auth.currentUser so the value is set before the auth listener first runs; the
     * listener keeps it in step after that.
     */
    private val _user = MutableStateFlow(auth.currentUser)
    val user: StateFlow<FirebaseUser?> = _user.asStateFlow()

    private val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    private val database = FirebaseDatabase.getInstance("https://streaming-db.example/")

    private val _userProfile = MutableStateFlow<FirestoreUser?>(null)
    val userProfile: StateFlow<FirestoreUser?> = _userProfile.asStateFlow()

    private val _continueWatching = MutableStateFlow<List<Channel>>(emptyList())
    val continueWatching: StateFlow<List<Channel>> = _continueWatching.asStateFlow()

    private val _playableChannels = MutableStateFlow<List<Channel>>(emptyList())
    val playableChannels: StateFlow<List<Channel>> = _playableChannels.asStateFlow()

    private val _streams = MutableStateFlow<List<Stream>>(emptyList())
    val streams: StateFlow<List<Stream>> = _streams.asStateFlow()

    private val _categories = MutableStateFlow<List<Category>>(emptyList())
    val categories: StateFlow<List<Category>> = _categories.asStateFlow()

    private val _populatedCategories = MutableStateFlow<List<Category>>(emptyList())
    val populatedCategories: StateFlow<List<Category>> = _populatedCategories.asStateFlow()

    private val _recommendedChannels = MutableStateFlow<List<Channel>>(emptyList())
    val recommendedChannels: StateFlow<List<Channel>> = _recommendedChannels.asStateFlow()

    /**
     * Starts true so the UI shows loading before the fetchAllData coroutine runs; fetchAllData
     * resets it in its finally block, whether or not the load worked.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    // Channels for the currently selected category
    private val _selectedCategoryChannels = MutableStateFlow<List<Channel>>(emptyList())
    val selectedCategoryChannels: StateFlow<List<Channel>> = _selectedCategoryChannels.asStateFlow()

    // Loading state for category detail screen
    private val _isCategoryDetailLoading = MutableStateFlow(false)
    val isCategoryDetailLoading: StateFlow<Boolean> = _isCategoryDetailLoading.asStateFlow()

    /**
     * Built lazily, on its first use inside fetchAllData. The base URL comes from a system
     * property, with a fixed fallback when the property is unset.
     */
    private val apiService: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("dorbevia.api.url", "https://iptv-org.github.io/api/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    /**
     * FirebaseAuth calls this listener when it is registered and on every sign-in or sign-out. A
     * signed-out state passes a null uid, and both fetches then clear their state.
     */
    private val authStateListener = FirebaseAuth.AuthStateListener { firebaseAuth ->
        _user.value = firebaseAuth.currentUser // Update user state
        fetchUserHistory(firebaseAuth.currentUser?.uid) // Fetch history when user changes
        fetchUserProfile(firebaseAuth.currentUser?.uid)
    }


    init {
        auth.addAuthStateListener(authStateListener)
        fetchAllData()
    }
    override fun onCleared() {
        super.onCleared()
        // Unregistering stops the FirebaseAuth singleton from holding this view model after it is
        // cleared.
        auth.removeAuthStateListener(authStateListener)
    }

    fun signIn(email: String, password: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        // The result arrives asynchronously through the task listeners. The catch covers only
        // exceptions thrown while starting the call, and then shows a toast and calls onError. A
        // successful sign-in also fires authStateListener.
        try {
            auth.signInWithEmailAndPassword(email, password)
                .addOnSuccessListener { onSuccess() }
                .addOnFailureListener { e -> onError(e.message ?: "Sign-in failed.") }
        }catch (e: Exception) {
            Toast.makeText(getApplication(), "Unexpected error: ${e.message}", Toast.LENGTH_SHORT).show()
            onError("Unexpected error: ${e.message ?: "Unknown error occurred."}")
        }
    }

    fun signUp(email: String, password: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        try {
            // Runs two steps in order: it creates the auth account, then writes a FirestoreUser
            // document keyed by the new uid. onSuccess runs only after both succeed. If the
            // Firestore write fails, onError is called even though the auth account from the first
            // step exists.
            auth.createUserWithEmailAndPassword(email, password)
                .addOnSuccessListener { result ->
                    val user = FirestoreUser(uuid = result.user!!.uid, email = email)
                    firestore.collection("users").document(user.uuid)
                        .set(user)
                        .addOnSuccessListener { onSuccess() }
                        .addOnFailureListener { e -> onError(e.message ?: "Failed to save user data.") }
                }
                .addOnFailureListener { e -> onError(e.message ?: "Sign-up failed.") }
        }catch (e:Exception){
            Toast.makeText(getApplication(), "Unexpected error: ${e.message}", Toast.LENGTH_SHORT).show()
            onError("Unexpected error: ${e.message ?: "Unknown error occurred."}")
        }
    }

    fun sendPasswordReset(email: String) {
        try {
            // Takes no callbacks, so the outcome is reported to the user only by toast.
            auth.sendPasswordResetEmail(email)
                .addOnSuccessListener {
                    Toast.makeText(getApplication(), "Password reset link sent.", Toast.LENGTH_SHORT).show()
                }
                .addOnFailureListener { e ->
                    Toast.makeText(getApplication(), e.message, Toast.LENGTH_SHORT).show()
                }
        } catch (e: Exception) {
            Toast.makeText(getApplication(), "Unexpected error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    fun signOut() {
        // The auth listener then sets the user to null and clears the history and the profile.
        auth.signOut()
    }

    private fun fetchUserProfile(userId: String?) {
        if (userId == null) {
            _userProfile.value = null
            return
        }

        // A missing document makes toObject return null, so the profile becomes null. A failed
        // read leaves the previous profile in place.
        firestore.collection("users").document(userId)
            .get()
            .addOnSuccessListener { document ->
                val profile = document.toObject(FirestoreUser::class.java)
                _userProfile.value = profile
            }
    }
    fun updateUserName(newName: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        try {
            // onError returns Unit, so this calls it and leaves the method when no user is signed
            // in.
            val userId = _user.value?.uid ?: return onError("User not logged in.")
            firestore.collection("users").document(userId)
                .update("name", newName)
                .addOnSuccessListener {
                    // Local state changes only after the server update succeeds. A null profile
                    // stays null.
                    _userProfile.value = _userProfile.value?.copy(name = newName)
                    onSuccess()
                }
                .addOnFailureListener { e -> onError(e.message ?: "Failed to update name.") }
        } catch (e: Exception) {
            Toast.makeText(getApplication(), "Unexpected error: ${e.message}", Toast.LENGTH_SHORT).show()
            onError("Unexpected error: ${e.message ?: "Unknown error occurred."}")
        }
    }
    fun deleteAccount(password: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        try {
            val currentUser = auth.currentUser
            // The email is needed to build the reauthentication credential, so accounts without
            // one stop here.
            if (currentUser == null || currentUser.email == null) {
                onError("User not found or email is missing.")
                return
            }

            // Reauthenticate the user before deleting the account
            val credential = EmailAuthProvider.getCredential(currentUser.email!!, password)
            // Each step runs only after the one before it succeeds: reauthenticate, delete the
            // Firestore document, then delete the auth user. A failure at any step ends the chain
            // with onError.
            currentUser.reauthenticate(credential)
                .addOnSuccessListener {
                    // Delete user data from Firestore while the account can still reach it
                    firestore.collection("users").document(currentUser.uid).delete()
                        .addOnSuccessListener {
                            // Proceed with account deletion
                            currentUser.delete()
                                .addOnSuccessListener { onSuccess() }
                                .addOnFailureListener { e ->
                                    onError(e.message ?: "Failed to delete account.")
                                }
                        }
                        .addOnFailureListener { e -> onError(e.message ?: "Failed to delete user data.") }
                }
                .addOnFailureListener { e ->
                    onError(e.message ?: "Re-authentication failed. Check your password.")
                }
        } catch (e: Exception) {
            Toast.makeText(getApplication(), "Unexpected error: ${e.message}", Toast.LENGTH_SHORT).show()
            onError("Unexpected error: ${e.message ?: "Unknown error occurred."}")
        }
    }

    // --- Data Fetching ---
    private fun fetchAllData() {
        // The four API calls run one after another. If any of them throws, control goes straight
        // to catch, none of the catalog flows are updated, and loading still ends.
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val channelsData = apiService.getChannels()
                val streamsData = apiService.getStreams()
                val categoriesData = apiService.getCategories()
                val logosData = apiService.getLogos()
                // associateBy keeps the last logo for each channel ID. If channel "a" has logos
                // url1 then url2, it gets url2. Channels with no logo entry keep their own.
                val logosMap = logosData.associateBy { it.channel }
                val updatedChannels = channelsData.map { channel ->
                    logosMap[channel.id]?.let { logo ->
                        channel.copy(logo = logo.url)
                    } ?: channel
                }
                val myRef = database.getReference("recommended")
                // This read completes in its own callback and the coroutine does not wait for it.
                // isLoading can turn false before recommendations arrive, and a failed read leaves
                // the old list.
                myRef.get().addOnSuccessListener { snapshot ->
                    val channelList = try {
                        // Entries missing id or name are skipped. logo and country may be null,
                        // and category children that are not strings are dropped.
                        snapshot.children.mapNotNull { child ->
                            val id = child.child("id").getValue(String::class.java) ?: return@mapNotNull null
                            val name = child.child("name").getValue(String::class.java) ?: return@mapNotNull null
                            val logo = child.child("logo").getValue(String::class.java)
                            val country = child.child("country").getValue(String::class.java)

                            val categoriesSnapshot = child.child("categories")
                            val categories = categoriesSnapshot.children.mapNotNull {
                                it.getValue(String::class.java)
                            }

                            Channel(
                                id = id,
                                name = name,
                                logo = logo,
                                categories = categories,
                                country = country
                            )
                        }
                    } catch (e: Exception) {
                        // Returning null makes the callback exit below without replacing the
                        // current recommendations.
                        Log.e("channels", "Parsing error: ${e.localizedMessage}", e)
                        null
                    }

                    // Keep the previous recommendations when parsing failed
                    _recommendedChannels.value = channelList ?: return@addOnSuccessListener
                }.addOnFailureListener {
                    Log.e("channels", "Failed to fetch data: ${it.message}")
                }

                // A channel counts as playable when at least one stream names it. With streams for
                // A, A and C and channels A, B and C, the playable channels are A and C.
                val availableChannelIds = streamsData.map { it.channel }.toSet()
                val playable = updatedChannels.filter { it.id in availableChannelIds }
                _playableChannels.value = playable
                _streams.value = streamsData
                _categories.value = categoriesData
                // A category is kept when at least one playable channel lists its id.
                _populatedCategories.value = categoriesData.filter { category ->
                    playable.any { channel -> category.id in channel.categories }
                }
                // History is fetched again now that _playableChannels is filled. An earlier fetch
                // started by the auth listener could resolve no channels.
                fetchUserHistory(auth.currentUser?.uid)

            } catch (e: Exception) {
                // Failures are only printed to standard output; the flows keep their earlier
                // values.
                println("Error fetching data: ${e.message}")
            } finally {
                _isLoading.value = false
            }
        }
    }

    private fun fetchUserHistory(userId: String?) {
        if (userId == null) {
            _continueWatching.value = emptyList()
            return
        }
        // A failed read leaves _continueWatching unchanged.
        firestore.collection("users").document(userId).get().addOnSuccessListener { document ->
            val userDoc = document.toObject(FirestoreUser::class.java)
            val userHistoryIds = userDoc?.history ?: emptyList()
            // The list keeps the stored order, most recent first. Stored IDs with no playable
            // channel are dropped.
            val historyChannels = userHistoryIds.mapNotNull { id -> _playableChannels.value.firstOrNull { it.id == id } }
            _continueWatching.value = historyChannels
        }
    }
    fun updateHistory(channelId: String) {
        val userId = _user.value?.uid ?: return
        // The list is built from _continueWatching, which holds only playable channels. Stored IDs
        // with no playable channel are therefore left out of the list written back.
        val currentHistory = _continueWatching.value
        val updatedHistoryIds = currentHistory.map { it.id }.toMutableList()
        updatedHistoryIds.remove(channelId)
        // Moves the channel to the front. History [B, A, C] with A played becomes [A, B, C]; a new
        // ID X gives [X, B, A, C].
        updatedHistoryIds.add(0, channelId)
        // Caps the list at 15 entries, so the oldest entry drops off when a new ID pushes it to
        // sixteen.
        val newHistory = updatedHistoryIds.take(15)
        // The whole "history" field is overwritten. Local state changes only after the write
        // succeeds, and nothing happens when no user is signed in.
        firestore.collection("users").document(userId)
            .update("history", newHistory)
            .addOnSuccessListener {
                val updatedHistoryChannels = newHistory.mapNotNull { id -> _playableChannels.value.firstOrNull { it.id == id } }
                _continueWatching.value = updatedHistoryChannels
                Log.d("history","Playable channel IDs: $updatedHistoryChannels")
            }
    }

    // Loads channels for the category detail screen
    fun loadChannelsForCategory(categoryId: String) {
        viewModelScope.launch {
            _isCategoryDetailLoading.value = true
            // Filters the playable list as it stands when the call is made. Before the catalog has
            // loaded, the result is empty.
            val filteredChannels = withContext(Dispatchers.Default) {
                playableChannels.value.filter { categoryId in it.categories }
            }
            _selectedCategoryChannels.value = filteredChannels
            // The flag is reset on the main dispatcher after the filtered list is published, so
            // the screen never sees loading end with stale channels.
            _isCategoryDetailLoading.value = false
        }
    }
}
