#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml): puts the classes of each AAR on the class paths,
# runs Debian's aapt on the app's res/ and the AARs' res/ to make the R classes and the resources
# apk, and writes the config from which Robolectric reads the manifest and that apk.
# Usage: build/android.sh TARGET_DIR
set -euo pipefail
target=$(cd "$1" && pwd)
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || {
    echo "android.sh: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2
    exit 1
}

res_args=()
packages=my.core

# unpack AAR_DIR CLASSES_DIR: each AAR's classes.jar and libs/*.jar go into CLASSES_DIR.
unpack() {
    local aars=$1 classes=$2
    mkdir -p "$classes"
    for aar in "$aars"/*.aar; do
        [ -e "$aar" ] || continue
        local dir="$aars/unpacked/$(basename "$aar" .aar)"
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && (cd "$classes" && jar xf "$jar")
        done
        rm -rf "$classes/META-INF"
        if [ "$aars" = "$target/aar/main" ] && [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
            # aapt 1 does not take <id name=".."/> in values.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
            res_args+=(-S "$dir/res")
            packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
        fi
    done
}

unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -I "$framework" \
    -J "$gen" --extra-packages "$packages" \
    -F "$target/resources.ap_"

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.example.vn_hair_style
EOF
