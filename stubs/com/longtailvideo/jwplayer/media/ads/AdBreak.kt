// Stand-in for the JW Player Android SDK 3.x (com.longtailvideo.jwplayer), which the build cannot
// have.
package com.longtailvideo.jwplayer.media.ads

/**
 * An ad break of a playlist item: the VAST ad [tag] it plays.
 */
class AdBreak(val tag: String)
