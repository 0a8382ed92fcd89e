package app.http

/**
 * The vault's fingerprint scan callback (kind 17): it holds the fingerprint dialog's state as
 * [target], which the scan results and the success task read.
 */
class FingerprintHolder(@JvmField val target: Any?, @JvmField val kind: Int)
