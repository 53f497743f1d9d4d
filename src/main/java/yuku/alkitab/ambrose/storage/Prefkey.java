package yuku.alkitab.ambrose.storage;

/** Preference keys; each constant's name is the key. */
public enum Prefkey {
	is_night_mode,
	history_button_understood,
	goto_last_tab,
	gotoAskForVerse,
	current_reading_ari_start,
	current_reading_ari_end,
	reading_plan_start_time,
}
