#!/bin/sh
# Installs what the Maven build needs besides a JDK 17 and Maven: Debian's aapt (v1) and framework-res.apk (API 29),
# used by tools/AarResources.java. Idempotent; run as root (or with sudo available). Then: mvn -B test
set -e
if [ "$(id -u)" = 0 ]; then SUDO=; else SUDO=sudo; fi
# the gate stand-in opens sealed support reports with Python's cryptography package
python3 -c 'import cryptography' 2>/dev/null || python3 -m pip install -q cryptography
if command -v aapt >/dev/null 2>&1 && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
  echo "setup.sh: aapt and android-framework-res already installed"
  exit 0
fi
export DEBIAN_FRONTEND=noninteractive
if ! command -v aapt >/dev/null 2>&1; then
  $SUDO apt-get update
fi
if ! $SUDO apt-get install -y aapt android-framework-res; then
  # stale package lists: refresh once and retry
  $SUDO apt-get update
  $SUDO apt-get install -y aapt android-framework-res
fi
