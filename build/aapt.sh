#!/usr/bin/env bash
# Makes R.java for the app and every library package, the resource package (.ap_) that Robolectric
# loads, and Robolectric's test_config.properties pointing at both.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$1
aarres=$root/libs/target/aar-res
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$target/test-classes/com/android/tools"
args=(); pkgs="com.tencent.qcloud.tim.demo:com.tencent.qcloud.tim.uikit"
for dir in "$aarres"/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" 2>/dev/null | head -1 | cut -d'"' -f2 || true)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -I "$framework" -J "$gen" -F "$target/app.ap_" --extra-packages "$pkgs"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.by.yuquan.app
PROPS
