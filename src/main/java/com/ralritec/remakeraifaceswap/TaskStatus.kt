package com.ralritec.remakeraifaceswap

// A task's status and next poll interval.
class TaskStatus(val status: String, val interval: Int?) {
    fun isFailed() = status == "failed"
}
