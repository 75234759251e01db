// Stand-in for the JW Player Android SDK 3.x (com.longtailvideo.jwplayer), which the build cannot
// have.
package com.longtailvideo.jwplayer.configuration

import com.longtailvideo.jwplayer.media.ads.AdBreak
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem
import org.json.JSONArray
import org.json.JSONObject

/**
 * The player's setup: the [playlist] it plays. Its string form is JSON, which [parse] reads back.
 */
class PlayerConfig(val playlist: List<PlaylistItem>) {
    override fun toString(): String = JSONObject().put(
        "playlist",
        JSONArray(
            playlist.map { item ->
                JSONObject().put("file", item.file).putOpt("adSchedule", item.adSchedule?.let { breaks -> JSONArray(breaks.map { it.tag }) })
            },
        ),
    ).toString()

    companion object {
        @JvmStatic
        fun parse(json: String): PlayerConfig {
            val items = JSONObject(json).getJSONArray("playlist")
            return PlayerConfig(
                List(items.length()) { index ->
                    val item = items.getJSONObject(index)
                    val breaks = item.optJSONArray("adSchedule")
                    PlaylistItem(item.getString("file"), breaks?.let { List(it.length()) { tag -> AdBreak(it.getString(tag)) } })
                },
            )
        }
    }
}
