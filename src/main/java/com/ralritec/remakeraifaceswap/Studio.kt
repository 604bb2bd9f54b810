package com.ralritec.remakeraifaceswap

// The app's studios: key and title.
enum class Studio(val key: String, val titleRes: Int) {
    FaceSwap("face_swap", R.string.studio_face_swap)
}
