#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in
# target/aar, puts their classes on the class path (target/classes), makes R with Debian's aapt for
# the app, the picker library (app.lib.file.picker) and each AAR, and tells Robolectric where the
# linked resources are. The androidx AARs (PermissionsDispatcher's androidx.core, and Robolectric's
# own) give classes only: their resources clash with the support library's, and no code run here
# reads them.
set -e
cd "$(dirname "$0")"
t=$PWD/target
res=()
pkgs=app.lib.file.picker
for aar in "$t"/aar/*.aar; do
    d=${aar%.aar}
    rm -rf "$d"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" '*.class' -d "$t/classes"
    done
    [[ $aar == */androidx.* || ! -d $d/res ]] && continue
    res+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
done
mkdir -p "$t/generated-sources/r" "$t/assets" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    --extra-packages "$pkgs" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.draritro.giflivewallpapers
android_merged_assets=$t/assets
PROPS
