/*
 * Stores the context passed to init. Reading context before init has run throws
 * UninitializedPropertyAccessException, because the property is lateinit.
 */
package com.lorsalin.video

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Keeps the application context that the router hands to init.
 */
@Route(path = "/service/base/init")
class BaseServiceImpl : BaseService {
    override lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }
}
