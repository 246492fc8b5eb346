package com.gi.webservicelibrary;

public final class R {

	public R() {
	}

	public static final class anim {
		public static final int hide_menu = 0x7f040004;
		public static final int show_menu = 0x7f040005;		
		
		public anim() {
		}
	}
	

	public static final class drawable {
		public static final int ic_launcher = 0x7f0200c1;		
		
		public drawable() {
		}
	}
	
	public static final class id {
		public static final int progress_async_task_bar_container = 0x7f0d00a5;
		
		
		public id() {
		}
	}

	public static final class layout {
		public static final int progress_async_task = 0x7f030018;
		public static final int progress_async_task_locked = 0x7f030019;		
		
		public layout() {
		}
	}
	

	public static final class string {
		public static final int dialog_export_image_to_file_mesagge = 0x7f060039;
		public static final int dialog_export_image_to_file_title = 0x7f06003a;				
		public string() {
		}
	}		
}
