package yuku.alkitab.ambrose;

import yuku.alkitab.model.Version;

/** The version that the app shows, loaded by App. */
public class S {
	public static Version activeVersion;
	public static String activeVersionId;
}
