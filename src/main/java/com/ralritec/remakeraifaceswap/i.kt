package com.ralritec.remakeraifaceswap

import android.util.Log

object i {
    fun b() = Log.w("GenerationWatch", "Unexpected status answer")
}
