#!/usr/bin/env bash
# Starts the program: builds it, then runs the stand-in server and the launcher WelComeActivity in
# Robolectric (src/test/java/com/by/yuquan/app/StartProgram.java), printing each screen it reaches.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -ntp install -DskipTests
mvn -B -q -ntp -pl app surefire:test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
