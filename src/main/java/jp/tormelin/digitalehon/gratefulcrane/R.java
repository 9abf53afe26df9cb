package jp.tormelin.digitalehon.gratefulcrane;

public final class R {
	public static final class anim {
		public static final int activity_close_enter = 0x7f040000;
		public static final int activity_close_exit = 0x7f040001;
		public static final int activity_open_enter = 0x7f040002;
		public static final int activity_open_exit = 0x7f040003;
	}

	public static final class attr {
		public static final int backgroundColor = 0x7f010000;
		public static final int keywords = 0x7f010003;
		public static final int primaryTextColor = 0x7f010001;
		public static final int refreshInterval = 0x7f010004;
		public static final int secondaryTextColor = 0x7f010002;
	}

	public static final class drawable {
		public static final int bar_ver = 0x7f020000;
		public static final int bk_media_playback_pause = 0x7f020001;
		public static final int bk_media_playback_start = 0x7f020002;
		public static final int bk_media_playback_stop = 0x7f020003;
		public static final int bk_media_seek_backward = 0x7f020004;
		public static final int bk_media_seek_forward = 0x7f020005;
		public static final int bk_media_skip_backward = 0x7f020006;
		public static final int bk_media_skip_forward = 0x7f020007;
		public static final int border = 0x7f020008;
		public static final int bt_gp_cube = 0x7f020009;
		public static final int bt_gp_cube_off = 0x7f02000a;
		public static final int bt_gp_cube_on = 0x7f02000b;
		public static final int bt_home = 0x7f02000c;
		public static final int bt_home_off = 0x7f02000d;
		public static final int bt_home_on = 0x7f02000e;
		public static final int btn_color_stateful = 0x7f02000f;
		public static final int data_01l = 0x7f020010;
		public static final int data_02l = 0x7f020011;
		public static final int data_03l = 0x7f020012;
		public static final int data_04l = 0x7f020013;
		public static final int data_05l = 0x7f020014;
		public static final int data_06l = 0x7f020015;
		public static final int data_07l = 0x7f020016;
		public static final int data_08l = 0x7f020017;
		public static final int data_09l = 0x7f020018;
		public static final int data_10l = 0x7f020019;
		public static final int data_11l = 0x7f02001a;
		public static final int data_12l = 0x7f02001b;
		public static final int data_13l = 0x7f02001c;
		public static final int header_dc = 0x7f02001d;
		public static final int ic_media_next = 0x7f02001e;
		public static final int ic_media_previous = 0x7f02001f;
		public static final int icon = 0x7f020020;
		public static final int icon_bak = 0x7f020021;
		public static final int media_ff = 0x7f020022;
		public static final int media_ff_a = 0x7f020023;
		public static final int media_fr = 0x7f020024;
		public static final int media_fr_a = 0x7f020025;
		public static final int media_pause = 0x7f020026;
		public static final int media_pause_a = 0x7f020027;
		public static final int media_play = 0x7f020028;
		public static final int media_play_a = 0x7f020029;
		public static final int media_stop = 0x7f02002a;
		public static final int media_stop_a = 0x7f02002b;
		public static final int navigation = 0x7f02002c;
		public static final int start = 0x7f02002d;
		public static final int textarea = 0x7f02002e;
	}

	public static final class id {
		public static final int AppName = 0x7f0a000c;
		public static final int BtnBack = 0x7f0a001e;
		public static final int BtnFoward = 0x7f0a0023;
		public static final int BtnInfo = 0x7f0a0032;
		public static final int BtnMarket = 0x7f0a0013;
		public static final int BtnPause = 0x7f0a0020;
		public static final int BtnPlay = 0x7f0a0021;
		public static final int BtnSetting = 0x7f0a002f;
		public static final int ContentImage = 0x7f0a0017;
		public static final int ContentImageLayout = 0x7f0a0025;
		public static final int ContentSubTitle = 0x7f0a0016;
		public static final int ContentText = 0x7f0a0018;
		public static final int ContentTextLayout = 0x7f0a0026;
		public static final int ContentTitle = 0x7f0a0015;
		public static final int ControllLayout = 0x7f0a001a;
		public static final int FrameLayout01 = 0x7f0a0000;
		public static final int FrameLayout02 = 0x7f0a001d;
		public static final int FrameLayout03 = 0x7f0a001f;
		public static final int FrameLayout04 = 0x7f0a0022;
		public static final int FrameLayout05 = 0x7f0a0024;
		public static final int GroupLang = 0x7f0a0035;
		public static final int LangEn = 0x7f0a0037;
		public static final int LangJa = 0x7f0a0036;
		public static final int LinearLayout01 = 0x7f0a000a;
		public static final int LinearLayout02 = 0x7f0a000e;
		public static final int LinearLayout03 = 0x7f0a000b;
		public static final int MainLayout = 0x7f0a0001;
		public static final int PageNo = 0x7f0a001b;
		public static final int Revert = 0x7f0a0034;
		public static final int ScrollView01 = 0x7f0a0009;
		public static final int SeekBar = 0x7f0a001c;
		public static final int Stop = 0x7f0a0033;
		public static final int TabBarLayout = 0x7f0a002d;
		public static final int TabItemFrame01 = 0x7f0a002e;
		public static final int TabItemFrame02 = 0x7f0a0030;
		public static final int TabItemFrame03 = 0x7f0a0031;
		public static final int TableLayout01 = 0x7f0a002b;
		public static final int TableRow01 = 0x7f0a002c;
		public static final int TextView01 = 0x7f0a000d;
		public static final int TextView02 = 0x7f0a0012;
		public static final int TextView03 = 0x7f0a000f;
		public static final int TextView04 = 0x7f0a0014;
		public static final int ad = 0x7f0a0019;
		public static final int bannerDc = 0x7f0a0005;
		public static final int btnGooglePlay = 0x7f0a0006;
		public static final int btnNaviLeft = 0x7f0a0028;
		public static final int btnNaviRight = 0x7f0a002a;
		public static final int labelNaviTitle = 0x7f0a0029;
		public static final int labelTitle = 0x7f0a0004;
		public static final int layoutVer = 0x7f0a0003;
		public static final int layout_root = 0x7f0a0008;
		public static final int navigationbar = 0x7f0a0002;
		public static final int title = 0x7f0a0011;
		public static final int toast_layout_root = 0x7f0a0027;
		public static final int version = 0x7f0a0010;
		public static final int webView = 0x7f0a0007;
	}

	public static final class layout {
		public static final int info = 0x7f030000;
		public static final int info_dlg = 0x7f030001;
		public static final int main = 0x7f030002;
		public static final int main_full = 0x7f030003;
		public static final int main_land = 0x7f030004;
		public static final int menu_dlg = 0x7f030005;
		public static final int navigationbar = 0x7f030006;
		public static final int start = 0x7f030007;
	}

	public static final class menu {
		public static final int menu = 0x7f090000;
		public static final int menu_lang = 0x7f090001;
	}

	public static final class raw {
		public static final int data_01e = 0x7f060000;
		public static final int data_01j = 0x7f060001;
		public static final int data_02e = 0x7f060002;
		public static final int data_02j = 0x7f060003;
		public static final int data_03e = 0x7f060004;
		public static final int data_03j = 0x7f060005;
		public static final int data_04e = 0x7f060006;
		public static final int data_04j = 0x7f060007;
		public static final int data_05e = 0x7f060008;
		public static final int data_05j = 0x7f060009;
		public static final int data_06e = 0x7f06000a;
		public static final int data_06j = 0x7f06000b;
		public static final int data_07e = 0x7f06000c;
		public static final int data_07j = 0x7f06000d;
		public static final int data_08e = 0x7f06000e;
		public static final int data_08j = 0x7f06000f;
		public static final int data_09e = 0x7f060010;
		public static final int data_09j = 0x7f060011;
		public static final int data_10e = 0x7f060012;
		public static final int data_10j = 0x7f060013;
		public static final int data_11e = 0x7f060014;
		public static final int data_11j = 0x7f060015;
		public static final int data_12e = 0x7f060016;
		public static final int data_12j = 0x7f060017;
		public static final int data_13e = 0x7f060018;
		public static final int data_13j = 0x7f060019;
		public static final int definition = 0x7f06001a;
	}

	public static final class string {
		public static final int activity_animation_duration = 0x7f070010;
		public static final int app_name = 0x7f070000;
		public static final int btn_market = 0x7f070005;
		public static final int copyright = 0x7f070004;
		public static final int lang_en = 0x7f07000a;
		public static final int lang_ja = 0x7f070009;
		public static final int market_uri = 0x7f070007;
		public static final int market_url = 0x7f070006;
		public static final int menu_about = 0x7f07000f;
		public static final int menu_play = 0x7f07000e;
		public static final int menu_revert = 0x7f07000c;
		public static final int menu_setting = 0x7f07000d;
		public static final int menu_stop = 0x7f07000b;
		public static final int new_market_uri = 0x7f070008;
		public static final int sub_title = 0x7f070003;
		public static final int title = 0x7f070002;
		public static final int version = 0x7f070001;
	}

	public static final class style {
		public static final int Animation = 0x7f080004;
		public static final int Animation_Activity = 0x7f080005;
		public static final int BtnBack = 0x7f080000;
		public static final int BtnForward = 0x7f080003;
		public static final int BtnPause = 0x7f080001;
		public static final int BtnPlay = 0x7f080002;
		public static final int MyTheme = 0x7f080006;
	}

	public static final class styleable {
		public static final int[] com_admob_android_ads_AdView = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
				0x7f010004 };
		public static final int com_admob_android_ads_AdView_backgroundColor = 0;
		public static final int com_admob_android_ads_AdView_keywords = 3;
		public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
		public static final int com_admob_android_ads_AdView_refreshInterval = 4;
		public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
	}

	public static final class xml {
		public static final int btn_back = 0x7f050000;
		public static final int btn_forward = 0x7f050001;
		public static final int btn_pause = 0x7f050002;
		public static final int btn_play = 0x7f050003;
	}
}
