// Stand-in for the JW Player Android SDK 3.x (com.longtailvideo.jwplayer), which the build cannot
// have.
package com.longtailvideo.jwplayer.media.playlists

/**
 * One playlist item; [adSchedule] holds its ad breaks.
 */
class PlaylistItem(val adSchedule: List<Any>?)
