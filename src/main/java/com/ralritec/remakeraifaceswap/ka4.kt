package com.ralritec.remakeraifaceswap

// A task's status and next poll interval.
class ka4(val a: String, val e: Int?) {
    fun a() = a == "failed"
}
