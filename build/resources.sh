#!/usr/bin/env bash
# Resource step of the build (run by Maven at generate-sources).
# Puts the classes of every AAR that Maven copied to target/aars on the class path (target/classes),
# then runs Debian's aapt over src/main/res and the AARs' res/ to make R (constant ids) for the app,
# its library packages and each AAR package, R2 (ButterKnife's copy of R) for commonlib, commonrunner
# and commonpay, the resource APK target/app.ap_ and the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target; X=$T/aar; GEN=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
RES=(); PKGS=com.fenvobex.commonlib:com.fenvobex.commonrunner:com.fenvobex.commonpay
for aar in "$T"/aars/*.aar; do
  d=$X/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt from Android 10 rejects <id name="x"/> in values files.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' {} +
    RES+=(-S "$d/res")
    PKGS+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I "$FW" -J "$GEN" --extra-packages "$PKGS" -F "$T/app.ap_"
# iptdriver/Manifest.java is committed.
rm -f "$GEN/com/fenvobex/iptdriver/Manifest.java"
for p in commonlib commonrunner commonpay; do
  sed 's/public final class R {/public final class R2 {/' "$GEN/com/fenvobex/$p/R.java" > "$GEN/com/fenvobex/$p/R2.java"
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.fenvobex.iptdriver
PROPS
