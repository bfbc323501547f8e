#!/bin/bash
# Build step run by Maven (generate-sources): unpacks every AAR that the dependency plugin copied
# to target/aars, puts their classes into target/classes (so javac and Robolectric see them),
# links the app's resources with the AARs' by Debian's aapt into R (app and library packages) and
# target/resources.ap_, and writes the test config that tells Robolectric where both are.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/generated-sources/r $T/classes/com/android/tools
RES=() PKGS=()
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# Android 10's aapt reads older resource syntax only.
find $T/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
find $T/aar -path '*/res/layout*' -name '*.xml' -path '*material*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A src/main/assets \
  -I $FRAMEWORK --min-sdk-version 21 --target-sdk-version 29 \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.raldalia.online_matka
PROPS
