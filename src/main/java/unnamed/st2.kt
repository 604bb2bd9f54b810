package unnamed

// A status answer.
class st2(val a: Any)
