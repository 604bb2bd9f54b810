package unnamed

// The generation features.
enum class q64 {
    FaceSwap
}
