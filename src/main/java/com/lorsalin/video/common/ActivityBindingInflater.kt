package com.lorsalin.video.common

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

@Suppress("UNCHECKED_CAST")
internal class ActivityBindingInflater : () -> ViewBinding {
    lateinit var activity: Activity

    override fun invoke(): ViewBinding {
        // Set activity first; reflection calls static ViewBinding.inflate(LayoutInflater) and throws
        // if no such method exists.
        val inflater: LayoutInflater = activity.layoutInflater
        return ViewBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        ).invoke(null, inflater) as ViewBinding
    }
}
