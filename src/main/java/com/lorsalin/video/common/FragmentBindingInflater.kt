package com.lorsalin.video.common

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

@Suppress("UNCHECKED_CAST")
internal class FragmentBindingInflater : () -> ViewBinding {
    lateinit var fragment: Fragment

    override fun invoke(): ViewBinding {
        // Set fragment first; reflection calls static ViewBinding.inflate(LayoutInflater) and throws
        // if no such method exists.
        val inflater: LayoutInflater = fragment.layoutInflater
        return ViewBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        ).invoke(null, inflater) as ViewBinding
    }
}
