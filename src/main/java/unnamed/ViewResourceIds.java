/*
 * Holds compile-time int constants, one per named resource, listed in increasing numeric order.
 * The final class has no methods and is never instantiated; it only supplies values for other code
 * to pass wherever a resource id is expected.
 */
package unnamed;

public final class ViewResourceIds {
  /**
   * Because these are compile-time constants, their values are copied into any class that uses
   * them. Editing one takes effect there only after that class is recompiled.
   */
  public static final int abc_action_bar_title_item = 2131296256;
  public static final int abc_action_bar_up_container = 2131296257;
  public static final int abc_action_menu_item_layout = 2131296258;
  public static final int abc_action_menu_layout = 2131296259;
  public static final int abc_action_mode_bar = 2131296260;
  public static final int abc_action_mode_close_item_material = 2131296261;
  public static final int abc_activity_chooser_view = 2131296262;
  public static final int abc_activity_chooser_view_list_item = 2131296263;
  public static final int abc_alert_dialog_button_bar_material = 2131296264;
  public static final int abc_alert_dialog_material = 2131296265;
  public static final int abc_alert_dialog_title_material = 2131296266;
  /**
   * The sequence skips 2131296267 here, so the ids are not one contiguous run and cannot be
   * computed by offsetting from another constant.
   */
  public static final int abc_dialog_title_material = 2131296268;
  public static final int abc_expanded_menu_layout = 2131296269;
  public static final int abc_list_menu_item_checkbox = 2131296270;
  public static final int abc_list_menu_item_icon = 2131296271;
  public static final int abc_list_menu_item_layout = 2131296272;
  public static final int abc_list_menu_item_radio = 2131296273;
  public static final int abc_popup_menu_header_item_layout = 2131296274;
  public static final int abc_popup_menu_item_layout = 2131296275;
  public static final int abc_screen_content_include = 2131296276;
  public static final int abc_screen_simple = 2131296277;
  public static final int abc_screen_simple_overlay_action_mode = 2131296278;
  public static final int abc_screen_toolbar = 2131296279;
  public static final int abc_search_dropdown_item_icons_2line = 2131296280;
  public static final int abc_search_view = 2131296281;
  public static final int abc_select_dialog_material = 2131296282;
  public static final int abc_tooltip = 2131296283;
  /**
   * The numbering jumps after abc_tooltip, and ids 2131296284 through 2131296298 are not listed in
   * this class.
   */
  public static final int crop_image_activity = 2131296299;
  public static final int crop_image_view = 2131296300;
  public static final int notification_action = 2131296306;
  public static final int notification_action_tombstone = 2131296307;
  public static final int notification_template_custom_big = 2131296308;
  public static final int notification_template_icon_group = 2131296309;
  public static final int notification_template_part_chronometer = 2131296310;
  public static final int notification_template_part_time = 2131296311;
  public static final int select_dialog_item_material = 2131296312;
  public static final int select_dialog_multichoice_material = 2131296313;
  public static final int select_dialog_singlechoice_material = 2131296314;
  /**
   * The numbering also skips 2131296315 and 2131296316 before this last constant.
   */
  public static final int support_simple_spinner_dropdown_item = 2131296317;
}
