// Stand-in for the YouTube Android Player API, which no registry here serves: the player and its
// listener types. No video is rendered.
package com.google.android.youtube.player

/**
 * The library's player also plays, pauses and cues; here there is only loadVideo.
 */
interface YouTubePlayer {
    fun loadVideo(videoId: String)

    interface Provider

    interface OnInitializedListener {
        fun onInitializationSuccess(provider: Provider, player: YouTubePlayer, wasRestored: Boolean)

        fun onInitializationFailure(provider: Provider, result: YouTubeInitializationResult)
    }
}
