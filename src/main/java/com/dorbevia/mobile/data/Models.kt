package com.dorbevia.mobile.data

import com.google.gson.annotations.SerializedName

// Shapes of the iptv-org API's JSON, read by Gson.
data class Channel(
    val id: String,
    val name: String,
    val logo: String?,
    val categories: List<String>,
    val country: String?
)

data class Stream(
    val channel: String,
    val url: String,
    val referrer: String?,
    @SerializedName("user_agent") val userAgent: String?
)

data class Category(val id: String, val name: String)

data class Logo(val channel: String, val url: String)

// The users/<uid> document. Defaults give the no-argument form that document mapping needs.
data class FirestoreUser(
    val uuid: String = "",
    val email: String = "",
    val name: String = "",
    val history: List<String> = emptyList()
)
