package com.hp.marykay.utils

/**
 * 系统限流结果
 */
sealed class SystemGateResult {
    /**
     * Three singletons let a when over SystemGateResult be exhaustive without an else branch.
     */
    object Allow : SystemGateResult()   // 放行
    object Block : SystemGateResult()   // 限流
    object Error : SystemGateResult()   // 异常
}
