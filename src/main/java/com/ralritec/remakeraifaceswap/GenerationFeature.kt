/*
 * Feature names, used verbatim as the first URL path segment, so FaceSwap polls
 * /FaceSwap/<taskId>.
 */
package com.ralritec.remakeraifaceswap

enum class GenerationFeature {
    FaceSwap
}
