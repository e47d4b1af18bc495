#!/usr/bin/env bash
# Merges the AARs' classes into target/aar-classes and runs Debian's aapt over the app's and the AARs'
# resources: R.java for the app and each AAR package, and the resource apk that Robolectric reads.
set -euo pipefail
T=target
rm -rf $T/aar-classes $T/aar-res $T/generated-sources/r
mkdir -p $T/aar-classes $T/aar-res $T/generated-sources/r $T/test-classes/com/android/tools
S=(-S src/main/res); P=(com.tool.doodlesdk)
for f in $T/aar/*.aar; do
  a=$T/aar/x/$(basename "$f" .aar)/; rm -rf "$a"; mkdir -p "$a"; unzip -qo "$f" -d "$a"
done
for a in $T/aar/x/*/; do
  n=$(basename "$a")
  for j in "$a"classes.jar "$a"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/aar-classes; done
  if [ -d "$a"res ] && [ -n "$(ls -A "$a"res)" ]; then
    cp -r "$a"res $T/aar-res/$n
    S+=(-S $T/aar-res/$n)
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a"AndroidManifest.xml | head -1)")
  fi
done
# What this aapt (API 29) rejects: <id name="x"/> tags, core's android:lStar attribute.
find $T/aar-res -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; /android:lStar/d' {} +
aapt package -f -m --auto-add-overlay --non-constant-id -J $T/generated-sources/r -M src/main/AndroidManifest.xml -A src/main/assets \
  "${S[@]}" --extra-packages "$(IFS=:; echo "${P[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.tool.doodle
EOT
