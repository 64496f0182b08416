#!/usr/bin/env bash
# Called by exec-maven-plugin at generate-sources with the target folder (and runnable by hand to remake R):
# unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes into target/classes,
# makes R with Debian's aapt from src/main/res and the AARs' res, and writes Robolectric's test_config.properties.
set -euo pipefail
target=$(cd "$1" && pwd)
# the project's R packages besides com.kakao.topbroker (com.belretro.jni keeps the R.java of its own)
EXTRA="com.kakao.broplatform:com.kakao.finance:com.kakao.topbroker.share:com.telnono.main.baseplatform:com.dorvono.dorvono:com.easemob.chatuidemo:com.obratro.uikit:com.xg.appupdate:com.xg.photoselectlibrary:com.horcrux.svg"
exec 9>"$target/.android-res.lock"; flock 9
mkdir -p "$target/aar" "$target/classes"
res=(); pkgs=("$EXTRA")
for aar in "$target"/aars/*.aar; do
  d="$target/aar/$(basename "$aar" .aar)"
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ] || [ ! -d "$target/classes/android" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; fi
    touch "$d/.done"
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
tmp=$(mktemp -d "$target/r.XXXX"); trap 'rm -rf "$tmp"' EXIT
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$tmp" -F "$tmp/resources.ap_" --extra-packages "$extra"
# a Manifest class that the sources hold already (permissions declared in the manifest) is not made twice
for m in $(cd "$tmp" && find . -name Manifest.java); do [ -f "src/main/java/$m" ] && rm "$tmp/$m"; done
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources"
mv "$tmp/resources.ap_" "$target/resources.ap_"; mv "$tmp" "$target/generated-sources/r"; trap - EXIT
mkdir -p "$target/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.kakao.topbroker\n' \
  "$target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$target/test-classes/com/android/tools/test_config.properties"
