#!/usr/bin/env bash
# Starts the program: builds it, then runs the stand-in server and the launcher WelComeActivity in
# Robolectric (src/test/java/com/by/yuquan/app/StartProgram.java), printing each screen it reaches.
# Optional arguments are app links opened afterwards through the app's router, e.g. /myself /fans.
set -euo pipefail
cd "$(dirname "$0")/.."
links=$(IFS=,; echo "$*")
mvn -B -q -ntp install -DskipTests
mvn -B -q -ntp -pl app surefire:test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false -Dstart.links="$links"
