/*
 * Router provider contract that exposes a Context, which BaseServiceImpl stores when the router
 * calls init.
 */
package com.lorsalin.video

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Looked up through the router at "/service/base/init" by getBaseService.
 */
interface BaseService : IProvider {
    val context: Context
}
