#!/usr/bin/env bash
# Fast compile check outside Maven, in its own folder so several can run at once:
#   build/check.sh OUTDIR [extra source files to try that app/pom.xml excludes]
# Regenerates R with aapt into OUTDIR, then javac's every source the Maven build compiles.
set -uo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$(mkdir -p "$1" && cd "$1" && pwd); shift
cp=$root/app/target/classpath.txt
if [ ! -s "$cp" ]; then
  (cd "$root/app" && mvn -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >/dev/null)
fi
bash "$root/build/aapt.sh" "$out" || exit 1
grep -o '<exclude>[^<]*</exclude>' "$root/app/pom.xml" | sed 's/<[^>]*>//g' | sed "s|^|$root/src/main/java/|" | sort > "$out/excluded.txt"
{ find "$root/src/main/java" "$root/stubs/java" "$out/generated-sources/r" -name '*.java' | sort | comm -23 - "$out/excluded.txt"
  for f in "$@"; do readlink -f "$f"; done; } | sort -u > "$out/sources.txt"
rm -rf "$out/classes"; mkdir -p "$out/classes"
javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 2000 -d "$out/classes" \
  -cp "$(cat "$cp"):$root/libs/target/classes" @"$out/sources.txt" 2>&1 | grep -v "^warning\|^Note:\|bootstrap class path" 
exit ${PIPESTATUS[0]}
