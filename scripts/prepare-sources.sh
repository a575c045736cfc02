#!/usr/bin/env bash
# Copies src/main/java into target/src-main, leaving out the files listed in the excludes file
# (one path per line, relative to src/main/java; '#' starts a comment). kotlin-maven-plugin has no
# excludes, so the build compiles the copy.
set -euo pipefail
BASE=$1; TARGET=$2; EXCLUDES=$3
OUT=$TARGET/src-main
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASE/src/main/java"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort > "$TARGET/all-sources.txt"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$EXCLUDES" | sort -u > "$TARGET/excluded-sources.txt"
comm -23 "$TARGET/all-sources.txt" "$TARGET/excluded-sources.txt" > "$TARGET/included-sources.txt"
tar -cf - -T "$TARGET/included-sources.txt" | tar -xf - -C "$OUT"
echo "prepare-sources: $(wc -l < "$TARGET/included-sources.txt") of $(wc -l < "$TARGET/all-sources.txt") source files in the build"
