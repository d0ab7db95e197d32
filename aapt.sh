#!/bin/sh
# Builds R (app and support-library packages) and the resource apk that Robolectric reads.
# $1: folder of unpacked AARs, $2: the build directory.
set -e
aars=$1; out=$2
res=""; pkgs=""
for d in "$aars"/*/; do
  [ -d "$d/res" ] || continue
  res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pkgs="${pkgs:+$pkgs:}$p"
done
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res $res -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -F "$out/resources.ap_"
