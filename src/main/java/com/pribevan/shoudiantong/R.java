package com.pribevan.shoudiantong;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050004;
        public static final int common_setting_gray=0x7f050007;
        public static final int gold=0x7f050001;
        public static final int item_setting_click_press=0x7f050006;
        public static final int qq_normal=0x7f050003;
        public static final int setting_bg=0x7f050005;
        public static final int transparent=0x7f050002;
        public static final int white=0x7f050000;
    }
    public static final class drawable {
        public static final int ad_btn=0x7f020000;
        public static final int baojing=0x7f020001;
        public static final int bg=0x7f020002;
        public static final int bk_switch_off=0x7f020003;
        public static final int bk_switch_on=0x7f020004;
        public static final int black=0x7f020027;
        public static final int blue=0x7f020024;
        public static final int btn_back_selector=0x7f020005;
        public static final int btn_navigation_back=0x7f020006;
        public static final int caideng=0x7f020007;
        public static final int close=0x7f020008;
        public static final int dark_red=0x7f020020;
        public static final int darkorchid=0x7f020026;
        public static final int green=0x7f020023;
        public static final int ic_btn_go=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int ic_togglebtn_no=0x7f02000b;
        public static final int ic_togglebtn_yes=0x7f02000c;
        public static final int ido_splash_close=0x7f02000d;
        public static final int init=0x7f02000e;
        public static final int item_setting_selector=0x7f02000f;
        public static final int jinggao=0x7f020010;
        public static final int lamp=0x7f020011;
        public static final int lamp2=0x7f020012;
        public static final int lamp3=0x7f020013;
        public static final int lamp4=0x7f020014;
        public static final int lamp5=0x7f020015;
        public static final int lamp6=0x7f020016;
        public static final int lamp7=0x7f020017;
        public static final int lavender=0x7f020025;
        public static final int orange=0x7f020022;
        public static final int power_down=0x7f020018;
        public static final int power_up=0x7f020019;
        public static final int qiujiu=0x7f02001a;
        public static final int u_center=0x7f02001b;
        public static final int u_left=0x7f02001c;
        public static final int u_right=0x7f02001d;
        public static final int w_warning_light_off=0x7f02001e;
        public static final int w_warning_light_on=0x7f02001f;
        public static final int white=0x7f020028;
        public static final int yellow=0x7f020021;
    }
    public static final class id {
        public static final int ads=0x7f070019;
        public static final int backt=0x7f07001c;
        public static final int baojing=0x7f07000d;
        public static final int blue=0x7f070004;
        public static final int btn_image=0x7f07001f;
        public static final int btn_showver=0x7f07001a;
        public static final int btn_title=0x7f07001e;
        public static final int button_ad=0x7f07001b;
        public static final int close=0x7f070027;
        public static final int colorRelativeLayout=0x7f070000;
        public static final int color_close=0x7f070002;
        public static final int dark_red=0x7f070006;
        public static final int darkorchid=0x7f070005;
        public static final int green=0x7f070003;
        public static final int ib_color=0x7f070016;
        public static final int ib_emergency=0x7f070015;
        public static final int ib_sos=0x7f070017;
        public static final int ib_switch=0x7f070012;
        public static final int imageView4=0x7f07000c;
        public static final int initpic=0x7f070013;
        public static final int lavender=0x7f070008;
        public static final int ll_functions_holder=0x7f070014;
        public static final int ll_functions_show=0x7f07000e;
        public static final int orange=0x7f070001;
        public static final int sett=0x7f070022;
        public static final int sfPreview=0x7f070018;
        public static final int sosLayout=0x7f070023;
        public static final int sos_close=0x7f070024;
        public static final int title=0x7f07001d;
        public static final int top=0x7f070026;
        public static final int top2=0x7f070028;
        public static final int tv_floating1=0x7f070021;
        public static final int u_center=0x7f070010;
        public static final int u_left=0x7f07000f;
        public static final int u_right=0x7f070011;
        public static final int version=0x7f070020;
        public static final int w_warning1=0x7f07000a;
        public static final int w_warning2=0x7f07000b;
        public static final int warning_close=0x7f070009;
        public static final int webView=0x7f070025;
        public static final int yellow=0x7f070007;
    }
    public static final class layout {
        public static final int color_activity=0x7f030000;
        public static final int emergency_activity=0x7f030001;
        public static final int main_activity=0x7f030002;
        public static final int settings=0x7f030003;
        public static final int sos_activity=0x7f030004;
        public static final int web_activity=0x7f030005;
    }
    public static final class raw {
        public static final int alarm=0x7f040000;
    }
    public static final class string {
        public static final int again_exit=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int sdt_tishi_1=0x7f060002;
        public static final int sdt_tishi_2=0x7f060003;
    }
}
