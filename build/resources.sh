#!/usr/bin/env bash
# Android resources without the Android SDK: unpacks the AARs that Maven listed, puts their classes on
# the class path, and lets Debian's aapt make R (the app's, the default style's and each AAR's) and the
# resources apk that Robolectric reads.
# Usage: build/resources.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
work=$target/aar
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/android" "$target/generated-sources/r"

res_args=()
packages=com.draveto.module.smartapp.style.defaultstyle

unpack() {
    local list=$1 classes=$2 with_res=$3 aar dir pkg jar
    IFS=: read -r -a aars < "$list" || true
    for aar in "${aars[@]}"; do
        [ -f "$aar" ] || continue
        dir=$work/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
        done
        [ "$with_res" = yes ] && [ -d "$dir/res" ] || continue
        # aapt v1 does not know <id name="x"/>
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} +
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        case "$pkg" in
            androidx.cardview|androidx.lifecycle.process) ;;  # their R stands in src/main/java
            *) packages=$packages:$pkg ;;
        esac
    done
}

unpack "$target/aars.txt" "$target/classes" yes
unpack "$target/test-aars.txt" "$target/test-classes" no

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I "$framework" \
    -S src/main/res "${res_args[@]}" \
    -A src/main/assets \
    --extra-packages "$packages" \
    -J "$target/generated-sources/r" \
    -F "$target/android/resources.ap_"
