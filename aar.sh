#!/usr/bin/env bash
# Build step run by Maven: unpacks each AAR in target/aar (classes into target/classes),
# makes R for the app and every library package with Debian's aapt, and writes
# Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar-x"; mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(); pkgs=()
for a in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qqo "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; fi
  done
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -S src/main/res "${res[@]}" \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.zenvatra.gpknt
P
