package cn.lanvitor.react.geolocation;

public final class R {
    /**
     * Holds the Android resource IDs for string resources as compile-time constants, so code can refer
     * to them by name. Each ID packs package, type and entry into one int in the form 0xPPTTEEEE. For
     * example, 2131820547 is 0x7F110003: package 0x7F, type 0x11 (strings here), entry 3. Every
     * constant in this class shares the 0x7F11 prefix, and only the low 16 bits differ.
     */
    public static final class string {
        /**
         * The class only carries static constants, so the private constructor keeps it from being
         * instantiated.
         */
        private string() {}

        /**
         * The values must match the compiled resource table exactly. If one is edited by hand, a
         * lookup can return the wrong text or throw Resources.NotFoundException at runtime.
         */
        public static final int abc_action_bar_home_description = 2131820547;

        public static final int abc_action_bar_up_description = 2131820548;

        public static final int abc_action_menu_overflow_description = 2131820549;

        public static final int abc_action_mode_done = 2131820550;

        public static final int abc_activity_chooser_view_see_all = 2131820551;

        public static final int abc_activitychooserview_choose_application = 2131820552;

        public static final int abc_capital_off = 2131820553;

        public static final int abc_capital_on = 2131820554;

        public static final int abc_menu_alt_shortcut_label = 2131820555;

        public static final int abc_menu_ctrl_shortcut_label = 2131820556;

        public static final int abc_menu_delete_shortcut_label = 2131820557;

        public static final int abc_menu_enter_shortcut_label = 2131820558;

        public static final int abc_menu_function_shortcut_label = 2131820559;

        public static final int abc_menu_meta_shortcut_label = 2131820560;

        public static final int abc_menu_shift_shortcut_label = 2131820561;

        public static final int abc_menu_space_shortcut_label = 2131820562;

        public static final int abc_menu_sym_shortcut_label = 2131820563;

        public static final int abc_prepend_shortcut_label = 2131820564;

        public static final int abc_search_hint = 2131820565;

        public static final int abc_searchview_description_clear = 2131820566;

        public static final int abc_searchview_description_query = 2131820567;

        public static final int abc_searchview_description_search = 2131820568;

        public static final int abc_searchview_description_submit = 2131820569;

        public static final int abc_searchview_description_voice = 2131820570;

        public static final int abc_shareactionprovider_share_with = 2131820571;

        public static final int abc_shareactionprovider_share_with_application = 2131820572;

        public static final int abc_toolbar_collapse_description = 2131820573;

        /**
         * The IDs are sorted by name but are not contiguous. This one ends in 0x1E and the next ends
         * in 0x23, so never compute one ID by adding an offset to another.
         */
        public static final int alert_description = 2131820574;

        /**
         * Because these are static final ints, the compiler inlines them into calling code. Changing a
         * value here has no effect on callers that were compiled earlier until they are rebuilt.
         */
        public static final int button_description = 2131820579;

        public static final int catalyst_change_bundle_location = 2131820580;

        public static final int catalyst_copy_button = 2131820581;

        public static final int catalyst_debug = 2131820582;

        public static final int catalyst_debug_chrome = 2131820583;

        public static final int catalyst_debug_chrome_stop = 2131820584;

        public static final int catalyst_debug_connecting = 2131820585;

        public static final int catalyst_debug_error = 2131820586;

        public static final int catalyst_debug_nuclide = 2131820587;

        public static final int catalyst_debug_nuclide_error = 2131820588;

        public static final int catalyst_debug_stop = 2131820589;

        public static final int catalyst_dismiss_button = 2131820590;

        public static final int catalyst_heap_capture = 2131820591;

        public static final int catalyst_hot_reloading = 2131820592;

        public static final int catalyst_hot_reloading_auto_disable = 2131820593;

        public static final int catalyst_hot_reloading_auto_enable = 2131820594;

        public static final int catalyst_hot_reloading_stop = 2131820595;

        public static final int catalyst_inspector = 2131820596;

        public static final int catalyst_loading_from_url = 2131820597;

        public static final int catalyst_perf_monitor = 2131820598;

        public static final int catalyst_perf_monitor_stop = 2131820599;

        public static final int catalyst_reload = 2131820600;

        public static final int catalyst_reload_button = 2131820601;

        public static final int catalyst_reload_error = 2131820602;

        public static final int catalyst_report_button = 2131820603;

        public static final int catalyst_sample_profiler_disable = 2131820604;

        public static final int catalyst_sample_profiler_enable = 2131820605;

        public static final int catalyst_settings = 2131820606;

        public static final int catalyst_settings_title = 2131820607;

        public static final int combobox_description = 2131820613;

        public static final int header_description = 2131820636;

        public static final int image_description = 2131820639;

        public static final int imagebutton_description = 2131820640;

        public static final int link_description = 2131820646;

        public static final int menu_description = 2131820667;

        public static final int menubar_description = 2131820668;

        public static final int menuitem_description = 2131820669;

        public static final int progressbar_description = 2131820710;

        public static final int radiogroup_description = 2131820711;

        public static final int rn_tab_description = 2131820712;

        public static final int scrollbar_description = 2131820713;

        public static final int search_description = 2131820714;

        public static final int search_menu_title = 2131820715;

        public static final int spinbutton_description = 2131820716;

        public static final int state_busy_description = 2131820717;

        public static final int state_collapsed_description = 2131820718;

        public static final int state_expanded_description = 2131820719;

        public static final int state_mixed_description = 2131820720;

        public static final int state_off_description = 2131820721;

        public static final int state_on_description = 2131820722;

        public static final int status_bar_notification_info_overflow = 2131820723;

        public static final int summary_description = 2131820728;

        public static final int tablist_description = 2131820729;

        public static final int timer_description = 2131820730;

        public static final int toolbar_description = 2131820731;
    }

    /**
     * Holds resource IDs for XML resources. The type byte differs from the string IDs, so this ID
     * cannot collide with them. For example, 2132017156 is 0x7F140004: type 0x14, entry 4.
     */
    public static final class xml {
        private xml() {}

        public static final int rn_dev_preferences = 2132017156;
    }
}
