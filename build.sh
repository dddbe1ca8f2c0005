#!/usr/bin/env bash
# Installs Debian's aapt if missing, builds and installs build-tools/ (the Maven core extension that puts AAR
# classes on the class path, and the unshaded parcelize compiler plugin) into the local repository, then runs
# the ordinary Maven build. Usage: ./build.sh [maven args...]   (default: test)
# After the first run, plain `mvn test` works too (the installed build-tools stay in ~/.m2).
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null; then
  if [ "$(id -u)" = 0 ]; then
    apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt
  else
    echo "needs Debian's aapt: sudo apt-get install -y aapt" >&2; exit 1
  fi
fi
mvn -q -B -f build-tools/pom.xml install
exec mvn -B "${@:-test}"
