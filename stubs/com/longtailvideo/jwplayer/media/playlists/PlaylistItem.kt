// Stand-in for the JW Player Android SDK 3.x (com.longtailvideo.jwplayer), which the build cannot
// have.
package com.longtailvideo.jwplayer.media.playlists

import com.longtailvideo.jwplayer.media.ads.AdBreak

/**
 * One playlist item: the video [file]; [adSchedule] holds its ad breaks.
 */
class PlaylistItem(val file: String, val adSchedule: List<AdBreak>?)
