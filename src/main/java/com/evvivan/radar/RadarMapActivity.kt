package com.evvivan.radar

import android.os.Bundle

import com.facebook.react.ReactActivity

class RadarMapActivity: ReactActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val radarMapFragment = RadarMapFragment()
    // Added synchronously with no container view; the tag lets it be found again. A recreated
    // activity has it back from its saved state.
    if (supportFragmentManager.findFragmentByTag(TAG_RADAR_MAP_FRAGMENT) == null)
      supportFragmentManager.beginTransaction().add(radarMapFragment, TAG_RADAR_MAP_FRAGMENT).commitNowAllowingStateLoss()
  }
}
