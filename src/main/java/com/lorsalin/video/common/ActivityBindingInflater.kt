package com.lorsalin.video.common

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding as Binding

@Suppress("UNCHECKED_CAST")
internal class ActivityBindingInflater : () -> Binding {
    lateinit var activity: Activity

    override fun invoke(): Binding {
        // Set activity first; reflection calls static Binding.inflate(LayoutInflater) and throws
        // if no such method exists.
        val inflater: LayoutInflater = activity.layoutInflater
        return Binding::class.java.getMethod(
            "inflate",
            *arrayOf(LayoutInflater::class.java)
        ).invoke(null, inflater) as Binding
    }
}
