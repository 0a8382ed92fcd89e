/*
 * Integer style resource identifiers for notification text and action container styles.
 */
package app.res3;

public abstract class StyleIds {
    public static final int TextAppearance_Compat_Notification = 2132017759;
    public static final int TextAppearance_Compat_Notification_Info = 2132017760;
    public static final int TextAppearance_Compat_Notification_Line2 = 2132017762;
    public static final int TextAppearance_Compat_Notification_Time = 2132017765;
    public static final int TextAppearance_Compat_Notification_Title = 2132017767;
    public static final int Widget_Compat_NotificationActionContainer = 2132018136;
    public static final int Widget_Compat_NotificationActionText = 2132018137;
    public static final int Widget_Support_CoordinatorLayout;

    static {
        // Set in the static block, so unlike the other values it is not inlined into callers.
        Widget_Support_CoordinatorLayout = 2132018448;
    }
}
