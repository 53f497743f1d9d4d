package yuku.alkitab.ambrose.config;

import com.wordforwealthcreation.R;

import yuku.alkitab.ambrose.App;

public class AppConfig {
	static AppConfig instance;

	/** Names of the devotion kinds, in the order the devotion drawer offers them. */
	public String[] devotionNames;

	public static AppConfig get() {
		if (instance == null) {
			instance = new AppConfig();
			instance.devotionNames = App.context.getResources().getStringArray(R.array.devotion_names);
		}
		return instance;
	}
}
