package com.libs.common;

public final class R {
	public static final class string {
		public static int No = 0x7f070034;
		public static int Yes = 0x7f070033;
		public static int Cancel = 0x7f070036;
		public static int Ok = 0x7f070035;
		public static int PleaseWaite = 0x7f070032;
		public static int SelectFile = 0x7f070039;
		public static int NoFilesExists = 0x7f07003a;
		public static int InvalidFile = 0x7f07003b;
		public static int InvalidFileType = 0x7f07003c;
		public static int ErrorConnection = 0x7f07003d;
		public static int SelectItem = 0x7f070037;
		public static int AllItems = 0x7f070038;
	}

	public static final class id {
		public static int ivItem = 0x7f0a0044;
		public static int tvItem = 0x7f0a0043;
	}

	public static final class layout {
		public static int main = 0x7f030009;
		public static int opendialog_list_item = 0x7f03000a;
		public static int spinner_textview = 0x7f03000b;
	}

	public static final class drawable {
		public static int ic_zip_file = 0x7f020061;
		public static int ic_doc_file = 0x7f020051;
		public static int ic_xsl_file = 0x7f020060;
		public static int ic_image_file = 0x7f020058;
		public static int file = 0x7f020048;
		public static int folder = 0x7f020049;
	}
}
