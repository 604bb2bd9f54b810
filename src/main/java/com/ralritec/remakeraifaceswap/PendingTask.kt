/*
 * A submitted generation task held in PendingTasks; only feature, taskId and createdAt are
 * required.
 */
package com.ralritec.remakeraifaceswap

data class PendingTask(
    val feature: String,
    val taskId: String,
    val createdAt: Long,
    val interval: Int? = null,
    val deadline: Long? = null,
    val token: String? = null,
)
