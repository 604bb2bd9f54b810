package com.ralritec.remakeraifaceswap

// A status answer.
class st2(val a: Any)
