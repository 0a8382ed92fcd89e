package app.resources2;

public abstract class StyleableResources {
    /**
     * Attribute ids for the styleable set. The index constants below are positions in this array
     * and must follow its order.
     */
    public static final int[] VslOnboardingNextButton = new int[]{2130969228, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234,
            2130970033, 2130970034, 2130970035, 2130970036, 2130970037, 2130970038};
    /**
     * Indices 0 to 5 style the first button state and 6 to 11 the second, matching the array
     * positions.
     */
    public static final int VslOnboardingNextButton_firstBackgroundColor = 0;
    public static final int VslOnboardingNextButton_firstCornerRadius = 1;
    public static final int VslOnboardingNextButton_firstHorizontalPadding = 2;
    public static final int VslOnboardingNextButton_firstText = 3;
    public static final int VslOnboardingNextButton_firstTextColor = 4;
    public static final int VslOnboardingNextButton_firstVerticalPadding = 5;
    public static final int VslOnboardingNextButton_secondBackgroundColor = 6;
    public static final int VslOnboardingNextButton_secondCornerRadius = 7;
    public static final int VslOnboardingNextButton_secondHorizontalPadding = 8;
    public static final int VslOnboardingNextButton_secondText = 9;
    public static final int VslOnboardingNextButton_secondTextColor = 10;
    public static final int VslOnboardingNextButton_secondVerticalPadding = 11;
}
