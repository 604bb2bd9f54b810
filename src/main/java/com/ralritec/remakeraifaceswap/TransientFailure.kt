package com.ralritec.remakeraifaceswap

// A failed status request worth retrying.
class TransientFailure
