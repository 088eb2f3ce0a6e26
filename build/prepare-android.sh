#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied into target/aar and
# target/aar-test, makes R.java and the resource table with Debian's aapt, stages the sources that
# compile (src/main/java and stubs/), and writes Robolectric's
# test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
T=$ROOT/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-x"

# AARs: classes.jar (and libs/*.jar) into the class folders; res and manifest kept for aapt.
unpack() { # aar, class folder
  local name; name=$(basename "$1" .aar)
  local dir=$T/aar-x/$name
  [ -f "$dir/.done" ] && return 0
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 can't read three forms these libraries use; the unpacked copies are mended.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' {} +
    find "$dir/res" -name '*.xml' -path '*values*' -exec perl -0pi -e 's#(<attr)\s+format="[^"]*"(\s+name="android:[^"]*")#$1$2#g; s#(<attr\s+name="android:[^"]*")\s+format="[^"]*"#$1#g' {} +
    find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  touch "$dir/.done"
}
shopt -s nullglob
for aar in "$T"/aar/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aar-test/*.aar; do unpack "$aar" "$T/test-classes"; done

# R and the resource table.
RES_ARGS=(); PKGS=()
for aar in "$T"/aar/*.aar; do
  dir=$T/aar-x/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES_ARGS+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  PKGS+=("$pkg")
done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
# stubs/res holds the resources of the stand-ins' own packages (the video-effect library's).
PKGS+=(com.marvhong.videoeffect)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res "${RES_ARGS[@]}" \
  "${ASSETS[@]}" -I "$FRAMEWORK" -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$T/resources.ap_"

# The sources that compile.
APP=$T/generated-sources/app
rm -rf "$APP"; mkdir -p "$APP"
cp -r src/main/java/. "$APP"/
cp -r stubs/. "$APP"/
find "$APP" -type f ! -name '*.java' ! -name '*.kt' -delete

# Robolectric finds the app through this file.
mkdir -p "$T/test-classes/com/android/tools"
{
  echo "android_merged_manifest=$ROOT/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$T/resources.ap_"
  echo "android_custom_package=com.syrorex.videomaker"
  if [ -d src/main/assets ]; then echo "android_merged_assets=$ROOT/src/main/assets"; fi
} > "$T/test-classes/com/android/tools/test_config.properties"
