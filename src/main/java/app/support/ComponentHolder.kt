package app.support

/**
 * What the first-open Compose components share once something sets it.
 */
class ComponentHolder
