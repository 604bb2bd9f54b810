package com.ralritec.remakeraifaceswap

// The generation features.
enum class GenerationFeature {
    FaceSwap
}
