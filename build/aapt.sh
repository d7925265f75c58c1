#!/usr/bin/env bash
# Makes R (for the app package, each AAR's package and every package in build/r-packages.txt)
# and target/resources.ap_, which Robolectric loads; unpacks each AAR's classes into target/classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
mkdir -p $T/generated-sources/r $T/classes/com/android/tools
RES=(-S src/main/res); PKGS=()
for a in $T/aar/*.aar; do d=$T/aar/$(basename "$a" .aar); [ -d "$d" ] || (mkdir -p "$d" && unzip -qo "$a" -d "$d" \
  && find "$d/res" -name "*.xml" -path "*values*" -exec sed -i -E 's#<id name="([^"]+)"( )?/>#<item type="id" name="\1"/>#g' {} +) 2>/dev/null || true; done
for d in $T/aar/*/; do
  [ -f "$d/classes.jar" ] && (cd $T/classes && unzip -qo "$d/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
  if [ -d "$d/res" ] && [ -f "$d/AndroidManifest.xml" ]; then
    # the support library's resources clash with AndroidX's: its R is made from AndroidX's, same names
    case "$d" in *com.android.support.*) ;; *) RES+=(-S "$d/res");; esac
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
PKGS+=($(grep -v '^#' build/r-packages.txt))
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 -M src/main/AndroidManifest.xml "${RES[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$EXTRA"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/classes/com/android/tools/test_config.properties
# the compile class path for ../shared/compiling-set.py: jars, then each AAR's classes.jar
{ tr ':' '\n' < $T/cp-jars.txt | grep -v '\.aar$' | paste -sd: | tr -d '\n'; for j in $T/aar/*/classes.jar; do printf ':%s' "$j"; done; } > $T/cp.txt
