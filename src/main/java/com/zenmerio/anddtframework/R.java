package com.zenmerio.anddtframework;

public final class R {
	public static final class style {
		public static final int AppTheme = 0x7f0c00a3;
		public static final int AppBaseTheme = 0x7f0c000e;
	}

	public static final class string {
		public static final int app_name = 0x7f0a0066;
		public static final int lbl_left = 0x7f0a0084;
		public static final int lbl_right = 0x7f0a0085;
		public static final int lbl_help = 0x7f0a0083;
		public static final int lbl_desc_one = 0x7f0a0078;
		public static final int lbl_desc_two = 0x7f0a007a;
		public static final int lbl_desc_three = 0x7f0a0079;
		public static final int lbl_desc_four = 0x7f0a0077;
		public static final int lbl_health_911 = 0x7f0a007b;
		public static final int lbl_health_911_desc = 0x7f0a007c;
		public static final int lbl_health_change = 0x7f0a007d;
		public static final int lbl_health_change_desc = 0x7f0a007e;
		public static final int lbl_health_emergencies = 0x7f0a007f;
		public static final int lbl_health_emergencies_desc = 0x7f0a0080;
		public static final int lbl_health_hotline = 0x7f0a0081;
		public static final int lbl_health_hotline_desc = 0x7f0a0082;
	}

	public static final class layout {
		public static final int tutorial_page = 0x7f040064;
		public static final int hotline_header = 0x7f04003f;
		public static final int activity_health_problem = 0x7f04001c;
	}

	public static final class id {
		public static final int tutorial_page = 0x7f110138;
		public static final int app_header = 0x7f11010d;
		public static final int img_btn_contact = 0x7f1100c1;
		
		public static final int txt_desc_four = 0x7f1100c4;
		public static final int txt_desc_two = 0x7f1100c2;
		public static final int txt_desc_one = 0x7f1100c0;
		public static final int txt_desc_three = 0x7f1100c3;
	}

	public static final class attr {
		public static final int minTextSize = 0x7f0100de;
		public static final int maxTextSize = 0x7f0100df;
		public static final int circularImageViewStyle = 0x7f01020e;
		public static final int border = 0x7f01011a;
		public static final int border_width = 0x7f01011b;
		public static final int border_color = 0x7f01011c;
		public static final int shadow = 0x7f01011d;
	}

	public static final class styleable {
		public static final int[] AutoFitTextView = { com.zenmerio.anddtframework.R.attr.minTextSize, com.zenmerio.anddtframework.R.attr.maxTextSize };
		public static final int AutoFitTextView_minTextSize = 0;
		public static final int AutoFitTextView_maxTextSize = 1;
		public static final int[] CircularImageView = { com.zenmerio.anddtframework.R.attr.border, com.zenmerio.anddtframework.R.attr.border_width, com.zenmerio.anddtframework.R.attr.border_color, com.zenmerio.anddtframework.R.attr.shadow };
		public static final int CircularImageView_border = 0;
		public static final int CircularImageView_border_width = 1;
		public static final int CircularImageView_border_color = 2;
		public static final int CircularImageView_shadow = 3;
		public static final int[] Theme = { com.zenmerio.anddtframework.R.attr.circularImageViewStyle };
		public static final int Theme_circularImageViewStyle = 0;
	}
}
