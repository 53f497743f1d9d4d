package yuku.alkitab.ambrose.ac;

import yuku.alkitab.ambrose.ac.base.BaseActivity;

public class DevotionActivity extends BaseActivity {
	public enum DevotionKind {
		morning("Morning", "A devotion to begin the day"),
		evening("Evening", "A devotion to end the day"),
		;

		public final String title;
		public final String subtitle;

		DevotionKind(String title, String subtitle) {
			this.title = title;
			this.subtitle = subtitle;
		}

		/** The kind with this name, or null. */
		public static DevotionKind getByName(String name) {
			for (DevotionKind kind : values()) {
				if (kind.name().equals(name)) return kind;
			}
			return null;
		}
	}
}
