#!/usr/bin/env bash
# Build step run by Maven (generate-sources): explodes each AAR that Maven copied into
# target/aar/{main,test}, puts its classes on the class path, and makes R and the resource
# table with Debian's aapt; then tells Robolectric where they are.
# Usage: aapt.sh <build dir> <framework-res.apk>
set -e
B=$1; FRAMEWORK=$2; res=(); pkgs=
mkdir -p "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r"
for kind in main test; do
  out=$B/classes; [ $kind = test ] && out=$B/test-classes
  for a in "$B/aar/$kind"/*.aar; do
    [ -f "$a" ] || continue
    d=$B/aar-x/$kind/$(basename "$a" .aar); rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'
    done
    if [ $kind = main ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      pkgs=$pkgs${pkgs:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    fi
  done
done
aapt package -f -m --auto-add-overlay -J "$B/generated-sources/r" -F "$B/resources.ap_" \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -S src/main/res "${res[@]}" --extra-packages "$pkgs"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.model.creative.launcher\n' \
  "$PWD/src/main/AndroidManifest.xml" "$B/resources.ap_" > "$B/test-classes/com/android/tools/test_config.properties"
