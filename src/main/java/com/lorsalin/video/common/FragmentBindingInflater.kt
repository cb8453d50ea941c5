package com.lorsalin.video.common

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding as Binding

@Suppress("UNCHECKED_CAST")
internal class FragmentBindingInflater : () -> Binding {
    lateinit var fragment: Fragment

    override fun invoke(): Binding {
        // Set fragment first; reflection calls static Binding.inflate(LayoutInflater) and throws
        // if no such method exists.
        val inflater: LayoutInflater = fragment.layoutInflater
        return Binding::class.java.getMethod(
            "inflate",
            *arrayOf(LayoutInflater::class.java)
        ).invoke(null, inflater) as Binding
    }
}
