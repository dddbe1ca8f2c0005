#!/usr/bin/env bash
# Starts the app under Robolectric, its host here: builds if needed (./build.sh), then runs the launcher
# start/level/game/StartApp.kt, which starts the backend stand-in (stubs/level/backend) on loopback, points the app at
# it (level.backend.url), launches LevelApplication and MainActivity, waits for the first screen, prints the texts it
# shows and saves a screenshot to target/start-screen.png.   Usage: ./start.sh [maven args...]
set -euo pipefail
cd "$(dirname "$0")"
launcher=target/test-classes/level/game/StartApp.class
if [ ! -f "$launcher" ] || [ -n "$(find src stubs start pom.xml excluded-sources.txt -newer "$launcher" -print -quit)" ]; then
  ./build.sh test-compile "$@"
fi
exec mvn -B "$@" surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
