// Stand-in for the YouTube Android Player API, which no registry here serves: the activity that
// hosts a player view.
package com.google.android.youtube.player

import android.app.Activity

/**
 * Empty here; the library's class runs its player views' lifecycle.
 */
open class YouTubeBaseActivity : Activity()
