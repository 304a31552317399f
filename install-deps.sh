#!/bin/sh
# Debian packages the Maven build needs:
#   aapt                  - Android Asset Packaging Tool v1 (R.java + resource apk)
#   android-framework-res - /usr/share/android-framework-res/framework-res.apk (Android 10, API 29) to link against
#   unzip                 - unpacks the AARs (maven-dependency-plugin has no 'aar' unarchiver)
set -e
if command -v aapt >/dev/null 2>&1 && command -v unzip >/dev/null 2>&1 \
   && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
  exit 0
fi
export DEBIAN_FRONTEND=noninteractive
SUDO=""; [ "$(id -u)" = 0 ] || SUDO=sudo
$SUDO apt-get update -qq
$SUDO apt-get install -y -qq --no-install-recommends aapt android-framework-res unzip
