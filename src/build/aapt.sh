#!/usr/bin/env bash
# Links the app's resources with every unpacked AAR's res/ against Debian's framework-res.apk
# (Android 10 / API 29) using Debian's aapt (v1), producing
#   - R.java for the app package, for every library package and for the packages of this tree
#     whose code uses its own package's R (--extra-packages)
#   - a resource apk (binary manifest + resources.arsc + res/ + assets/) for Robolectric's binary mode.
# usage: aapt.sh MANIFEST APP_RES APP_ASSETS AAR_DIR FRAMEWORK_APK R_OUT_DIR APK_OUT
set -euo pipefail
manifest=$1 app_res=$2 app_assets=$3 aar_dir=$4 framework=$5 r_out=$6 apk_out=$7

command -v aapt >/dev/null || { echo "aapt not found: run ./install-deps.sh (Debian package aapt)" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: run ./install-deps.sh (Debian package android-framework-res)" >&2; exit 1; }

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)

res_args=(-S "$app_res")
# packages of this tree that use their own package's R
pkgs=(com.brivezo com.evbebex.ad app.ads)
# Sorted for a reproducible order; the app's res comes first and wins over the libraries'.
for lib in $(ls -1d "$aar_dir"/*/ 2>/dev/null | sed "s:/\$::" | sort); do
  if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then
    res_args+=(-S "$lib/res")
  fi
  if [ -f "$lib/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n1)
    if [ -n "$p" ] && [ "$p" != "$app_pkg" ]; then pkgs+=("$p"); fi
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
asset_args=()
[ -d "$app_assets" ] && asset_args=(-A "$app_assets")

mkdir -p "$r_out" "$(dirname "$apk_out")"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" \
  -I "$framework" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$r_out" \
  -F "$apk_out"
