#!/usr/bin/env bash
# Run by Maven in the initialize phase (exec-maven-plugin), after copy-dependencies has put the
# AARs into target/aar. Maven puts no AAR on a class path, so this explodes each AAR, puts its
# classes.jar (and its libs/*.jar) into target/classes, then runs aapt over the app's res and the
# support libraries' res to make R (target/generated-sources/r) and the resource table that
# Robolectric loads (target/resources.ap_, named in test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=$root/target
mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r"
res=()
pkgs=()
for aar in "$t"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar-x/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$t/classes" && jar xf "$jar")
        done
        rm -rf "$t/classes/META-INF"
        touch "$dir/.done"
    fi
    # AndroidX AARs give classes only: their attrs clash with the support library's in aapt.
    case "$name" in androidx.*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
    fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets -S src/main/res "${res[@]}" \
    --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.Torrenix.cleanwater
PROPS
