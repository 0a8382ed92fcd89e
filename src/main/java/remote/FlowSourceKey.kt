package remote

import remote.config.StringRemoteKey

/**
 * Remote string naming the points of the first-open flow that open the paywall
 * ("after_onboarding" opens it when onboarding ends); cached with the billing keys.
 */
object FlowSourceKey : StringRemoteKey("paywall_flow_source", "")
