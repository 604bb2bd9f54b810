package com.ralritec.remakeraifaceswap

// The app's studios: key and title.
enum class j64(val a: String, val b: Int) {
    FaceSwap("face_swap", R.string.studio_face_swap)
}
