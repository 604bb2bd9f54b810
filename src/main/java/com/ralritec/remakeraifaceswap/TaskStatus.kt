/*
 * A parsed status reply; only the exact lowercase text failed counts as failure.
 */
package com.ralritec.remakeraifaceswap

class TaskStatus(val status: String, val interval: Int?) {
    fun isFailed() = status == "failed"
}
