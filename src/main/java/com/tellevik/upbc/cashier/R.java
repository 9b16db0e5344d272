package com.tellevik.upbc.cashier;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int tellevik_cashier_enter = 0x7f010025;
        public static final int tellevik_cashier_exit = 0x7f010026;

        private anim() {
        }
    }

    public static final class attr {
        public static final int tellevik_defCount = 0x7f0401bc;
        public static final int tellevik_duration = 0x7f0401bd;

        private attr() {
        }
    }

    public static final class color {
        public static final int tellevik_black = 0x7f06012b;
        public static final int tellevik_dark_gray = 0x7f06012c;
        public static final int tellevik_gray = 0x7f06012d;
        public static final int tellevik_light_gray = 0x7f06012e;
        public static final int tellevik_primary = 0x7f06012f;
        public static final int tellevik_white = 0x7f060130;

        private color() {
        }
    }

    public static final class drawable {
        public static final int tellevik_button_confirm = 0x7f080534;
        public static final int tellevik_layout_circle_light_gray = 0x7f080535;
        public static final int tellevik_layout_circle_white = 0x7f080536;
        public static final int tellevik_tag = 0x7f080537;

        private drawable() {
        }
    }

    public static final class id {
        public static final int tellevik_fc_b_pay = 0x7f0a0359;
        public static final int tellevik_fc_el_pay_type = 0x7f0a035a;
        public static final int tellevik_fc_iv_CNY = 0x7f0a035b;
        public static final int tellevik_fc_iv_close = 0x7f0a035c;
        public static final int tellevik_fc_ll_bottom = 0x7f0a035d;
        public static final int tellevik_fc_rl = 0x7f0a035e;
        public static final int tellevik_fc_rl_amount = 0x7f0a035f;
        public static final int tellevik_fc_rl_busi_mer_name = 0x7f0a0360;
        public static final int tellevik_fc_rl_order_detail = 0x7f0a0361;
        public static final int tellevik_fc_rl_subject = 0x7f0a0362;
        public static final int tellevik_fc_rl_top = 0x7f0a0363;
        public static final int tellevik_fc_sv_pay_type = 0x7f0a0364;
        public static final int tellevik_fc_tv_amount = 0x7f0a0365;
        public static final int tellevik_fc_tv_busi_mer_name = 0x7f0a0366;
        public static final int tellevik_fc_tv_busi_mer_name_l = 0x7f0a0367;
        public static final int tellevik_fc_tv_choose_pay_type = 0x7f0a0368;
        public static final int tellevik_fc_tv_subject = 0x7f0a0369;
        public static final int tellevik_fc_tv_subject_l = 0x7f0a036a;
        public static final int tellevik_la_divide_1 = 0x7f0a036b;
        public static final int tellevik_la_divide_2 = 0x7f0a036c;
        public static final int tellevik_la_tv_cancel = 0x7f0a036d;
        public static final int tellevik_la_tv_msg = 0x7f0a036e;
        public static final int tellevik_la_tv_ok = 0x7f0a036f;
        public static final int tellevik_le_iv_icon = 0x7f0a0370;
        public static final int tellevik_le_ll_bottom = 0x7f0a0371;
        public static final int tellevik_le_ll_list = 0x7f0a0372;
        public static final int tellevik_le_tv_text = 0x7f0a0373;
        public static final int tellevik_li_iv_icon = 0x7f0a0374;
        public static final int tellevik_li_iv_selected = 0x7f0a0375;
        public static final int tellevik_li_rl_name = 0x7f0a0376;
        public static final int tellevik_li_tv_name = 0x7f0a0377;
        public static final int tellevik_li_tv_tag = 0x7f0a0378;
        public static final int tellevik_ll_iv_loading = 0x7f0a0379;

        private id() {
        }
    }

    public static final class layout {
        public static final int tellevik_fragment_cashier = 0x7f0d013b;
        public static final int tellevik_layout_alert = 0x7f0d013c;
        public static final int tellevik_layout_expandable = 0x7f0d013d;
        public static final int tellevik_layout_list_item = 0x7f0d013e;
        public static final int tellevik_layout_loading = 0x7f0d013f;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int tellevik_base_arrow = 0x7f0f0002;
        public static final int tellevik_base_clear = 0x7f0f0003;
        public static final int tellevik_base_close = 0x7f0f0004;
        public static final int tellevik_base_loading = 0x7f0f0005;
        public static final int tellevik_base_rmb = 0x7f0f0006;
        public static final int tellevik_base_search = 0x7f0f0007;
        public static final int tellevik_base_selected = 0x7f0f0008;
        public static final int tellevik_base_service = 0x7f0f0009;
        public static final int tellevik_base_unselected = 0x7f0f000a;
        public static final int tellevik_cashier_title = 0x7f0f000b;
        public static final int tellevik_pay_type_alipay = 0x7f0f000c;
        public static final int tellevik_pay_type_cuppay = 0x7f0f000d;
        public static final int tellevik_pay_type_wxpay = 0x7f0f000e;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int tellevik_app_not_install = 0x7f120280;
        public static final int tellevik_back = 0x7f120281;
        public static final int tellevik_busi_mer_name = 0x7f120282;
        public static final int tellevik_cancel = 0x7f120283;
        public static final int tellevik_choose_bank = 0x7f120284;
        public static final int tellevik_choose_pay_type = 0x7f120285;
        public static final int tellevik_continue_pay = 0x7f120286;
        public static final int tellevik_empty_bank_list = 0x7f120287;
        public static final int tellevik_exit_msg = 0x7f120288;
        public static final int tellevik_hide_other_pay_type = 0x7f120289;
        public static final int tellevik_loading_msg = 0x7f12028a;
        public static final int tellevik_ok = 0x7f12028b;
        public static final int tellevik_pay = 0x7f12028c;
        public static final int tellevik_search = 0x7f12028d;
        public static final int tellevik_show_other_pay_type = 0x7f12028e;
        public static final int tellevik_subject = 0x7f12028f;
        public static final int tellevik_tip1 = 0x7f120290;
        public static final int tellevik_tip2 = 0x7f120291;

        private string() {
        }
    }

    public static final class style {
        public static final int tellevik_CashierAnimStyle = 0x7f130353;
        public static final int tellevik_CashierTheme = 0x7f130354;
        public static final int tellevik_DialogTheme = 0x7f130355;

        private style() {
        }
    }

    public static final class styleable {
        public static final int tellevik_ExpandableLayout_tellevik_defCount = 0;
        public static final int tellevik_ExpandableLayout_tellevik_duration = 1;
        public static final int[] tellevik_ExpandableLayout = {R.attr.tellevik_defCount, R.attr.tellevik_duration};

        private styleable() {
        }
    }
}
