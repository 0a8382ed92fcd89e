package app.resources2;

public abstract class StyleableResources {
    /**
     * Attribute ids for the styleable set, as aapt generates them from attrs.xml. The index
     * constants below are positions in this array.
     */
    public static final int[] VslOnboardingNextButton = R.styleable.VslOnboardingNextButton;
    /**
     * The first six attributes style the first button state and the other six the second.
     */
    public static final int VslOnboardingNextButton_firstBackgroundColor = R.styleable.VslOnboardingNextButton_firstBackgroundColor;
    public static final int VslOnboardingNextButton_firstCornerRadius = R.styleable.VslOnboardingNextButton_firstCornerRadius;
    public static final int VslOnboardingNextButton_firstHorizontalPadding = R.styleable.VslOnboardingNextButton_firstHorizontalPadding;
    public static final int VslOnboardingNextButton_firstText = R.styleable.VslOnboardingNextButton_firstText;
    public static final int VslOnboardingNextButton_firstTextColor = R.styleable.VslOnboardingNextButton_firstTextColor;
    public static final int VslOnboardingNextButton_firstVerticalPadding = R.styleable.VslOnboardingNextButton_firstVerticalPadding;
    public static final int VslOnboardingNextButton_secondBackgroundColor = R.styleable.VslOnboardingNextButton_secondBackgroundColor;
    public static final int VslOnboardingNextButton_secondCornerRadius = R.styleable.VslOnboardingNextButton_secondCornerRadius;
    public static final int VslOnboardingNextButton_secondHorizontalPadding = R.styleable.VslOnboardingNextButton_secondHorizontalPadding;
    public static final int VslOnboardingNextButton_secondText = R.styleable.VslOnboardingNextButton_secondText;
    public static final int VslOnboardingNextButton_secondTextColor = R.styleable.VslOnboardingNextButton_secondTextColor;
    public static final int VslOnboardingNextButton_secondVerticalPadding = R.styleable.VslOnboardingNextButton_secondVerticalPadding;
}
