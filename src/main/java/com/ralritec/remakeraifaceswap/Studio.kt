/*
 * Pairs each studio with a text key, such as face_swap, and a title string resource.
 */
package com.ralritec.remakeraifaceswap

enum class Studio(val key: String, val titleRes: Int) {
    FaceSwap("face_swap", R.string.studio_face_swap)
}
