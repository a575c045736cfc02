#!/usr/bin/env bash
# Copies src/main/java and stubs/java into target/src-main, leaving out the files listed in the
# excludes file (one path per line, relative to the project root; '#' starts a comment).
# kotlin-maven-plugin has no excludes, so the build compiles the copy.
set -euo pipefail
BASE=$1; TARGET=$2; EXCLUDES=$3
OUT=$TARGET/src-main
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASE"
find src/main/java stubs/java -type f \( -name '*.java' -o -name '*.kt' \) 2>/dev/null | sort > "$TARGET/all-sources.txt"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$EXCLUDES" | sort -u > "$TARGET/excluded-sources.txt"
comm -23 "$TARGET/all-sources.txt" "$TARGET/excluded-sources.txt" > "$TARGET/included-sources.txt"
while IFS= read -r f; do
  rel=${f#src/main/java/}; rel=${rel#stubs/java/}
  mkdir -p "$OUT/$(dirname "$rel")"; cp "$f" "$OUT/$rel"
done < "$TARGET/included-sources.txt"
echo "prepare-sources: $(wc -l < "$TARGET/included-sources.txt") of $(wc -l < "$TARGET/all-sources.txt") source files in the build"
