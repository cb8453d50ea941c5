/*
 * Sets up ARouter once at app start without scanning the dex files. First it calls
 * LogisticsCenter's private register through reflection, once for each generated arouter-api class
 * name. Then it calls ARouter.init. Last, it adds the app's own routes as hand-built groups.
 */
package startup

import android.app.Application
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.lorsalin.video.BaseServiceImpl
import com.lorsalin.walk.ConfigServiceImpl
import com.lorsalin.walk.DrinkSettingActivity
import com.lorsalin.walk.ui.DrinkFragment
import com.lorsalin.walk.ui.WalkFragment

object AppInitializer {

    fun init(application: Application) {
        // ARouter's own interceptor and autowired services live in arouter-api's generated route
        // classes; register them by name, as ARouter's auto-register plugin does, so that init
        // does not scan the dex files.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        // register is private, so it must be made accessible before invoke. It is invoked with a
        // null receiver because it is static.
        register.isAccessible = true
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi")
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi")
        ARouter.init(application)

        // The app's own routes, one group per first path segment.
        addGroup(route(RouteType.PROVIDER, ConfigServiceImpl::class.java, "/app/service/config"))
        // Each addGroup call adds one group, so routes that share a first path segment are passed
        // together.
        addGroup(route(RouteType.PROVIDER, BaseServiceImpl::class.java, "/service/base/init"))
        addGroup(
            route(RouteType.FRAGMENT, WalkFragment::class.java, "/walk/walk"),
            route(RouteType.FRAGMENT, DrinkFragment::class.java, "/walk/drink"),
            route(RouteType.ACTIVITY, DrinkSettingActivity::class.java, "/walk/drink/setting"),
        )
    }

    private fun route(type: RouteType, destination: Class<*>, path: String): RouteMeta {
        // The group is index 1 of the split path: "/walk/drink/setting" splits into "", "walk",
        // "drink" and "setting", giving "walk". A path without a leading slash would pick the
        // wrong segment.
        return RouteMeta.build(type, destination, path, path.split("/")[1], null, -1, Int.MIN_VALUE)
    }

    private fun addGroup(vararg routes: RouteMeta) {
        // The IRouteGroup fills the atlas keyed by each route's full path when ARouter loads the
        // group.
        ARouter.getInstance().addRouteGroup(IRouteGroup { atlas ->
            routes.forEach { atlas[it.path] = it }
        })
    }
}
