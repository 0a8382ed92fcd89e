package app.billing.state

/** The outcome of the last purchase attempt: billing's message, and whether its error still waits to be shown (null once shown). */
data class MessageResult(val messageResult: String, val showError: Boolean?)
