/*
 * Maps attribute names to fixed int identifiers held as public static final fields, so other code
 * reads a value as AttrIds.name and never creates an instance. Every value starts with 0x7f04, no
 * two fields share a value, and values rise in the order the fields are declared. Most fields get
 * their value from an initializer on the declaration. The rest are declared blank and get their
 * value in the static block at the end of the class. The two kinds behave differently for callers:
 * the first kind is copied into calling code when it is compiled, while the second is read from
 * this class at run time.
 */
package app.resources;

/**
 * Being abstract, the class cannot be created with new, and it declares no instance members. The
 * only things it offers are its static int fields.
 */
public abstract class AttrIds {

	/**
	 * An initializer built from a literal makes this a constant variable. javac therefore copies
	 * 0x7f040005 into any class that reads it, so a changed value reaches those classes only after
	 * they are recompiled too.
	 */
	public static final int actionBarDivider = 0x7f040005;

	public static final int actionBarItemBackground = 0x7f040006;

	/**
	 * Declared blank and set to 0x7f040007 in the static block. It is not a constant expression,
	 * so callers fetch it at run time. It cannot be a switch case label or an annotation element
	 * value.
	 */
	public static final int actionBarPopupTheme;

	/**
	 * Its static-block value, 0x7f040008, sits between actionBarPopupTheme's 0x7f040007 and
	 * actionBarSplitStyle's 0x7f040009. Run-time-assigned fields and inline fields therefore share
	 * one numbering with no overlap.
	 */
	public static final int actionBarSize;

	public static final int actionBarSplitStyle = 0x7f040009;

	public static final int actionBarStyle;

	public static final int actionBarTabBarStyle;

	public static final int actionBarTabStyle;

	public static final int actionBarTabTextStyle = 0x7f04000d;

	public static final int actionBarTheme;

	public static final int actionBarWidgetTheme;

	public static final int actionButtonStyle = 0x7f040010;

	public static final int actionDropDownStyle;

	public static final int actionLayout = 0x7f040012;

	public static final int actionMenuTextAppearance = 0x7f040013;

	public static final int actionMenuTextColor = 0x7f040014;

	public static final int actionModeBackground = 0x7f040015;

	public static final int actionModeCloseButtonStyle = 0x7f040016;

	public static final int actionModeCloseContentDescription = 0x7f040017;

	public static final int actionModeCloseDrawable = 0x7f040018;

	public static final int actionModeCopyDrawable = 0x7f040019;

	public static final int actionModeCutDrawable = 0x7f04001a;

	public static final int actionModeFindDrawable = 0x7f04001b;

	public static final int actionModePasteDrawable = 0x7f04001c;

	public static final int actionModePopupWindowStyle;

	public static final int actionModeSelectAllDrawable = 0x7f04001e;

	public static final int actionModeShareDrawable = 0x7f04001f;

	public static final int actionModeSplitBackground = 0x7f040020;

	public static final int actionModeStyle;

	public static final int actionModeTheme = 0x7f040022;

	public static final int actionModeWebSearchDrawable = 0x7f040023;

	public static final int actionOverflowButtonStyle;

	public static final int actionOverflowMenuStyle;

	/**
	 * The next field, actionViewClass, jumps from this 0x7f040026 to 0x7f040028, and no field
	 * holds 0x7f040027. Values are not contiguous, so a field's value cannot be worked out from
	 * its position in the class.
	 */
	public static final int actionProviderClass = 0x7f040026;

	public static final int actionViewClass = 0x7f040028;

	public static final int activityChooserViewStyle = 0x7f04002b;

	public static final int alertDialogButtonGroupStyle = 0x7f040035;

	public static final int alertDialogCenterButtons;

	public static final int alertDialogStyle;

	public static final int alertDialogTheme;

	public static final int allowStacking = 0x7f04003c;

	public static final int alphabeticModifiers = 0x7f04003e;

	public static final int arrowHeadLength = 0x7f040058;

	public static final int arrowShaftLength = 0x7f040059;

	public static final int autoCompleteTextViewStyle;

	public static final int autoSizeMaxTextSize = 0x7f040060;

	public static final int autoSizeMinTextSize = 0x7f040061;

	public static final int autoSizePresetSizes = 0x7f040062;

	public static final int autoSizeStepGranularity = 0x7f040063;

	public static final int autoSizeTextType = 0x7f040064;

	public static final int background = 0x7f040069;

	public static final int backgroundSplit = 0x7f040071;

	public static final int backgroundStacked = 0x7f040072;

	/**
	 * Each ...Tint field in this class is followed by its ...TintMode at the next value, here
	 * 0x7f040073 then 0x7f040074. Nothing in the code links the two, so callers name both fields
	 * rather than adding 1.
	 */
	public static final int backgroundTint = 0x7f040073;

	public static final int backgroundTintMode = 0x7f040074;

	public static final int barLength = 0x7f040086;

	public static final int borderlessButtonStyle = 0x7f0400ae;

	public static final int buttonBarButtonStyle = 0x7f0400c3;

	public static final int buttonBarNegativeButtonStyle = 0x7f0400c4;

	public static final int buttonBarNeutralButtonStyle = 0x7f0400c5;

	public static final int buttonBarPositiveButtonStyle = 0x7f0400c6;

	public static final int buttonBarStyle = 0x7f0400c7;

	public static final int buttonCompat = 0x7f0400c8;

	public static final int buttonGravity = 0x7f0400c9;

	public static final int buttonIconDimen = 0x7f0400cb;

	public static final int buttonPanelSideLayout = 0x7f0400ce;

	public static final int buttonStyle;

	public static final int buttonStyleSmall = 0x7f0400d1;

	public static final int buttonTint = 0x7f0400d2;

	public static final int buttonTintMode = 0x7f0400d3;

	public static final int checkMarkCompat = 0x7f0400ea;

	public static final int checkMarkTint = 0x7f0400eb;

	public static final int checkMarkTintMode = 0x7f0400ec;

	public static final int checkboxStyle;

	public static final int checkedTextViewStyle;

	public static final int closeIcon = 0x7f04013f;

	public static final int closeItemLayout = 0x7f040146;

	public static final int collapseContentDescription = 0x7f040147;

	public static final int collapseIcon = 0x7f040148;

	/**
	 * Initialized inline at 0x7f040152, while colorAccent right after it is blank and gets
	 * 0x7f040153 in the static block. Neighbouring fields do not have to be set the same way.
	 */
	public static final int color = 0x7f040152;

	public static final int colorAccent;

	public static final int colorBackgroundFloating = 0x7f040154;

	public static final int colorButtonNormal;

	public static final int colorControlActivated;

	public static final int colorControlHighlight;

	public static final int colorControlNormal;

	public static final int colorError = 0x7f04015a;

	/**
	 * colorPrimary is blank, and colorPrimaryDark is initialized inline. In a switch over ids,
	 * colorPrimaryDark (0x7f040175) can be a case label, but colorPrimary (0x7f040173) cannot,
	 * since only the former is a constant expression.
	 */
	public static final int colorPrimary;

	public static final int colorPrimaryDark = 0x7f040175;

	public static final int colorSwitchThumbNormal;

	public static final int commitIcon = 0x7f04019e;

	public static final int contentDescription = 0x7f0401a8;

	public static final int contentInsetEnd = 0x7f0401a9;

	public static final int contentInsetEndWithActions = 0x7f0401aa;

	public static final int contentInsetLeft = 0x7f0401ab;

	public static final int contentInsetRight = 0x7f0401ac;

	public static final int contentInsetStart = 0x7f0401ad;

	public static final int contentInsetStartWithNavigation = 0x7f0401ae;

	public static final int controlBackground = 0x7f0401b8;

	public static final int customNavigationLayout = 0x7f0401d9;

	public static final int defaultQueryHint = 0x7f0401f0;

	public static final int dialogCornerRadius = 0x7f0401f9;

	public static final int dialogPreferredPadding = 0x7f0401fe;

	public static final int dialogTheme;

	public static final int displayOptions = 0x7f040202;

	public static final int divider = 0x7f040203;

	public static final int dividerHorizontal = 0x7f040205;

	public static final int dividerPadding = 0x7f040208;

	public static final int dividerVertical = 0x7f04020a;

	public static final int drawableBottomCompat = 0x7f04022f;

	public static final int drawableEndCompat = 0x7f040230;

	public static final int drawableLeftCompat = 0x7f040231;

	public static final int drawableRightCompat = 0x7f040232;

	public static final int drawableSize = 0x7f040233;

	public static final int drawableStartCompat = 0x7f040234;

	public static final int drawableTint = 0x7f040235;

	public static final int drawableTintMode = 0x7f040236;

	public static final int drawableTopCompat = 0x7f040237;

	public static final int drawerArrowStyle;

	public static final int dropDownListViewStyle;

	public static final int dropdownListPreferredItemHeight = 0x7f04023d;

	public static final int editTextBackground = 0x7f040241;

	public static final int editTextColor = 0x7f040242;

	public static final int editTextStyle;

	/**
	 * Initialized inline, so a read from another class is compiled as the literal 0x7f040245. That
	 * read does not load or initialize AttrIds, unlike a read of one of the blank fields.
	 */
	public static final int elevation = 0x7f040245;

	public static final int emojiCompatEnabled = 0x7f040249;

	public static final int expandActivityOverflowButtonDrawable = 0x7f040264;

	public static final int firstBaselineToTopHeight = 0x7f04028d;

	public static final int fontFamily = 0x7f0402b6;

	public static final int fontVariationSettings = 0x7f0402c0;

	public static final int gapBetweenBars = 0x7f0402c9;

	public static final int goIcon = 0x7f0402ea;

	public static final int height = 0x7f0402fb;

	public static final int hideOnContentScroll = 0x7f040303;

	public static final int homeAsUpIndicator = 0x7f04030b;

	public static final int homeLayout = 0x7f04030c;

	public static final int icon = 0x7f04031c;

	public static final int iconTint = 0x7f040323;

	public static final int iconTintMode = 0x7f040324;

	public static final int iconifiedByDefault = 0x7f040325;

	public static final int imageButtonStyle;

	public static final int indeterminateProgressStyle = 0x7f0403b5;

	public static final int initialActivityCount = 0x7f0403bd;

	public static final int isLightTheme = 0x7f0403c1;

	public static final int itemPadding = 0x7f0403d1;

	public static final int lastBaselineToBottomHeight = 0x7f0403f8;

	public static final int layout = 0x7f0403fa;

	public static final int lineHeight = 0x7f04044a;

	public static final int listChoiceBackgroundIndicator = 0x7f04044f;

	public static final int listChoiceIndicatorMultipleAnimated = 0x7f040450;

	public static final int listChoiceIndicatorSingleAnimated = 0x7f040451;

	public static final int listDividerAlertDialog = 0x7f040452;

	public static final int listItemLayout = 0x7f040453;

	public static final int listLayout = 0x7f040454;

	public static final int listMenuViewStyle;

	public static final int listPopupWindowStyle;

	public static final int listPreferredItemHeight = 0x7f040457;

	public static final int listPreferredItemHeightLarge = 0x7f040458;

	public static final int listPreferredItemHeightSmall = 0x7f040459;

	public static final int listPreferredItemPaddingEnd = 0x7f04045a;

	public static final int listPreferredItemPaddingLeft = 0x7f04045b;

	public static final int listPreferredItemPaddingRight = 0x7f04045c;

	public static final int listPreferredItemPaddingStart = 0x7f04045d;

	public static final int logo = 0x7f04045f;

	public static final int logoDescription = 0x7f040461;

	public static final int maxButtonHeight = 0x7f0404b0;

	public static final int measureWithLargestChild = 0x7f0404be;

	public static final int menu = 0x7f0404bf;

	public static final int multiChoiceItemLayout = 0x7f0404fd;

	public static final int navigationContentDescription = 0x7f0404fe;

	public static final int navigationIcon = 0x7f0404ff;

	public static final int navigationMode = 0x7f040501;

	public static final int numericModifiers = 0x7f04050b;

	public static final int overlapAnchor = 0x7f040516;

	public static final int paddingBottomNoButtons = 0x7f040518;

	public static final int paddingEnd = 0x7f04051a;

	public static final int paddingStart = 0x7f04051d;

	public static final int paddingTopNoTitle = 0x7f04051f;

	public static final int panelBackground = 0x7f040522;

	public static final int panelMenuListTheme;

	public static final int panelMenuListWidth = 0x7f040524;

	public static final int popupMenuStyle = 0x7f04053f;

	public static final int popupTheme = 0x7f040540;

	public static final int popupWindowStyle = 0x7f040541;

	public static final int preserveIconSpacing = 0x7f040550;

	public static final int progressBarPadding = 0x7f040553;

	public static final int progressBarStyle = 0x7f040554;

	public static final int queryBackground = 0x7f040559;

	public static final int queryHint = 0x7f04055a;

	public static final int radioButtonStyle;

	public static final int ratingBarStyle;

	public static final int ratingBarStyleIndicator = 0x7f040561;

	public static final int ratingBarStyleSmall = 0x7f040562;

	public static final int searchHintIcon = 0x7f0405ad;

	public static final int searchIcon = 0x7f0405ae;

	public static final int searchViewStyle;

	public static final int seekBarStyle;

	public static final int selectableItemBackground = 0x7f0405bd;

	public static final int selectableItemBackgroundBorderless = 0x7f0405be;

	public static final int showAsAction = 0x7f0405e7;

	public static final int showDividers = 0x7f0405ea;

	public static final int showText = 0x7f0405f0;

	public static final int showTitle = 0x7f0405f1;

	public static final int singleChoiceItemLayout = 0x7f040609;

	public static final int spinBars = 0x7f040613;

	/**
	 * spinnerDropDownItemStyle is inline at 0x7f040614, and spinnerStyle just after it is blank
	 * and set to 0x7f040615 below. Together they show the static block filling values that sit
	 * between inline ones.
	 */
	public static final int spinnerDropDownItemStyle = 0x7f040614;

	public static final int spinnerStyle;

	public static final int splitTrack = 0x7f04061a;

	public static final int srcCompat = 0x7f040621;

	public static final int state_above_anchor = 0x7f04062c;

	public static final int subMenuArrow = 0x7f04063b;

	public static final int submitBackground = 0x7f040640;

	public static final int subtitle = 0x7f040641;

	public static final int subtitleTextAppearance = 0x7f040643;

	public static final int subtitleTextColor = 0x7f040644;

	public static final int subtitleTextStyle = 0x7f040645;

	public static final int suggestionRowLayout = 0x7f040649;

	public static final int switchMinWidth = 0x7f04064f;

	public static final int switchPadding = 0x7f040650;

	/**
	 * Blank and set to 0x7f040653 in the static block. That value falls between switchPadding's
	 * 0x7f040650 and switchTextAppearance's 0x7f040654.
	 */
	public static final int switchStyle;

	public static final int switchTextAppearance = 0x7f040654;

	public static final int textAllCaps = 0x7f040678;

	public static final int textAppearanceLargePopupMenu = 0x7f04068f;

	public static final int textAppearanceListItem = 0x7f040691;

	public static final int textAppearanceListItemSecondary = 0x7f040692;

	public static final int textAppearanceListItemSmall = 0x7f040693;

	public static final int textAppearancePopupMenuHeader = 0x7f040695;

	public static final int textAppearanceSearchResultSubtitle = 0x7f040696;

	public static final int textAppearanceSearchResultTitle = 0x7f040697;

	public static final int textAppearanceSmallPopupMenu = 0x7f040698;

	public static final int textColorAlertDialogListItem = 0x7f0406a4;

	/**
	 * Blank, with 0x7f0406a5 assigned below. It follows textColorAlertDialogListItem's 0x7f0406a4
	 * directly.
	 */
	public static final int textColorSearchUrl;

	public static final int textLocale = 0x7f0406b0;

	public static final int theme = 0x7f0406bb;

	public static final int thickness = 0x7f0406bc;

	public static final int thumbTextPadding = 0x7f0406c7;

	public static final int thumbTint = 0x7f0406c8;

	public static final int thumbTintMode = 0x7f0406c9;

	public static final int tickMark = 0x7f0406cf;

	public static final int tickMarkTint = 0x7f0406d0;

	public static final int tickMarkTintMode = 0x7f0406d1;

	public static final int tint = 0x7f0406d6;

	public static final int tintMode = 0x7f0406d7;

	public static final int title = 0x7f0406d9;

	public static final int titleMargin = 0x7f0406dd;

	public static final int titleMarginBottom = 0x7f0406de;

	public static final int titleMarginEnd = 0x7f0406df;

	public static final int titleMarginStart = 0x7f0406e0;

	public static final int titleMarginTop = 0x7f0406e1;

	public static final int titleMargins = 0x7f0406e2;

	public static final int titleTextAppearance = 0x7f0406e4;

	public static final int titleTextColor = 0x7f0406e5;

	public static final int titleTextStyle = 0x7f0406e7;

	public static final int toolbarNavigationButtonStyle;

	public static final int toolbarStyle;

	public static final int tooltipForegroundColor = 0x7f0406ed;

	public static final int tooltipFrameBackground = 0x7f0406ee;

	public static final int tooltipText = 0x7f0406f0;

	public static final int track = 0x7f0406f6;

	public static final int trackTint = 0x7f040702;

	public static final int trackTintMode = 0x7f040703;

	public static final int viewInflaterClass = 0x7f04071a;

	public static final int voiceIcon = 0x7f040720;

	public static final int windowActionBar = 0x7f040729;

	public static final int windowActionBarOverlay = 0x7f04072a;

	public static final int windowActionModeOverlay = 0x7f04072b;

	public static final int windowFixedHeightMajor = 0x7f04072c;

	public static final int windowFixedHeightMinor = 0x7f04072d;

	public static final int windowFixedWidthMajor = 0x7f04072e;

	public static final int windowFixedWidthMinor = 0x7f04072f;

	public static final int windowMinWidthMajor = 0x7f040730;

	public static final int windowMinWidthMinor = 0x7f040731;

	/**
	 * Holds the largest value in the class, 0x7f040732. The window-prefixed fields take the
	 * unbroken run from 0x7f040729 up to here.
	 */
	public static final int windowNoTitle = 0x7f040732;

	// Assigned at class initialization, so these are not compile-time constants.
	static {
		// The block runs once, when the class is initialized. That happens on the first read of
		// any blank field. No assignment here reads another field, so the order of these lines
		// does not change any result.
		actionBarPopupTheme = 0x7f040007;
		actionBarSize = 0x7f040008;
		actionBarStyle = 0x7f04000a;
		actionBarTabBarStyle = 0x7f04000b;
		actionBarTabStyle = 0x7f04000c;
		actionBarTheme = 0x7f04000e;
		actionBarWidgetTheme = 0x7f04000f;
		actionDropDownStyle = 0x7f040011;
		actionModePopupWindowStyle = 0x7f04001d;
		actionModeStyle = 0x7f040021;
		actionOverflowButtonStyle = 0x7f040024;
		actionOverflowMenuStyle = 0x7f040025;
		alertDialogCenterButtons = 0x7f040036;
		alertDialogStyle = 0x7f040037;
		alertDialogTheme = 0x7f040038;
		autoCompleteTextViewStyle = 0x7f04005e;
		buttonStyle = 0x7f0400d0;
		checkboxStyle = 0x7f0400ed;
		checkedTextViewStyle = 0x7f0400f8;
		colorAccent = 0x7f040153;
		colorButtonNormal = 0x7f040155;
		colorControlActivated = 0x7f040157;
		colorControlHighlight = 0x7f040158;
		colorControlNormal = 0x7f040159;
		colorPrimary = 0x7f040173;
		colorSwitchThumbNormal = 0x7f04018b;
		dialogTheme = 0x7f0401ff;
		drawerArrowStyle = 0x7f040238;
		dropDownListViewStyle = 0x7f04023c;
		editTextStyle = 0x7f040244;
		imageButtonStyle = 0x7f0403af;
		listMenuViewStyle = 0x7f040455;
		listPopupWindowStyle = 0x7f040456;
		panelMenuListTheme = 0x7f040523;
		radioButtonStyle = 0x7f04055e;
		ratingBarStyle = 0x7f040560;
		searchViewStyle = 0x7f0405b0;
		seekBarStyle = 0x7f0405bb;
		spinnerStyle = 0x7f040615;
		switchStyle = 0x7f040653;
		textColorSearchUrl = 0x7f0406a5;
		toolbarNavigationButtonStyle = 0x7f0406ea;
		// Each blank final above must be assigned exactly once in this block. A new blank field
		// left out of the block, or assigned twice, makes the class fail to compile.
		toolbarStyle = 0x7f0406eb;
	}

}
