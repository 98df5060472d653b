#!/bin/sh
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies put in target/aar
# (their classes on the class path, androidx.test's for the tests alone), copies the assets and
# Debian's word list, and makes R and the resource APK with Debian's aapt, then tells Robolectric
# where they are.
set -e
cd target
mkdir -p assets classes test-classes/com/android/tools generated-sources/r
cp -r ../src/main/assets/. assets/
cp /usr/share/dict/words assets/words
res="" packages=""
for aar in aar/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    case "$aar" in aar/androidx.test*) unzip -qo "$dir/classes.jar" -d test-classes; continue ;; esac
    unzip -qo "$dir/classes.jar" -d classes
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    --extra-packages "${packages#:}" -I /usr/share/android-framework-res/framework-res.apk \
    -A assets -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_merged_assets=$PWD/assets
android_custom_package=com.renmeria.wordcombat
END
