#!/usr/bin/env bash
# Unpacks each AAR that the build copied to target/aar (classes.jar into target/classes, so they
# are on the compile and test class paths), then runs Debian's aapt over the app's res and each
# AAR's res (run from the build directory, with the project's root and framework-res.apk): makes R.java for the app and each library package, the resource package resources.ap_, and
# Robolectric's test_config.properties that points at them.
set -euo pipefail
base=$1
res=() pkgs=()
mkdir -p classes
for a in aar/*.aar; do
  d=${a%.aar}
  mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$a")")
  [ -f "$d/classes.jar" ] && (cd classes && jar xf "../$d/classes.jar")
done
for d in aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -A "$base/src/main/assets" -I "$2" -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.tools.timesincefree
PROPS
