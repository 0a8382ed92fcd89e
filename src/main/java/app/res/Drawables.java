/*
 * Holds a fixed table of named int constants, one per drawable name, with no logic beyond a single
 * static assignment. Callers read the fields directly as Drawables.name; nothing here is created,
 * changed or looked up at run time. Values rise in declaration order and no two fields share a
 * value. All but one field are compile-time constants. The exception, piclist_icon_default, gets
 * its value in the static block at the end.
 */
package app.res;

/**
 * Declared abstract with only static members, so there is never a reason to instantiate it, and
 * `new Drawables()` will not compile. Each field initialized with a literal is a constant
 * variable, so the Java compiler copies its number into every class that reads it. Changing a
 * value here therefore has no effect on callers until they are recompiled too.
 */
public abstract class Drawables {
    /**
     * From here through abc_vector_test the values form one unbroken run, 2131230772 to
     * 2131230850. That is 79 names, each one greater than the line before it.
     */
    public final static int abc_ab_share_pack_mtrl_alpha = 2131230772;
    public final static int abc_action_bar_item_background_material = 2131230773;
    public final static int abc_btn_borderless_material = 2131230774;
    public final static int abc_btn_check_material = 2131230775;
    public final static int abc_btn_check_material_anim = 2131230776;
    /**
     * The numeric suffixes in names are just text and do not match the spacing of values. The _000
     * entry is 2131230777 and the _015 entry is 2131230778, only one apart.
     */
    public final static int abc_btn_check_to_on_mtrl_000 = 2131230777;
    public final static int abc_btn_check_to_on_mtrl_015 = 2131230778;
    public final static int abc_btn_colored_material = 2131230779;
    public final static int abc_btn_default_mtrl_shape = 2131230780;
    public final static int abc_btn_radio_material = 2131230781;
    public final static int abc_btn_radio_material_anim = 2131230782;
    public final static int abc_btn_radio_to_on_mtrl_000 = 2131230783;
    public final static int abc_btn_radio_to_on_mtrl_015 = 2131230784;
    /**
     * The same holds here: _00001 and _00012 differ by eleven in the name but by one in value,
     * 2131230785 and 2131230786.
     */
    public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230785;
    public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230786;
    public final static int abc_cab_background_internal_bg = 2131230787;
    public final static int abc_cab_background_top_material = 2131230788;
    public final static int abc_cab_background_top_mtrl_alpha = 2131230789;
    public final static int abc_control_background_material = 2131230790;
    public final static int abc_dialog_material_background = 2131230791;
    public final static int abc_edit_text_material = 2131230792;
    public final static int abc_ic_ab_back_material = 2131230793;
    public final static int abc_ic_arrow_drop_right_black_24dp = 2131230794;
    public final static int abc_ic_clear_material = 2131230795;
    public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230796;
    public final static int abc_ic_go_search_api_material = 2131230797;
    public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230798;
    public final static int abc_ic_menu_cut_mtrl_alpha = 2131230799;
    public final static int abc_ic_menu_overflow_material = 2131230800;
    public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230801;
    public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230802;
    public final static int abc_ic_menu_share_mtrl_alpha = 2131230803;
    public final static int abc_ic_search_api_material = 2131230804;
    public final static int abc_ic_voice_search_api_material = 2131230805;
    public final static int abc_item_background_holo_dark = 2131230806;
    public final static int abc_item_background_holo_light = 2131230807;
    public final static int abc_list_divider_material = 2131230808;
    public final static int abc_list_divider_mtrl_alpha = 2131230809;
    public final static int abc_list_focused_holo = 2131230810;
    public final static int abc_list_longpressed_holo = 2131230811;
    public final static int abc_list_pressed_holo_dark = 2131230812;
    public final static int abc_list_pressed_holo_light = 2131230813;
    public final static int abc_list_selector_background_transition_holo_dark = 2131230814;
    public final static int abc_list_selector_background_transition_holo_light = 2131230815;
    public final static int abc_list_selector_disabled_holo_dark = 2131230816;
    public final static int abc_list_selector_disabled_holo_light = 2131230817;
    public final static int abc_list_selector_holo_dark = 2131230818;
    public final static int abc_list_selector_holo_light = 2131230819;
    public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230820;
    public final static int abc_popup_background_mtrl_mult = 2131230821;
    public final static int abc_ratingbar_indicator_material = 2131230822;
    public final static int abc_ratingbar_material = 2131230823;
    public final static int abc_ratingbar_small_material = 2131230824;
    public final static int abc_scrubber_control_off_mtrl_alpha = 2131230825;
    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230826;
    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230827;
    public final static int abc_scrubber_primary_mtrl_alpha = 2131230828;
    public final static int abc_scrubber_track_mtrl_alpha = 2131230829;
    public final static int abc_seekbar_thumb_material = 2131230830;
    public final static int abc_seekbar_tick_mark_material = 2131230831;
    public final static int abc_seekbar_track_material = 2131230832;
    public final static int abc_spinner_mtrl_am_alpha = 2131230833;
    public final static int abc_spinner_textfield_background_material = 2131230834;
    public final static int abc_star_black_48dp = 2131230835;
    public final static int abc_star_half_black_48dp = 2131230836;
    public final static int abc_switch_thumb_material = 2131230837;
    public final static int abc_switch_track_mtrl_alpha = 2131230838;
    public final static int abc_tab_indicator_material = 2131230839;
    public final static int abc_tab_indicator_mtrl_alpha = 2131230840;
    public final static int abc_text_cursor_material = 2131230841;
    public final static int abc_text_select_handle_left_mtrl = 2131230842;
    public final static int abc_text_select_handle_middle_mtrl = 2131230843;
    public final static int abc_text_select_handle_right_mtrl = 2131230844;
    public final static int abc_textfield_activated_mtrl_alpha = 2131230845;
    public final static int abc_textfield_default_mtrl_alpha = 2131230846;
    public final static int abc_textfield_search_activated_mtrl_alpha = 2131230847;
    public final static int abc_textfield_search_default_mtrl_alpha = 2131230848;
    public final static int abc_textfield_search_material = 2131230849;
    /**
     * Last value of the first run; the next field jumps from 2131230850 to 2131230921. Numbers
     * inside such gaps belong to no name in this class.
     */
    public final static int abc_vector_test = 2131230850;
    /**
     * The values are not contiguous across the class, so no code should derive one id by adding an
     * offset to another. For example, abc_vector_test + 1 is 2131230851, which no field here
     * holds.
     */
    public final static int avd_hide_password = 2131230921;
    public final static int avd_show_password = 2131230922;
    /**
     * Gaps also occur inside groups. The checked animation ends at 2131231149 and the unchecked
     * entry starts at 2131231152, so 2131231150 and 2131231151 are unnamed here.
     */
    public final static int btn_checkbox_checked_mtrl = 2131231148;
    public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231149;
    public final static int btn_checkbox_unchecked_mtrl = 2131231152;
    public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231153;
    /**
     * These four radio entries are consecutive, 2131231155 to 2131231158, while the neighbouring
     * checkbox block is split by a gap of two.
     */
    public final static int btn_radio_off_mtrl = 2131231155;
    public final static int btn_radio_off_to_on_mtrl_animation = 2131231156;
    public final static int btn_radio_on_mtrl = 2131231157;
    public final static int btn_radio_on_to_off_mtrl_animation = 2131231158;
    public final static int design_fab_background = 2131231243;
    public final static int design_ic_visibility = 2131231244;
    public final static int design_ic_visibility_off = 2131231245;
    public final static int design_password_eye = 2131231246;
    public final static int design_snackbar_background = 2131231247;
    /**
     * The ic_ entries are sparse, with gaps such as 2131231379 to 2131231433 between neighbouring
     * names. Adjacency in this list says nothing about adjacency in value.
     */
    public final static int ic_arrow_back_black_24 = 2131231359;
    public final static int ic_call_answer = 2131231369;
    public final static int ic_call_answer_low = 2131231370;
    public final static int ic_call_answer_video = 2131231371;
    public final static int ic_call_answer_video_low = 2131231372;
    public final static int ic_call_decline = 2131231373;
    public final static int ic_call_decline_low = 2131231374;
    public final static int ic_clear_black_24 = 2131231377;
    public final static int ic_clock_black_24dp = 2131231379;
    public final static int ic_keyboard_black_24dp = 2131231433;
    public final static int ic_m3_chip_check = 2131231455;
    public final static int ic_m3_chip_checked_circle = 2131231456;
    public final static int ic_m3_chip_close = 2131231457;
    public final static int ic_mtrl_checked_circle = 2131231465;
    public final static int ic_mtrl_chip_checked_black = 2131231466;
    public final static int ic_mtrl_chip_checked_circle = 2131231467;
    public final static int ic_mtrl_chip_close_circle = 2131231468;
    public final static int ic_search_black_24 = 2131231497;
    public final static int indeterminate_static = 2131231544;
    /**
     * An unbroken run of eleven values, 2131231565 to 2131231575, from m3_avd_hide_password
     * through m3_tabs_transparent_background.
     */
    public final static int m3_avd_hide_password = 2131231565;
    public final static int m3_avd_show_password = 2131231566;
    public final static int m3_bottom_sheet_drag_handle = 2131231567;
    public final static int m3_password_eye = 2131231568;
    public final static int m3_popupmenu_background_overlay = 2131231569;
    public final static int m3_radiobutton_ripple = 2131231570;
    public final static int m3_selection_control_ripple = 2131231571;
    public final static int m3_tabs_background = 2131231572;
    public final static int m3_tabs_line_indicator = 2131231573;
    public final static int m3_tabs_rounded_line_indicator = 2131231574;
    public final static int m3_tabs_transparent_background = 2131231575;
    /**
     * Ten consecutive values, 2131231582 to 2131231591, after a gap of six from the m3 group.
     */
    public final static int material_cursor_drawable = 2131231582;
    public final static int material_ic_calendar_black_24dp = 2131231583;
    public final static int material_ic_clear_black_24dp = 2131231584;
    public final static int material_ic_edit_black_24dp = 2131231585;
    public final static int material_ic_keyboard_arrow_left_black_24dp = 2131231586;
    public final static int material_ic_keyboard_arrow_next_black_24dp = 2131231587;
    public final static int material_ic_keyboard_arrow_previous_black_24dp = 2131231588;
    public final static int material_ic_keyboard_arrow_right_black_24dp = 2131231589;
    public final static int material_ic_menu_arrow_down_black_24dp = 2131231590;
    public final static int material_ic_menu_arrow_up_black_24dp = 2131231591;
    /**
     * The longest later run starts here and continues without a break to navigation_empty_icon. It
     * covers 2131231765 to 2131231802, thirty-eight names in all.
     */
    public final static int mtrl_bottomsheet_drag_handle = 2131231765;
    public final static int mtrl_checkbox_button = 2131231766;
    public final static int mtrl_checkbox_button_checked_unchecked = 2131231767;
    public final static int mtrl_checkbox_button_icon = 2131231768;
    public final static int mtrl_checkbox_button_icon_checked_indeterminate = 2131231769;
    public final static int mtrl_checkbox_button_icon_checked_unchecked = 2131231770;
    public final static int mtrl_checkbox_button_icon_indeterminate_checked = 2131231771;
    public final static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231772;
    public final static int mtrl_checkbox_button_icon_unchecked_checked = 2131231773;
    public final static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231774;
    public final static int mtrl_checkbox_button_unchecked_checked = 2131231775;
    public final static int mtrl_dialog_background = 2131231776;
    public final static int mtrl_dropdown_arrow = 2131231777;
    public final static int mtrl_ic_arrow_drop_down = 2131231778;
    public final static int mtrl_ic_arrow_drop_up = 2131231779;
    public final static int mtrl_ic_cancel = 2131231780;
    public final static int mtrl_ic_check_mark = 2131231781;
    public final static int mtrl_ic_checkbox_checked = 2131231782;
    public final static int mtrl_ic_checkbox_unchecked = 2131231783;
    public final static int mtrl_ic_error = 2131231784;
    public final static int mtrl_ic_indeterminate = 2131231785;
    public final static int mtrl_navigation_bar_item_background = 2131231786;
    public final static int mtrl_popupmenu_background = 2131231787;
    public final static int mtrl_popupmenu_background_overlay = 2131231788;
    /**
     * Names with the same words in a different order are separate entries with separate values.
     * For example, checked_pressed is 2131231791 and pressed_checked is 2131231794, so swapping
     * the word order selects a different constant.
     */
    public final static int mtrl_switch_thumb = 2131231789;
    public final static int mtrl_switch_thumb_checked = 2131231790;
    public final static int mtrl_switch_thumb_checked_pressed = 2131231791;
    public final static int mtrl_switch_thumb_checked_unchecked = 2131231792;
    public final static int mtrl_switch_thumb_pressed = 2131231793;
    public final static int mtrl_switch_thumb_pressed_checked = 2131231794;
    public final static int mtrl_switch_thumb_pressed_unchecked = 2131231795;
    public final static int mtrl_switch_thumb_unchecked = 2131231796;
    public final static int mtrl_switch_thumb_unchecked_checked = 2131231797;
    public final static int mtrl_switch_thumb_unchecked_pressed = 2131231798;
    public final static int mtrl_switch_track = 2131231799;
    public final static int mtrl_switch_track_decoration = 2131231800;
    public final static int mtrl_tabs_default_indicator = 2131231801;
    public final static int navigation_empty_icon = 2131231802;
    /**
     * Thirteen consecutive values from 2131231809 to 2131231821 cover the notification_ and
     * notify_ names.
     */
    public final static int notification_action_background = 2131231809;
    public final static int notification_bg = 2131231810;
    public final static int notification_bg_low = 2131231811;
    public final static int notification_bg_low_normal = 2131231812;
    public final static int notification_bg_low_pressed = 2131231813;
    public final static int notification_bg_normal = 2131231814;
    public final static int notification_bg_normal_pressed = 2131231815;
    public final static int notification_icon_background = 2131231816;
    public final static int notification_oversize_large_icon_bg = 2131231817;
    public final static int notification_template_icon_bg = 2131231818;
    public final static int notification_template_icon_low_bg = 2131231819;
    public final static int notification_tile_bg = 2131231820;
    public final static int notify_panel_notification_icon_bg = 2131231821;
    /**
     * This field is a blank final, so it is not a constant variable even though its value never
     * changes after class initialization. Its number is therefore not copied into callers; they
     * read it at run time. Each such read may trigger initialization of this class, which the
     * literal constants above do not. It also cannot appear as a case label in a switch, because
     * that needs a constant expression.
     */
    public final static int piclist_icon_default;
    /**
     * Back to literal constants; the value 2131231944 follows the 2131231837 assigned to
     * piclist_icon_default, so the ascending order still holds in declaration order.
     */
    public final static int test_level_drawable = 2131231944;
    /**
     * The final two values are consecutive, 2131231950 and 2131231951, after a gap of five from
     * test_level_drawable.
     */
    public final static int tooltip_frame_dark = 2131231950;
    public final static int tooltip_frame_light = 2131231951;

    static {
        // This is the one and only assignment to piclist_icon_default, and Java requires a blank
        // static final to be assigned exactly once here. Deleting it, or adding a second
        // assignment, is a compile error. The block runs once, when the class is initialized. The
        // value 2131231837 falls between notify_panel_notification_icon_bg at 2131231821 and
        // test_level_drawable at 2131231944, so it keeps the values ascending and unique.
        piclist_icon_default = 2131231837;
    }
}
