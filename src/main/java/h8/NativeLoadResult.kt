package h8

/**
 * What a native load ends with: a PreloadResult or a NativeResult.FailToLoad.
 */
interface NativeLoadResult
