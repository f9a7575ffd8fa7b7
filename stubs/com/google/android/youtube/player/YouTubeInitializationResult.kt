// Stand-in for the YouTube Android Player API, which no registry here serves: why a player could
// not start. The stand-in player always starts.
package com.google.android.youtube.player

/**
 * Only SUCCESS here; the library's enum also names failures such as SERVICE_MISSING.
 */
enum class YouTubeInitializationResult {
    SUCCESS
}
