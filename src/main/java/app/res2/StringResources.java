/*
 * Gives fixed int values to a long list of names as public static final fields, with no methods
 * and no instance state; callers read a field by name. Most fields take a literal, which makes
 * them compile-time constants that javac copies into every class that reads them. The last nine
 * are blank finals set once by the static block and read at run time. Ordered by value, the names
 * of both kinds fall in character-code order, and every value is distinct, so a new field must
 * take an unused number. Values rise with gaps, so neighbouring fields are not always one apart.
 */
package app.res2;

/**
 * The class is abstract but has no abstract methods and no constructor of its own. The
 * compiler-supplied constructor can only be reached by subclasses, and the expression new
 * StringResources() fails to compile. Every member is static, so callers read values as
 * StringResources.name and never need an instance.
 */
public abstract class StringResources {
  /**
   * This is the lowest value in the class, 2131951616. The next field holds 2131951621, a step of
   * 5, so no field here names the four ints between them. Values are not packed one per field, so
   * code must not find one field's value by adding an offset to another's. The highest literal,
   * 2131952608, is 15531039 below Integer.MAX_VALUE 2147483647, so every value is a positive int.
   * Uppercase letters sort before lowercase ones in character codes, which is why this mixed-case
   * name takes the first slot.
   */
  public static final int CronetProviderClassName=2131951616;

  /**
   * A run of 27 fields starts here and ends at 2131952647's neighbour 2131951647, each value one
   * more than the one above it. If a name is inserted here with a literal that is already taken,
   * two names share one int, and nothing in Java flags it.
   */
  public static final int abc_action_bar_home_description=2131951621;

  public static final int abc_action_bar_up_description=2131951622;

  public static final int abc_action_menu_overflow_description=2131951623;

  public static final int abc_action_mode_done=2131951624;

  public static final int abc_activity_chooser_view_see_all=2131951625;

  public static final int abc_activitychooserview_choose_application=2131951626;

  public static final int abc_capital_off=2131951627;

  public static final int abc_capital_on=2131951628;

  public static final int abc_menu_alt_shortcut_label=2131951629;

  public static final int abc_menu_ctrl_shortcut_label=2131951630;

  public static final int abc_menu_delete_shortcut_label=2131951631;

  public static final int abc_menu_enter_shortcut_label=2131951632;

  public static final int abc_menu_function_shortcut_label=2131951633;

  public static final int abc_menu_meta_shortcut_label=2131951634;

  public static final int abc_menu_shift_shortcut_label=2131951635;

  public static final int abc_menu_space_shortcut_label=2131951636;

  public static final int abc_menu_sym_shortcut_label=2131951637;

  public static final int abc_prepend_shortcut_label=2131951638;

  public static final int abc_search_hint=2131951639;

  public static final int abc_searchview_description_clear=2131951640;

  public static final int abc_searchview_description_query=2131951641;

  public static final int abc_searchview_description_search=2131951642;

  public static final int abc_searchview_description_submit=2131951643;

  public static final int abc_searchview_description_voice=2131951644;

  public static final int abc_shareactionprovider_share_with=2131951645;

  public static final int abc_shareactionprovider_share_with_application=2131951646;

  public static final int abc_toolbar_collapse_description=2131951647;

  /**
   * The previous run continues: 2131951647 is followed by 2131951648 here and 2131951649 on the
   * next field. The run covers 29 consecutive values starting at 2131951621.
   */
  public static final int accept=2131951648;

  /**
   * After 2131951649 the next literal is 2131951658, which leaves 2131951650 to 2131951657 unnamed
   * by literals. Two of those, 2131951654 and 2131951655, go to the first two fields of the static
   * block. Placed between this name and androidx_startup, they keep the ascending order by name.
   */
  public static final int ad=2131951649;

  public static final int androidx_startup=2131951658;

  public static final int app_name=2131951659;

  public static final int app_open_test=2131951660;

  public static final int appbar_scrolling_view_behavior=2131951661;

  /**
   * Twelve consecutive values from 2131951662 to 2131951673 share one prefix. Each literal is a
   * compile-time constant, so a class that reads any of them compiles the number into its own
   * bytecode. That read does not load StringResources at run time.
   */
  public static final int applovin_agree_message=2131951662;

  public static final int applovin_alt_privacy_policy_text=2131951663;

  public static final int applovin_continue_button_text=2131951664;

  public static final int applovin_creative_debugger_disabled_text=2131951665;

  public static final int applovin_creative_debugger_no_ads_text=2131951666;

  public static final int applovin_list_item_image_description=2131951667;

  public static final int applovin_pp_and_tos_title=2131951668;

  public static final int applovin_pp_title=2131951669;

  public static final int applovin_privacy_policy_text=2131951670;

  public static final int applovin_sdk_key=2131951671;

  public static final int applovin_terms_of_service_text=2131951672;

  public static final int applovin_terms_of_use_text=2131951673;

  /**
   * 2131951675 follows 2131951673, leaving 2131951674 unnamed, and the next field resumes at
   * 2131951678. Gaps of one or more values like these appear throughout the sequence.
   */
  public static final int are_you_sure_you_want_to_exit=2131951675;

  /**
   * This opens a run of 50 fields holding 2131951678 through 2131951727 with no gaps. The last
   * value equals this one plus 49.
   */
  public static final int bigo_ad_about_app_default=2131951678;

  public static final int bigo_ad_click_to_try=2131951679;

  public static final int bigo_ad_comment_num_text=2131951680;

  public static final int bigo_ad_cta_default=2131951681;

  public static final int bigo_ad_cta_download_default=2131951682;

  public static final int bigo_ad_description_default=2131951683;

  public static final int bigo_ad_double_video_choose_video=2131951684;

  public static final int bigo_ad_double_video_count_down=2131951685;

  public static final int bigo_ad_download_num_text=2131951686;

  public static final int bigo_ad_feedback_copied=2131951687;

  public static final int bigo_ad_feedback_copy_ad_id=2131951688;

  public static final int bigo_ad_feedback_copy_link=2131951689;

  public static final int bigo_ad_feedback_hide_ads=2131951690;

  public static final int bigo_ad_feedback_link_copied=2131951691;

  public static final int bigo_ad_feedback_rec_rule=2131951692;

  public static final int bigo_ad_feedback_report_ads=2131951693;

  public static final int bigo_ad_feedback_user_privacy=2131951694;

  public static final int bigo_ad_feedback_why_this_ad=2131951695;

  public static final int bigo_ad_form_agree=2131951696;

  public static final int bigo_ad_form_cancel=2131951697;

  public static final int bigo_ad_form_privacy_content=2131951698;

  public static final int bigo_ad_form_privacy_notice=2131951699;

  public static final int bigo_ad_form_question_hint=2131951700;

  public static final int bigo_ad_form_submit=2131951701;

  public static final int bigo_ad_form_warning=2131951702;

  public static final int bigo_ad_ic_application=2131951703;

  public static final int bigo_ad_ic_blank=2131951704;

  public static final int bigo_ad_ic_everyone=2131951705;

  public static final int bigo_ad_ic_recommended=2131951706;

  public static final int bigo_ad_ic_web=2131951707;

  public static final int bigo_ad_interaction_jump_hint=2131951708;

  public static final int bigo_ad_interaction_shake=2131951709;

  public static final int bigo_ad_interaction_slide=2131951710;

  public static final int bigo_ad_interaction_twist=2131951711;

  public static final int bigo_ad_link_copied=2131951712;

  public static final int bigo_ad_lose_reward=2131951713;

  public static final int bigo_ad_multi_img_more_text=2131951714;

  public static final int bigo_ad_resume=2131951715;

  public static final int bigo_ad_skip=2131951716;

  public static final int bigo_ad_skip_video=2131951717;

  public static final int bigo_ad_splash_skip=2131951718;

  public static final int bigo_ad_splash_skip_after=2131951719;

  public static final int bigo_ad_tag=2131951720;

  public static final int bigo_ad_tag_back=2131951721;

  public static final int bigo_ad_tag_close=2131951722;

  public static final int bigo_ad_tag_forward=2131951723;

  public static final int bigo_ad_tag_progressbar=2131951724;

  public static final int bigo_ad_tag_title=2131951725;

  public static final int bigo_ad_title_default=2131951726;

  public static final int bigo_ad_webview_loading=2131951727;

  /**
   * The sequence resumes at 2131951732 after a jump from 2131951727. Literals are copied into
   * callers at compile time, so renumbering a field like this one leaves any already-compiled
   * caller with the old number until that caller is recompiled.
   */
  public static final int bottom_sheet_behavior=2131951732;

  public static final int bottomsheet_action_collapse=2131951733;

  public static final int bottomsheet_action_expand=2131951734;

  public static final int bottomsheet_action_expand_halfway=2131951735;

  public static final int bottomsheet_drag_handle_clicked=2131951736;

  public static final int bottomsheet_drag_handle_content_description=2131951737;

  /**
   * 2131951741 stands alone between 2131951737 above and 2131951745 below. Three unnamed values
   * separate it from each side.
   */
  public static final int buy_now=2131951741;

  /**
   * These are seven consecutive values from 2131951745 to 2131951751. As constant variables they
   * can serve as case labels in a switch over an int, which the nine fields filled in the static
   * block cannot.
   */
  public static final int call_notification_answer_action=2131951745;

  public static final int call_notification_answer_video_action=2131951746;

  public static final int call_notification_decline_action=2131951747;

  public static final int call_notification_hang_up_action=2131951748;

  public static final int call_notification_incoming_text=2131951749;

  public static final int call_notification_ongoing_text=2131951750;

  public static final int call_notification_screening_text=2131951751;

  /**
   * 2131951753 follows 2131951751 with one value skipped. The run continues only to 2131951759,
   * then skips 2131951760 before clear_text_end_icon_content_description.
   */
  public static final int campaign_appName=2131951753;

  public static final int campaign_iconUrl=2131951754;

  public static final int campaign_imageUrl=2131951755;

  public static final int cancel=2131951756;

  public static final int character_counter_content_description=2131951757;

  public static final int character_counter_overflowed_content_description=2131951758;

  public static final int character_counter_pattern=2131951759;

  public static final int clear_text_end_icon_content_description=2131951761;

  public static final int close=2131951762;

  /**
   * This begins 41 unbroken values from 2131951768 to 2131951808 that span two prefixes. The
   * numbers follow sorted name order rather than any grouping by prefix.
   */
  public static final int com_facebook_device_auth_instructions=2131951768;

  public static final int com_facebook_image_download_unknown_error=2131951769;

  public static final int com_facebook_internet_permission_error_message=2131951770;

  public static final int com_facebook_internet_permission_error_title=2131951771;

  public static final int com_facebook_like_button_liked=2131951772;

  public static final int com_facebook_like_button_not_liked=2131951773;

  public static final int com_facebook_loading=2131951774;

  public static final int com_facebook_loginview_cancel_action=2131951775;

  public static final int com_facebook_loginview_log_in_button=2131951776;

  public static final int com_facebook_loginview_log_in_button_continue=2131951777;

  public static final int com_facebook_loginview_log_in_button_long=2131951778;

  public static final int com_facebook_loginview_log_out_action=2131951779;

  public static final int com_facebook_loginview_log_out_button=2131951780;

  public static final int com_facebook_loginview_logged_in_as=2131951781;

  public static final int com_facebook_loginview_logged_in_using_facebook=2131951782;

  public static final int com_facebook_send_button_text=2131951783;

  public static final int com_facebook_share_button_text=2131951784;

  public static final int com_facebook_smart_device_instructions=2131951785;

  public static final int com_facebook_smart_device_instructions_or=2131951786;

  public static final int com_facebook_smart_login_confirmation_cancel=2131951787;

  public static final int com_facebook_smart_login_confirmation_continue_as=2131951788;

  public static final int com_facebook_smart_login_confirmation_title=2131951789;

  public static final int com_facebook_tooltip_default=2131951790;

  public static final int common_google_play_services_enable_button=2131951791;

  public static final int common_google_play_services_enable_text=2131951792;

  public static final int common_google_play_services_enable_title=2131951793;

  public static final int common_google_play_services_install_button=2131951794;

  public static final int common_google_play_services_install_text=2131951795;

  public static final int common_google_play_services_install_title=2131951796;

  public static final int common_google_play_services_notification_channel_name=2131951797;

  public static final int common_google_play_services_notification_ticker=2131951798;

  public static final int common_google_play_services_unknown_issue=2131951799;

  public static final int common_google_play_services_unsupported_text=2131951800;

  public static final int common_google_play_services_update_button=2131951801;

  public static final int common_google_play_services_update_text=2131951802;

  public static final int common_google_play_services_update_title=2131951803;

  public static final int common_google_play_services_updating_text=2131951804;

  public static final int common_google_play_services_wear_update_text=2131951805;

  public static final int common_open_on_phone=2131951806;

  public static final int common_signin_button_text=2131951807;

  public static final int common_signin_button_text_long=2131951808;

  /**
   * From here the spacing widens. 2131951810, 2131951812 and 2131951816 on the next fields each
   * skip one or more values.
   */
  public static final int content_mail_fixback_rate=2131951810;

  public static final int copy=2131951812;

  /**
   * 2131951816 is followed by 2131951820 on the next field. The static block assigns 2131951817
   * from that gap to countdown_close, matching copy_toast_msg sorting before countdown_close and
   * countdown_close before decline.
   */
  public static final int copy_toast_msg=2131951816;

  public static final int decline=2131951820;

  public static final int defaults=2131951825;

  /**
   * Values 2131951831 to 2131951834 are consecutive. Then 2131951835 is skipped before 2131951836,
   * and the jump to 2131951843 leaves six more unnamed.
   */
  public static final int desc_error_google_play=2131951831;

  public static final int desc_error_google_play_service=2131951832;

  public static final int desc_error_network=2131951833;

  public static final int desc_error_unknown=2131951834;

  public static final int desc_invalid_app_identifier=2131951836;

  public static final int desc_unauthorized_modification_services=2131951843;

  public static final int desc_unstable_network=2131951844;

  public static final int desc_warning_google_play=2131951845;

  /**
   * These are seventeen consecutive values from 2131951855 to 2131951871. Within the run the word
   * after dy decides order, so the dyAction_ values 2131951855 to 2131951859 come before the
   * dyEffect_ and dyStrategy_ ones.
   */
  public static final int dyAction_getClick=2131951855;

  public static final int dyAction_getLogicClick=2131951856;

  public static final int dyAction_getLongClick=2131951857;

  public static final int dyAction_getMove=2131951858;

  public static final int dyAction_getWobble=2131951859;

  public static final int dyEffect_getCountDown=2131951860;

  public static final int dyEffect_getVisible=2131951861;

  public static final int dyEffect_getVisibleParam=2131951862;

  public static final int dyEffect_getWobble=2131951863;

  public static final int dyStrategy_feedback=2131951864;

  public static final int dyStrategy_getActivity=2131951865;

  public static final int dyStrategy_getClose=2131951866;

  public static final int dyStrategy_getDeeplink=2131951867;

  public static final int dyStrategy_getDownload=2131951868;

  public static final int dyStrategy_notice=2131951869;

  public static final int dyStrategy_permissionInfo=2131951870;

  public static final int dyStrategy_privateAddress=2131951871;

  /**
   * 2131951880 and 2131951881 follow a jump over eight unnamed values from 2131951871. 2131951888
   * comes after six more unnamed values.
   */
  public static final int error_a11y_label=2131951880;

  public static final int error_icon_content_description=2131951881;

  public static final int exit=2131951888;

  /**
   * This prefix group begins with nine consecutive values from 2131951890 to 2131951898. The
   * group's last field holds 2131951900, so one value inside the same prefix, 2131951899, has no
   * name here.
   */
  public static final int exo_controls_fastforward_description=2131951890;

  public static final int exo_controls_next_description=2131951891;

  public static final int exo_controls_pause_description=2131951892;

  public static final int exo_controls_play_description=2131951893;

  public static final int exo_controls_previous_description=2131951894;

  public static final int exo_controls_repeat_all_description=2131951895;

  public static final int exo_controls_repeat_off_description=2131951896;

  public static final int exo_controls_repeat_one_description=2131951897;

  public static final int exo_controls_rewind_description=2131951898;

  public static final int exo_controls_stop_description=2131951900;

  public static final int expand_button_title=2131951901;

  public static final int exposed_dropdown_menu_content_description=2131951903;

  public static final int fab_transformation_scrim_behavior=2131951905;

  public static final int fab_transformation_sheet_behavior=2131951906;

  /**
   * 2131951910 opens a run that ends at 2131951913. The static block takes 2131951914 and
   * 2131951916 right after it, and the literal on the fcm_ line resumes at 2131951918.
   */
  public static final int facebook_app_id=2131951910;

  public static final int fallback_menu_item_copy_link=2131951911;

  public static final int fallback_menu_item_open_in_browser=2131951912;

  public static final int fallback_menu_item_share_link=2131951913;

  public static final int fcm_fallback_notification_channel_label=2131951918;

  /**
   * 2131951944 follows 2131951918 after 25 unnamed values. The fields below keep widening the
   * spacing, to 2131951962 and then 2131951965.
   */
  public static final int gmail_package=2131951944;

  public static final int hide_bottom_view_on_scroll_behavior=2131951962;

  /**
   * 2131951965 here and 2131951977 on the next field leave 2131951966 to 2131951976 without a
   * literal. Four of them, 2131951969 to 2131951972, are the init_ values assigned in the static
   * block.
   */
  public static final int icon_content_description=2131951965;

  public static final int item_view_role_description=2131951977;

  /**
   * 2131952030 is 53 above 2131951977 on the field before it. The number of fields between two
   * names says nothing about how far apart their values are.
   */
  public static final int loading_ads=2131952030;

  /**
   * These are eleven consecutive values, 2131952044 to 2131952054.
   */
  public static final int m3_sys_motion_easing_emphasized=2131952044;

  public static final int m3_sys_motion_easing_emphasized_accelerate=2131952045;

  public static final int m3_sys_motion_easing_emphasized_decelerate=2131952046;

  public static final int m3_sys_motion_easing_emphasized_path_data=2131952047;

  public static final int m3_sys_motion_easing_legacy=2131952048;

  public static final int m3_sys_motion_easing_legacy_accelerate=2131952049;

  public static final int m3_sys_motion_easing_legacy_decelerate=2131952050;

  public static final int m3_sys_motion_easing_linear=2131952051;

  public static final int m3_sys_motion_easing_standard=2131952052;

  public static final int m3_sys_motion_easing_standard_accelerate=2131952053;

  public static final int m3_sys_motion_easing_standard_decelerate=2131952054;

  /**
   * 2131952112 is 58 above 2131952054, the largest step between neighbouring literals in the
   * class. This prefix sorts after m3_ and before mail_ because the characters '3', uppercase 'S'
   * and lowercase 'a' rise in that order in character codes.
   */
  public static final int mSplashData_setAdClickText=2131952112;

  public static final int mSplashData_setAppInfo=2131952113;

  public static final int mSplashData_setCountDownText=2131952114;

  public static final int mSplashData_setLogoImage=2131952115;

  public static final int mSplashData_setLogoText=2131952116;

  public static final int mSplashData_setNoticeImage=2131952117;

  public static final int mail_fixback_rated=2131952119;

  /**
   * These are twenty-two consecutive values from 2131952121 to 2131952142, with one unnamed value
   * on each side of the run.
   */
  public static final int material_clock_display_divider=2131952121;

  public static final int material_clock_toggle_content_description=2131952122;

  public static final int material_hour_24h_suffix=2131952123;

  public static final int material_hour_selection=2131952124;

  public static final int material_hour_suffix=2131952125;

  public static final int material_minute_selection=2131952126;

  public static final int material_minute_suffix=2131952127;

  public static final int material_motion_easing_accelerated=2131952128;

  public static final int material_motion_easing_decelerated=2131952129;

  public static final int material_motion_easing_emphasized=2131952130;

  public static final int material_motion_easing_linear=2131952131;

  public static final int material_motion_easing_standard=2131952132;

  public static final int material_slider_range_end=2131952133;

  public static final int material_slider_range_start=2131952134;

  public static final int material_slider_value=2131952135;

  public static final int material_timepicker_am=2131952136;

  public static final int material_timepicker_clock_mode_description=2131952137;

  public static final int material_timepicker_hour=2131952138;

  public static final int material_timepicker_minute=2131952139;

  public static final int material_timepicker_pm=2131952140;

  public static final int material_timepicker_select_time=2131952141;

  public static final int material_timepicker_text_input_mode_description=2131952142;

  /**
   * Forty-three consecutive values run from 2131952144 through 2131952186. The field just below
   * the run, at 2131952188, skips 2131952187.
   */
  public static final int mbridge_cm_feedback_btn_text=2131952144;

  public static final int mbridge_cm_feedback_dialog_close_close=2131952145;

  public static final int mbridge_cm_feedback_dialog_close_submit=2131952146;

  public static final int mbridge_cm_feedback_dialog_content_fraud=2131952147;

  public static final int mbridge_cm_feedback_dialog_content_misleading=2131952148;

  public static final int mbridge_cm_feedback_dialog_content_not_play=2131952149;

  public static final int mbridge_cm_feedback_dialog_content_other=2131952150;

  public static final int mbridge_cm_feedback_dialog_content_por_violence=2131952151;

  public static final int mbridge_cm_feedback_dialog_content_sound_problems=2131952152;

  public static final int mbridge_cm_feedback_dialog_privacy_des=2131952153;

  public static final int mbridge_cm_feedback_dialog_submit_notice=2131952154;

  public static final int mbridge_cm_feedback_dialog_title=2131952155;

  public static final int mbridge_download_notify_cancel=2131952156;

  public static final int mbridge_download_notify_continue=2131952157;

  public static final int mbridge_download_notify_download_failed=2131952158;

  public static final int mbridge_download_notify_download_finish_to_install=2131952159;

  public static final int mbridge_download_notify_download_interrupt=2131952160;

  public static final int mbridge_download_notify_downloading=2131952161;

  public static final int mbridge_download_notify_ins=2131952162;

  public static final int mbridge_download_notify_ins_progress_des=2131952163;

  public static final int mbridge_download_notify_network_error=2131952164;

  public static final int mbridge_download_notify_open=2131952165;

  public static final int mbridge_download_notify_open_progress_des=2131952166;

  public static final int mbridge_download_notify_pause=2131952167;

  public static final int mbridge_download_notify_prefix_download=2131952168;

  public static final int mbridge_download_notify_prefix_pause=2131952169;

  public static final int mbridge_download_notify_start_download=2131952170;

  public static final int mbridge_download_notify_update_finish_to_install=2131952171;

  public static final int mbridge_download_notify_update_package=2131952172;

  public static final int mbridge_reward_appdesc=2131952173;

  public static final int mbridge_reward_apptitle=2131952174;

  public static final int mbridge_reward_clickable_cta_btntext=2131952175;

  public static final int mbridge_reward_endcard_ad=2131952176;

  public static final int mbridge_reward_endcard_vast_notice=2131952177;

  public static final int mbridge_reward_heat_count_unit=2131952178;

  public static final int mbridge_reward_install=2131952179;

  public static final int mbridge_reward_video_view_reward_time_complete=2131952180;

  public static final int mbridge_reward_video_view_reward_time_left=2131952181;

  public static final int mbridge_reward_video_view_reward_time_left_skip_time=2131952182;

  public static final int mbridge_reward_viewed_text_str=2131952183;

  public static final int mbridge_splash_count_time_can_skip=2131952184;

  public static final int mbridge_splash_count_time_can_skip_not=2131952185;

  public static final int mbridge_splash_count_time_can_skip_s=2131952186;

  public static final int messenger_send_button_text=2131952188;

  /**
   * This starts 65 consecutive values from 2131952203 to 2131952267. The run carries on past this
   * prefix into the three native_ fields, again numbering by sorted name rather than by prefix.
   */
  public static final int mtrl_badge_numberless_content_description=2131952203;

  public static final int mtrl_checkbox_button_icon_path_checked=2131952204;

  public static final int mtrl_checkbox_button_icon_path_group_name=2131952205;

  public static final int mtrl_checkbox_button_icon_path_indeterminate=2131952206;

  public static final int mtrl_checkbox_button_icon_path_name=2131952207;

  public static final int mtrl_checkbox_button_path_checked=2131952208;

  public static final int mtrl_checkbox_button_path_group_name=2131952209;

  public static final int mtrl_checkbox_button_path_name=2131952210;

  public static final int mtrl_checkbox_button_path_unchecked=2131952211;

  public static final int mtrl_checkbox_state_description_checked=2131952212;

  public static final int mtrl_checkbox_state_description_indeterminate=2131952213;

  public static final int mtrl_checkbox_state_description_unchecked=2131952214;

  public static final int mtrl_chip_close_icon_content_description=2131952215;

  public static final int mtrl_exceed_max_badge_number_content_description=2131952216;

  public static final int mtrl_exceed_max_badge_number_suffix=2131952217;

  public static final int mtrl_picker_a11y_next_month=2131952218;

  public static final int mtrl_picker_a11y_prev_month=2131952219;

  public static final int mtrl_picker_announce_current_range_selection=2131952220;

  public static final int mtrl_picker_announce_current_selection=2131952221;

  public static final int mtrl_picker_announce_current_selection_none=2131952222;

  public static final int mtrl_picker_cancel=2131952223;

  public static final int mtrl_picker_confirm=2131952224;

  public static final int mtrl_picker_date_header_selected=2131952225;

  public static final int mtrl_picker_date_header_title=2131952226;

  public static final int mtrl_picker_date_header_unselected=2131952227;

  public static final int mtrl_picker_day_of_week_column_header=2131952228;

  public static final int mtrl_picker_end_date_description=2131952229;

  public static final int mtrl_picker_invalid_format=2131952230;

  public static final int mtrl_picker_invalid_format_example=2131952231;

  public static final int mtrl_picker_invalid_format_use=2131952232;

  public static final int mtrl_picker_invalid_range=2131952233;

  public static final int mtrl_picker_navigate_to_current_year_description=2131952234;

  public static final int mtrl_picker_navigate_to_year_description=2131952235;

  public static final int mtrl_picker_out_of_range=2131952236;

  public static final int mtrl_picker_range_header_only_end_selected=2131952237;

  public static final int mtrl_picker_range_header_only_start_selected=2131952238;

  public static final int mtrl_picker_range_header_selected=2131952239;

  public static final int mtrl_picker_range_header_title=2131952240;

  public static final int mtrl_picker_range_header_unselected=2131952241;

  public static final int mtrl_picker_save=2131952242;

  public static final int mtrl_picker_start_date_description=2131952243;

  public static final int mtrl_picker_text_input_date_hint=2131952244;

  public static final int mtrl_picker_text_input_date_range_end_hint=2131952245;

  public static final int mtrl_picker_text_input_date_range_start_hint=2131952246;

  public static final int mtrl_picker_text_input_day_abbr=2131952247;

  public static final int mtrl_picker_text_input_month_abbr=2131952248;

  public static final int mtrl_picker_text_input_year_abbr=2131952249;

  public static final int mtrl_picker_today_description=2131952250;

  public static final int mtrl_picker_toggle_to_calendar_input_mode=2131952251;

  public static final int mtrl_picker_toggle_to_day_selection=2131952252;

  public static final int mtrl_picker_toggle_to_text_input_mode=2131952253;

  public static final int mtrl_picker_toggle_to_year_selection=2131952254;

  public static final int mtrl_switch_thumb_group_name=2131952255;

  public static final int mtrl_switch_thumb_path_checked=2131952256;

  public static final int mtrl_switch_thumb_path_morphing=2131952257;

  public static final int mtrl_switch_thumb_path_name=2131952258;

  public static final int mtrl_switch_thumb_path_pressed=2131952259;

  public static final int mtrl_switch_thumb_path_unchecked=2131952260;

  public static final int mtrl_switch_track_decoration_path=2131952261;

  public static final int mtrl_switch_track_path=2131952262;

  public static final int mtrl_timepicker_cancel=2131952263;

  public static final int mtrl_timepicker_confirm=2131952264;

  public static final int native_body=2131952265;

  public static final int native_headline=2131952266;

  public static final int native_media_view=2131952267;

  /**
   * 2131952281 is 14 above 2131952267. The next run of 14 consecutive values starts at 2131952285.
   */
  public static final int not_set=2131952281;

  public static final int notifications_permission_confirm=2131952285;

  public static final int notifications_permission_decline=2131952286;

  public static final int notifications_permission_title=2131952287;

  public static final int offline_dialog_image_description=2131952289;

  public static final int offline_dialog_text=2131952290;

  public static final int offline_notification_text=2131952291;

  public static final int offline_notification_title=2131952292;

  public static final int offline_notification_title_with_advertiser=2131952293;

  public static final int offline_opt_in_confirm=2131952294;

  public static final int offline_opt_in_decline=2131952295;

  public static final int offline_opt_in_message=2131952296;

  public static final int offline_opt_in_title=2131952297;

  public static final int oh_no=2131952298;

  /**
   * 2131952308 here and the four fields from 2131952310 skip 2131952309 between them.
   */
  public static final int password_toggle_content_description=2131952308;

  public static final int path_password_eye=2131952310;

  public static final int path_password_eye_mask_strike_through=2131952311;

  public static final int path_password_eye_mask_visible=2131952312;

  public static final int path_password_strike_through=2131952313;

  public static final int please_feedback=2131952325;

  public static final int preference_copied=2131952340;

  public static final int rate_start_event=2131952352;

  public static final int rate_us=2131952353;

  public static final int rating_invitation=2131952358;

  public static final int remove_ads=2131952365;

  public static final int remove_all_anoying_ads_forever_by_just=2131952366;

  public static final int s1=2131952374;

  public static final int s2=2131952375;

  public static final int s3=2131952376;

  public static final int s4=2131952377;

  public static final int s5=2131952378;

  public static final int s6=2131952379;

  public static final int s7=2131952380;

  /**
   * 2131952386 to 2131952389 are consecutive. The next literal, 2131952409, is 20 higher.
   */
  public static final int search_menu_title=2131952386;

  public static final int searchbar_scrolling_view_behavior=2131952387;

  public static final int searchview_clear_text_content_description=2131952388;

  public static final int searchview_navigation_content_description=2131952389;

  public static final int side_sheet_accessibility_pane_title=2131952409;

  public static final int side_sheet_behavior=2131952410;

  public static final int status_bar_notification_info_overflow=2131952418;

  public static final int subject_mail_fixback_rate=2131952422;

  public static final int summary_collapsed_preference_list=2131952426;

  public static final int thanks_feedback=2131952434;

  public static final int the_best_we_can_get=2131952435;

  public static final int title_error_google_play=2131952445;

  public static final int title_error_unknown=2131952446;

  /**
   * This opens the longest unbroken run in the class: 122 fields holding 2131952454 through
   * 2131952575, each one above the field before it. tt_web_title_default therefore equals this
   * value plus 121.
   */
  public static final int tt_00_00=2131952454;

  public static final int tt_ad_close_text=2131952455;

  public static final int tt_ad_data_error=2131952456;

  public static final int tt_ad_is_closed=2131952457;

  public static final int tt_ad_logo_txt=2131952458;

  public static final int tt_add_bad_reason=2131952459;

  public static final int tt_adslot_empty=2131952460;

  public static final int tt_adslot_id_error=2131952461;

  public static final int tt_adslot_size_empty=2131952462;

  public static final int tt_app_empty=2131952463;

  public static final int tt_bad=2131952464;

  public static final int tt_banner_ad_load_image_error=2131952465;

  public static final int tt_choose_language=2131952466;

  public static final int tt_comment_num=2131952467;

  public static final int tt_content_type=2131952468;

  public static final int tt_count_down_view=2131952469;

  public static final int tt_dislike_header_tv_back=2131952470;

  public static final int tt_dislike_header_tv_title=2131952471;

  public static final int tt_display_error=2131952472;

  public static final int tt_done=2131952473;

  public static final int tt_error_access_method_pass=2131952474;

  public static final int tt_error_ad_able_false_msg=2131952475;

  public static final int tt_error_ad_type=2131952476;

  public static final int tt_error_adtype_differ=2131952477;

  public static final int tt_error_apk_sign_check_error=2131952478;

  public static final int tt_error_bidding_type=2131952479;

  public static final int tt_error_code_adcount_error=2131952480;

  public static final int tt_error_code_click_event_error=2131952481;

  public static final int tt_error_device_ip=2131952482;

  public static final int tt_error_empty_content=2131952483;

  public static final int tt_error_image_size=2131952484;

  public static final int tt_error_interstitial_version=2131952485;

  public static final int tt_error_media_id=2131952486;

  public static final int tt_error_media_type=2131952487;

  public static final int tt_error_new_register_limit=2131952488;

  public static final int tt_error_origin_ad_error=2131952489;

  public static final int tt_error_package_name=2131952490;

  public static final int tt_error_redirect=2131952491;

  public static final int tt_error_request_invalid=2131952492;

  public static final int tt_error_slot_id_app_id_differ=2131952493;

  public static final int tt_error_splash_ad_type=2131952494;

  public static final int tt_error_union_os_error=2131952495;

  public static final int tt_error_union_sdk_too_old=2131952496;

  public static final int tt_error_unknow=2131952497;

  public static final int tt_error_update_version=2131952498;

  public static final int tt_error_verify_reward=2131952499;

  public static final int tt_feedback_experience_text=2131952500;

  public static final int tt_feedback_submit_text=2131952501;

  public static final int tt_feedback_thank_text=2131952502;

  public static final int tt_feel_hint=2131952503;

  public static final int tt_frequent_call_erroe=2131952504;

  public static final int tt_full_screen_skip_tx=2131952505;

  public static final int tt_good=2131952506;

  public static final int tt_init_setting_config_not_complete=2131952507;

  public static final int tt_insert_ad_load_image_error=2131952508;

  public static final int tt_lack_android_manifest_configuration=2131952509;

  public static final int tt_like_this_ad=2131952510;

  public static final int tt_load_creative_icon_error=2131952511;

  public static final int tt_load_creative_icon_response_error=2131952512;

  public static final int tt_loading_language=2131952513;

  public static final int tt_logo_cn=2131952514;

  public static final int tt_logo_en=2131952515;

  public static final int tt_msgPlayable=2131952516;

  public static final int tt_multiple_ad_indicator=2131952517;

  public static final int tt_negtiveBtnBtnText=2131952518;

  public static final int tt_negtive_txt=2131952519;

  public static final int tt_net_error=2131952520;

  public static final int tt_no_ad=2131952521;

  public static final int tt_no_ad_parse=2131952522;

  public static final int tt_no_network=2131952523;

  public static final int tt_not_bad=2131952524;

  public static final int tt_other_reason=2131952525;

  public static final int tt_parse_fail=2131952526;

  public static final int tt_postiveBtnText=2131952527;

  public static final int tt_postiveBtnTextPlayable=2131952528;

  public static final int tt_postive_txt=2131952529;

  public static final int tt_privacy_title=2131952530;

  public static final int tt_reder_ad_load_timeout=2131952531;

  public static final int tt_render_diff_template_invalid=2131952532;

  public static final int tt_render_fail_meta_invalid=2131952533;

  public static final int tt_render_fail_template_parse_error=2131952534;

  public static final int tt_render_fail_timeout=2131952535;

  public static final int tt_render_fail_unknown=2131952536;

  public static final int tt_render_main_template_invalid=2131952537;

  public static final int tt_render_render_parse_error=2131952538;

  public static final int tt_report_this_ad=2131952539;

  public static final int tt_request_body_error=2131952540;

  public static final int tt_request_pb_error=2131952541;

  public static final int tt_reward_feedback=2131952542;

  public static final int tt_reward_full_skip=2131952543;

  public static final int tt_reward_msg=2131952544;

  public static final int tt_reward_screen_skip_tx=2131952545;

  public static final int tt_ror_code_show_event_error=2131952546;

  public static final int tt_select_reason=2131952547;

  public static final int tt_skip_ad_time_text=2131952548;

  public static final int tt_slide_up_3d=2131952549;

  public static final int tt_splash_ad_load_image_error=2131952550;

  public static final int tt_splash_brush_mask_hint=2131952551;

  public static final int tt_splash_brush_mask_title=2131952552;

  public static final int tt_splash_cache_expired_error=2131952553;

  public static final int tt_splash_cache_parse_error=2131952554;

  public static final int tt_splash_default_click_shake=2131952555;

  public static final int tt_splash_not_have_cache_error=2131952556;

  public static final int tt_splash_rock_text=2131952557;

  public static final int tt_splash_rock_top_text=2131952558;

  public static final int tt_splash_wriggle_text=2131952559;

  public static final int tt_splash_wriggle_top_text=2131952560;

  public static final int tt_splash_wriggle_top_text_style_17=2131952561;

  public static final int tt_suggestion_commit=2131952562;

  public static final int tt_sys_error=2131952563;

  public static final int tt_template_load_fail=2131952564;

  public static final int tt_text_privacy_app_version=2131952565;

  public static final int tt_text_privacy_development=2131952566;

  public static final int tt_try_now=2131952567;

  public static final int tt_video_bytesize=2131952568;

  public static final int tt_video_dial_phone=2131952569;

  public static final int tt_video_download_apk=2131952570;

  public static final int tt_video_mobile_go_detail=2131952571;

  public static final int tt_video_retry_des_txt=2131952572;

  public static final int tt_video_without_wifi_tips=2131952573;

  public static final int tt_wap_empty=2131952574;

  public static final int tt_web_title_default=2131952575;

  /**
   * After 2131952575 the literals step to 2131952579, 2131952580, 2131952583 and 2131952584,
   * skipping a few values between each pair.
   */
  public static final int unauthorized_modification_services=2131952579;

  public static final int undefined_error=2131952580;

  public static final int v7_preference_off=2131952583;

  public static final int v7_preference_on=2131952584;

  public static final int volume_down=2131952589;

  public static final int volume_up=2131952590;

  /**
   * The last run, 2131952604 to 2131952608, holds the highest literal in the class. A field added
   * with a higher value still has room up to Integer.MAX_VALUE.
   */
  public static final int warning=2131952604;

  public static final int warning_google_play=2131952605;

  public static final int watermark_label_prefix=2131952606;

  public static final int we_like_you_too=2131952607;

  public static final int well_comeback=2131952608;

  /**
   * This is the first of nine blank finals, declared without an initializer. The static block must
   * assign each exactly once or compilation fails, and a second assignment there is also rejected.
   * None of the nine can appear as a switch case label or an annotation element value.
   */
  public static final int adjust_env;

  public static final int adjust_token;

  public static final int countdown_close;

  /**
   * Another class reading this field, or any of the other eight, does a field access at run time.
   * That access loads StringResources and runs the static block before returning the value. The
   * literal fields above never cause this, because their numbers are already inlined.
   */
  public static final int fb_appid;

  public static final int fb_ctoken;

  /**
   * Callers read these values at run time, so changing a number in the static block takes effect
   * without recompiling them, unlike the literal fields above.
   */
  public static final int init_adjust_fail;

  public static final int init_adjust_success;

  public static final int init_fb_fail;

  public static final int init_fb_success;

  // Assigned at class initialization, so these are not compile-time constants.
  static {
    // 2131951654 falls in the stretch between ad at 2131951649 and androidx_startup at 2131951658
    // that no literal uses. That is the slot sorted name order gives this field.
    adjust_env=2131951654;
    // This is one above the value on the line before, so the pair stays consecutive in name order.
    adjust_token=2131951655;
    // 2131951817 lies between copy_toast_msg at 2131951816 and decline at 2131951820. No literal
    // field uses it, so it stays unique.
    countdown_close=2131951817;
    // 2131951914 is one above fallback_menu_item_share_link at 2131951913 and two below the next
    // assignment's 2131951916, leaving 2131951915 unnamed.
    fb_appid=2131951914;
    fb_ctoken=2131951916;
    // The four init_ values run consecutively from 2131951969 to 2131951972. They sit inside the
    // gap between icon_content_description at 2131951965 and item_view_role_description at
    // 2131951977, in the same sorted-name order.
    init_adjust_fail=2131951969;
    init_adjust_success=2131951970;
    init_fb_fail=2131951971;
    // A class might read one of these during its own initialization while the same thread is still
    // initializing StringResources. That read sees 0, the int default, because the assignments
    // have not run yet, and 0 matches none of the values here.
    init_fb_success=2131951972;
  }

}
