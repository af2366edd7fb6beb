#!/usr/bin/env bash
# Runs in generate-sources: puts each unpacked AAR's classes on the class path (target/classes),
# then links every resource set with Debian's aapt into one resource package and the R classes of
# this app and of each library, and tells Robolectric where they are.
set -eu
framework=$1
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/generated-sources/r $t/generated-test-resources/com/android/tools
res=(-S src/main/res)
packages=$(grep -rhoE 'import [a-z0-9_.]+\.R;|[a-z][a-z0-9_]*(\.[a-z0-9_]+)+\.R\.[a-z]+\.' src/main/java stubs 2>/dev/null \
  | sed -E 's/import (.*)\.R;/\1/; s/\.R\.[a-z]+\.$//' | grep -v '^android$' | sort -u | grep -vx com.belrario.oa || true)
for file in $t/aar-files/*.aar; do
  aar=$t/aars/$(basename "$file" .aar)/
  if [ ! -d "$aar" ]; then
    mkdir -p "$aar"
    unzip -qo "$file" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/classes; fi
    done
  fi
  if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
    res+=(-S "$aar"res)
    packages="$packages $(sed -nE 's/.*package="([^"]+)".*/\1/p' "$aar"AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I "$framework" -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(echo $packages | tr ' ' ':')"
cat > $t/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.belrario.oa
PROPS
