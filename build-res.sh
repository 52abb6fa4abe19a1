#!/bin/bash
# Does the Android part of the build that Maven can't: puts each AAR's classes into target/classes,
# links all resources with Debian's aapt 1 into R.java and target/app.ap_, and points Robolectric
# at them. pom.xml runs it after copying the AARs to target/aar.
set -e
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/aar-x/ids/values" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=()
for aar in "$T"/aar/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
    done
    if [ -d "$d/res" ]; then
        # aapt 1 reads neither <id name=""/> nor a format on android: attributes in a styleable.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
        res+=(-S "$d/res")
    fi
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# aapt 1 also wants every @id declared before use: declare them all once.
{
    echo '<resources>'
    grep -rhoE '@id/[A-Za-z0-9_]+' "$T"/aar-x/*/res | sort -u | sed -E 's#@id/(.*)#<item type="id" name="\1"/>#'
    echo '</resources>'
} > "$T/aar-x/ids/values/ids.xml"
res+=(-S "$T/aar-x/ids")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/generated-sources/r" -F "$T/app.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.briribex.sms
PROPS
