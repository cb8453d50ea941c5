package com.lorsalin.video

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * 通用倒计时发射器：每 interval 毫秒发射一次 remainingMills（从 endMills 递减到 0，无循环）
 */
suspend fun FlowCollector<Long>.emitCommonCountDown(
    intervalMills: Long,
    endMills: Long
) {
    (endMills downTo 0 step intervalMills).forEach { remainingMills ->
        // 发射当前剩余时间
        emit(remainingMills)
        // 控制发射间隔
        delay(intervalMills)
    }
}
