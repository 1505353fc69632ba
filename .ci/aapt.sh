#!/bin/bash
# Compiles src/main/res and every AAR's res/ with Debian's aapt: R.java for com.fennetor and for
# each AAR's package (target/generated-sources/r) and the resource apk Robolectric loads (target/app.ap_).
set -e
base="$1"; aars="$2"; framework="$3"
args=(); pkgs=()
for d in "$aars"/*/; do
    [ -f "$d/AndroidManifest.xml" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -d "$d/res" ] && args+=(-S "$d/res")
    [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
    -J "$base/target/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${args[@]}" \
    --extra-packages "$extra" \
    -I "$framework" \
    -F "$base/target/app.ap_"
