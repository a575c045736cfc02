#!/usr/bin/env bash
# Installs what the build needs from Debian's packages: aapt v1 + the API 29 framework-res.apk that
# scripts/aapt.sh links against, and Maven/JDK/python3 (scripts/jetify.py) where the machine lacks them.
set -euo pipefail
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v mvn >/dev/null || need+=(maven)
command -v javac >/dev/null || need+=(openjdk-17-jdk-headless)
command -v python3 >/dev/null || need+=(python3)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}"
fi
