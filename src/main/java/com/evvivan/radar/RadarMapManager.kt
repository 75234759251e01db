/*
 * Backs the React Native view RNTMap: each instance is a FrameLayout holding the view of its own
 * RadarMapFragment, which is added without a container to the current activity's fragment manager.
 * If that activity is not a FragmentActivity, the layout stays empty. Dropping the view removes
 * the fragment found from the layout's first child.
 */
package com.evvivan.radar

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class RadarMapManager() : SimpleViewManager<FrameLayout>() {
  override fun createViewInstance(context: ThemedReactContext): FrameLayout {
    val layout = FrameLayout(context)
    val fragment = RadarMapFragment()
    (context.currentActivity as? FragmentActivity)
      ?.supportFragmentManager
      ?.let { fragmentManager ->
        fragmentManager.beginTransaction().add(fragment, TAG_RADAR_MAP_FRAGMENT).commitAllowingStateLoss()
        // Runs the add now, so the fragment's view is created before the next line reads it.
        fragmentManager.executePendingTransactions()
        layout.addView(fragment.view, MATCH_PARENT, MATCH_PARENT)

        fragment.initialize(context)
      }

    return layout
  }

  override fun onDropViewInstance(view: FrameLayout) {
      // The fragment added for this view goes with it.
      view.getChildAt(0)?.let { FragmentManager.findFragment<RadarMapFragment>(it) }
        ?.let { it.parentFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
      view.removeAllViews()
  }

  override fun getName(): String = "RNTMap"
}
