package com.example.moneymoney_room;

public final class R {
    private R() {}

    public static final class color {
        public static int ausgabe_Used =0x7f030002;
        public static int ausgabe_Vorlage =0x7f030003;
        public static int black =0x7f030004;
        public static int customDatePickerHeaderColor =0x7f030012;
        public static int customDatePickerLinkColor =0x7f030013;
        public static int dark_blue =0x7f030014;
        public static int dark_green =0x7f030015;
        public static int dark_red =0x7f030016;
        public static int einnahme_Vorlage =0x7f030017;
        public static int gray =0x7f030020;
        public static int green =0x7f030021;
        public static int ic_launcher_new_background =0x7f030022;
        public static int light_blue =0x7f030023;
        public static int light_gray =0x7f030024;
        public static int light_red =0x7f030025;
        public static int primary_background =0x7f030029;
        public static int purple_200 =0x7f03002b;
        public static int purple_500 =0x7f03002c;
        public static int purple_700 =0x7f03002d;
        public static int secondary_background =0x7f03002e;
        public static int semi_gray =0x7f030030;
        public static int teal_200 =0x7f030031;
        public static int teal_700 =0x7f030032;
        public static int transparent =0x7f030033;
        public static int vorlage_used =0x7f030036;
        public static int white =0x7f030037;

        private color() {}
    }
    public static final class drawable {
        public static int add_24 =0x7f050001;
        public static int baseline_24 =0x7f050002;
        public static int baseline_archive_24 =0x7f050003;
        public static int baseline_copy_all_24 =0x7f050004;
        public static int baseline_lock_24 =0x7f050005;
        public static int baseline_lock_open_24 =0x7f050006;
        public static int baseline_nightlife_24 =0x7f050007;
        public static int baseline_power_24 =0x7f050008;
        public static int baseline_power_off_24 =0x7f050009;
        public static int budgetimage =0x7f05000a;
        public static int budgetplanung_neu =0x7f05000b;
        public static int ic_baseline_today_24 =0x7f050079;
        public static int ic_launcher_background =0x7f050076;
        public static int ic_launcher_foreground =0x7f050077;
        public static int ic_launcher_new_foreground =0x7f050078;

        private drawable() {}
    }
    public static final class mipmap {
        public static int ic_launcher =0x7f0a0000;
        public static int ic_launcher_new =0x7f0a0001;
        public static int ic_launcher_new_round =0x7f0a0002;
        public static int ic_launcher_round =0x7f0a0003;

        private mipmap() {}
    }
    public static final class raw {
        public static int money_money =0x7f0c0000;
        public static int money_money_intro =0x7f0c0001;

        private raw() {}
    }
    public static final class string {
        public static int amount =0x7f0d0092;
        public static int app_name =0x7f0d0001;
        public static int back_button =0x7f0d0002;
        public static int budget =0x7f0d0007;
        public static int budgetDetails =0x7f0d0008;
        public static int budgetFormScreen =0x7f0d0009;
        public static int budgetScreen =0x7f0d000a;
        public static int currency =0x7f0d0027;
        public static int date_label =0x7f0d0093;
        public static int description =0x7f0d0094;
        public static int details =0x7f0d0049;
        public static int entry =0x7f0d004c;
        public static int googlePickerScreen =0x7f0d0083;
        public static int landing_page =0x7f0d0086;
        public static int list =0x7f0d0087;
        public static int ok =0x7f0d008c;
        public static int overview =0x7f0d008e;
        public static int registration =0x7f0d0091;
        public static int save_action =0x7f0d0095;

        private string() {}
    }
    public static final class style {
        public static int DialogTheme =0x7f0e0000;
        public static int Theme_MoneyMoney_Room =0x7f0e002e;

        private style() {}
    }
    public static final class xml {
        public static int backup_rules =0x7f100000;
        public static int data_extraction_rules =0x7f100001;

        private xml() {}
    }
}
