#!/usr/bin/env bash
# Compiles the app's resources with aapt (run after unpack-aars.sh):
#  - R.java for com.lanvaza.thoughts, for com.lanvaza.account (same ids) and for every library
#    package whose classes read their own R at run time, into <target>/generated-sources/r;
#  - <target>/resources.ap_ (compiled manifest and resources), which Robolectric loads;
#  - com/android/tools/test_config.properties in <target>/test-classes, which tells Robolectric
#    where the manifest and the compiled resources are.
# The app's res/ comes first, so it wins over the libraries' res/ (--auto-add-overlay).
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
res=(-S "$base/src/main/res")
for d in "$target"/aar/*/res; do
  [ -d "$d" ] && res+=(-S "$d")
done
packages=com.lanvaza.account
packages+=:android.support.compat:android.support.coordinatorlayout:android.support.transition
packages+=:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview
packages+=:android.support.design:android.support.constraint:android.support.mediacompat
packages+=:com.afollestad.materialdialogs:me.zhanghai.android.materialprogressbar
packages+=:com.pnikosis.materialishprogress
packages+=:com.android.databinding.library:com.android.databinding.library.baseAdapters
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -I "$framework" \
  -J "$gen" --extra-packages "$packages" -F "$target/resources.ap_"
config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.lanvaza.thoughts
PROPS
