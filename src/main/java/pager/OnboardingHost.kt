package pager

/**
 * An activity that hosts onboarding pages; its pages find it through their context.
 */
interface OnboardingHost
