#!/usr/bin/env bash
# Runs JUnit/Robolectric tests outside Maven, in its own folder so several can run at once:
#   build/test.sh OUTDIR com.by.yuquan.app.SomeTest [more test classes]
# Compiles main (build/check.sh), the stand-in server and src/test/java, then runs the given classes.
set -uo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$(mkdir -p "$1" && cd "$1" && pwd); shift
bash "$root/build/check.sh" "$out" || exit 1
mkdir -p "$out/server-classes" "$out/test-classes"
find "$root/stubs/server/src/main/java" -name '*.java' > "$out/server-sources.txt"
cp=$(cat "$root/app/target/classpath.txt"):$root/libs/target/classes
[ -s "$out/server-sources.txt" ] && { javac -nowarn -encoding UTF-8 -d "$out/server-classes" -cp "$cp" @"$out/server-sources.txt" || exit 1; }
cp -r "$root/stubs/server/src/main/resources/." "$out/server-classes/" 2>/dev/null || true
find "$root/src/test/java" -name '*.java' > "$out/test-sources.txt"
javac -nowarn -encoding UTF-8 -d "$out/test-classes" -cp "$out/classes:$out/server-classes:$cp" @"$out/test-sources.txt" || exit 1
cp -r "$root/src/test/resources/." "$out/test-classes/"
java -Drobolectric.usePreinstrumentedJars=false -Xmx2g \
  -cp "$out/test-classes:$out/classes:$out/server-classes:$cp" org.junit.runner.JUnitCore "$@"
