#!/bin/bash
# Called by maven-antrun-plugin in generate-sources, after copy-dependencies
# has copied every resolved AAR to target/aar-files/.
#  0. unzip each AAR into target/aars/<artifactId>-<version>/
#  1. unzip each AAR's classes.jar (and libs/*.jar) into target/classes
#  2. run Debian's aapt on src/main/res + every AAR res/ folder -> R.java (+ extra packages) and resources.ap_;
#     R goes to R_PKG, not the manifest package: com.mivaro.pt.R is a given source file
#  3. write com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
BASEDIR=$1; R_PKG=$2; EXTRA_PKGS=$3; FRAMEWORK=${4:-/usr/share/android-framework-res/framework-res.apk}
T=$BASEDIR/target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/generated-test-resources/com/android/tools"
S_ARGS=(-S "$BASEDIR/src/main/res")
PKGS=$EXTRA_PKGS
shopt -s nullglob
rm -rf "$T/aars"; mkdir -p "$T/aars"
for a in "$T"/aar-files/*.aar; do n=$(basename "$a" .aar); unzip -qo "$a" -d "$T/aars/$n"; done
# AAR res/ is written for aapt2; aapt (v1) needs two rewrites in values*/ files:
#  <id name="x"/>                       -> <item type="id" name="x"/>
#  <attr format=".." name="android:x"/> -> <attr name="android:x"/>  (no re-typing of framework attrs)
# and, for androidx.core >= 1.7.0, drop <attr name="android:lStar"/> (API 31; the API 29 framework-res
# lacks it); R.styleable.ColorStateListItem_android_lStar is re-added below as an alias of _lStar
for f in "$T"/aars/*/res/values*/*.xml; do
  perl -0pi -e 's#<id\s+name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
               s#<attr\s+format="[^"]*"\s+name="(android:[^"]*)"#<attr name="$1"#g;
               s#<attr\s+name="(android:[^"]*)"\s+format="[^"]*"#<attr name="$1"#g;
               s#<attr\s+name="android:lStar"\s*/>##g' "$f"
done
for d in "$T"/aars/*/; do
  d=${d%/}
  # (unzip exits 11 when a jar holds nothing but META-INF, e.g. core-ktx >= 1.17)
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }
    # kotlinc finds a library's top-level functions (lifecycleScope, ...) through its .kotlin_module
    [ -f "$j" ] && { unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$T/classes" 2>/dev/null || [ $? = 11 ]; }
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S_ARGS+=(-S "$d/res")
  fi
  # every AAR's own R class (androidx.appcompat.R, ...) must be generated too: its classes.jar has none
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS="$PKGS:$p"
  fi
done
PKGS=$(echo "${PKGS#:}" | tr ':' '\n' | grep -v '^$' | sort -u | paste -sd: -)
ASSETS=$BASEDIR/src/main/assets; [ -d "$ASSETS" ] || { ASSETS=$T/empty-assets; mkdir -p "$ASSETS"; }
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASEDIR/src/main/AndroidManifest.xml" | head -1)
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${S_ARGS[@]}" \
  -A "$ASSETS" \
  --custom-package "$R_PKG" \
  --extra-packages "$PKGS" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
# lStar alias: core's ColorStateListInflaterCompat reads R.styleable.ColorStateListItem_android_lStar
for r in $(grep -rl 'ColorStateListItem_lStar' "$T/generated-sources/r" || true); do
  grep -q 'ColorStateListItem_android_lStar' "$r" ||
    perl -pi -e 's#^(\s*public static (?:final )?int ColorStateListItem_lStar\s*=\s*(\w+);)#$1\n        public static final int ColorStateListItem_android_lStar = $2;#' "$r"
done
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$ASSETS
android_custom_package=$APP_PKG
PROPS
echo "aapt: $(( ${#S_ARGS[@]} / 2 )) res folders; R classes for $R_PKG and: $PKGS"
