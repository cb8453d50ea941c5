/*
 * When the process starts, runs the app's startup initializer and then initializes MMKV storage.
 */
package com.lorsalin.walk

import android.app.Application
import com.tencent.mmkv.MMKV
import startup.AppInitializer

class WalkApp : Application() {

    override fun onCreate() {
        super.onCreate()
        AppInitializer.init(this)
        MMKV.initialize(this)
    }
}
