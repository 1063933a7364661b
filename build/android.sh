#!/usr/bin/env bash
# Android part of the Maven build (called by pom.xml in generate-sources):
# unpacks the AARs, puts their classes on the class paths, builds R and the resource table with aapt2
# and writes Robolectric's test_config.properties.  Usage: android.sh <target dir> <framework-res.apk>
set -euo pipefail
T=$(cd "$1" && pwd); FW=$2; B=$(cd "$(dirname "$0")/.." && pwd)
A=$T/aar; mkdir -p "$A" "$T/classes" "$T/test-classes/com/android/tools" "$T/assets" "$T/generated-sources/r"
rargs=(); pkgs=()

unpack() { # <aar> <class folder>
    local n d; n=$(basename "$1" .aar); d=$A/$n
    rm -rf "$d"; unzip -q -o "$1" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*'; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        aapt2 compile --dir "$d/res" -o "$d.flata"
        rargs+=(-R "$d.flata")
        local p; p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
        pkgs+=("$p")
    fi
    return 0
}

for f in "$T"/deps/*.aar; do unpack "$f" "$T/classes"; done
for f in "$T"/test-deps/*.aar; do [ -f "$T/deps/$(basename "$f")" ] || unpack "$f" "$T/test-classes"; done
for j in "$T"/deps/*.jar; do unzip -q -o "$j" 'assets/*' -d "$T" 2>/dev/null || true; done

aapt2 compile --dir "$B/src/main/res" -o "$T/app.flata"
cp -r "$B/src/main/assets/." "$T/assets/" 2>/dev/null || true
extra=$(IFS=:; echo "lds.cn.chatcore:${pkgs[*]}")
aapt2 link --auto-add-overlay --manifest "$B/src/main/AndroidManifest.xml" -I "$FW" "${rargs[@]}" -R "$T/app.flata" \
    -A "$T/assets" --java "$T/generated-sources/r" --extra-packages "$extra" -o "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=cn.valnoria.im
EOF
