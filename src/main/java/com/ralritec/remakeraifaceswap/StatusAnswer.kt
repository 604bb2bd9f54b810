/*
 * Wraps a 200 status reply; body is untyped, and fetchStatus puts a TaskStatus there.
 */
package com.ralritec.remakeraifaceswap

class StatusAnswer(val body: Any)
