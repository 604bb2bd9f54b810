package com.ralritec.remakeraifaceswap

// A pending task: feature, id, creation time, poll interval, deadline, token.
data class v43(
    val a: String,
    val b: String,
    val c: Long,
    val d: Int? = null,
    val e: Long? = null,
    val f: String? = null,
)
