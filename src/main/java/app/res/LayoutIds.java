/*
 * Holds named int constants in the same form as DrawableIds: each is a static final int set from a
 * literal, all are distinct, and the values rise strictly from one declaration to the next, with
 * no methods or changing state. Its values run from 2131361792 to 2131361866, above every value in
 * DrawableIds, so the two classes share no number.
 */
package app.res;

/**
 * Final and static-only like DrawableIds; its constants are inlined into readers at compile time,
 * so renumbering one needs those readers rebuilt.
 */
public final class LayoutIds {

  /**
   * First block: 28 consecutive values, 2131361792 through 2131361819 at abc_tooltip.
   */
  public static final int abc_action_bar_title_item
                        = 2131361792;
  public static final int abc_action_bar_up_container
                        = 2131361793;
  public static final int abc_action_menu_item_layout
                        = 2131361794;
  public static final int abc_action_menu_layout
                        = 2131361795;
  public static final int abc_action_mode_bar
                        = 2131361796;
  public static final int abc_action_mode_close_item_material
                        = 2131361797;
  public static final int abc_activity_chooser_view
                        = 2131361798;
  public static final int abc_activity_chooser_view_list_item
                        = 2131361799;
  public static final int abc_alert_dialog_button_bar_material
                        = 2131361800;
  public static final int abc_alert_dialog_material
                        = 2131361801;
  public static final int abc_alert_dialog_title_material
                        = 2131361802;
  public static final int abc_cascading_menu_item_layout
                        = 2131361803;
  public static final int abc_dialog_title_material
                        = 2131361804;
  public static final int abc_expanded_menu_layout
                        = 2131361805;
  public static final int abc_list_menu_item_checkbox
                        = 2131361806;
  public static final int abc_list_menu_item_icon
                        = 2131361807;
  public static final int abc_list_menu_item_layout
                        = 2131361808;
  public static final int abc_list_menu_item_radio
                        = 2131361809;
  public static final int abc_popup_menu_header_item_layout
                        = 2131361810;
  public static final int abc_popup_menu_item_layout
                        = 2131361811;
  public static final int abc_screen_content_include
                        = 2131361812;
  public static final int abc_screen_simple
                        = 2131361813;
  public static final int abc_screen_simple_overlay_action_mode
                        = 2131361814;
  public static final int abc_screen_toolbar
                        = 2131361815;
  public static final int abc_search_dropdown_item_icons_2line
                        = 2131361816;
  public static final int abc_search_view
                        = 2131361817;
  public static final int abc_select_dialog_material
                        = 2131361818;
  public static final int abc_tooltip
                        = 2131361819;
  /**
   * After 15 unused numbers, 2131361820 to 2131361834, this constant stands alone at 2131361835,
   * and 2131361836 to 2131361839 are also unused.
   */
  public static final int custom_dialog
                        = 2131361835;
  /**
   * Six consecutive values follow, 2131361840 to 2131361845.
   */
  public static final int notification_action
                        = 2131361840;
  public static final int notification_action_tombstone
                        = 2131361841;
  public static final int notification_template_custom_big
                        = 2131361842;
  public static final int notification_template_icon_group
                        = 2131361843;
  public static final int notification_template_part_chronometer
                        = 2131361844;
  public static final int notification_template_part_time
                        = 2131361845;
  /**
   * Final block, after 17 unused numbers from 2131361846 to 2131361862: four consecutive values
   * from 2131361863 to 2131361866.
   */
  public static final int select_dialog_item_material
                        = 2131361863;
  public static final int select_dialog_multichoice_material
                        = 2131361864;
  public static final int select_dialog_singlechoice_material
                        = 2131361865;
  /**
   * Largest value in this class; 2131361866 stays below the int maximum of 2147483647, so further
   * values can follow in sequence without overflow.
   */
  public static final int support_simple_spinner_dropdown_item
                        = 2131361866;
}
