#!/usr/bin/env bash
# Android resources inside the Maven build: Debian's aapt over src/main/res and every AAR's res/ writes the R
# classes (app and libraries) and the resource package that Robolectric reads through test_config.properties.
# The AARs' classes are gathered too: aar-jars for javac (-extdirs), aar-classes for the tests.
# Argument: the build folder (target).
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=${1:-target}
mkdir -p $t/aar-jars $t/aar-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
pkgs=()
for a in $t/aars/*.aar; do
    n=$(basename "$a" .aar)
    d=$t/aars/$n
    if [ "$a" -nt "$t/aar-jars/$n.jar" ]; then
        rm -rf "$d"
        unzip -qo "$a" -d "$d"
        cp "$d/classes.jar" "$t/aar-jars/$n.jar"
        unzip -qo "$d/classes.jar" -d $t/aar-classes
    fi
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/aar-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$(cd $t && pwd)/resources.ap_
android_custom_package=com.valvovel.bonus
PROPS
