package core

/**
 * The base of a first-open template's config.
 */
abstract class BaseConfig
