package com.dorrino.na.feature.weather.ui.screen.radar.forecastPlayer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ForecastPlayerViewModelTest {
    @Test
    fun framesStartAtTheLatestStepAroundAndSeekStaysWithin() {
        val player = ForecastPlayerViewModel()
        player.setFrames(listOf(0, 1, 2))
        assertEquals(2, player.frameIndex.value)
        player.step()
        assertEquals(0, player.frameIndex.value)
        player.seekTo(9)
        assertEquals(2, player.frameIndex.value)
        // One frame has nothing to play
        player.setFrames(listOf(0))
        player.togglePlay()
        assertFalse(player.isPlaying.value)
    }
}
