#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, makes R and
# the resource APK with Debian's aapt, and writes the properties that let Robolectric load them.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
target=$top/target
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/aar-x" "$target/generated-sources/r"
mkdir -p "$target/aar-x" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$target/aar-x/$name"
    if [ -f "$target/aar-x/$name/classes.jar" ]; then
        unzip -q -o "$target/aar-x/$name/classes.jar" -d "$target/classes"
    fi
    if [ -d "$target/aar-x/$name/res" ] && [ -n "$(ls -A "$target/aar-x/$name/res")" ]; then
        res_args+=(-S "$target/aar-x/$name/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/aar-x/$name/AndroidManifest.xml" | head -n 1)")
    fi
done
# androidx.test:monitor is an AAR that Robolectric needs on the test class path
for aar in "$target"/aar-test/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -q -o "$aar" classes.jar -d "$target/aar-x/$name"
    unzip -q -o "$target/aar-x/$name/classes.jar" -d "$target/test-classes"
done

rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF"
mkdir -p src/main/assets
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.obleria.redpacket
PROPS
