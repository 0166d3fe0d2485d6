#!/usr/bin/env bash
# Makes the Android parts that Maven can't: puts each AAR's classes.jar on the class path
# (unpacked into target/classes), links src/main/res with the AARs' res/ through Debian's aapt
# into R classes and a resources .ap_, and points Robolectric at them.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aar
classes=$target/classes
rdir=$target/generated-sources/r
mkdir -p "$classes" "$rdir" "$target/test-classes/com/android/tools"

res_args=(-S "$root/src/main/res")
packages=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            unzip -qq -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
        fi
        touch "$dir"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$framework" -J "$rdir" -F "$target/resources.ap_" \
    --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.calderio.zhzn
PROPS
