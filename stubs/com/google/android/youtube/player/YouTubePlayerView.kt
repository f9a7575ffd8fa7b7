// Stand-in for the YouTube Android Player API, which no registry here serves. The player is a
// video renderer, which is not rebuilt: initialize() always succeeds, and the player shows in the
// view which video it plays.
package com.google.android.youtube.player

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class YouTubePlayerView(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), YouTubePlayer.Provider {
    private val screen = TextView(context)

    init {
        screen.gravity = Gravity.CENTER
        addView(screen, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Ignores developerKey and succeeds at once; the library's view connects to the YouTube
     * service first.
     */
    fun initialize(developerKey: String, listener: YouTubePlayer.OnInitializedListener) {
        val player = object : YouTubePlayer {
            override fun loadVideo(videoId: String) {
                screen.text = "Playing video $videoId"
            }
        }
        listener.onInitializationSuccess(this, player, false)
    }
}
