#!/usr/bin/env bash
# Runs from Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# (copy-dependencies) has copied every AAR file to target/aar/main/ (compile+runtime scope) and
# target/aar/test/ (test-only scope).
#  0. links src/main/java, less the files that build-tools/not-compiled.txt lists, into
#     target/generated-sources/app: the build's source root
#  1. unzips each AAR to target/aar/<scope>/<name>/ and puts its classes.jar (and libs/*.jar)
#     into target/classes (main) or target/test-classes (test)
#  2. runs Debian's aapt (v1) once over app res + all AAR res: R.java for the app package,
#     the --extra-packages and every AAR package, plus target/android/resources.apk
#  3. writes com/android/tools/test_config.properties for Robolectric
# Usage: android-res.sh <project basedir> <project build directory> <app package> <extra packages a:b:c>
set -euo pipefail

BASE=$1
OUT=$2
APP_PKG=$3
EXTRA_PKGS=${4:-}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

GEN=$OUT/generated-sources/r
ANDROID_OUT=$OUT/android
rm -rf "$GEN" "$ANDROID_OUT"
mkdir -p "$GEN" "$ANDROID_OUT/assets" "$OUT/classes" "$OUT/test-classes/com/android/tools"

# 0. source selection ------------------------------------------------------------------------
SRC=$OUT/generated-sources/app
rm -rf "$SRC" && mkdir -p "$SRC"
(cd "$BASE/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) \
  | grep -vxF -f <(sed -e 's/[[:space:]]*#.*//' -e 's#^src/main/java/##' "$BASE/build-tools/not-compiled.txt" | grep -v '^$'; echo /none/) \
  | while read -r f; do mkdir -p "$SRC/$(dirname "$f")"; ln -s "$BASE/src/main/java/$f" "$SRC/$f"; done
echo "compiled $(( 1026 - $(grep -v '# added$' "$BASE/build-tools/not-compiled.txt" | sed 's/[[:space:]]*#.*//' | grep -c .) )) of 1026 first-commit source files"

# 1. AAR classes -----------------------------------------------------------------------------
extract() { # zip destdir
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}
for scope in main test; do
  dest=$OUT/classes
  [ "$scope" = test ] && dest=$OUT/test-classes
  for a in "$OUT/aar/$scope"/*.aar; do
    [ -f "$a" ] || continue
    rm -rf "${a%.aar}" && extract "$a" "${a%.aar}"
    # AGP writes values.xml that aapt v1 rejects: <id name=".."/> and a format on android: attrs
    if [ -d "${a%.aar}/res" ]; then
      find "${a%.aar}/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      # aapt v1 does not accept forward references (@id/x before @+id/x) in one file
      find "${a%.aar}/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  done
  for d in "$OUT/aar/$scope"/*/; do
    [ -d "$d" ] || continue
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && extract "$j" "$dest"
    done
  done
done

# 2. resources -------------------------------------------------------------------------------
res_args=(-S "$APP_RES")          # first -S wins on conflicts: the app's own res go first
lib_pkgs=()
for d in "$OUT/aar/main"/*/; do
  [ -d "$d" ] || continue
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then
    res_args+=(-S "${d}res")
  fi
  if [ -d "${d}assets" ]; then cp -r "${d}assets/." "$ANDROID_OUT/assets/"; fi
  # an AAR whose R.txt is empty has no R class to generate
  if [ -s "${d}R.txt" ] && [ -f "${d}AndroidManifest.xml" ]; then
    pkg=$(tr '\n' ' ' < "${d}AndroidManifest.xml" | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && lib_pkgs+=("$pkg")
  fi
done
[ -d "$APP_ASSETS" ] && cp -r "$APP_ASSETS/." "$ANDROID_OUT/assets/"

all_pkgs=$( (echo "$EXTRA_PKGS" | tr ':' '\n'; printf '%s\n' "${lib_pkgs[@]}") \
            | grep -v '^$' | grep -vx "$APP_PKG" | sort -u | paste -sd: -)

asset_args=()
[ -n "$(ls -A "$ANDROID_OUT/assets")" ] && asset_args=(-A "$ANDROID_OUT/assets")

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  --custom-package "$APP_PKG" \
  --extra-packages "$all_pkgs" \
  -J "$GEN" \
  -F "$ANDROID_OUT/resources.apk"

# 3. Robolectric build-system API (read by RobolectricTestRunner from the test class path) ---
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$ANDROID_OUT/resources.apk
android_custom_package=$APP_PKG
EOF
echo "android-res: $(( ${#res_args[@]} / 2 )) res dirs, R for $APP_PKG:$all_pkgs"
