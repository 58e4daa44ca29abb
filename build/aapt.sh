#!/bin/bash
# Puts the AARs' classes on the class path; aapt makes R and the resources for Robolectric.
set -e
T=target
rm -rf $T/aar-x && mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=(); PKGS=()
for aar in $T/aars/*.aar; do
	d=$T/aar-x/$(basename "$aar" .aar)
	mkdir -p "$d" && unzip -qo "$aar" -d "$d"
	[ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
	[ -d "$d/res" ] && RES+=(-S "$d/res")
	PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
	-J $T/generated-sources/r -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
	> $T/test-classes/com/android/tools/test_config.properties
