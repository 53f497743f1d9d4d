#!/bin/bash
# Unpacks the AARs that Maven copied, writes the KJV text into the assets, and has Debian's aapt
# make R for the app, for every AAR package and for yuku.alkitabfeedback.
set -e
T=$1
cd "$(dirname "$0")/.."
mkdir -p "$T/classes" "$T/test-classes" "$T/assets" "$T/generated-sources/r"
res=""
pkgs=""
for aar in $(cd "$T/aars/main" && find . -name '*.aar' | sort); do
	d=$T/aar/$(dirname "$aar" | tr / _)
	aar=$T/aars/main/$aar
	mkdir -p "$d"
	unzip -qo "$aar" -d "$d"
	for j in "$d"/classes.jar "$d"/libs/*.jar; do
		if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
	done
	if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
	pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
for aar in $(cd "$T/aars/test" && find . -name '*.aar'); do
	if [ -f "$T/aars/main/$aar" ]; then continue; fi
	d=$T/aar-test/$(dirname "$aar" | tr / _)
	mkdir -p "$d"
	unzip -qo "$T/aars/test/$aar" -d "$d"
	unzip -qo "$d/classes.jar" -d "$T/test-classes"
done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"
if [ -d src/main/assets ]; then cp -r src/main/assets/. "$T/assets/"; fi
[ -s "$T/assets/kjv.txt" ] || bible -f "Gen1:1-Rev22:21" > "$T/assets/kjv.txt"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
	-S src/main/res $res -A "$T/assets" -I /usr/share/android-framework-res/framework-res.apk \
	-J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "${pkgs#:}:yuku.alkitabfeedback"
