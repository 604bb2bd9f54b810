package com.ralritec.remakeraifaceswap

// A pending task: feature, id, creation time, poll interval, deadline, token.
data class PendingTask(
    val feature: String,
    val taskId: String,
    val createdAt: Long,
    val interval: Int? = null,
    val deadline: Long? = null,
    val token: String? = null,
)
