package com.solrifen.idsauthsdk;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class drawable {
		public static final int ic_launcher=0x7f0201f9;
	}
	public static final class layout {
		public static final int ids_auth_layout=0x7f040116;
	}
	public static final class id {
		public static final int cancelBtn=0x7f0f04ce;
		public static final int identity_webview=0x7f0f04cf;
	}
	public static final class string {
		public static final int app_name=0x7f0901fe;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f0b000c;
		public static final int AppTheme=0x7f0b00a6;
	}
}
