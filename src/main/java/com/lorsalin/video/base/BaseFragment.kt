package com.lorsalin.video.base

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    private var lazyLoaded = false

    override fun onResume() {
        super.onResume()
        // lazyLoad runs on the first onResume only; onHiddenChanged with hidden false reruns it.
        if (!lazyLoaded) {
            lazyLoaded = true
            lazyLoad()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            lazyLoad()
        }
    }

    open fun lazyLoad() {

    }
}
