#!/usr/bin/env bash
# Unzips each AAR's classes.jar into target/classes and its res/ and manifest into target/aar-res/<name>/.
set -euo pipefail
target=$1
mkdir -p "$target/classes" "$target/aar-res"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  out="$target/aar-res/$name"
  rm -rf "$out"; mkdir -p "$out"
  (cd "$out" && unzip -qo "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' 2>/dev/null || true)
  if [ -f "$out/classes.jar" ]; then
    (cd "$target/classes" && unzip -qo "$out/classes.jar" -x 'META-INF/*')
    rm "$out/classes.jar"
  fi
done
