package t7

/**
 * What one native request carries to the network listeners: where its events go, the request
 * kind and the unit id.
 */
class AdRequest(val callback: AdListenerBase, val requestType: Int, val adUnitId: String)
