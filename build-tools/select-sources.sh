#!/usr/bin/env bash
# Copies src/main/java into OUT, less every path that excluded-sources.txt lists (one path a line, relative to
# the project root; lines starting with # give the reason for the group below them).
# usage: select-sources.sh BASEDIR OUT
set -euo pipefail
BASEDIR=$1; OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
cp -a "$BASEDIR/src/main/java/." "$OUT/"
n=0
while IFS= read -r line || [ -n "$line" ]; do
  case "$line" in ''|'#'*) continue ;; esac
  rel=${line#src/main/java/}
  if [ -e "$OUT/$rel" ]; then rm -rf "$OUT/$rel"; n=$((n+1)); else echo "select-sources: no such path: $line" >&2; fi
done < "$BASEDIR/excluded-sources.txt"
echo "select-sources: $(find "$OUT" -name '*.kt' -o -name '*.java' | wc -l) source files, $n excluded paths"
