package app.billing.ui

/** A paywall control's action (close, continue, a link). */
typealias Callback2 = () -> Unit
