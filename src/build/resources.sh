#!/usr/bin/env bash
# Build step (generate-sources): puts the classes of the unpacked AARs on the class path (target/classes),
# runs Debian's aapt over the manifest and res/ (the app's and the AARs') to make com.ahgd.mi.R and the R
# classes of the library packages, packs the resource APK and writes Robolectric's test_config.properties.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/../.." && pwd)
classes=$target/classes
mkdir -p "$classes/com/android/tools" "$target/generated-sources/r"
res_args=()
packages=()
for file in "$target"/aars/*.aar; do
    aar=${file%.aar}
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
    for jar in "$aar"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
    done
    if [ -f "$aar/R.txt" ] && [ -s "$aar/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
        if [ -d "$aar/res" ]; then
            # aapt (v1) reads <item type="id"> where newer libraries write <id>
            res=$target/aar-res/$(basename "$aar")
            rm -rf "$res" && mkdir -p "$target/aar-res" && cp -r "$aar/res" "$res"
            find "$res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
            # attributes newer than the framework aapt links against (API 29) are left out
            find "$res" -name '*.xml' -path '*/values*' -exec sed -i -E '/<attr name="android:(lStar)"/d' {} +
            res_args+=(-S "$res")
        fi
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" -I "$framework" \
    ${extra:+--extra-packages "$extra"} \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.ahgd.mi
PROPS
