/*
 * Carries an optional paywall ID for a custom paywall event; it is null when omitted.
 */
package com.revenuecat.purchases.paywalls.events

internal data class CustomPaywallEventParams(
    val paywallId: String? = null,
)
