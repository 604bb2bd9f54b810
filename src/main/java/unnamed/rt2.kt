package unnamed

// A failed status request worth retrying.
class rt2
