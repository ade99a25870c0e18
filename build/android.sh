#!/usr/bin/env bash
# Makes the R classes and the resources APK with Debian's aapt, and puts the classes of the
# AARs that Maven copied into target/aars on the class paths. Run by `mvn` in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar
resdirs=(); packages=()
for scope in main test; do
  for aar in $T/aars/$scope/*.aar; do
    name=$(basename "$aar" .aar)
    out=$T/aar/$name
    if [ "$scope" = test ] && [ -d "$out" ]; then continue; fi
    if [ ! -d "$out" ] || [ "$aar" -nt "$out" ]; then
      rm -rf "$out"; mkdir -p "$out"; unzip -qo "$aar" -d "$out"
      if [ -d "$out/res" ]; then
        find "$out/res" -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
        find "$out/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
    fi
    dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -d "$dest" -x "META-INF/*" 2>&1 | grep -v "caution: excluded" || true; }
    done
    if [ "$scope" = main ] && [ -d "$out/res" ]; then
      resdirs+=(-S "$out/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
    elif [ "$scope" = main ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -S src/main/res "${resdirs[@]}" \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.belnoren.kpoplyrics
PROPS
