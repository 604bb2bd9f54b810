/*
 * Models a config response whose whole payload is carried as one string field.
 */
package com.ralritec.remakeraifaceswap.data.remote.dto.config

data class ConfigResponseDto(
    val data: String = ""
)
