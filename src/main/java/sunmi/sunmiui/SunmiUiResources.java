/*
 * Holds integer identifiers for animations, styles, dimensions, view ids, layouts, drawables,
 * colors and styleable attributes. Each kind sits in its own nested holder class, so a caller
 * writes, for example, SunmiUiResources.Layout.item_lv. Apart from the two styleable arrays, every
 * value is a compile-time int constant. Java inlines those into any class that reads them, so a
 * changed number here only reaches callers once they are recompiled. The Styleable group works
 * differently from the rest: its int constants are positions into its int arrays, not identifiers,
 * so the two must be kept in step.
 */
package sunmi.sunmiui;

/**
 * Resource identifiers used by the sunmi UI components.
 */
public final class SunmiUiResources {
    /**
     * The private constructor, together with final on the class, stops the outer class from being
     * instantiated or subclassed, so it serves only as a namespace for the nested groups.
     */
    private SunmiUiResources() {}

    /**
     * Holds the single animation identifier. Like every group below, it has a private constructor
     * and only static members, so it is never instantiated and all access goes through the class
     * name.
     */
    public static final class Anim {
        private Anim() {}

        public static final int loading_anim = 2131034124;
    }

    /**
     * Style identifiers. The name edit appears both here and in Id with different values:
     * 2131427702 here and 2131689858 in Id. Callers must therefore qualify it with its group,
     * because a static on-demand import of both Style and Id would make an unqualified edit
     * ambiguous and fail to compile.
     */
    public static final class Style {
        private Style() {}

        /**
         * AppBaseTheme and AppTheme are separate constants with adjacent values. Nothing in this
         * class links one style to another, so adjacency says nothing about how the styles relate.
         */
        public static final int AppBaseTheme = 2131427480;
        public static final int AppTheme = 2131427481;
        public static final int defaultDialogStyle = 2131427699;
        public static final int dialog_text = 2131427700;
        public static final int dialog_text_16_9 = 2131427701;
        public static final int edit = 2131427702;
    }

    /**
     * Dimension identifiers. The two entries differ only by the T1 suffix and hold distinct
     * values, and nothing in this class picks between them.
     */
    public static final class Dimen {
        private Dimen() {}

        public static final int itemHeight = 2131361793;
        public static final int itemHeightT1 = 2131361794;
    }

    /**
     * View identifiers. Several names here are reused in other groups with different numbers: bg
     * also appears in Color, clear and enter in Drawable, and edit in Style. The numbers do not
     * follow name order; for example, back is 2131690158 while bg is 2131689841. No range or
     * ordering can be inferred from a constant's place in this list.
     */
    public static final class Id {
        private Id() {}

        public static final int back = 2131690158;
        public static final int back_ib = 2131690159;
        public static final int bg = 2131689841;
        public static final int btnTxt = 2131689870;
        public static final int btn_add = 2131690161;
        public static final int btn_cancel = 2131689845;
        public static final int btn_menu = 2131690165;
        public static final int btn_reduce = 2131690163;
        public static final int clamp = 2131689588;
        public static final int clear = 2131689856;
        public static final int code = 2131689852;
        public static final int content = 2131689616;
        public static final int custom_bottom = 2131689878;
        public static final int dialog_msg = 2131689876;
        public static final int dialog_title = 2131689875;
        public static final int edit = 2131689858;
        public static final int editText = 2131689853;
        public static final int enter = 2131690172;
        public static final int error = 2131689863;
        public static final int eye = 2131689860;
        public static final int eye_region = 2131689862;
        public static final int head = 2131689869;
        public static final int horizontal_line = 2131689877;
        public static final int img = 2131689864;
        public static final int img_error = 2131690166;
        public static final int left = 2131689518;
        public static final int line = 2131689861;
        public static final int line1 = 2131689491;
        public static final int line2 = 2131689850;
        public static final int line_view = 2131689879;
        public static final int linearlayout = 2131690173;
        public static final int list = 2131689873;
        public static final int list_view = 2131690045;
        public static final int load = 2131689857;
        public static final int mirror = 2131689589;
        public static final int msg = 2131689868;
        public static final int progress = 2131689874;
        public static final int rel_add = 2131690160;
        public static final int rel_clear = 2131689859;
        public static final int rel_menu = 2131690164;
        public static final int rel_reduce = 2131690162;
        public static final int rel_tab = 2131690174;
        public static final int repeat = 2131689590;
        public static final int right = 2131689519;
        public static final int scrollView = 2131689605;
        public static final int set_switch = 2131689842;
        public static final int state = 2131689855;
        public static final int tab = 2131690175;
        public static final int text = 2131689506;
        public static final int text_bottom = 2131690171;
        public static final int text_error = 2131690167;
        public static final int text_on = 2131690168;
        public static final int text_top = 2131690170;
        public static final int title = 2131689508;
        public static final int tv_content = 2131689955;
        public static final int tv_title = 2131689880;
        public static final int txt = 2131689851;
        public static final int txt_error = 2131689854;
        public static final int txt_title = 2131689956;
        public static final int view = 2131690177;
        public static final int view_pager = 2131690176;
    }

    /**
     * Layout identifiers. Many layouts form families that share a stem and differ only in a
     * suffix, such as dialog_hint_16_9, dialog_hint_9_16 and dialog_hint_9_16_m1, and each is an
     * independent constant. Not every stem has every suffix: dialog_text_hint has 4_3 where
     * dialog_hint has 16_9, and dialog_item_select has no m1 form. A caller choosing a variant
     * must therefore pick one that is actually declared here.
     */
    public static final class Layout {
        private Layout() {}

        public static final int button_rectangular_9_16 = 2130968650;
        public static final int button_rounded_corrner_9_16 = 2130968651;
        public static final int button_switch_9_16 = 2130968652;
        public static final int dialog_bottom_16_9 = 2130968656;
        public static final int dialog_bottom_9_16 = 2130968657;
        public static final int dialog_code_16_9 = 2130968658;
        public static final int dialog_code_9_16 = 2130968659;
        public static final int dialog_code_9_16_m1 = 2130968660;
        public static final int dialog_edit_pwd_16_9 = 2130968661;
        public static final int dialog_edit_pwd_9_16 = 2130968662;
        public static final int dialog_edit_pwd_9_16_m1 = 2130968663;
        public static final int dialog_edit_text_16_9 = 2130968664;
        public static final int dialog_edit_text_9_16 = 2130968665;
        public static final int dialog_edit_text_9_16_m1 = 2130968666;
        public static final int dialog_hint_16_9 = 2130968667;
        public static final int dialog_hint_9_16 = 2130968668;
        public static final int dialog_hint_9_16_m1 = 2130968669;
        public static final int dialog_hint_one_btn_16_9 = 2130968671;
        public static final int dialog_hint_one_btn_9_16 = 2130968672;
        public static final int dialog_hint_one_btn_9_16_m1 = 2130968673;
        public static final int dialog_item_select_16_9 = 2130968675;
        public static final int dialog_item_select_9_16 = 2130968676;
        public static final int dialog_loading_16_9 = 2130968678;
        public static final int dialog_loading_9_16 = 2130968679;
        public static final int dialog_text_hint_4_3 = 2130968680;
        public static final int dialog_text_hint_9_16 = 2130968681;
        public static final int dialog_text_hint_9_16_m1 = 2130968682;
        public static final int edit_pwd_9_16 = 2130968686;
        public static final int edit_text_9_16 = 2130968687;
        public static final int item_list_t1_16_9 = 2130968714;
        public static final int item_list_v1_9_16 = 2130968715;
        public static final int item_lv = 2130968716;
        public static final int item_text_16_9 = 2130968737;
        public static final int item_text_9_16 = 2130968738;
        public static final int list_t1_16_9 = 2130968742;
        public static final int list_v1_9_16 = 2130968743;
        public static final int title_16_9 = 2130968777;
        public static final int title_9_16 = 2130968778;
        public static final int title_category_9_16 = 2130968779;
        public static final int title_head_16_9 = 2130968780;
        public static final int title_head_9_16 = 2130968781;
        public static final int view_error = 2130968783;
        public static final int view_load_16_9 = 2130968785;
        public static final int view_load_9_16 = 2130968786;
        public static final int view_setting_9_16 = 2130968787;
        public static final int view_switch_9_16 = 2130968788;
        public static final int view_tab_view_pager_16_9 = 2130968789;
        public static final int view_tab_view_pager_9_16 = 2130968790;
    }

    /**
     * Drawable identifiers. Many names come in pairs that differ only by a suffix, such as a black
     * and a white icon, or a plain name and one ending in _t1. Each member of a pair has its own
     * value. The names clear and enter are also used in Id with different numbers, so callers need
     * the Drawable prefix to get these ones.
     */
    public static final class Drawable {
        private Drawable() {}

        public static final int arrow = 2130837592;
        public static final int back_normal = 2130837594;
        public static final int back_press = 2130837595;
        public static final int back_selsctor = 2130837596;
        public static final int background_tab = 2130837597;
        public static final int bg_top = 2130837628;
        public static final int bg_top_t1 = 2130837629;
        public static final int clear = 2130837641;
        public static final int dialog_bg = 2130837649;
        public static final int dialog_bg_t1 = 2130837650;
        public static final int dialog_cancle = 2130837651;
        public static final int dialog_loading_bg = 2130837652;
        public static final int dialog_loading_bg_t1 = 2130837653;
        public static final int drop_shadow = 2130837655;
        public static final int edit_bg = 2130837657;
        public static final int edit_bg_click = 2130837658;
        public static final int edit_bg_no_click = 2130837659;
        public static final int edit_cursor_color = 2130837660;
        public static final int edit_cursor_color_click = 2130837661;
        public static final int edit_load = 2130837662;
        public static final int enter = 2130837663;
        public static final int eye_no = 2130837664;
        public static final int eye_yes = 2130837665;
        public static final int gradient_box = 2130837674;
        public static final int ic_add_black = 2130837676;
        public static final int ic_add_white = 2130837677;
        public static final int ic_back_black = 2130837680;
        public static final int ic_back_white = 2130837681;
        public static final int ic_bj_black = 2130837682;
        public static final int ic_bj_white = 2130837683;
        public static final int ic_broadside_black = 2130837684;
        public static final int ic_broadside_white = 2130837685;
        public static final int ic_in = 2130837689;
        public static final int ic_j_black = 2130837690;
        public static final int ic_j_white = 2130837691;
        public static final int ic_more_black = 2130837694;
        public static final int ic_more_white = 2130837695;
        public static final int ic_search_black = 2130837696;
        public static final int ic_search_white = 2130837697;
        public static final int ic_setting2_black = 2130837698;
        public static final int ic_setting2_white = 2130837699;
        public static final int ic_setting_black = 2130837700;
        public static final int ic_setting_white = 2130837701;
        public static final int img_load = 2130837714;
        public static final int img_no_net = 2130837715;
        public static final int img_no_order = 2130837716;
        public static final int img_server_error = 2130837717;
        public static final int img_warning = 2130837718;
        public static final int login_click_ripple = 2130837725;
        public static final int progress_round = 2130837740;
        public static final int rectangle = 2130837742;
        public static final int ripple_bg_bottom = 2130837743;
        public static final int ripple_bg_bottom_t1 = 2130837744;
        public static final int ripple_bg_item = 2130837745;
        public static final int ripple_bg_item1 = 2130837746;
        public static final int ripple_bg_left_bottom = 2130837747;
        public static final int ripple_bg_left_bottom_t1 = 2130837748;
        public static final int ripple_bg_right_bottom = 2130837749;
        public static final int ripple_bg_right_bottom_t1 = 2130837750;
        public static final int rounded_corners = 2130837751;
        public static final int rounded_corners_bottom = 2130837752;
        public static final int rounded_corners_bottom_left = 2130837753;
        public static final int rounded_corners_bottom_left_t1 = 2130837754;
        public static final int rounded_corners_bottom_right = 2130837755;
        public static final int rounded_corners_bottom_right_t1 = 2130837756;
        public static final int rounded_corners_bottom_t1 = 2130837757;
        public static final int scollbar_thumb = 2130837758;
        public static final int selector_item_click = 2130837759;
        public static final int selector_round_corner = 2130837760;
        public static final int sunmi_list_divider_v1_16_9 = 2130837764;
        public static final int sunmi_list_divider_v1_9_16 = 2130837765;
        public static final int switch_disable = 2130837767;
        public static final int switch_off = 2130837768;
        public static final int switch_on = 2130837769;
        public static final int switch_thumb = 2130837770;
        public static final int switch_track = 2130837771;
    }

    /**
     * Color identifiers, used by name like every other group here. The name bg also appears in Id
     * with a different value, so Color.bg and Id.bg are not interchangeable.
     */
    public static final class Color {
        private Color() {}

        public static final int AEAEAE = 2131558402;
        public static final int BABABA = 2131558403;
        public static final int C19000000 = 2131558404;
        public static final int C222222 = 2131558405;
        public static final int C666666 = 2131558406;
        public static final int C909090 = 2131558407;
        public static final int C999999 = 2131558408;
        public static final int CD2D2D2 = 2131558409;
        public static final int CECECE = 2131558410;
        public static final int CFF00FF = 2131558411;
        public static final int DEDEDE = 2131558412;
        public static final int DF5C00 = 2131558413;
        public static final int E8E8E8 = 2131558414;
        public static final int EAEAEA = 2131558415;
        public static final int EEEEEE = 2131558416;
        public static final int F0F0F0 = 2131558417;
        public static final int F5F5F5 = 2131558418;
        public static final int FAFAFA = 2131558419;
        public static final int FCFCFC = 2131558420;
        public static final int FE542B = 2131558421;
        public static final int FF0000 = 2131558422;
        public static final int FF3C00 = 2131558423;
        public static final int FF6900 = 2131558424;
        public static final int bg = 2131558442;
        public static final int black = 2131558444;
        public static final int transparent = 2131558592;
        public static final int transparentblack = 2131558593;
        public static final int transparentblack00 = 2131558594;
        public static final int transparentblack20 = 2131558595;
        public static final int transparentblack30 = 2131558596;
        public static final int transparentblack70 = 2131558597;
        public static final int transparentblack80 = 2131558598;
        public static final int white = 2131558618;
        public static final int white_10 = 2131558620;
    }

    /**
     * Styleable attribute groups. Each group is an int array of attribute identifiers plus one int
     * constant per attribute giving that attribute's position in the array. The positions must
     * match the array order exactly. For example, PagerSlidingTabStrip_sunmi_textAllCaps = 10
     * selects the eleventh and last entry, 2130772277. Inserting or removing an array entry
     * without renumbering the constants would make every later constant point at the wrong
     * attribute.
     */
    public static final class Styleable {
        private Styleable() {
        }

        /**
         * Indices 0 to 10 cover the eleven entries of the array below, one per entry with no gaps
         * or repeats. For example, sunmi_indicatorColor = 0 pairs with 2130772267, and
         * sunmi_scrollOffset = 7 pairs with 2130772274.
         */
        public static final int PagerSlidingTabStrip_sunmi_indicatorColor = 0;
        public static final int PagerSlidingTabStrip_sunmi_underlineColor = 1;
        public static final int PagerSlidingTabStrip_sunmi_dividerColor = 2;
        public static final int PagerSlidingTabStrip_sunmi_indicatorHeight = 3;
        public static final int PagerSlidingTabStrip_sunmi_underlineHeight = 4;
        public static final int PagerSlidingTabStrip_sunmi_dividerPadding = 5;
        public static final int PagerSlidingTabStrip_sunmi_tabPaddingLeftRight = 6;
        public static final int PagerSlidingTabStrip_sunmi_scrollOffset = 7;
        public static final int PagerSlidingTabStrip_sunmi_tabBackground = 8;
        public static final int PagerSlidingTabStrip_sunmi_shouldExpand = 9;
        public static final int PagerSlidingTabStrip_sunmi_textAllCaps = 10;
        /**
         * Eleven entries with consecutive values from 2130772267 to 2130772277, so position i
         * holds 2130772267 + i. The index constants above rely only on position, not on these
         * values, so the pairing survives any change of value that keeps the order.
         */
        public static final int[] PagerSlidingTabStrip = new int[]{
                2130772267,
                2130772268,
                2130772269,
                2130772270,
                2130772271,
                2130772272,
                2130772273,
                2130772274,
                2130772275,
                2130772276,
                2130772277
        };

        /**
         * Indices 0 to 12 match the thirteen entries of the RoundedImageView array. As a worked
         * pair, riv_corner_radius = 1 selects 2130772291, and riv_tile_mode_y = 12 selects the
         * last entry, 2130772302.
         */
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_riv_corner_radius = 1;
        public static final int RoundedImageView_riv_corner_radius_top_left = 2;
        public static final int RoundedImageView_riv_corner_radius_top_right = 3;
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
        public static final int RoundedImageView_riv_border_width = 6;
        public static final int RoundedImageView_riv_border_color = 7;
        public static final int RoundedImageView_riv_mutate_background = 8;
        public static final int RoundedImageView_riv_oval = 9;
        public static final int RoundedImageView_riv_tile_mode = 10;
        public static final int RoundedImageView_riv_tile_mode_x = 11;
        public static final int RoundedImageView_riv_tile_mode_y = 12;
        /**
         * The entry at index 0 stands apart in value from the rest, while entries 1 to 12 run
         * consecutively from 2130772291 to 2130772302. Readers that use the index constants pair
         * entries by position alone, so this mixed numbering does not affect them. Moving the
         * first entry elsewhere in the array would, however, shift every index by one.
         */
        public static final int[] RoundedImageView = new int[]{
                16843037,
                2130772291,
                2130772292,
                2130772293,
                2130772294,
                2130772295,
                2130772296,
                2130772297,
                2130772298,
                2130772299,
                2130772300,
                2130772301,
                2130772302
        };
    }
}
