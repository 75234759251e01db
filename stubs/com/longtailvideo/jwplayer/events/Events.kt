// Stand-in for the JW Player Android SDK 3.x (com.longtailvideo.jwplayer), which the build cannot
// have. The player events that the React Native shell listens to, with the fields it reads.
package com.longtailvideo.jwplayer.events

/** JW Player event AdBreakEndEvent. */
class AdBreakEndEvent

/** JW Player event AdBreakStartEvent. */
class AdBreakStartEvent(val client: String, val adPosition: String)

/** JW Player event AdClickEvent. */
class AdClickEvent

/** JW Player event AdCompleteEvent. */
class AdCompleteEvent(val client: String, val creativeType: String?, val tag: String?)

/** JW Player event AdErrorEvent. */
class AdErrorEvent(val message: String?, val tag: String?)

/** JW Player event AdImpressionEvent. */
class AdImpressionEvent

/** JW Player event AdPauseEvent. */
class AdPauseEvent(val creativeType: String?, val tag: String?)

/** JW Player event AdPlayEvent. */
class AdPlayEvent(val creativeType: String?, val tag: String?)

/** JW Player event AdScheduleEvent. */
class AdScheduleEvent

/** JW Player event AdSkippedEvent. */
class AdSkippedEvent(val client: String, val creativeType: String?, val tag: String?)

/** JW Player event AdTimeEvent. */
class AdTimeEvent

/** JW Player event AudioTrackChangedEvent. */
class AudioTrackChangedEvent

/** JW Player event AudioTracksEvent. */
class AudioTracksEvent

/** JW Player event BeforeCompleteEvent. */
class BeforeCompleteEvent

/** JW Player event BeforePlayEvent. */
class BeforePlayEvent

/** JW Player event BufferEvent. */
class BufferEvent

/** JW Player event CaptionsChangedEvent. */
class CaptionsChangedEvent

/** JW Player event CaptionsListEvent. */
class CaptionsListEvent

/** JW Player event CompleteEvent. */
class CompleteEvent

/** JW Player event ControlBarVisibilityEvent. */
class ControlBarVisibilityEvent(val isVisible: Boolean)

/** JW Player event ControlsEvent. */
class ControlsEvent

/** JW Player event DisplayClickEvent. */
class DisplayClickEvent

/** JW Player event ErrorEvent. */
class ErrorEvent(val message: String)

/** JW Player event FirstFrameEvent. */
class FirstFrameEvent

/** JW Player event FullscreenEvent. */
class FullscreenEvent

/** JW Player event IdleEvent. */
class IdleEvent

/** JW Player event LevelsChangedEvent. */
class LevelsChangedEvent

/** JW Player event LevelsEvent. */
class LevelsEvent

/** JW Player event MetaEvent. */
class MetaEvent

/** JW Player event MuteEvent. */
class MuteEvent(val mute: Boolean)

/** JW Player event PauseEvent. */
class PauseEvent

/** JW Player event PlayEvent. */
class PlayEvent

/** JW Player event PlaylistCompleteEvent. */
class PlaylistCompleteEvent

/** JW Player event PlaylistEvent. */
class PlaylistEvent

/** JW Player event PlaylistItemEvent. */
class PlaylistItemEvent

/** JW Player event SeekEvent. */
class SeekEvent(val position: Double, val offset: Double)

/** JW Player event SeekedEvent. */
class SeekedEvent

/** JW Player event SetupErrorEvent. */
class SetupErrorEvent(val message: String)

/** JW Player event TimeEvent. */
class TimeEvent(val position: Double, val duration: Double)

/** JW Player event VisualQualityEvent. */
class VisualQualityEvent
