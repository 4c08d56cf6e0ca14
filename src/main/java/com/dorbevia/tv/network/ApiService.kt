/*
 * A Retrofit interface with four suspending GET calls. Each fetches one JSON file relative to the
 * base URL and decodes it into a list of data objects.
 */
package com.dorbevia.tv.network

import com.dorbevia.mobile.data.Category
import com.dorbevia.mobile.data.Channel
import com.dorbevia.mobile.data.Logo
import com.dorbevia.mobile.data.Stream
import retrofit2.http.GET

interface ApiService {
    @GET("channels.json")
    suspend fun getChannels(): List<Channel>

    @GET("streams.json")
    suspend fun getStreams(): List<Stream>

    @GET("categories.json")
    suspend fun getCategories(): List<Category>

    @GET("logos.json")
    suspend fun getLogos(): List<Logo>
}
