package com.ralritec.remakeraifaceswap

// A status answer.
class StatusAnswer(val body: Any)
