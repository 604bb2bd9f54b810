/*
 * Logs a fixed warning about an unexpected status answer, tagged GenerationWatch.
 */
package com.ralritec.remakeraifaceswap

import android.util.Log

object GenerationLog {
    fun unexpectedAnswer() = Log.w("GenerationWatch", "Unexpected status answer")
}
