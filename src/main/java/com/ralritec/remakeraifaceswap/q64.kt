package com.ralritec.remakeraifaceswap

// The generation features.
enum class q64 {
    FaceSwap
}
