package unnamed

import com.ralritec.remakeraifaceswap.R

// The app's studios: key and title.
enum class j64(val a: String, val b: Int) {
    FaceSwap("face_swap", R.string.studio_face_swap)
}
