package com.lorsalin.video.base

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    private var lazyLoaded = false

    override fun G0() {
        super.G0()
        // lazyLoad runs on the first G0 only; v0 with hidden false reruns it.
        if (!lazyLoaded) {
            lazyLoaded = true
            lazyLoad()
        }
    }

    override fun v0(hidden: Boolean) {
        super.v0(hidden)
        if (!hidden) {
            lazyLoad()
        }
    }

    open fun lazyLoad() {

    }
}
