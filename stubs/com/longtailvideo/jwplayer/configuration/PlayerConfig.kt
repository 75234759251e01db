// Stand-in for the JW Player Android SDK 3.x (com.longtailvideo.jwplayer), which the build cannot
// have.
package com.longtailvideo.jwplayer.configuration

/**
 * The player's setup.
 */
class PlayerConfig
